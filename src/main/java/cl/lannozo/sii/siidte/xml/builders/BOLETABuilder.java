/*
 * Assembles a boleta document as a JAXB object tree and writes it to a file, a byte array or a
 * string. Callers set an ID and a header and add detail, subtotal, discount and reference
 * builders. Each output method first runs build, which checks the part counts, has every part
 * builder produce its element, stamps the signing time and attaches the documento to defType. The
 * type, folio and issuer RUT getters read back from the documento's header, which exists only
 * after a build has set it.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.BOLETADefType;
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

public class BOLETABuilder implements SIIDocumentBuilder {

    /**
     * Shared factory: it creates defType and documento here and wraps defType in the root element
     * each time an output method runs.
     */
    private ObjectFactory factory = new ObjectFactory();
    private BOLETADefType defType;
    private BOLETADefType.Documento documento;
    /**
     * Stays null until setHeader is called; build calls it before anything else, so setHeader must
     * come before any output method.
     */
    private BOLETAHeaderBuilder header;
    private List<BOLETADetailBuilder> details;
    private List<BOLETASubTotalInfoBuilder> subTotalInfos;
    private List<BOLETAGlobalDiscountBuilder> globalDiscounts;
    private List<BOLETAReferenceInfoBuilder> referenceInfos;

    /**
     * Used only by the three header readers, to log a missing header part.
     */
    private CLogger log = CLogger.getCLogger(BOLETABuilder.class);

    public BOLETABuilder() {
        defType = factory.createBOLETADefType();
        documento = factory.createBOLETADefTypeDocumento();
        details = new ArrayList<BOLETADetailBuilder>();
        subTotalInfos = new ArrayList<BOLETASubTotalInfoBuilder>();
        globalDiscounts = new ArrayList<BOLETAGlobalDiscountBuilder>();
        referenceInfos = new ArrayList<BOLETAReferenceInfoBuilder>();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    public BOLETADefType getDefType() {
        return defType;
    }

    public BOLETADefType.Documento getDocumento() {
        return documento;
    }

    public BOLETAHeaderBuilder getHeader() {
        return header;
    }

    /**
     * Returns the live list, so entries added through it are built and counted against the limits
     * in build just like those added by addDetail.
     */
    public List<BOLETADetailBuilder> getDetails() {
        return details;
    }

    public List<BOLETASubTotalInfoBuilder> getSubTotalInfos() {
        return subTotalInfos;
    }

    public List<BOLETAGlobalDiscountBuilder> getGlobalDiscounts() {
        return globalDiscounts;
    }

    public List<BOLETAReferenceInfoBuilder> getReferenceInfos() {
        return referenceInfos;
    }

    /**
     * Writes straight into the documento, unlike the add and setHeader methods, which only keep
     * builders until build runs.
     */
    public BOLETABuilder setID(String value) {
        this.documento.setID(value);
        return this;
    }

    public BOLETABuilder setHeader(BOLETAHeaderBuilder header) {
        this.header = header;
        return this;
    }

    public BOLETABuilder addDetail(BOLETADetailBuilder detail) {
        this.details.add(detail);
        return this;
    }

    public BOLETABuilder addSubTotalInfo(BOLETASubTotalInfoBuilder subTotalInfo) {
        this.subTotalInfos.add(subTotalInfo);
        return this;
    }

    public BOLETABuilder addGlobalDiscount(BOLETAGlobalDiscountBuilder globalDiscount) {
        this.globalDiscounts.add(globalDiscount);
        return this;
    }

    public BOLETABuilder addReferenceInfo(BOLETAReferenceInfoBuilder referenceInfo) {
        this.referenceInfos.add(referenceInfo);
        return this;
    }

    /**
     * Each call clears the part lists of the same documento and adds the built parts again, so a
     * second build on one instance holds each detail, subtotal, discount and reference once.
     */
    protected void build() throws DTEBuildException {

        // Header
        this.documento.setEncabezado(this.header.build());

        // The header is built before these checks, so a header failure is reported ahead of a
        // count failure; one to 60 details are allowed, e.g. 61 details fail here before any
        // detail is built.
        if (this.details.isEmpty()) throw new DTEBuildException("Empty Details");
        if (this.details.size() > 60) throw new DTEBuildException("Details more than 60");

        // Subtotals and global discounts are capped at 20 each and references at 40; empty lists
        // pass and leave those parts empty.
        if (this.subTotalInfos.size() > 20) throw new DTEBuildException("SubTotal more than 20");
        if (this.globalDiscounts.size() > 20) throw new DTEBuildException("Discounts more than 20");
        if (this.referenceInfos.size() > 40) throw new DTEBuildException("References more than 40");

        // Detail
        this.documento.getDetalle().clear();
        // Each detail builder hands back its own Detalle object, added in list order.
        for (BOLETADetailBuilder detailBuilder : this.details) {
            this.documento.getDetalle().add(detailBuilder.build());
        }

        // Sub Total Info
        this.documento.getSubTotInfo().clear();
        for (BOLETASubTotalInfoBuilder subTotalInfoBuilder : this.subTotalInfos) {
            this.documento.getSubTotInfo().add(subTotalInfoBuilder.build());
        }

        // Global Discounts
        this.documento.getDscRcgGlobal().clear();
        for (BOLETAGlobalDiscountBuilder globalDiscountBuilder : this.globalDiscounts) {
            this.documento.getDscRcgGlobal().add(globalDiscountBuilder.build());
        }

        // Reference Info
        this.documento.getReferencia().clear();
        for (BOLETAReferenceInfoBuilder referenceInfoBuilder : this.referenceInfos) {
            this.documento.getReferencia().add(referenceInfoBuilder.build());
        }

        // Current time
        try {
            // Every build stamps the current local time, so two builds of one instance carry
            // different TmstFirma values.
            this.documento.setTmstFirma(DatatypeFactory.newInstance()
                    .newXMLGregorianCalendar(new GregorianCalendar()));
        } catch (DatatypeConfigurationException e) {
            throw new DTEBuildException(e);
        }

        // Defaults the version to 1.0 only when none is set, so a version set through getDefType
        // is kept.
        if (this.defType.getVersion() == null) {
            this.defType.setVersion(BigDecimal.valueOf(1.0));
        }

        // Attaching the documento last means that on a first build defType holds it only once
        // every check above has passed.
        this.defType.setDocumento(this.documento);
    }

    @Override
    public void buildAsXMLFile(String path, String fileName) throws FileNotFoundException, DTEBuildException {
        this.build();

        JAXBElement<BOLETADefType> jaxbElement = factory
                .createBOLETA(this.defType);

        // The name is plain concatenation, so path needs its own trailing separator: path "/tmp/"
        // with fileName "b1" gives "/tmp/b1.xml", while "/tmp" gives "/tmpb1.xml".
        FileOutputStream fileOut = new FileOutputStream(new File(path + fileName + ".xml"));
        try {
            JAXB.marshal(jaxbElement, fileOut);
        } finally {
            // Closing in finally releases the file even when marshalling fails; an IOException on
            // close is rethrown as DTEBuildException.
            try {
                fileOut.close();
            } catch (IOException e) {
                throw new DTEBuildException(e);
            }
        }
    }

    @Override
    public byte[] buildAsByteArray() throws DTEBuildException {
        this.build();

        JAXBElement<BOLETADefType> jaxbElement = factory
                .createBOLETA(this.defType);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole document is marshalled into memory, and the returned array holds all of its
        // bytes.
        JAXB.marshal(jaxbElement, out);

        return out.toByteArray();
    }

    @Override
    public String buildAsString() throws DTEBuildException {
        this.build();

        JAXBElement<BOLETADefType> jaxbElement = factory
                .createBOLETA(this.defType);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JAXB.marshal(jaxbElement, out);

        return out.toString();
    }

    @Override
    public String buildAsString(String charset) throws DTEBuildException, UnsupportedEncodingException {
        this.build();

        JAXBElement<BOLETADefType> jaxbElement = factory
                .createBOLETA(this.defType);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JAXB.marshal(jaxbElement, out);
        // JAXB.marshal writes UTF-8, so the bytes are decoded as UTF-8 whatever charset is given.
        return out.toString("UTF-8");
    }

    @Override
    public BigInteger getTipoDTE() {
        try {
            // A missing documento header or IdDoc raises NullPointerException, which is logged as
            // a warning and turned into a null return, as happens before any build.
            return documento.getEncabezado().getIdDoc().getTipoDTE();

        } catch (NullPointerException e) {
            log.log(Level.WARNING, e.getMessage(), e);
        }

        return null;
    }

    @Override
    public BigInteger getFolio() {
        try {
            // Same null handling as getTipoDTE, here for the folio.
            return documento.getEncabezado().getIdDoc().getFolio();

        } catch (NullPointerException e) {
            log.log(Level.WARNING, e.getMessage(), e);
        }

        return null;
    }

    @Override
    public String getRUTEmisor() {
        try {
            // Same null handling as getTipoDTE, here for a missing header or Emisor.
            return documento.getEncabezado().getEmisor().getRUTEmisor();

        } catch (NullPointerException e) {
            log.log(Level.WARNING, e.getMessage(), e);
        }

        return null;
    }

}
