/*
 * Assembles the Encabezado header of a DTEDefType document from validated values, with the
 * ObjectFactory creating every sub-block once in the constructor. Callers chain setters and add
 * methods. Each one checks its input with DTEValidation, converts Long values to BigInteger and
 * LocalDate values to XMLGregorianCalendar, and writes the result into one of the held sub-blocks.
 * Several checks read values stored by earlier calls. setIdDoc must run before the address and
 * customs setters, and IndTraslado, IndServicio, CdgTraslado and RUTChofer must be set before the
 * setters whose rules read them. build() then requires the type, emitter RUT, receiver RUT and
 * total, and links each optional sub-block only when its key field was set.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.DTEDefType;
import cl.lannozo.sii.siidte.xml.MedioPagoType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.TipMonType;
import cl.lannozo.sii.siidte.xml.enums.DTEEnum;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.compiere.util.CLogger;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * One instance builds one header. All setters share the mutable sub-block fields, and build()
 * returns the same encabezado object every time. Reusing an instance for a second document
 * therefore carries over earlier scalar values and every list entry appended before.
 */
public class DTEHeaderBuilder {

    /**
     * Message key for the mandatory-field error. The type-conditional setters pass it to
     * Msg.getMsg with the translated field label as its single argument.
     */
    private static final String EX_DTE_FIELD_MANDATORY = "EX_DTEFieldMandatory";

    /**
     * Context captured once at construction. Msg.translate uses it to turn label keys into field
     * names for validation messages.
     */
    private Properties ctx;
    /**
     * Creates the sub-blocks in the constructor and the repeating list entries in the add methods.
     */
    private ObjectFactory factory = new ObjectFactory();
    /**
     * Root object returned by build(). The sub-blocks are linked into it only inside build(),
     * never by the setters.
     */
    private DTEDefType.Documento.Encabezado encabezado;
    private DTEDefType.Documento.Encabezado.IdDoc idDoc;
    private DTEDefType.Documento.Encabezado.Emisor emisor;
    /**
     * Linked under emisor by build() only when CdgTraslado is set, so setFolioAut and setFchAut
     * values without a code are dropped.
     */
    private DTEDefType.Documento.Encabezado.Emisor.GuiaExport guiaExport;
    private DTEDefType.Documento.Encabezado.Receptor receptor;
    /**
     * Linked under receptor only when NumId is set.
     */
    private DTEDefType.Documento.Encabezado.Receptor.Extranjero extranjero;
    /**
     * Linked into the header only when RUTTrans is set, and chofer and aduana are linked along
     * with it.
     */
    private DTEDefType.Documento.Encabezado.Transporte transporte;
    private DTEDefType.Documento.Encabezado.Transporte.Chofer chofer;
    private DTEDefType.Documento.Encabezado.Transporte.Aduana aduana;
    private DTEDefType.Documento.Encabezado.Totales totales;
    /**
     * Linked under totales only when ValComNeto is set.
     */
    private DTEDefType.Documento.Encabezado.Totales.Comisiones comisiones;
    /**
     * Linked into the header only when TpoMoneda is set.
     */
    private DTEDefType.Documento.Encabezado.OtraMoneda otraMoneda;
    /**
     * Every value DTEEnum defines, computed per instance. setIdDoc uses it as the allowed list for
     * the document type.
     */
    private List<Long> validDteTypes = Arrays.stream(DTEEnum.values()).map(DTEEnum::getValue).collect(Collectors.toList());
    /**
     * Document type from the last successful setIdDoc, and 0 until then. setIndTraslado, the
     * customs setters and setTotBultos compare it with DTEEnum values, so their type-dependent
     * rules reflect the real type only after setIdDoc.
     */
    private Long currentDteType = 0L;
    private CLogger log = CLogger.getCLogger(DTEHeaderBuilder.class);

    /**
     * Creates every sub-block eagerly so that setters can write into them in any order without
     * null checks. Whether each block is emitted is decided only in build().
     */
    public DTEHeaderBuilder() {
        ctx = Env.getCtx();
        encabezado = factory.createDTEDefTypeDocumentoEncabezado();
        idDoc = factory.createDTEDefTypeDocumentoEncabezadoIdDoc();
        emisor = factory.createDTEDefTypeDocumentoEncabezadoEmisor();
        guiaExport = factory.createDTEDefTypeDocumentoEncabezadoEmisorGuiaExport();
        receptor = factory.createDTEDefTypeDocumentoEncabezadoReceptor();
        extranjero = factory.createDTEDefTypeDocumentoEncabezadoReceptorExtranjero();
        transporte = factory.createDTEDefTypeDocumentoEncabezadoTransporte();
        chofer = factory.createDTEDefTypeDocumentoEncabezadoTransporteChofer();
        aduana = factory.createDTEDefTypeDocumentoEncabezadoTransporteAduana();
        totales = factory.createDTEDefTypeDocumentoEncabezadoTotales();
        comisiones = factory.createDTEDefTypeDocumentoEncabezadoTotalesComisiones();
        otraMoneda = factory.createDTEDefTypeDocumentoEncabezadoOtraMoneda();
    }

    /**
     * The getters hand out the live field objects, not copies. Changes made through them skip
     * validation but still show up in what build() returns.
     */
    public ObjectFactory getFactory() {
        return factory;
    }

    public DTEDefType.Documento.Encabezado getEncabezado() {
        return encabezado;
    }

    public DTEDefType.Documento.Encabezado.IdDoc getIdDoc() {
        return idDoc;
    }

    public DTEDefType.Documento.Encabezado.Emisor getEmisor() {
        return emisor;
    }

    public DTEDefType.Documento.Encabezado.Emisor.GuiaExport getGuiaExport() {
        return guiaExport;
    }

    public DTEDefType.Documento.Encabezado.Receptor getReceptor() {
        return receptor;
    }

    public DTEDefType.Documento.Encabezado.Receptor.Extranjero getExtranjero() {
        return extranjero;
    }

    public DTEDefType.Documento.Encabezado.Transporte getTransporte() {
        return transporte;
    }

    public DTEDefType.Documento.Encabezado.Transporte.Chofer getChofer() {
        return chofer;
    }

    public DTEDefType.Documento.Encabezado.Transporte.Aduana getAduana() {
        return aduana;
    }

    public DTEDefType.Documento.Encabezado.Totales getTotales() {
        return totales;
    }

    public DTEDefType.Documento.Encabezado.Totales.Comisiones getComisiones() {
        return comisiones;
    }

    public DTEDefType.Documento.Encabezado.OtraMoneda getOtraMoneda() {
        return otraMoneda;
    }

    /**
     * Returns the list setIdDoc checks against, not a copy. Where the list allows changes,
     * altering it alters which types setIdDoc accepts.
     */
    public List<Long> getValidDteTypes() {
        return validDteTypes;
    }

    public Long getCurrentDteType() {
        return currentDteType;
    }

    /**
     * Mandatory identity of the document. All three checks run before anything is written, so a
     * rejected type, folio or date leaves the builder unchanged. The type must appear in
     * validDteTypes, and all three values are unboxed or converted below without null guards.
     */
    public DTEHeaderBuilder setIdDoc(Long tipoDte, Long folio, LocalDate fchEmis) {

        DTEValidation.validate(Msg.translate(ctx, "EX_DTEType"), tipoDte, false, 3, validDteTypes, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_Folio"), folio, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "DateInvoiced"), fchEmis, false, null, null, null, null);

        // Kept in its own field so that later rules can compare a Long against DTEEnum values
        // without reading back through idDoc.
        currentDteType = tipoDte;
        idDoc.setTipoDTE(BigInteger.valueOf(tipoDte));
        idDoc.setFolio(BigInteger.valueOf(folio));
        try {
            // LocalDate.toString yields the ISO yyyy-MM-dd form, which newXMLGregorianCalendar
            // parses as a date with no time or zone part. A fresh DatatypeFactory is obtained on
            // each conversion.
            idDoc.setFchEmis(DatatypeFactory.newInstance().newXMLGregorianCalendar(fchEmis.toString()));
            return this;
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }

    }

    /**
     * Only 1 is listed as allowed. A null that validation lets through goes to toBigInteger and
     * clears any earlier value.
     */
    public DTEHeaderBuilder setIndNoRebaja(Long value) {

        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L), null, null);

        idDoc.setIndNoRebaja(toBigInteger(value));
        return this;
    }

    /**
     * Allowed codes are 1, 2 and 3. As with every toBigInteger setter, passing null overwrites a
     * previous value with null.
     */
    public DTEHeaderBuilder setTipoDespacho(Long value) {

        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L, 2L, 3L), null, null);

        idDoc.setTipoDespacho(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setIndTraslado(Long value) {

        // The optional flag is false only while currentDteType equals GUIA, so the indicator is
        // demanded only for that type, and only once setIdDoc has run. The allowed codes leave out
        // 4. setCdgTraslado and setTotBultos later read the stored value.
        DTEValidation.validate(null, value, !currentDteType.equals(DTEEnum.GUIA.getValue()), 1, Arrays.asList(1L, 2L, 3L, 5L, 6L, 7L, 8L, 9L), null, null);

        idDoc.setIndTraslado(toBigInteger(value));
        return this;
    }

    /**
     * Accepts only N or T, stored as given.
     */
    public DTEHeaderBuilder setTpoImpresion(String value) {

        DTEValidation.validate(null, value, true, 1, Arrays.asList("N", "T"), null, null);

        idDoc.setTpoImpresion(value);
        return this;
    }

    public DTEHeaderBuilder setIndServicio(Long value) {

        // Allowed codes run from 1 to 5.
        DTEValidation.validate(Msg.translate(ctx, "EX_ServiceIndicator"), value, true, 1, Arrays.asList(1L, 2L, 3L, 4L, 5L), null, null);

        // Unlike the toBigInteger setters, a null here keeps any earlier value instead of clearing
        // it. The customs setters call idDoc.getIndServicio().intValue() in their conditions, so a
        // non-null value must be stored before they run.
        if (value != null) {
            idDoc.setIndServicio(BigInteger.valueOf(value));
        }

        return this;
    }

    public DTEHeaderBuilder setMntBruto(Long value) {

        // Only 1 is allowed, and null clears the field.
        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L), null, null);

        idDoc.setMntBruto(toBigInteger(value));

        return this;
    }

    public DTEHeaderBuilder setFmaPago(Long value) {

        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L, 2L, 3L), null, null);

        // Same keep-on-null pattern as setIndServicio. Allowed codes are 1, 2 and 3.
        if (value != null) {
            idDoc.setFmaPago(BigInteger.valueOf(value));
        }

        return this;
    }

    public DTEHeaderBuilder setFmaPagExp(Long value) {

        // No allowed list is given, only the size limit of 2.
        DTEValidation.validate(null, value, true, 2, null, null, null);

        idDoc.setFmaPagExp(toBigInteger(value));

        return this;
    }

    /**
     * Has no validation step and no null guard, so the caller must pass a non-null date. The
     * conversion and error handling match setIdDoc.
     */
    public DTEHeaderBuilder setFchCancel(LocalDate value) {
        try {
            idDoc.setFchCancel(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            return this;
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
    }

    public DTEHeaderBuilder setMntCancel(Long value) {

        // Optional amount, and null clears it.
        DTEValidation.validate(null, value, true, 18, null, null, null);

        idDoc.setMntCancel(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setSaldoInsol(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        idDoc.setSaldoInsol(toBigInteger(value));
        return this;
    }

    /**
     * Each call appends one payment entry. The date and amount are treated as required because
     * both are converted without a guard, while the description may be null up to the limit of 40.
     * All three are checked before the entry is created, so a rejected call adds nothing.
     */
    public DTEHeaderBuilder addMntPagos(LocalDate fchPago, String glosaPagos, Long mntPago) {

        DTEValidation.validate(Msg.translate(ctx, "PayDate"), fchPago, false, null, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "PayAmt"), mntPago, false, 18, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_PaymentDescription"), glosaPagos, true, 40, null, null, null);

        DTEDefType.Documento.Encabezado.IdDoc.MntPagos mntPagos = factory.createDTEDefTypeDocumentoEncabezadoIdDocMntPagos();
        try {
            mntPagos.setFchPago(DatatypeFactory.newInstance().newXMLGregorianCalendar(fchPago.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
        mntPagos.setGlosaPagos(glosaPagos);
        mntPagos.setMntPago(BigInteger.valueOf(mntPago));
        // Entries keep call order, and identical payments are added again rather than merged.
        idDoc.getMntPagos().add(mntPagos);
        return this;
    }

    /**
     * Requires a non-null date, because value.toString() is called unguarded. setPeriodoHasta
     * below follows the same rule.
     */
    public DTEHeaderBuilder setPeriodoDesde(LocalDate value) {
        try {
            idDoc.setPeriodoDesde(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            return this;
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
    }

    public DTEHeaderBuilder setPeriodoHasta(LocalDate value) {
        try {
            idDoc.setPeriodoHasta(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            return this;
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
    }

    /**
     * Stored without any check, and null clears it.
     */
    public DTEHeaderBuilder setMedioPago(MedioPagoType value) {
        idDoc.setMedioPago(value);
        return this;
    }

    public DTEHeaderBuilder setTpoCtaPago(String value) {

        // Account type is limited to CT, AH or OT.
        DTEValidation.validate(null, value, true, 2, Arrays.asList("CT", "AH", "OT"), null, null);

        idDoc.setTpoCtaPago(value);
        return this;
    }

    public DTEHeaderBuilder setNumCtaPago(String value) {

        // Optional, with a limit of 20 and the translated BankAccountNo label for messages.
        DTEValidation.validate(Msg.translate(ctx, "BankAccountNo"), value, true, 20, null, null, null);

        idDoc.setNumCtaPago(value);
        return this;
    }

    public DTEHeaderBuilder setBcoPago(String value) {

        DTEValidation.validate(Msg.translate(ctx, "BankName"), value, true, 40, null, null, null);

        idDoc.setBcoPago(value);
        return this;
    }

    public DTEHeaderBuilder setTermPagoCdg(String value) {

        // Optional code with a limit of 4, stored as given.
        DTEValidation.validate(null, value, true, 4, null, null, null);

        idDoc.setTermPagoCdg(value);
        return this;
    }

    public DTEHeaderBuilder setTermPagoDias(Long value) {

        DTEValidation.validate(null, value, true, 100, null, null, null);

        idDoc.setTermPagoDias(toBigInteger(value));
        return this;
    }

    /**
     * A null date is skipped entirely, so an earlier due date survives. A non-null date is
     * converted as in setIdDoc.
     */
    public DTEHeaderBuilder setFchVenc(LocalDate value) {

        if (value != null) {
            try {
                idDoc.setFchVenc(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            } catch (DatatypeConfigurationException e) {
                log.log(Level.WARNING, e.getMessage(), e);
                throw new DTEValidationException(e.getMessage());
            }
        }

        return this;
    }

    /**
     * Emitter identity, and all four values are required. Acteco is appended rather than replaced,
     * so calling this twice adds the code twice while the other three fields are overwritten.
     * RUTEmisor is the value build() insists on.
     */
    public DTEHeaderBuilder setEmisor(String rutEmisor, String rznSoc, String giroEmis, Long acteco) {

        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ACTECO"), acteco, false, 6, null, null, null);

        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSoc(rznSoc);
        emisor.setGiroEmis(giroEmis);
        emisor.getActeco().add(BigInteger.valueOf(acteco));

        return this;
    }

    /**
     * Same as setEmisor but with no activity code, so the Acteco list is left as it is.
     */
    public DTEHeaderBuilder setTicketEmisor(String rutEmisor, String rznSoc, String giroEmis) {

        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);

        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSoc(rznSoc);
        emisor.setGiroEmis(giroEmis);

        return this;
    }

    public DTEHeaderBuilder addTelefono(String value) {

        // Optional, limit 20. Each non-rejected call adds one entry, nulls included.
        DTEValidation.validate(Msg.translate(ctx, "Phone"), value, true, 20, null, null, null);

        emisor.getTelefono().add(value);
        return this;
    }

    public DTEHeaderBuilder setCorreoEmisor(String value) {

        DTEValidation.validate(Msg.translate(ctx, "EMail"), value, true, 80, null, null, null);

        emisor.setCorreoEmisor(value);
        return this;
    }

    public DTEHeaderBuilder addActeco(Long value) {

        // Passed as required because BigInteger.valueOf below unboxes the value without a guard.
        // Codes accumulate after the one setEmisor added.
        DTEValidation.validate(null, value, false, 6, null, null, null);

        emisor.getActeco().add(BigInteger.valueOf(value));
        return this;
    }

    public DTEHeaderBuilder setCdgTraslado(Long value) {

        // The condition holds only when IndTraslado is already set and is either below 8 or a
        // value is given. Example: IndTraslado 5 with null passes, while IndTraslado 8 or 9 with
        // null fails, as does any call made before setIndTraslado. The stored code is also the key
        // build() uses to link guiaExport.
        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L, 2L, 3L, 4L), () -> idDoc.getIndTraslado() != null && (idDoc.getIndTraslado().longValue() < 8L || value != null), null);

        guiaExport.setCdgTraslado(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setFolioAut(Long value) {

        // Call setCdgTraslado first, because the condition is false while CdgTraslado is unset.
        // When CdgTraslado is 4 a folio must be given. Example: code 2 with null passes, and code
        // 4 with null fails.
        DTEValidation.validate(null, value, true, 5, null, () -> guiaExport.getCdgTraslado() != null && (guiaExport.getCdgTraslado().longValue() != 4L || value != null), null);

        guiaExport.setFolioAut(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setFchAut(LocalDate value) {

        // Same rule as setFolioAut, so under CdgTraslado 4 the date is demanded.
        DTEValidation.validate(null, value, true, null, null, () -> guiaExport.getCdgTraslado() != null && (guiaExport.getCdgTraslado().longValue() != 4L || value != null), null);

        try {
            // Null is stored as null rather than converted, because this rule can let null
            // through.
            guiaExport.setFchAut(value == null ? null : DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            return this;
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }

    }

    /**
     * Optional branch name, limit 20.
     */
    public DTEHeaderBuilder setSucursal(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        emisor.setSucursal(value);
        return this;
    }

    public DTEHeaderBuilder setCdgSIISucur(Long value) {

        // Optional numeric code, and null clears it.
        DTEValidation.validate(null, value, true, 9, null, null, null);

        emisor.setCdgSIISucur(toBigInteger(value));
        return this;
    }

    /**
     * The condition reads idDoc.getTipoDTE(), which is null until setIdDoc runs, so evaluating it
     * earlier throws NullPointerException on longValue(). For FACT, FACT_EXENT, GUIA, FACT_COMP,
     * LIQ_FAC and FACT_EXPO a null or empty address breaks the rule, and the prebuilt message
     * names the field. Every other type accepts null.
     */
    public DTEHeaderBuilder setDirOrigen(String value) {

        // Translated once and used both as the field name and as the argument inside the mandatory
        // message.
        String fieldNameOrigAddress = Msg.translate(ctx, "EX_OriginAddress");

        DTEValidation.validate(fieldNameOrigAddress, value, true, 60, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue() || type == DTEEnum.FACT_EXENT.getValue() ||
                    type == DTEEnum.GUIA.getValue() || type == DTEEnum.FACT_COMP.getValue() ||
                    type == DTEEnum.LIQ_FAC.getValue() || type == DTEEnum.FACT_EXPO.getValue()) {
                return value != null && !value.isEmpty();
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigAddress}));

        emisor.setDirOrigen(value);
        return this;
    }

    /**
     * Same pattern as setDirOrigen, but only FACT, FACT_EXENT and GUIA require a non-empty value.
     * The limit is 20.
     */
    public DTEHeaderBuilder setCmnaOrigen(String value) {

        String fieldNameOrigSubdiv = Msg.translate(ctx, "EX_OriginSubdivision");

        DTEValidation.validate(fieldNameOrigSubdiv, value, true, 20, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue() || type == DTEEnum.FACT_EXENT.getValue() ||
                    type == DTEEnum.GUIA.getValue()) {
                return value != null && !value.isEmpty();
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigSubdiv}));

        emisor.setCmnaOrigen(value);
        return this;
    }

    /**
     * Only FACT_EXPO requires a non-empty city. Like the other conditional setters, it needs
     * setIdDoc first.
     */
    public DTEHeaderBuilder setCiudadOrigen(String value) {

        String fieldNameOrigCity = Msg.translate(ctx, "EX_OriginCity");

        DTEValidation.validate(fieldNameOrigCity, value, true, 20, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT_EXPO.getValue()) {
                return value != null && !value.isEmpty();
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigCity}));

        emisor.setCiudadOrigen(value);
        return this;
    }

    public DTEHeaderBuilder setCdgVendedor(String value) {

        // Optional, limit 60.
        DTEValidation.validate(null, value, true, 60, null, null, null);

        emisor.setCdgVendedor(value);
        return this;
    }

    public DTEHeaderBuilder setIdAdicEmisor(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        emisor.setIdAdicEmisor(value);
        return this;
    }

    /**
     * Written on the root header rather than a sub-block, so no key field in build() gates it.
     */
    public DTEHeaderBuilder setRUTMandante(String value) {

        DTEValidation.validate(null, value, true, 10, null, null, null);

        encabezado.setRUTMandante(value);
        return this;
    }

    /**
     * Both values are required. RUTRecep is what build() checks before linking the receiver block.
     */
    public DTEHeaderBuilder setReceptor(String rutRecep, String rznSocRecep) {

        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverRUT"), rutRecep, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverBusinessName"), rznSocRecep, false, 100, null, null, null);

        receptor.setRUTRecep(rutRecep);
        receptor.setRznSocRecep(rznSocRecep);
        return this;
    }

    public DTEHeaderBuilder setCdgIntRecep(String value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverInternalCode"), value, true, 20, null, null, null);

        receptor.setCdgIntRecep(value);
        return this;
    }

    /**
     * NumId is the key build() checks to link extranjero, so setNacionalidad alone never reaches
     * the output.
     */
    public DTEHeaderBuilder setNumId(String value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_ForeignIDDocNumber"), value, true, 20, null, null, null);

        extranjero.setNumId(value);
        return this;
    }

    public DTEHeaderBuilder setNacionalidad(String value) {

        DTEValidation.validate(null, value, true, 3, null, null, null);

        extranjero.setNacionalidad(value);
        return this;
    }

    /**
     * Requires a non-empty value for FACT, FACT_EXENT, GUIA, FACT_COMP and LIQ_FAC, which is the
     * setDirRecep list without FACT_EXPO. Needs setIdDoc first.
     */
    public DTEHeaderBuilder setGiroRecep(String value) {

        String fieldNameRecComActivity = Msg.translate(ctx, "EX_ReceiverCommercialActivity");

        DTEValidation.validate(fieldNameRecComActivity, value, true, 40, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue() || type == DTEEnum.FACT_EXENT.getValue() ||
                    type == DTEEnum.GUIA.getValue() || type == DTEEnum.FACT_COMP.getValue() ||
                    type == DTEEnum.LIQ_FAC.getValue()) {
                return value != null && !value.isEmpty();
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecComActivity}));

        receptor.setGiroRecep(value);
        return this;
    }

    public DTEHeaderBuilder setContacto(String value) {

        DTEValidation.validate(null, value, true, 80, null, null, null);

        receptor.setContacto(value);
        return this;
    }

    public DTEHeaderBuilder setCorreoRecep(String value) {

        DTEValidation.validate(null, value, true, 80, null, null, null);

        receptor.setCorreoRecep(value);
        return this;
    }

    /**
     * Requires a non-empty address for the same six types as setDirOrigen. Every other type
     * accepts null. Needs setIdDoc first.
     */
    public DTEHeaderBuilder setDirRecep(String value) {

        String fieldNameRecAddress = Msg.translate(ctx, "EX_ReceiverAddress");

        DTEValidation.validate(fieldNameRecAddress, value, true, 70, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue() || type == DTEEnum.FACT_EXENT.getValue() ||
                    type == DTEEnum.GUIA.getValue() || type == DTEEnum.FACT_COMP.getValue() ||
                    type == DTEEnum.LIQ_FAC.getValue() || type == DTEEnum.FACT_EXPO.getValue()) {
                return value != null && !value.isEmpty();
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecAddress}));

        receptor.setDirRecep(value);
        return this;
    }

    /**
     * Requires a non-empty value for the five types that setGiroRecep lists, with a limit of 20.
     */
    public DTEHeaderBuilder setCmnaRecep(String value) {

        String fieldNameRecSubdiv = Msg.translate(ctx, "EX_ReceiverSubdivision");

        DTEValidation.validate(fieldNameRecSubdiv, value, true, 20, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue() || type == DTEEnum.FACT_EXENT.getValue() ||
                    type == DTEEnum.GUIA.getValue() || type == DTEEnum.FACT_COMP.getValue() ||
                    type == DTEEnum.LIQ_FAC.getValue()) {
                return value != null && !value.isEmpty();
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecSubdiv}));

        receptor.setCmnaRecep(value);
        return this;
    }

    public DTEHeaderBuilder setCiudadRecep(String value) {

        // Plain optional field with no type-dependent rule, unlike the other receiver address
        // parts.
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverCity"), value, true, 20, null, null, null);

        receptor.setCiudadRecep(value);
        return this;
    }

    public DTEHeaderBuilder setDirPostal(String value) {

        DTEValidation.validate(null, value, true, 70, null, null, null);

        receptor.setDirPostal(value);
        return this;
    }

    public DTEHeaderBuilder setCmnaPostal(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        receptor.setCmnaPostal(value);
        return this;
    }

    public DTEHeaderBuilder setCiudadPostal(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        receptor.setCiudadPostal(value);
        return this;
    }

    /**
     * Stored on the root header, so it is emitted whenever a value was set.
     */
    public DTEHeaderBuilder setRUTSolicita(String value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_ApplicantRUT"), value, true, 10, null, null, null);

        encabezado.setRUTSolicita(value);
        return this;
    }

    /**
     * Every transporte value set here is emitted only if setRUTTrans also stores a non-null RUT,
     * because build() links transporte on that key alone.
     */
    public DTEHeaderBuilder setPatente(String value) {

        DTEValidation.validate(null, value, true, 8, null, null, null);

        transporte.setPatente(value);
        return this;
    }

    /**
     * RUTTrans is the key that decides whether transporte, chofer and aduana appear in the header.
     */
    public DTEHeaderBuilder setRUTTrans(String value) {

        DTEValidation.validate(null, value, true, 10, null, null, null);

        transporte.setRUTTrans(value);
        return this;
    }

    /**
     * Once a RUT is stored, setNombreChofer's condition demands a name, so call this setter before
     * that one.
     */
    public DTEHeaderBuilder setRUTChofer(String value) {

        DTEValidation.validate(null, value, true, 10, null, null, null);

        chofer.setRUTChofer(value);
        return this;
    }

    public DTEHeaderBuilder setNombreChofer(String value) {

        // True when no driver RUT is stored or a name is given. Example: with a RUT set, a null
        // name fails.
        DTEValidation.validate(null, value, true, 30, null, () -> chofer.getRUTChofer() == null || value != null, null);

        chofer.setNombreChofer(value);
        return this;
    }

    public DTEHeaderBuilder setDirDest(String value) {

        DTEValidation.validate(null, value, true, 70, null, null, null);

        transporte.setDirDest(value);
        return this;
    }

    public DTEHeaderBuilder setCmnaDest(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        transporte.setCmnaDest(value);
        return this;
    }

    public DTEHeaderBuilder setCiudadDest(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        transporte.setCiudadDest(value);
        return this;
    }

    /**
     * The condition calls idDoc.getIndServicio().intValue() before anything else, so
     * setIndServicio must have stored a value. The condition holds when IndServicio is 3 or more,
     * when the type is not FACT_EXPO, or when a value is given. An export invoice with IndServicio
     * 1 or 2 therefore needs this value.
     */
    public DTEHeaderBuilder setCodModVenta(Long value) {

        DTEValidation.validate(null, value, true, 2, null, () -> idDoc.getIndServicio().intValue() >= 3 || !currentDteType.equals(DTEEnum.FACT_EXPO.getValue()) || value != null, null);

        aduana.setCodModVenta(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setCodClauVenta(Long value) {

        // Same rule and precondition as setCodModVenta.
        DTEValidation.validate(null, value, true, 2, null, () -> idDoc.getIndServicio().intValue() >= 3 || !currentDteType.equals(DTEEnum.FACT_EXPO.getValue()) || value != null, null);

        aduana.setCodClauVenta(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setTotClauVenta(BigDecimal value) {

        // Same rule as setCodModVenta, and the BigDecimal is stored unchanged.
        DTEValidation.validate(null, value, true, 18, null, () -> idDoc.getIndServicio().intValue() >= 3 || !currentDteType.equals(DTEEnum.FACT_EXPO.getValue()) || value != null, null);

        aduana.setTotClauVenta(value);
        return this;
    }

    public DTEHeaderBuilder setCodViaTransp(Long value) {

        // A narrower exemption than the other customs codes: only IndServicio exactly 4 lets an
        // export invoice leave this out, so 3 does not.
        DTEValidation.validate(null, value, true, 2, null, () -> idDoc.getIndServicio().intValue() == 4 || !currentDteType.equals(DTEEnum.FACT_EXPO.getValue()) || value != null, null);

        aduana.setCodViaTransp(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setNombreTransp(String value) {

        // From here to setCodPaisDestin, fields apply only an optional size check and write into
        // aduana. They are emitted only when RUTTrans is set.
        DTEValidation.validate(null, value, true, 40, null, null, null);

        aduana.setNombreTransp(value);
        return this;
    }

    public DTEHeaderBuilder setRUTCiaTransp(String value) {

        DTEValidation.validate(null, value, true, 10, null, null, null);

        aduana.setRUTCiaTransp(value);
        return this;
    }

    public DTEHeaderBuilder setNomCiaTransp(String value) {

        DTEValidation.validate(null, value, true, 40, null, null, null);

        aduana.setNomCiaTransp(value);
        return this;
    }

    public DTEHeaderBuilder setIdAdicTransp(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        aduana.setIdAdicTransp(value);
        return this;
    }

    public DTEHeaderBuilder setBooking(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        aduana.setBooking(value);
        return this;
    }

    public DTEHeaderBuilder setOperador(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        aduana.setOperador(value);
        return this;
    }

    public DTEHeaderBuilder setCodPtoEmbarque(Long value) {

        DTEValidation.validate(null, value, true, 4, null, null, null);

        aduana.setCodPtoEmbarque(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setIdAdicPtoEmb(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        aduana.setIdAdicPtoEmb(value);
        return this;
    }

    public DTEHeaderBuilder setCodPtoDesemb(Long value) {

        DTEValidation.validate(null, value, true, 4, null, null, null);

        aduana.setCodPtoDesemb(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setIdAdicPtoDesemb(String value) {

        DTEValidation.validate(null, value, true, 20, null, null, null);

        aduana.setIdAdicPtoDesemb(value);
        return this;
    }

    public DTEHeaderBuilder setTara(Long value) {

        DTEValidation.validate(null, value, true, 7, null, null, null);

        aduana.setTara(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setCodUnidMedTara(Long value) {

        DTEValidation.validate(null, value, true, 2, null, null, null);

        aduana.setCodUnidMedTara(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setPesoBruto(BigDecimal value) {

        DTEValidation.validate(null, value, true, 12, null, null, null);

        aduana.setPesoBruto(value);
        return this;
    }

    public DTEHeaderBuilder setCodUnidPesoBruto(Long value) {

        DTEValidation.validate(null, value, true, 2, null, null, null);

        aduana.setCodUnidPesoBruto(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setPesoNeto(BigDecimal value) {

        DTEValidation.validate(null, value, true, 12, null, null, null);

        aduana.setPesoNeto(value);
        return this;
    }

    public DTEHeaderBuilder setCodUnidPesoNeto(Long value) {

        DTEValidation.validate(null, value, true, 2, null, null, null);

        aduana.setCodUnidPesoNeto(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setTotItems(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        aduana.setTotItems(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setTotBultos(Long value) {

        // Short-circuit order matters. IndTraslado is read only for GUIA documents, so other types
        // never touch it, while a GUIA needs setIndTraslado first. For a GUIA, IndTraslado 8 or 9
        // requires a value and 1 to 7 allow null.
        DTEValidation.validate(null, value, true, 18, null, () -> !currentDteType.equals(DTEEnum.GUIA.getValue()) || idDoc.getIndTraslado().intValue() <= 7 || value != null, null);

        aduana.setTotBultos(toBigInteger(value));
        return this;
    }

    /**
     * Each call appends one package entry to aduana. The two codes are unboxed with
     * BigInteger.valueOf without a guard, so they must be non-null even though the four text
     * fields may be null.
     */
    public DTEHeaderBuilder addTipoBultos(Long codTpoBultos, Long cantBultos, String marcas,
                                          String idContainer, String sello, String emisorSello) {

        DTEValidation.validate(null, codTpoBultos, true, 3, null, null, null);
        DTEValidation.validate(null, cantBultos, true, 10, null, null, null);
        DTEValidation.validate(null, marcas, true, 255, null, null, null);
        DTEValidation.validate(null, idContainer, true, 25, null, null, null);
        DTEValidation.validate(null, sello, true, 20, null, null, null);
        DTEValidation.validate(null, emisorSello, true, 70, null, null, null);

        DTEDefType.Documento.Encabezado.Transporte.Aduana.TipoBultos tipoBultos = factory.createDTEDefTypeDocumentoEncabezadoTransporteAduanaTipoBultos();
        tipoBultos.setCodTpoBultos(BigInteger.valueOf(codTpoBultos));
        tipoBultos.setCantBultos(BigInteger.valueOf(cantBultos));
        tipoBultos.setMarcas(marcas);
        tipoBultos.setIdContainer(idContainer);
        tipoBultos.setSello(sello);
        tipoBultos.setEmisorSello(emisorSello);
        aduana.getTipoBultos().add(tipoBultos);
        return this;
    }

    public DTEHeaderBuilder setMntFlete(BigDecimal value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        aduana.setMntFlete(value);
        return this;
    }

    public DTEHeaderBuilder setMntSeguro(BigDecimal value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        aduana.setMntSeguro(value);
        return this;
    }

    public DTEHeaderBuilder setCodPaisRecep(Long value) {

        DTEValidation.validate(null, value, true, 3, null, null, null);

        aduana.setCodPaisRecep(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setCodPaisDestin(Long value) {

        DTEValidation.validate(null, value, true, 3, null, null, null);

        aduana.setCodPaisDestin(toBigInteger(value));
        return this;
    }

    /**
     * A null keeps any earlier net amount, unlike setMntBase and the other toBigInteger amounts,
     * which clear on null.
     */
    public DTEHeaderBuilder setMntNeto(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        if (value != null) {
            totales.setMntNeto(BigInteger.valueOf(value));
        }

        return this;
    }

    public DTEHeaderBuilder setMntExe(Long value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptAmt"), value, true, 18, null, null, null);

        // Same keep-on-null pattern, with the translated ExemptAmt label used for messages.
        if (value != null) {
            totales.setMntExe(BigInteger.valueOf(value));
        }

        return this;
    }

    public DTEHeaderBuilder setMntBase(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setMntBase(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setMntMargenCom(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setMntMargenCom(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setTasaIVA(BigDecimal value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_TaxRate"), value, true, 6, null, null, null);

        // A null keeps the earlier rate. The limit passed is 6.
        if (value != null) {
            totales.setTasaIVA(value);
        }

        return this;
    }

    public DTEHeaderBuilder setIVA(Long value) {

        DTEValidation.validate(Msg.translate(ctx, "TaxAmt"), value, true, 18, null, null, null);

        // A null keeps the earlier tax amount.
        if (value != null) {
            totales.setIVA(BigInteger.valueOf(value));
        }

        return this;
    }

    public DTEHeaderBuilder setIVAProp(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setIVAProp(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setIVATerc(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setIVATerc(toBigInteger(value));
        return this;
    }

    /**
     * Appends one ImptoReten entry per call, in call order. A null montoImp leaves that entry's
     * amount unset through toBigInteger.
     */
    public DTEHeaderBuilder addImptoReten(String tipoImp, BigDecimal tasaImp, Long montoImp) {

        DTEValidation.validate(null, tipoImp, true, 3, null, null, null);
        DTEValidation.validate(null, tasaImp, true, 5, null, null, null);
        DTEValidation.validate(null, montoImp, true, 18, null, null, null);

        DTEDefType.Documento.Encabezado.Totales.ImptoReten imptoReten = factory.createDTEDefTypeDocumentoEncabezadoTotalesImptoReten();
        imptoReten.setTipoImp(tipoImp);
        imptoReten.setTasaImp(tasaImp);
        imptoReten.setMontoImp(toBigInteger(montoImp));
        totales.getImptoReten().add(imptoReten);
        return this;
    }

    public DTEHeaderBuilder setIVANoRet(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setIVANoRet(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setCredEC(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setCredEC(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setGrntDep(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setGrntDep(toBigInteger(value));
        return this;
    }

    /**
     * Comisiones is linked only when ValComNeto is set, so ValComExe or ValComIVA given on their
     * own never reach the output.
     */
    public DTEHeaderBuilder setValComNeto(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        comisiones.setValComNeto(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setValComExe(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        comisiones.setValComExe(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setValComIVA(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        comisiones.setValComIVA(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setMntTotal(Long value) {

        // Required. BigInteger.valueOf is applied without a guard, and build() refuses a header
        // whose MntTotal is still unset.
        DTEValidation.validate(Msg.translate(ctx, "TotalAmt"), value, false, 18, null, null, null);

        totales.setMntTotal(BigInteger.valueOf(value));
        return this;
    }

    public DTEHeaderBuilder setMontoNF(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setMontoNF(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setMontoPeriodo(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setMontoPeriodo(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setSaldoAnterior(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setSaldoAnterior(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setVlrPagar(Long value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        totales.setVlrPagar(toBigInteger(value));
        return this;
    }

    public DTEHeaderBuilder setTpoMoneda(TipMonType value) {

        // TpoMoneda is the key build() uses to link otraMoneda. Without it, every value from the
        // OtraMoneda setters below is dropped.
        DTEValidation.validate(Msg.translate(ctx, "EX_CurrencyType"), value, true, 15, null, null, null);

        otraMoneda.setTpoMoneda(value);
        return this;
    }

    public DTEHeaderBuilder setTpoCambio(BigDecimal value) {

        // Optional exchange value with a limit of 10.
        DTEValidation.validate(null, value, true, 10, null, null, null);

        otraMoneda.setTpoCambio(value);
        return this;
    }

    public DTEHeaderBuilder setMntNetoOtrMnda(BigDecimal value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_OtherCurNetAmt"), value, true, 18, null, null, null);

        otraMoneda.setMntNetoOtrMnda(value);
        return this;
    }

    public DTEHeaderBuilder setMntExeOtrMnda(BigDecimal value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_OtherCurExemptAmt"), value, true, 18, null, null, null);

        otraMoneda.setMntExeOtrMnda(value);
        return this;
    }

    public DTEHeaderBuilder setMntFaeCarneOtrMnda(BigDecimal value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        otraMoneda.setMntFaeCarneOtrMnda(value);
        return this;
    }

    public DTEHeaderBuilder setMntMargComOtrMnda(BigDecimal value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        otraMoneda.setMntMargComOtrMnda(value);
        return this;
    }

    public DTEHeaderBuilder setIVAOtrMnda(BigDecimal value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_OtherCurTaxAmt"), value, true, 18, null, null, null);

        otraMoneda.setIVAOtrMnda(value);
        return this;
    }

    /**
     * Appends one entry per call. The tax amount stays a BigDecimal here, unlike addImptoReten,
     * which converts to BigInteger.
     */
    public DTEHeaderBuilder addImpRetOtrMnda(String tipoImp, BigDecimal tasaImp, BigDecimal montoImp) {

        DTEValidation.validate(null, tipoImp, true, 3, null, null, null);
        DTEValidation.validate(null, tasaImp, true, 5, null, null, null);
        DTEValidation.validate(null, montoImp, true, 18, null, null, null);

        DTEDefType.Documento.Encabezado.OtraMoneda.ImpRetOtrMnda impRetOtrMnda = factory.createDTEDefTypeDocumentoEncabezadoOtraMonedaImpRetOtrMnda();
        impRetOtrMnda.setTipoImpOtrMnda(tipoImp);
        impRetOtrMnda.setTasaImpOtrMnda(tasaImp);
        impRetOtrMnda.setVlrImpOtrMnda(montoImp);
        otraMoneda.getImpRetOtrMnda().add(impRetOtrMnda);
        return this;
    }

    public DTEHeaderBuilder setIVANoRetOtrMnda(BigDecimal value) {

        DTEValidation.validate(null, value, true, 18, null, null, null);

        otraMoneda.setIVANoRetOtrMnda(value);
        return this;
    }

    public DTEHeaderBuilder setMntTotOtrMnda(BigDecimal value) {

        DTEValidation.validate(Msg.translate(ctx, "EX_OtherCurTotalAmt"), value, true, 18, null, null, null);

        otraMoneda.setMntTotOtrMnda(value);
        return this;
    }

    /**
     * Package-private. Required parts are checked in a fixed order: TipoDTE, RUTEmisor, RUTRecep,
     * MntTotal. The first missing one throws DTEBuildException, and parts linked before the
     * failure stay linked in encabezado. Each optional block is linked by one key field.
     */
    DTEDefType.Documento.Encabezado build() throws DTEBuildException {

        if (idDoc.getTipoDTE() != null) {
            encabezado.setIdDoc(idDoc);
        } else {
            throw new DTEBuildException("Empty TipoDTE");
        }

        if (emisor.getRUTEmisor() != null) {
            encabezado.setEmisor(emisor);
        } else {
            throw new DTEBuildException("Empty RUTEmisor");
        }

        if (receptor.getRUTRecep() != null) {
            encabezado.setReceptor(receptor);
        } else {
            throw new DTEBuildException("Empty RUTRecep");
        }

        // chofer and aduana are linked with transporte even when none of their setters ran, so
        // their blocks go out empty whenever RUTTrans is set.
        if (transporte.getRUTTrans() != null) {
            encabezado.setTransporte(transporte);
            transporte.setChofer(chofer);
            transporte.setAduana(aduana);
        }

        if (totales.getMntTotal() != null) {
            encabezado.setTotales(totales);
        } else {
            throw new DTEBuildException("Empty MntTotal");
        }

        if (otraMoneda.getTpoMoneda() != null) {
            encabezado.setOtraMoneda(otraMoneda);
        }

        // emisor is already linked by reference above, so nesting guiaExport afterwards still
        // shows up in the returned header.
        if (guiaExport.getCdgTraslado() != null) {
            emisor.setGuiaExport(guiaExport);
        }

        // Same by-reference nesting, linked only when NumId was set.
        if (extranjero.getNumId() != null) {
            receptor.setExtranjero(extranjero);
        }

        if (comisiones.getValComNeto() != null) {
            totales.setComisiones(comisiones);
        }

        return encabezado;
    }

    /**
     * An optional value that validation let through as null leaves its field unset.
     */
    private static BigInteger toBigInteger(Long value) {
        return value == null ? null : BigInteger.valueOf(value);
    }
}
