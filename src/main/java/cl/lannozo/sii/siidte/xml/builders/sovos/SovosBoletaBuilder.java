/*
 * Collects the parts of a Sovos boleta and turns them into XML. Callers set a header and add
 * detail, subtotal, discount and reference builders, which are only stored at first.
 * buildAsString(charset) then runs build(), which checks the list sizes, builds each child into
 * the shared Boleta, stamps the signing time and attaches the Boleta to the SovosBoletaDefType.
 * Finally it marshals that wrapper under a root element named DTE. The same Boleta and wrapper are
 * reused across calls, so each build overwrites the previous result.
 */
package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.sovos.SovosBoletaDefType;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;

public class SovosBoletaBuilder implements SIIDocumentBuilder {

    private ObjectFactory factory;

    private SovosBoletaDefType defType;

    private SovosBoletaDefType.Boleta boleta;

    /**
     * Stays null until setHeader is called. build() dereferences it first, so building without a
     * header fails with a NullPointerException before any size check.
     */
    private SovosBoletaHeaderBuilder header;

    private List<SovosBoletaDetailBuilder> details;

    private List<SovosBoletaSubTotalInfoBuilder> subTotalInfos;

    private List<SovosBoletaGlobalDiscountBuilder> globalDiscounts;

    private List<SovosBoletaReferenceInfoBuilder> referenceInfos;

    private SovosBoletaDefType.Boleta.Adjuntos adjuntos;

    public SovosBoletaBuilder(){
        this.factory = new ObjectFactory();
        this.defType = new SovosBoletaDefType();
        this.boleta = new SovosBoletaDefType.Boleta();
        this.details = new ArrayList<>();
        this.subTotalInfos = new ArrayList<>();
        this.globalDiscounts = new ArrayList<>();
        this.referenceInfos = new ArrayList<>();
        this.adjuntos = new SovosBoletaDefType.Boleta.Adjuntos();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    public SovosBoletaDefType getDefType() {
        return defType;
    }

    public SovosBoletaDefType.Boleta getBoleta() {
        return boleta;
    }

    public SovosBoletaHeaderBuilder getHeader() {
        return header;
    }

    /**
     * The getters return the live lists, so entries added to them directly skip addDetail and the
     * other add methods, yet the next build() still builds them.
     */
    public List<SovosBoletaDetailBuilder> getDetails() {
        return details;
    }

    public List<SovosBoletaSubTotalInfoBuilder> getSubTotalInfos() {
        return subTotalInfos;
    }

    public List<SovosBoletaGlobalDiscountBuilder> getGlobalDiscounts() {
        return globalDiscounts;
    }

    public List<SovosBoletaReferenceInfoBuilder> getReferenceInfos() {
        return referenceInfos;
    }

    /**
     * The ID goes straight onto the Boleta without any DTEValidation check.
     */
    public SovosBoletaBuilder setID(String value) {
        this.boleta.setID(value);
        return this;
    }

    /**
     * Required
     */
    public SovosBoletaBuilder setHeader(SovosBoletaHeaderBuilder header){
        this.header = header;
        return this;
    }

    /**
     * Builders are only stored here. Their own build() and its checks run later, inside build(),
     * in the order they were added.
     */
    public SovosBoletaBuilder addDetail(SovosBoletaDetailBuilder detail){
        this.details.add(detail);
        return this;
    }

    public SovosBoletaBuilder addSubTotalInfo(SovosBoletaSubTotalInfoBuilder subTotalInfo){
        this.subTotalInfos.add(subTotalInfo);
        return this;
    }

    public SovosBoletaBuilder addGlobalDiscount(SovosBoletaGlobalDiscountBuilder globalDiscount){
        this.globalDiscounts.add(globalDiscount);
        return this;
    }

    public SovosBoletaBuilder addReferenceInfo(SovosBoletaReferenceInfoBuilder referenceInfo){
        this.referenceInfos.add(referenceInfo);
        return this;
    }

    public SovosBoletaDefType.Boleta.Adjuntos getAdjuntos() {
        return adjuntos;
    }

    /**
     * Replaces the attachments object that build() copies onto the Boleta, so passing null sets
     * the Boleta's Adjuntos to null on the next build.
     */
    public void setAdjuntos(SovosBoletaDefType.Boleta.Adjuntos adjuntos) {
        this.adjuntos = adjuntos;
    }

    @Override
    public String buildAsString() throws DTEBuildException {
        return null;
    }

    @Override
    public void buildAsXMLFile(String path, String fileName) throws FileNotFoundException, DTEBuildException {

    }

    @Override
    public byte[] buildAsByteArray() throws DTEBuildException {
        return null;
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

    protected void build() throws DTEBuildException {
        // The header is built before any list check, so a header error is reported even when the
        // detail list is also invalid.
        boleta.setEncabezado(this.header.build());
        // Limits on child counts: there must be 1 to 500 details, at most 20 subtotals, at most 20
        // global discounts and at most 40 references. For example, 501 details or 21 discounts
        // throw before any child list is cleared.
        if (details.isEmpty()) {
            throw new DTEBuildException("Empty Details");
        }
        if (details.size() > 500) {
            throw new DTEBuildException("Details more than 500");
        }
        if (subTotalInfos.size() > 20) {
            throw new DTEBuildException("SubTotal more than 20");
        }
        if (globalDiscounts.size() > 20) {
            throw new DTEBuildException("Discounts more than 20");
        }
        if (referenceInfos.size() > 40) {
            throw new DTEBuildException("References more than 40");
        }

        // Each call replaces the children of the Boleta with freshly built ones.
        boleta.getDetalle().clear();
        for (SovosBoletaDetailBuilder detailBuilder : details) {
            boleta.getDetalle().add(detailBuilder.build());
        }
        boleta.getSubTotInfo().clear();
        for (SovosBoletaSubTotalInfoBuilder subTotalInfoBuilder : subTotalInfos) {
            boleta.getSubTotInfo().add(subTotalInfoBuilder.build());
        }
        boleta.getDscRcgGlobal().clear();
        for (SovosBoletaGlobalDiscountBuilder globalDiscountBuilder : globalDiscounts) {
            boleta.getDscRcgGlobal().add(globalDiscountBuilder.build());
        }
        boleta.getReferencia().clear();
        for (SovosBoletaReferenceInfoBuilder referenceInfoBuilder : referenceInfos) {
            boleta.getReferencia().add(referenceInfoBuilder.build());
        }

        boleta.setAdjuntos(this.getAdjuntos());
        //Autogeneracion del timestamp
        try {
            // The signing timestamp comes from a new GregorianCalendar, which holds the current
            // time in the default time zone. Each build() call, including each buildAsString call,
            // restamps it.
            boleta.setTmstFirma(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
        } catch (DatatypeConfigurationException e) {
            throw new DTEBuildException(e);
        }
        // Version defaults to 1.0 only when none was set beforehand through getDefType().
        if(defType.getVersion() == null){
            defType.setVersion(BigDecimal.valueOf(1.0));
        }

        defType.setBoleta(boleta);

    }

    @Override
    public String buildAsString(String charset) throws DTEBuildException, UnsupportedEncodingException {
        build();
        // The empty namespace URI and the local name DTE give a root element named DTE that wraps
        // the SovosBoletaDefType content, whatever root annotation that class carries.
        JAXBElement<SovosBoletaDefType> jaxbElement = new JAXBElement<>(new QName("", "DTE"), SovosBoletaDefType.class, null, defType);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A new JAXBContext is created on every call. The caller's charset becomes the
            // encoding used for the bytes and named in the XML declaration, and the output is
            // indented.
            Marshaller marshaller = JAXBContext.newInstance(SovosBoletaDefType.class).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_ENCODING, charset);
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(jaxbElement, out);
        } catch (JAXBException e) {
            throw new DTEBuildException(e);
        }
        // The bytes are written and decoded with the same charset, so non-ASCII text is kept.
        String xml = out.toString(charset);
        return xml;
    }

}
