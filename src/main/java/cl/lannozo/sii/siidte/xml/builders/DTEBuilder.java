package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.DTEDefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.compiere.util.CLogger;

/**
 * Clase que permite construir y almacenar en el objeto JAXB DTE el DOM DTE, permitiendo despues generarlo a disco,
 * como arreglo de bytes o como string.
 *
 */

public class DTEBuilder implements SIIDocumentBuilder {

	private ObjectFactory factory;
	private DTEDefType defType;
	private DTEDefType.Documento documento;

	private DTEHeaderBuilder header;
	private List<DTEDetailBuilder> details;
	private List<DTESubTotalInfoBuilder> subTotalInfos;
	private List<DTEGlobalDiscountBuilder> globalDiscounts;
	private List<DTEReferenceInfoBuilder> referenceInfos;
	private List<DTEComissionsBuilder> comissions;

	private CLogger log = CLogger.getCLogger(DTEBuilder.class);

	/**
	 * Contructor, inicializa todos los objetos del wrapper DTE
	 */
	public DTEBuilder() {
		factory = new ObjectFactory();
		defType = factory.createDTEDefType();
		documento = factory.createDTEDefTypeDocumento();

		// The lists start empty and the getters return them live, so entries added through a
		// getter are still subject to the limits in build().
		details = new ArrayList<DTEDetailBuilder>();
		subTotalInfos = new ArrayList<DTESubTotalInfoBuilder>();
		globalDiscounts = new ArrayList<DTEGlobalDiscountBuilder>();
		referenceInfos = new ArrayList<DTEReferenceInfoBuilder>();
		comissions = new ArrayList<DTEComissionsBuilder>();
	}

	public ObjectFactory getFactory() {
		return factory;
	}

	public DTEDefType getDefType() {
		return defType;
	}

	public DTEDefType.Documento getDocumento() {
		return documento;
	}

	public DTEHeaderBuilder getHeader() {
		return header;
	}

	public List<DTEDetailBuilder> getDetails() {
		return details;
	}

	public List<DTESubTotalInfoBuilder> getSubTotalInfos() {
		return subTotalInfos;
	}

	public List<DTEGlobalDiscountBuilder> getGlobalDiscounts() {
		return globalDiscounts;
	}

	public List<DTEReferenceInfoBuilder> getReferenceInfos() {
		return referenceInfos;
	}

	public List<DTEComissionsBuilder> getComissions() {
		return comissions;
	}

	/**
	 * Establece el atributo del documento ID
	 * 
	 * @param value
	 * @return El propio DTEBuilder
	 */
	public DTEBuilder setID(String value) {
		documento.setID(value);
		return this;
	}

	/**
	 * Establece el atributo del documento header
	 * 
	 * @param header
	 * @return El propio DTEBuilder
	 */
	public DTEBuilder setHeader(DTEHeaderBuilder header) {
		this.header = header;
		return this;
	}

	/**
	 * Establece el atributo del documento details
	 * 
	 * @param detail
	 * @return El propio DTEBuilder
	 */
	public DTEBuilder addDetail(DTEDetailBuilder detail) {
		details.add(detail);
		return this;
	}

	/**
	 * Establece el atributo del documento subTotalInfos
	 * 
	 * @param subTotalInfo
	 * @return El propio DTEBuilder
	 */
	public DTEBuilder addSubTotalInfo(DTESubTotalInfoBuilder subTotalInfo) {
		subTotalInfos.add(subTotalInfo);
		return this;
	}

	/**
	 * Establece el atributo del documento globalDiscounts
	 * 
	 * @param globalDiscount
	 * @return El propio DTEBuilder
	 */
	public DTEBuilder addGlobalDiscount(DTEGlobalDiscountBuilder globalDiscount) {
		globalDiscounts.add(globalDiscount);
		return this;
	}

	/**
	 * Establece el atributo del documento referenceInfos
	 * 
	 * @param referenceInfo
	 * @return El propio DTEBuilder
	 */
	public DTEBuilder addReferenceInfo(DTEReferenceInfoBuilder referenceInfo) {
		referenceInfos.add(referenceInfo);
		return this;
	}

	/**
	 * Establece el atributo del documento comissions
	 * 
	 * @param comission
	 * @return El propio DTEBuilder
	 */
	public DTEBuilder addComissions(DTEComissionsBuilder comission) {
		comissions.add(comission);
		return this;
	}

	/**
	 * Assembles the JAXB tree from the collected builders. Each buildAs method calls it first, so
	 * all limits and required fields are checked at output time, not when items are added.
	 */
	protected void build() throws DTEBuildException {

		// The header is built before the counts are checked, so a header error is reported ahead
		// of any list error. If setHeader was never called, this line throws NullPointerException.
		documento.setEncabezado(header.build());

		// At least one detail is required; the other lists may be empty. Every limit is checked
		// before any child is built, so an oversized list fails without building its entries.
		if (details.isEmpty())
			throw new DTEBuildException("Empty Details");
		if (details.size() > 60)
			throw new DTEBuildException("Details more than 60"); // Lineas de
																// detalle 60
		if (subTotalInfos.size() > 20)
			throw new DTEBuildException("SubTotal more than 20"); // SubTotInfo
																	// 20
		if (globalDiscounts.size() > 20)
			throw new DTEBuildException("Discounts more than 20"); // DscRcgGlobal
																	// 20
		if (referenceInfos.size() > 40)
			throw new DTEBuildException("References more than 40"); // Referencia
																	// 40
		if (comissions.size() > 20)
			throw new DTEBuildException("Commissions more than 20"); // Comisiones
																		// 20

		documento.getDetalle().clear();
		documento.getSubTotInfo().clear();
		documento.getDscRcgGlobal().clear();
		documento.getReferencia().clear();
		documento.getComisiones().clear();

		for (DTEDetailBuilder detailBuilder : details)
			documento.getDetalle().add(detailBuilder.build());

		// Children are appended in insertion order, which becomes their element order in the
		// output.
		for (DTESubTotalInfoBuilder subTotalInfoBuilder : subTotalInfos)
			documento.getSubTotInfo().add(subTotalInfoBuilder.build());

		for (DTEGlobalDiscountBuilder globalDiscountBuilder : globalDiscounts)
			documento.getDscRcgGlobal().add(globalDiscountBuilder.build());

		for (DTEReferenceInfoBuilder referenceInfoBuilder : referenceInfos)
			documento.getReferencia().add(referenceInfoBuilder.build());

		for (DTEComissionsBuilder comissionsBuilder : comissions)
			documento.getComisiones().add(comissionsBuilder.build());

		try {
			// The signature timestamp is the current local time at each build, so two outputs from
			// the same builder differ in TmstFirma.
			documento.setTmstFirma(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
		} catch (DatatypeConfigurationException e) {
			throw new DTEBuildException(e);
		}

		// A version set by the caller is kept. Otherwise it defaults to BigDecimal 1.0, which has
		// scale 1 and marshals as "1.0".
		if (defType.getVersion() == null)
			defType.setVersion(BigDecimal.valueOf(1.0));
		// The document is attached only after every child has built without error.
		defType.setDocumento(documento);
	}

	/**
	 * Genera el archivo XML DTE a disco
	 * 
	 * @param path Indica en que ubicacion se generara el archivo
	 * @param fileName el nombre del archivo XML a generar
	 */
	@Override
	public void buildAsXMLFile(String path, String fileName) throws FileNotFoundException, DTEBuildException {
		build();
		JAXBElement<DTEDefType> jaxbElement = factory.createDTE(defType);
		// The path is concatenated as is, so it needs a trailing separator: "out/" and "doc" give
		// "out/doc.xml", while "out" gives "outdoc.xml".
		FileOutputStream fileOut = new FileOutputStream(new File(path + fileName + ".xml"));
		try {
			JAXB.marshal(jaxbElement, fileOut);
		} finally {
			try {
				fileOut.close();
			} catch (IOException e) {
				log.log(Level.WARNING, e.getMessage(), e);
			}
		}
	}

	/**
	 * Regresa los datos del DTE como un byte[]
	 * 
	 * @return Array con la estructura del XML DTE
	 */
	@Override
	public byte[] buildAsByteArray() throws DTEBuildException {
		build();
		JAXBElement<DTEDefType> jaxbElement = factory.createDTE(defType);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JAXB.marshal(jaxbElement, out);
		return out.toByteArray();
	}

	/**
	 * Regresa los datos del DTE como un string
	 * 
	 * @return String con la estructura del XML DTE
	 */
	@Override
	public String buildAsString() throws DTEBuildException {
		build();
		JAXBElement<DTEDefType> jaxbElement = factory.createDTE(defType);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JAXB.marshal(jaxbElement, out);
		// Decodes the bytes with the platform default charset. Use the overload with a charset
		// when that may differ from the encoding the marshaller wrote.
		return out.toString();
	}

	/**
	 * Regresar los datos del DTE como un string en el encoding especificado
	 * 
	 * @param charset es el encoding deseado
	 * @return String con la estructura del XML DTE
	 */
	@Override
	public String buildAsString(String charset) throws DTEBuildException, UnsupportedEncodingException {
		build();
		JAXBElement<DTEDefType> jaxbElement = factory.createDTE(defType);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JAXB.marshal(jaxbElement, out);
		// JAXB.marshal writes UTF-8, so the bytes are decoded as UTF-8 whatever charset is given.
		return out.toString("UTF-8");
	}

	/**
	 * Obtiene el tipo de documento del DTE
	 * 
	 * @return Tipo de documento segun SII
	 */
	@Override
	public BigInteger getTipoDTE() {
		try {
			// The header is only set on the document by build(), so before any output these
			// getters return null. Any missing link in the chain is logged and also yields null.
			return documento.getEncabezado().getIdDoc().getTipoDTE();
		} catch (NullPointerException e) {
			log.log(Level.WARNING, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Obtiene el Numero de folio del documento
	 * 
	 * @return Nuemro de folio del documento
	 */
	@Override
	public BigInteger getFolio() {
		try {
			return documento.getEncabezado().getIdDoc().getFolio();
		} catch (NullPointerException e) {
			log.log(Level.WARNING, e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Obtiene el RUT del emisor del documento
	 * 
	 * @return RUT del emisor del documento
	 */
	@Override
	public String getRUTEmisor() {
		try {
			return documento.getEncabezado().getEmisor().getRUTEmisor();
		} catch (NullPointerException e) {
			log.log(Level.WARNING, e.getMessage(), e);
			return null;
		}
	}
}
