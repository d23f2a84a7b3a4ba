package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.enums.BOLETAEnum;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.sovos.SovosBoletaDefType;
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

/**
 *         XML BOLETA Header Encabezado type definition
 *
 */
public class SovosBoletaHeaderBuilder {
    /**
     * Message key for the mandatory-field text used when the receiver address or subdivision check
     * fails.
     */
    private static final String EX_DTE_FIELD_MANDATORY = "EX_DTEFieldMandatory";

    /**
     * Read once at construction and used to translate the field labels passed to every validation.
     */
    private Properties ctx;

    private ObjectFactory objFac;

    /**
     * The header parts are filled separately and only attached to boletaEnc by build.
     */
    private SovosBoletaDefType.Boleta.Encabezado boletaEnc;
    private SovosBoletaDefType.Boleta.Encabezado.IdDoc idDoc;
    private SovosBoletaDefType.Boleta.Encabezado.Emisor emisor;

    private SovosBoletaDefType.Boleta.Encabezado.Receptor receptor;

    private SovosBoletaDefType.Boleta.Encabezado.Totales totales;

    /**
     * Allowed TipoDTE values, one per BOLETAEnum constant, collected once at construction.
     */
    private List<Long> validDteTypes;
    private Long currentDteType;


    CLogger log = CLogger.getCLogger(SovosBoletaHeaderBuilder.class);

    public SovosBoletaHeaderBuilder() {
        super();
        ctx = Env.getCtx();
        objFac = new ObjectFactory();

        boletaEnc = new SovosBoletaDefType.Boleta.Encabezado();
        idDoc = new SovosBoletaDefType.Boleta.Encabezado.IdDoc();
        emisor = new SovosBoletaDefType.Boleta.Encabezado.Emisor();
        receptor = new SovosBoletaDefType.Boleta.Encabezado.Receptor();
        totales = new SovosBoletaDefType.Boleta.Encabezado.Totales();

        validDteTypes =
            Arrays.stream(BOLETAEnum.values()).map(BOLETAEnum::getValue)
                .collect(Collectors.toList());
        // Stays 0 until setIdDoc accepts a document type, so 0 means no type has been set yet.
        currentDteType = 0L;
    }

    public ObjectFactory getFactory() {
        return objFac;
    }

    /**
     * @return Encabezado Boleta definition
     */
    public SovosBoletaDefType.Boleta.Encabezado getEncabezado() {
        return boletaEnc;
    }

    /**
     * @return IdDoc Document Identifier definition
     */
    public SovosBoletaDefType.Boleta.Encabezado.IdDoc getIdDoc() {
        return idDoc;
    }

    /**
     * @return Emisor Emitter info definition
     */
    public SovosBoletaDefType.Boleta.Encabezado.Emisor getEmisor() {
        return emisor;
    }

    /**
     * @return Receptor Receiver info definition
     */
    public SovosBoletaDefType.Boleta.Encabezado.Receptor getReceptor() {
        return receptor;
    }

    /**
     * @return Totales Document totals definition
     */
    public SovosBoletaDefType.Boleta.Encabezado.Totales getTotales() {
        return totales;
    }

    /* IdDoc Document Identifier attributes ------------ */

    public List<Long> getValidDteTypes() {
        // Returns the list itself, so any change made through it alters what later setIdDoc calls
        // accept.
        return validDteTypes;
    }

    public Long getCurrentBDteType() {
        return currentDteType;
    }

    /***
     * Mandatory
     * 
     * @param tipoDte One of the BOLETAEnum values
     * @param folio Document number
     * @param fchEmis XML date format
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setIdDoc(Long tipoDte, String folio, LocalDate fchEmis) {
        // Both checks run before any field is assigned, so a rejected type or date leaves the
        // builder unchanged. The folio is stored without any check.
        DTEValidation.validate(Msg.translate(ctx, "EX_DTEType"), tipoDte, false, 3, validDteTypes,
            null, null);
        DTEValidation.validate(Msg.translate(ctx, "DateInvoiced"), fchEmis, false, null, null, null, null);

        // The type is stored before the date conversion, so if that conversion fails,
        // currentDteType and TipoDTE already hold the new value.
        this.currentDteType = tipoDte;
        this.idDoc.setTipoDTE(BigInteger.valueOf(tipoDte));
        this.idDoc.setFolio(folio);

        try {
            // LocalDate.toString gives the ISO form yyyy-MM-dd, which newXMLGregorianCalendar
            // parses as a date with no time and no time zone.
            this.idDoc.setFchEmis(DatatypeFactory.newInstance().newXMLGregorianCalendar(fchEmis.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            // The method declares no throws clause, so the checked configuration error leaves as
            // this exception instead.
            throw new DTEValidationException(e.getMessage());
        }

        return this;
    }

    /***
     * Optional
     * 
     * @param value Values 1, 2, 3, 4
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setIndServicio(Long value) {
        // Passed false, and BigInteger.valueOf below unboxes the value, so a null fails. Only 1 to
        // 4 are accepted. The receiver address and subdivision checks read this indicator, so set
        // it before calling them.
        DTEValidation.validate(Msg.translate(ctx, "EX_ServiceIndicator"), value, false, 1,
            Arrays.asList(new Long[] {1L, 2L, 3L, 4L}), null, null);

        this.idDoc.setIndServicio(BigInteger.valueOf(value));

        return this;
    }

    /***
     * Optional
     * 
     * @param value XML date format
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setPeriodoDesde(LocalDate value) {
        // There is no null guard as in setFchVenc; a null value fails with NullPointerException on
        // toString.
        try {
            this.idDoc.setPeriodoDesde(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
        return this;
    }

    /***
     * Optional
     * 
     * @param value XML date format
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setPeriodoHasta(LocalDate value) {
        // As in setPeriodoDesde, a null value fails with NullPointerException on toString.
        try {
            this.idDoc.setPeriodoHasta(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
        return this;
    }

    /***
     * Optional
     * 
     * @param value XML date format
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setFchVenc(LocalDate value) {
        // A null due date is skipped and leaves any FchVenc set earlier in place.
        if (value != null) {
            try {
                this.idDoc.setFchVenc(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
            } catch (DatatypeConfigurationException e) {
                log.log(Level.WARNING, e.getMessage(), e);
                throw new DTEValidationException(e.getMessage());
            }
        }
        return this;
    }

    /* Emisor Emitter info attributes ------------ */

    /***
     * Mandatory
     * 
     * @param rutEmisor Value without dots but with dash
     * @param rznSoc Corporate name
     * @param giroEmis Corporate business field
     * @param acteco Economic activity code (validated only, not stored)
     * 
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setEmisor(String rutEmisor, String rznSoc, String giroEmis, Long acteco) {
        // Each label is translated first, so a failing check names the field by its translated
        // label.
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ACTECO"), acteco, false, 6, null, null, null);

        this.emisor.setRUTEmisor(rutEmisor);
        this.emisor.setRznSocEmisor(rznSoc);
        this.emisor.setGiroEmisor(giroEmis);

        return this;

    }

    /***
     * Ticket Mandatory
     * 
     * @param rutEmisor Value without dots but with dash
     * @param rznSoc Corporate name
     * @param giroEmis Corporate business field
     * 
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setTicketEmisor(String rutEmisor, String rznSoc, String giroEmis) {
        // Same checks and fields as setEmisor, without the ACTECO code.
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);

        this.emisor.setRUTEmisor(rutEmisor);
        this.emisor.setRznSocEmisor(rznSoc);
        this.emisor.setGiroEmisor(giroEmis);

        return this;

    }

    /***
     * Branch SII code (When the emittor controls sales through several branches and needs to identify the non tax fiscal
     * document in each of them)
     * 
     * @param value 9-digit numeric value
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setCdgSIISucur(Long value) {
        DTEValidation.validate(null, value, true, 9, null, null, null);

        if (value != null)
            this.emisor.setCdgSIISucur(BigInteger.valueOf(value));
        return this;
    }

    /***
     * Emittor origin address
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setDirOrigen(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_OriginAddress"), value, true, 60, null, null, null);

        this.emisor.setDirOrigen(value);
        return this;
    }

    /***
     * Emittor origin subdivision information
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setCmnaOrigen(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_OriginSubdivision"), value, true, 20, null, null, null);

        this.emisor.setCmnaOrigen(value);
        return this;
    }

    /***
     * Emittor territorial division city info
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setCiudadOrigen(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_OriginCity"), value, true, 20, null, null, null);

        this.emisor.setCiudadOrigen(value);
        return this;
    }

    /* Receptor Receiver info attributes --------------- */

    /***
     * Mandatory
     * 
     * @param rutRecep Value without dots but with dash
     * @param rznSocRecep Corporate business name
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setReceptor(String rutRecep, String rznSocRecep) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverRUT"), rutRecep, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverBusinessName"), rznSocRecep, false, 100, null, null, null);

        this.receptor.setRUTRecep(rutRecep);
        this.receptor.setRznSocRecep(rznSocRecep);

        return this;
    }

    /***
     * Receiver internal code
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setCdgIntRecep(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverInternalCode"), value, true, 20, null, null, null);

        this.receptor.setCdgIntRecep(value);
        return this;
    }

    /***
     * Receiver's internal contact instance
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setContacto(String value) {
        DTEValidation.validate(null, value, true, 80, null, null, null);

        this.receptor.setContacto(value);
        return this;
    }

    /***
     * Receiver address
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */

    public SovosBoletaHeaderBuilder setDirRecep(String value) {
        String fieldNameReceiverAddress = Msg.translate(ctx, "EX_ReceiverAddress");
        // Besides the 70-character limit: when IndServicio is set to anything other than 1 or 2,
        // the address may be empty; when it is unset, 1 or 2, an empty or null address fails with
        // the mandatory-field message.
        DTEValidation.validate(fieldNameReceiverAddress, value, true, 70, null, () -> {
            // The indicator is read when this check runs, so setIndServicio must come first for a
            // value of 3 or 4 to relax the rule.
            BigInteger serviceIndicator = this.idDoc.getIndServicio();
            if (serviceIndicator != null && !serviceIndicator.equals(BigInteger.valueOf(1L))
                    && !serviceIndicator.equals(BigInteger.valueOf(2L)))
                return true;
            return value != null && !value.isEmpty();
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[] {fieldNameReceiverAddress}));

        this.receptor.setDirRecep(value);
        return this;
    } 


    /***
     * Receiver subdivision information
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */

    public SovosBoletaHeaderBuilder setCmnaRecep(String value) {
        String fieldNameReceiverSubdivision = Msg.translate(ctx, "EX_ReceiverSubdivision");

        // Same service-indicator rule as setDirRecep, with a 20-character limit: the subdivision
        // may be empty only when IndServicio is set to something other than 1 or 2.
        DTEValidation.validate(fieldNameReceiverSubdivision, value, true, 20, null, () -> {
            BigInteger serviceIndicator = this.idDoc.getIndServicio();
            if (serviceIndicator != null && !serviceIndicator.equals(BigInteger.valueOf(1L))
                    && !serviceIndicator.equals(BigInteger.valueOf(2L)))
                return true;
            return value != null && !value.isEmpty();
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[] {fieldNameReceiverSubdivision}));

        this.receptor.setCmnaRecep(value);
        return this;
    } 

    /***
     * Receiver territorial division info
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setCiudadRecep(String value) {
        DTEValidation.validate(null, value, true, 20, null, null, null);

        this.receptor.setCiudadRecep(value);
        return this;
    }

    /***
     * Receivers postal address
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setDirPostal(String value) {
        DTEValidation.validate(null, value, true, 70, null, null, null);

        this.receptor.setDirPostal(value);
        return this;
    }

    /***
     * Receivers postal area
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setCmnaPostal(String value) {
        DTEValidation.validate(null, value, true, 20, null, null, null);

        this.receptor.setCmnaPostal(value);
        return this;
    }

    /***
     * Receivers postal city
     * 
     * @param value String
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setCiudadPostal(String value) {
        DTEValidation.validate(null, value, true, 20, null, null, null);

        this.receptor.setCiudadPostal(value);
        return this;
    }

    /* Totales Document totals attributes --------------- */

    /***
     * Optional
     * 
     * @param value Net amount
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setMntNeto(Long value) {
        // A null passes as optional and then leaves MntNeto untouched instead of clearing it; the
        // other optional totals below behave the same way.
        DTEValidation.validate(null, value, true, 18, null, null, null);

        if (value != null)
            this.totales.setMntNeto(BigInteger.valueOf(value));
        return this;
    }

    /***
     * Optional
     * 
     * @param value Exempt amount
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setMntExe(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptAmt"), value, true, 18, null, null, null);

        if (value != null)
            this.totales.setMntExe(BigInteger.valueOf(value));
        return this;
    }

    /***
     * Optional
     * 
     * @param value VAT
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setIVA(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "TaxAmt"), value, true, 18, null, null, null);

        if (value != null)
            this.totales.setIVA(BigInteger.valueOf(value));
        return this;
    }

    /***
     * Mandatory
     * 
     * @param value Document total amount
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setMntTotal(Long value) {
        // Passed false because the total is required; BigInteger.valueOf below unboxes the value,
        // so a null fails.
        DTEValidation.validate(Msg.translate(ctx, "TotalAmt"), value, false, 18, null, null, null);

        this.totales.setMntTotal(BigInteger.valueOf(value));
        return this;
    }

    /***
     * Optional
     * 
     * @param value Amount not to be invoiced
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setMontoNF(Long value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);

        if (value != null)
            this.totales.setMontoNF(BigInteger.valueOf(value));
        return this;
    }

    /***
     * Optional
     * 
     * @param value Previous balance amount
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setSaldoAnterior(Long value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);

        if (value != null)
            this.totales.setSaldoAnterior(BigInteger.valueOf(value));
        return this;
    }

    /***
     * Optional
     * 
     * @param value Remaining amount to be paid
     * @return SovosBoletaHeaderBuilder
     */
    public SovosBoletaHeaderBuilder setVlrPagar(Long value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);

        if (value != null)
            this.totales.setVlrPagar(BigInteger.valueOf(value));
        return this;
    }

    /* Build ------------------------- */

    /**
     * Generates an instance of Encabezado
     * 
     * @return Encabezado
     * @throws DTEBuildException All mandatory fields must be set previously (check on each method for mandatory fields)
     */
    SovosBoletaDefType.Boleta.Encabezado build() throws DTEBuildException {
        // Identifiers of type document
        if (this.idDoc.getTipoDTE() == null) {
            // Only TipoDTE is checked for IdDoc; a missing Folio or FchEmis is not caught here.
            throw new DTEBuildException("Empty TipoDTE");
        }
        // Each part is attached before the next part is checked, so a later failure leaves
        // boletaEnc holding the parts attached so far.
        boletaEnc.setIdDoc(this.idDoc);

        // Emitter info
        if (this.emisor.getRUTEmisor() == null) {
            // The emitter counts as set once RUTEmisor is present; name and business line are not
            // checked.
            throw new DTEBuildException("Empty RUTEmisor");
        }
        boletaEnc.setEmisor(this.emisor);

        // Receiver info
        if (this.receptor.getRUTRecep() == null) {
            throw new DTEBuildException("Empty RUTRecep");
        }
        boletaEnc.setReceptor(this.receptor);

        // Totals
        if (this.totales.getMntTotal() == null) {
            // MntTotal is the only required total.
            throw new DTEBuildException("Empty MntTotal");
        }
        boletaEnc.setTotales(this.totales);

        // The same Encabezado instance is returned on every call, not a copy.
        return boletaEnc;
    }

}
