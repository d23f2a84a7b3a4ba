/*
 * Collects a header builder, detail builders and reference builders, then assembles them into one
 * Documento inside a SovosFacturaDefType and marshals it to XML. Callers set the header and add
 * details and references in any order; nothing is built until buildAsString(String) calls build(),
 * which turns each builder into its XML object and checks the counts. The Documento and
 * SovosFacturaDefType are kept and filled in place, so each build reuses the same objects.
 */
package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento.Adjuntos;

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
 * Classe que encapsula todo el Xml de documento de factura electrónica para Sovos.
 * Integracion Sovos
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SovosDTEBuilder implements SIIDocumentBuilder {

    private ObjectFactory factory;
    // Root object that is marshalled; its version is filled in only if still unset when build()
    // runs.
    private SovosFacturaDefType defType;
    private Documento documento;
    private SovosDTEHeaderBuilder header;
    // Stored as builders and built in insertion order, which becomes the order of the Detalle
    // elements.
    private List<SovosDTEDetailBuilder> details;
    private List<SovosDTEReferenceInfoBuilder> referenceInfos;
    private Adjuntos adjuntos;

    // Lists and an empty Adjuntos exist from the start so adders work at once, but the header
    // stays null until setHeader is called.
    public SovosDTEBuilder() {
        factory = new ObjectFactory();
        defType = new SovosFacturaDefType();
        documento = new Documento();
        details = new ArrayList<>();
        referenceInfos = new ArrayList<>();
        adjuntos = new Documento.Adjuntos();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    public SovosFacturaDefType getDefType() {
        return defType;
    }

    public Documento getDocumento() {
        return documento;
    }

    public SovosDTEHeaderBuilder getHeader() {
        return header;
    }

    // Returns the live list, so changes made through it affect the next build.
    public List<SovosDTEDetailBuilder> getDetails() {
        return details;
    }

    public List<SovosDTEReferenceInfoBuilder> getReferenceInfos() {
        return referenceInfos;
    }

    public SovosDTEBuilder setHeader(SovosDTEHeaderBuilder header) {
        this.header = header;
        return this;
    }

    // The detail is kept as a builder; later changes to it still show up, because it is only built
    // inside build().
    public SovosDTEBuilder addDetail(SovosDTEDetailBuilder detail) {
        this.details.add(detail);
        return this;
    }

    // The limit of 40 is checked only when build() runs, not here.
    public SovosDTEBuilder addReferenceInfo(SovosDTEReferenceInfoBuilder referenceInfo) {
        this.referenceInfos.add(referenceInfo);
        return this;
    }

    public Adjuntos getAdjuntos() {
        return adjuntos;
    }

    // Replaces the attachments that build() passes to the Documento.
    public void setAdjuntos(Adjuntos adjuntos) {
        this.adjuntos = adjuntos;
    }

    @Override
    public BigInteger getTipoDTE() {
        return null;
    }

    @Override
    public BigInteger getFolio() {
        return null;
    }

    @Override
    public String getRUTEmisor() {
        return null;
    }

    // Assembles the document in place. The header is built first, so its errors come before the
    // detail and reference count checks. Details must number 1 to 500 and references at most 40.
    // Each call replaces the details and references of the Documento with freshly built ones.
    protected void build() throws DTEBuildException {
        // Requires setHeader beforehand, since header is null from the constructor.
        documento.setEncabezado(header.build());
        if (details.isEmpty()) {
            throw new DTEBuildException("Empty Details");
        }
        // 500 details pass, while 501 throw.
        if (details.size() > 500) {
            throw new DTEBuildException("Details more than 500");
        }
        if(referenceInfos.size() > 40) {
        	throw new DTEBuildException("References more than 40");
        }
        documento.getDetalle().clear();
        // Each detail builder throws if its NmbItem is missing, and the first failure stops the
        // loop with only the earlier lines added.
        for (SovosDTEDetailBuilder detailBuilder : details) {
            documento.getDetalle().add(detailBuilder.build());
        }
        documento.getReferencia().clear();
        for (SovosDTEReferenceInfoBuilder referenceInfoBuilder : referenceInfos) {
            documento.getReferencia().add(referenceInfoBuilder.build());
        }
        documento.setAdjuntos(getAdjuntos());

        // A version set earlier through getDefType() is kept; otherwise BigDecimal.valueOf(1.0)
        // gives 1.0.
        if (defType.getVersion() == null) {
            defType.setVersion(BigDecimal.valueOf(1.0));
        }
        defType.setDocumento(documento);
    }

    @Override
    public void buildAsXMLFile(String dirXMLFile, String fileName) throws FileNotFoundException, DTEBuildException {

    }

    @Override
    public byte[] buildAsByteArray() throws DTEBuildException {
        return null;
    }

    @Override
    public String buildAsString() throws DTEBuildException {
        return null;
    }

    @Override
    public String buildAsString(String encoding) throws DTEBuildException, UnsupportedEncodingException {
        build();
        // Wraps the root type in an element named DTE with an empty namespace URI, so the output
        // root carries no namespace.
        JAXBElement<SovosFacturaDefType> rootElement = new JAXBElement<>(new QName("", "DTE"),
                SovosFacturaDefType.class, null, defType);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        JAXB.marshal(rootElement, byteArrayOutputStream);
        // JAXB.marshal writes UTF-8, so the bytes are decoded as UTF-8 whatever encoding is given.
        return byteArrayOutputStream.toString("UTF-8");
    }
}
