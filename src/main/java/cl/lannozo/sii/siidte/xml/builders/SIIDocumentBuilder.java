package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

/**
 * Each build method renders the same document in a different form. The getters return the fields
 * that identify it: document type, folio and issuer RUT.
 */
public interface SIIDocumentBuilder {
	
	/**
	 * Build SII document as Byte[].
	 * 
	 * @return byte[] Byte array.
	 */
	
	public byte[] buildAsByteArray() throws DTEBuildException;
	
	/**
	 * Build SII document as String
	 * 
	 * @return String
	 */
	
	public String buildAsString() throws DTEBuildException;
	
	/**
	 * Build SII document as String with charset
	 * 
	 * @param charset
	 * @return String
	 * @throws UnsupportedEncodingException 
	 * @throws DTEBuildException 
	 */
	public String buildAsString(String charset) throws DTEBuildException, UnsupportedEncodingException;
	
	/**
	 * Build and saves SII file into a directory
	 * 
	 * @param directory Directory to save the XML file
	 * @param filename  File name
	 * @throws FileNotFoundException
	 * @throws DTEBuildException
	 */
	
	public void buildAsXMLFile(String directory, String filename) throws FileNotFoundException, DTEBuildException;
	
	/**
	 * Get TipoDTE from this document
	 * 
	 * @return BigInteger
	 */
	
	public BigInteger getTipoDTE();
	
	/**
	 * Get folio from the document
	 * 
	 * @return BigInteger
	 */
	
	public BigInteger getFolio();
	
	/**
	 * Get RUTEmisor from the document
	 * 
	 * @return String
	 */
	
	public String getRUTEmisor();
}
