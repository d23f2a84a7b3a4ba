/*
 * Assembles the Encabezado of a BOLETA document from four parts: IdDoc, Emisor, Receptor and
 * Totales. Chained setters fill the parts, and each setter checks its argument with DTEValidation
 * before storing it. Field names in validation messages are translated with Msg against the Env
 * context captured in the constructor. setIndServicio has to run before setDirRecep and
 * setCmnaRecep, because their mandatory check reads the service indicator already stored in idDoc.
 * build() links the parts into the header only once type, emitter RUT, receiver RUT and total
 * amount are set.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.BOLETADefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.enums.BOLETAEnum;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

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

public class BOLETAHeaderBuilder {

    /**
     * Message key for the "field is mandatory" text, which setDirRecep and setCmnaRecep format
     * with the translated field name as its single argument.
     */
    private static final String EX_DTE_FIELD_MANDATORY = "EX_DTEFieldMandatory";
    private Properties ctx;

    // Document elements
    private ObjectFactory factory = new ObjectFactory();
    /**
     * The constructor creates each part empty, and only build() links them into encabezado. The
     * getters return these live objects, so changes made through them show up in the built header.
     */
    private BOLETADefType.Documento.Encabezado encabezado;
    private BOLETADefType.Documento.Encabezado.IdDoc idDoc;
    private BOLETADefType.Documento.Encabezado.Emisor emisor;
    private BOLETADefType.Documento.Encabezado.Receptor receptor;
    private BOLETADefType.Documento.Encabezado.Totales totales;

    /**
     * Holds the value of every BOLETAEnum constant. setIdDoc rejects a tipoDte that is not in this
     * list.
     */
    private List<Long> validDteTypes = Arrays.stream(BOLETAEnum.values())
        .map(BOLETAEnum::getValue)
        .collect(Collectors.toList());
    /**
     * Stays 0 until a setIdDoc call passes all three of its checks.
     */
    private Long currentDteType = 0l;
    CLogger log = CLogger.getCLogger(BOLETAHeaderBuilder.class);

    public BOLETAHeaderBuilder() {
        // Captured once per builder. Every Msg.translate call in the setters uses this context.
        ctx = Env.getCtx();
        encabezado = factory.createBOLETADefTypeDocumentoEncabezado();
        idDoc = factory.createBOLETADefTypeDocumentoEncabezadoIdDoc();
        emisor = factory.createBOLETADefTypeDocumentoEncabezadoEmisor();
        receptor = factory.createBOLETADefTypeDocumentoEncabezadoReceptor();
        totales = factory.createBOLETADefTypeDocumentoEncabezadoTotales();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    public BOLETADefType.Documento.Encabezado getEncabezado() {
        return encabezado;
    }

    public BOLETADefType.Documento.Encabezado.IdDoc getIdDoc() {
        return idDoc;
    }

    public BOLETADefType.Documento.Encabezado.Emisor getEmisor() {
        return emisor;
    }

    public BOLETADefType.Documento.Encabezado.Receptor getReceptor() {
        return receptor;
    }

    public BOLETADefType.Documento.Encabezado.Totales getTotales() {
        return totales;
    }

    public List<Long> getValidDteTypes() {
        return validDteTypes;
    }

    public Long getCurrentBDteType() {
        return currentDteType;
    }

    /**
     * All three arguments are validated before any state changes, so a rejected call leaves
     * currentDteType and idDoc untouched. The type must be in validDteTypes, with limit 3; the
     * folio has limit 10.
     */
    public BOLETAHeaderBuilder setIdDoc(Long tipoDte, Long folio, LocalDate fchEmis) {
        DTEValidation.validate(Msg.translate(ctx, "EX_DTEType"), tipoDte, false,
                               3, validDteTypes, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_Folio"), folio, false,
                               10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "DateInvoiced"), fchEmis, false,
                               null, null, null, null);
        currentDteType = tipoDte;
        idDoc.setTipoDTE(BigInteger.valueOf(tipoDte));
        idDoc.setFolio(BigInteger.valueOf(folio));
        try {
            // LocalDate.toString gives the ISO year-month-day form, which the factory parses as a
            // date-only calendar. If the factory cannot be created, the error is logged and
            // rethrown as DTEValidationException, and by then type and folio are already stored.
            idDoc.setFchEmis(DatatypeFactory.newInstance().newXMLGregorianCalendar(fchEmis.toString()));
            return this;
        }
        catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
    }

    /**
     * Only the codes 1, 2, 3 and 4 are accepted. The stored value later decides whether receiver
     * address and subdivision are mandatory.
     */
    public BOLETAHeaderBuilder setIndServicio(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ServiceIndicator"), value, false,
                               1, Arrays.asList(1l, 2l, 3l, 4l), null, null);
        idDoc.setIndServicio(BigInteger.valueOf(value));
        return this;
    }

    /**
     * There is no validation or null guard here: value.toString() needs a non-null date, unlike
     * setFchVenc.
     */
    public BOLETAHeaderBuilder setPeriodoDesde(LocalDate value) {
        try {
            idDoc.setPeriodoDesde(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            return this;
        }
        catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
    }

    /**
     * Converts the date the same way as setPeriodoDesde, and also needs a non-null date.
     */
    public BOLETAHeaderBuilder setPeriodoHasta(LocalDate value) {
        try {
            idDoc.setPeriodoHasta(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            return this;
        }
        catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
    }

    /**
     * A null date is skipped, leaving FchVenc as it was, so this optional field can be passed
     * straight through.
     */
    public BOLETAHeaderBuilder setFchVenc(LocalDate value) {
        if (value != null) {
            try {
                idDoc.setFchVenc(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            }
            catch (DatatypeConfigurationException e) {
                log.log(Level.WARNING, e.getMessage(), e);
                throw new DTEValidationException(e.getMessage());
            }
        }
        return this;
    }

    /**
     * All four arguments are checked before any emitter field is written, so a failed check leaves
     * emisor unchanged.
     */
    public BOLETAHeaderBuilder setEmisor(String rutEmisor, String rznSoc, String giroEmis, Long acteco) {
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false,
                               10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false,
                               100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false,
                               80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ACTECO"), acteco, false,
                               6, null, null, null);
        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSocEmisor(rznSoc);
        emisor.setGiroEmisor(giroEmis);
        return this;
    }

    /**
     * Performs the same checks and writes as setEmisor, but takes no activity code.
     */
    public BOLETAHeaderBuilder setTicketEmisor(String rutEmisor, String rznSoc, String giroEmis) {
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false,
                               10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false,
                               100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false,
                               80, null, null, null);
        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSocEmisor(rznSoc);
        emisor.setGiroEmisor(giroEmis);
        return this;
    }

    /**
     * A null value passes through and leaves CdgSIISucur unset. A non-null one is stored as
     * BigInteger.
     */
    public BOLETAHeaderBuilder setCdgSIISucur(Long value) {
        DTEValidation.validate(null, value, true, 9, null, null, null);
        if (value != null) {
            emisor.setCdgSIISucur(BigInteger.valueOf(value));
        }
        return this;
    }

    public BOLETAHeaderBuilder setDirOrigen(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_OriginAddress"), value, true, 60, null, null, null);
        emisor.setDirOrigen(value);
        return this;
    }

    public BOLETAHeaderBuilder setCmnaOrigen(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_OriginSubdivision"), value, true, 20, null, null, null);
        emisor.setCmnaOrigen(value);
        return this;
    }

    public BOLETAHeaderBuilder setCiudadOrigen(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_OriginCity"), value, true, 20, null, null, null);
        emisor.setCiudadOrigen(value);
        return this;
    }


    /**
     * Both receiver RUT and business name are checked before either is stored. build() later
     * requires the RUT.
     */
    public BOLETAHeaderBuilder setReceptor(String rutRecep, String rznSocRecep) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverRUT"), rutRecep, false,
                               10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverBusinessName"), rznSocRecep, false,
                               100, null, null, null);
        receptor.setRUTRecep(rutRecep);
        receptor.setRznSocRecep(rznSocRecep);
        return this;
    }

    public BOLETAHeaderBuilder setCdgIntRecep(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverInternalCode"), value,true,
                               20, null, null, null);
        receptor.setCdgIntRecep(value);
        return this;
    }

    public BOLETAHeaderBuilder setContacto(String value) {
        DTEValidation.validate(null, value, true, 80, null, null, null);
        receptor.setContacto(value);
        return this;
    }

    public BOLETAHeaderBuilder setDirRecep(String value) {
        String fieldNameReceiverAddress = Msg.translate(ctx, "EX_ReceiverAddress");
        // The extra condition passes when a service indicator other than 1 or 2 is set. Otherwise
        // it requires a non-empty address. For example, indicator 3 with null passes; indicator 2
        // with "" fails and gets the mandatory message; no indicator with null fails.
        DTEValidation.validate(fieldNameReceiverAddress, value, true, 70,
                               null, () -> {
            BigInteger serviceIndicator = idDoc.getIndServicio();
            if (serviceIndicator != null) {
                if (!serviceIndicator.equals(BigInteger.valueOf(1l)) &&
                       !serviceIndicator.equals(BigInteger.valueOf(2l))) {
                    return true;
                }
            }
            return (value != null && !value.isEmpty());
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameReceiverAddress}));
        receptor.setDirRecep(value);
        return this;
    }

    public BOLETAHeaderBuilder setCmnaRecep(String value) {
        String fieldNameReceiverSubdivision = Msg.translate(ctx, "EX_ReceiverSubdivision");
        // Applies the same conditional rule as setDirRecep. The subdivision is required unless the
        // stored service indicator is set to something other than 1 or 2.
        DTEValidation.validate(fieldNameReceiverSubdivision, value, true, 20,
                               null, () -> {
            BigInteger serviceIndicator = idDoc.getIndServicio();
            if (serviceIndicator != null) {
                if (!serviceIndicator.equals(BigInteger.valueOf(1l)) &&
                       !serviceIndicator.equals(BigInteger.valueOf(2l))) {
                    return true;
                }
            }
            return (value != null && !value.isEmpty());
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameReceiverSubdivision}));
        receptor.setCmnaRecep(value);
        return this;
    }

    public BOLETAHeaderBuilder setCiudadRecep(String value) {
        DTEValidation.validate(null, value, true, 20, null, null, null);
        receptor.setCiudadRecep(value);
        return this;
    }

    public BOLETAHeaderBuilder setDirPostal(String value) {
        DTEValidation.validate(null, value, true, 70, null, null, null);
        receptor.setDirPostal(value);
        return this;
    }

    public BOLETAHeaderBuilder setCmnaPostal(String value) {
        DTEValidation.validate(null, value, true, 20, null, null, null);
        receptor.setCmnaPostal(value);
        return this;
    }

    public BOLETAHeaderBuilder setCiudadPostal(String value) {
        DTEValidation.validate(null, value, true, 20, null, null, null);
        receptor.setCiudadPostal(value);
        return this;
    }

    /**
     * Null skips the write, so an earlier value stays in totales.
     */
    public BOLETAHeaderBuilder setMntNeto(Long value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);
        if (value != null) {
            totales.setMntNeto(BigInteger.valueOf(value));
        }
        return this;
    }

    public BOLETAHeaderBuilder setMntExe(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptAmt"), value, true, 18, null, null, null);
        if (value != null) {
            totales.setMntExe(BigInteger.valueOf(value));
        }
        return this;
    }

    public BOLETAHeaderBuilder setIVA(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "TaxAmt"), value, true, 18, null, null, null);
        if (value != null) {
            totales.setIVA(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * This is the one totals field build() insists on. Unlike the other amount setters, it writes
     * without a null check.
     */
    public BOLETAHeaderBuilder setMntTotal(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "TotalAmt"), value, false, 18, null, null, null);
        totales.setMntTotal(BigInteger.valueOf(value));
        return this;
    }

    public BOLETAHeaderBuilder setMontoNF(Long value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);
        if (value != null) {
            totales.setMontoNF(BigInteger.valueOf(value));
        }
        return this;
    }

    public BOLETAHeaderBuilder setSaldoAnterior(Long value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);
        if (value != null) {
            totales.setSaldoAnterior(BigInteger.valueOf(value));
        }
        return this;
    }

    public BOLETAHeaderBuilder setVlrPagar(Long value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);
        if (value != null) {
            totales.setVlrPagar(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Each key field is checked in turn, and its part is attached as soon as that check passes. A
     * later failure therefore leaves the earlier parts already linked into encabezado. The method
     * is package-private, and repeated calls return the same Encabezado instance.
     */
    BOLETADefType.Documento.Encabezado build() throws DTEBuildException {
        if (idDoc.getTipoDTE() == null) {
            throw new DTEBuildException("Empty TipoDTE");
        }
        encabezado.setIdDoc(idDoc);
        if (emisor.getRUTEmisor() == null) {
            throw new DTEBuildException("Empty RUTEmisor");
        }
        encabezado.setEmisor(emisor);
        if (receptor.getRUTRecep() == null) {
            throw new DTEBuildException("Empty RUTRecep");
        }
        encabezado.setReceptor(receptor);
        if (totales.getMntTotal() == null) {
            throw new DTEBuildException("Empty MntTotal");
        }
        encabezado.setTotales(totales);
        return encabezado;
    }
}
