/*
 * Builds one boleta document from a header builder and a list of detail builders, then writes it
 * as an XML element named Documento. Callers set the header, add details and may replace the
 * attachments, then call buildAsString(charset). That call runs build(), which builds the header
 * and every detail, copies them and the attachments into the Documento, and attaches the Documento
 * to the root type. buildAsString(charset) then marshals the Documento on its own, not the root
 * type.
 */
package cl.lannozo.sii.siidte.tecnoback.builders;

import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Construye Boleta para Tecnoback
 */
public class TecnobackBoletaBuilder implements SIIDocumentBuilder
{
    /**
     * Root object. build() attaches the Documento to it and gives it version 1.0 only when no
     * version is set yet.
     */
    private TecnobackBoletaType defType;
    private TecnobackBoletaType.Documento boleta;
    /**
     * Stays null until setHeader is called, and build() calls header.build() directly, so a header
     * must be set before building.
     */
    private TecnobackBoletaHeaderBuilder header;
    private List<TecnobackBoletaDetailBuilder> details;
    /**
     * Starts as an empty Adjuntos rather than null, and build() copies whatever this field holds
     * into the Documento.
     */
    private TecnobackBoletaType.Documento.Adjuntos adjuntos;

    public TecnobackBoletaBuilder()
    {
    	defType = new TecnobackBoletaType();
        boleta = new TecnobackBoletaType.Documento();
        details = new ArrayList<TecnobackBoletaDetailBuilder>();
        adjuntos  = new TecnobackBoletaType.Documento.Adjuntos();
    }
    
    public TecnobackBoletaType getDefType()
    {
        return defType;
    }

    public TecnobackBoletaType.Documento getBoleta()
    {
        return boleta;
    }

    public TecnobackBoletaHeaderBuilder getHeader()
    {
        return header;
    }

    public List<TecnobackBoletaDetailBuilder> getDetails()
    {
        return details;
    }
    
    public TecnobackBoletaBuilder setID(String value)
    {
    	boleta.setID(value);
        return this;
    }

    public TecnobackBoletaBuilder setHeader(TecnobackBoletaHeaderBuilder header)
    {
        this.header = header;
        return this;
    }

    public TecnobackBoletaBuilder addDetail(TecnobackBoletaDetailBuilder detail)
    {
        details.add(detail);
        return this;
    }

    public TecnobackBoletaType.Documento.Adjuntos getAdjuntos() {
		return adjuntos;
	}

	public void setAdjuntos(TecnobackBoletaType.Documento.Adjuntos adjuntos) {
		this.adjuntos = adjuntos;
	}

	/**
     * Construye el objeto del Documento
     * @throws DTEBuildException en caso de que no sea construido exitosamente
     */
    protected void build() throws DTEBuildException
    {
        //*** Encabezado ***
    	boleta.setEncabezado(header.build());
        
        //** Detalle ***
        if (details.isEmpty())
        {
            throw new DTEBuildException("Empty Details");
        }
        // Together with the empty check, a boleta needs 1 to 60 lines; for example, 61 added
        // details fail here before any detail builder runs.
        if ( details.size() > 60 ) 
        {
            throw new DTEBuildException("Details more than 60");
        }
        // Each build replaces the detail list, as buildAsString builds every time.
        boleta.getDetalle().clear();
        for (TecnobackBoletaDetailBuilder detailBuilder : details)
        {
        	// Each detail builder hands back its own Detalle object, not a copy, so later setter
        	// calls on that builder show up in the next build.
        	boleta.getDetalle().add(detailBuilder.build());
        }
        
        boleta.setAdjuntos(getAdjuntos());
        
        if (defType.getVersion() == null)defType.setVersion(BigDecimal.valueOf(1.0));
       
        defType.setBoleta(boleta);
    }

    @Override
    public void buildAsXMLFile(String path, String fileName) throws FileNotFoundException, DTEBuildException
    {
    	
    }

    @Override
    public byte[] buildAsByteArray() throws DTEBuildException
    {
        return null;
    }

    @Override
    public String buildAsString() throws DTEBuildException
    {
        return null;
    }

    @Override
    public String buildAsString(String charset) throws DTEBuildException, UnsupportedEncodingException
    {
        build();
        // Only the Documento is wrapped, under an element with an empty namespace URI. The version
        // stored on the root type is therefore not written by this method.
        JAXBElement<TecnobackBoletaType.Documento> jaxbElement = new JAXBElement<TecnobackBoletaType.Documento>
		(new QName("", "Documento"), 
		TecnobackBoletaType.Documento.class, 
		null, defType.getBoleta());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JAXB.marshal(jaxbElement, out);
        // The marshaller writes UTF-8 by default, so the bytes are decoded as UTF-8 whatever
        // charset is given.
        return out.toString("UTF-8");
    }

    @Override
    public BigInteger getTipoDTE()
    {
        return null;
    }

    @Override
    public BigInteger getFolio()
    {
        return null;
    }

    @Override 
    public String getRUTEmisor()
    {
        return null;
    }

	
}
