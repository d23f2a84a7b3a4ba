package cl.lannozo.sii.siidte.tecnoback.builders;

import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Encabezado;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Encabezado.Emisor;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Encabezado.IdDoc;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Encabezado.Receptor;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Encabezado.Totales;
import cl.lannozo.sii.siidte.xml.enums.DTEEnum;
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

/**
 * Builder for the Tecnoback DTE document header
 *
 */
public class TecnobackDTEHeaderBuilder {

    /**
     * Message key used when a field required by the current DTE type is null or empty. Its single
     * argument is the translated field name.
     */
    private static final String EX_DTE_FIELD_MANDATORY = "EX_DTEFieldMandatory";

    /**
     * Captured once at construction. Most field names in validation messages are translated with
     * it.
     */
    private Properties ctx = null;
    private Encabezado encabezado = null;
    private IdDoc idDoc = null;
    private Emisor emisor = null;
    private Receptor receptor = null;
    private Totales totales = null;
    private List<Long> validDteTypes = null;
    /**
     * Stays 0 until setIdDoc accepts a type. After that it mirrors the TipoDTE written into idDoc.
     */
    private Long currentDteType = 0L;

    private CLogger log = CLogger.getCLogger(TecnobackDTEHeaderBuilder.class);

    /**
     * Initialize the header builder and its subcomponents with empty or
     * default values
     */
    public TecnobackDTEHeaderBuilder() {
        ctx = Env.getCtx();
        encabezado = new Encabezado();
        idDoc = new IdDoc();
        emisor = new Emisor();
        receptor = new Receptor();
        totales = new Totales();
        // Every DTEEnum value is an accepted DTE type, and setIdDoc rejects any tipoDte outside
        // this list. Adding an enum constant therefore widens what the builder accepts.
        validDteTypes = Arrays.stream(DTEEnum.values())
                .map(DTEEnum::getValue)
                .collect(Collectors.toList());
    }

    /**
     * @return the encabezado
     */
    public Encabezado getEncabezado() {
        // The getters return the live internal objects. Changes made through them bypass the
        // setters' validation.
        return encabezado;
    }

    /**
     * @return the idDoc
     */
    public IdDoc getIdDoc() {
        return idDoc;
    }

    /**
     * @return the emisor
     */
    public Emisor getEmisor() {
        return emisor;
    }

    /**
     * @return the receptor
     */
    public Receptor getReceptor() {
        return receptor;
    }

    /**
     * @return the totales
     */
    public Totales getTotales() {
        return totales;
    }

    /**
     * @return the validDteTypes
     */
    public List<Long> getValidDteTypes() {
        return validDteTypes;
    }

    /**
     * @return the current DTE type
     */
    public Long getCurrentDteType() {
        return currentDteType;
    }

    /**
     * Sets the DTE id header data
     *
     * @param tipoDte DTE type Id
     * @param folio document folio
     * @param fchEmis Date of issuance
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setIdDoc(Long tipoDte, String folio,
            LocalDate fchEmis) {
        // Call this before setDirOrigen, setCmnaOrigen, setCiudadOrigen, setGiroRecep, setDirRecep
        // and setCmnaRecep, because their checks read TipoDTE from idDoc and it is null until this
        // runs. Both checks run before any field is assigned, so if one throws, the builder keeps
        // its previous state. Folio is stored without validation.
        DTEValidation.validate(Msg.translate(ctx, "EX_DTEType"), tipoDte, false, 3, validDteTypes, null, null);
        DTEValidation.validate(Msg.translate(ctx, "DateInvoiced"), fchEmis, false, null, null, null, null);
        this.currentDteType = tipoDte;
        idDoc.setTipoDTE(BigInteger.valueOf(tipoDte));
        idDoc.setFolio(folio);
        try {
            // LocalDate.toString gives yyyy-MM-dd, the xs:date lexical form, so the calendar
            // carries no time or timezone. A DatatypeConfigurationException is logged and rethrown
            // as DTEValidationException, so callers handle a single exception type.
            idDoc.setFchEmis(DatatypeFactory.newInstance().newXMLGregorianCalendar(fchEmis.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
        return this;
    }

    /**
     * Sets the Payment Method (optional)
     *
     * @param value the payment method value. Valid values: 1, 2, 3
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setFmaPago(Long value) {
        // Null is allowed and leaves FmaPago unset. Any other value must be 1, 2 or 3.
        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L, 2L, 3L), null, null);
        if (value != null) {
            idDoc.setFmaPago(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Sets the Due Date
     *
     * @param value The due date value
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setFchVenc(LocalDate value) {
        // Null leaves FchVenc unset. No validation runs on this field.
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
     * Sets the Emitter identification data
     *
     * @param rutEmisor Emitter tax identification number
     * @param rznSoc Emitter business name
     * @param giroEmis Emitter business
     * @param acteco Economic activity code
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setEmisor(String rutEmisor, String rznSoc,
            String giroEmis, Long acteco) {
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ACTECO"), acteco, false, 6, null, null, null);

        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSoc(rznSoc);
        emisor.setGiroEmis(giroEmis);
        // Appends rather than replaces. Calling setEmisor again, or together with addActeco, keeps
        // every code in the list, duplicates included.
        emisor.getActeco().add(BigInteger.valueOf(acteco));
        return this;
    }

    /**
     * Sets the Emitter identification data for ticket electronic document
     *
     * (Boleta De Venta Electrónica)
     *
     * @param rutEmisor Emitter tax identification number
     * @param rznSoc Emitter business name
     * @param giroEmis Emitter business
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setTicketEmisor(String rutEmisor,
            String rznSoc, String giroEmis) {
        // Runs the same checks as setEmisor without the activity code. Acteco is left as it is.
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);

        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSoc(rznSoc);
        emisor.setGiroEmis(giroEmis);
        return this;
    }

    /**
     * Used to add Economic activity code (ACTECO)
     *
     * @param value A valid ACTECO value (taxes code)
     *
     * @return This builder
     * @throws cl.lannozo.sii.siidte.xml.exception.DTEValidationException
     */
    public TecnobackDTEHeaderBuilder addActeco(Long value) {
        DTEValidation.validate(null, value, false, 6, null, null, null);

        // Adds to the same list that setEmisor appends to, with no duplicate check.
        emisor.getActeco().add(BigInteger.valueOf(value));
        return this;
    }

    /**
     * Sets the origin address
     *
     * @param value Address
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setDirOrigen(String value) {
        String fieldNameOrigAddress = Msg.translate(ctx, "EX_OriginAddress");
        // The origin address is optional in general but required, neither null nor empty, when
        // TipoDTE is FACT, FACT_EXENT, GUIA, FACT_COMP, LIQ_FAC or FACT_EXPO. The check reads
        // TipoDTE from idDoc, so setIdDoc must be called before this setter.
        DTEValidation.validate(fieldNameOrigAddress, value, true, 60, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue()
                    || type == DTEEnum.FACT_EXENT.getValue()
                    || type == DTEEnum.GUIA.getValue()
                    || type == DTEEnum.FACT_COMP.getValue()
                    || type == DTEEnum.LIQ_FAC.getValue()
                    || type == DTEEnum.FACT_EXPO.getValue()) {
                if (value == null || value.isEmpty()) {
                    return false;
                }
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigAddress}));
        emisor.setDirOrigen(value);
        return this;
    }

    /**
     * Sets the origin subdivision
     *
     * @param value Origin subdivision
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setCmnaOrigen(String value) {
        String fieldNameOrigSubdiv = Msg.translate(ctx, "EX_OriginSubdivision");
        // Required only for FACT, FACT_EXENT and GUIA, a narrower set than for the origin address.
        DTEValidation.validate(fieldNameOrigSubdiv, value, true, 20, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue()
                    || type == DTEEnum.FACT_EXENT.getValue()
                    || type == DTEEnum.GUIA.getValue()) {
                if (value == null || value.isEmpty()) {
                    return false;
                }
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigSubdiv}));
        emisor.setCmnaOrigen(value);
        return this;
    }

    /**
     * Sets the origin city
     *
     * @param value City
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setCiudadOrigen(String value) {
        String fieldNameOrigCity = Msg.translate(ctx, "EX_OriginCity");
        // Required only for FACT_EXPO.
        DTEValidation.validate(fieldNameOrigCity, value, true, 20, null, () -> {
            long type = this.idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT_EXPO.getValue()) {
                if (value == null || value.isEmpty()) {
                    return false;
                }
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigCity}));
        emisor.setCiudadOrigen(value);
        return this;
    }

    /**
     * Sets the vendor code of the emitter
     *
     * @param value vendor code
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setCdgVendedor(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverInternalCode"), value, true, 20, null, null, null);
        emisor.setCdgVendedor(value);
        return this;
    }

    /**
     * Sets the Receiver identification data
     *
     * @param rutRecep Receiver tax identification number
     * @param rznSocRecep Receiver business name
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setReceptor(String rutRecep, String rznSocRecep) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverRUT"), rutRecep, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverBusinessName"), rznSocRecep, false, 100, null, null, null);
        receptor.setRUTRecep(rutRecep);
        receptor.setRznSocRecep(rznSocRecep);
        return this;
    }

    /**
     * Sets the receiver business data
     *
     * @param value recipient type of business
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setGiroRecep(String value) {
        String fieldNameRecComActivity = Msg.translate(ctx, "EX_ReceiverCommercialActivity");
        // Required for FACT, FACT_EXENT, GUIA, FACT_COMP and LIQ_FAC. Unlike the receiver address,
        // FACT_EXPO is not in this set.
        DTEValidation.validate(fieldNameRecComActivity, value, true, 40, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue()
                    || type == DTEEnum.FACT_EXENT.getValue()
                    || type == DTEEnum.GUIA.getValue()
                    || type == DTEEnum.FACT_COMP.getValue()
                    || type == DTEEnum.LIQ_FAC.getValue()) {
                if (value == null || value.isEmpty()) {
                    return false;
                }
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecComActivity}));
        receptor.setGiroRecep(value);
        return this;
    }

    /**
     * Sets the receiver address
     *
     * @param value Receiver address
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setDirRecep(String value) {
        String fieldNameRecAddress = Msg.translate(ctx, "EX_ReceiverAddress");
        // Uses the same type set as the origin address, including FACT_EXPO.
        DTEValidation.validate(fieldNameRecAddress, value, true, 70, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue()
                    || type == DTEEnum.FACT_EXENT.getValue()
                    || type == DTEEnum.GUIA.getValue()
                    || type == DTEEnum.FACT_COMP.getValue()
                    || type == DTEEnum.LIQ_FAC.getValue()
                    || type == DTEEnum.FACT_EXPO.getValue()) {
                if (value == null || value.isEmpty()) {
                    return false;
                }
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecAddress}));
        receptor.setDirRecep(value);
        return this;
    }

    /**
     * Sets the receiver subdivision data
     *
     * @param value Receiver subdivision data
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setCmnaRecep(String value) {
        String fieldNameRecSubdiv = Msg.translate(ctx, "EX_ReceiverSubdivision");
        // Uses the same type set as the receiver business line.
        DTEValidation.validate(fieldNameRecSubdiv, value, true, 20, null, () -> {
            long type = idDoc.getTipoDTE().longValue();
            if (type == DTEEnum.FACT.getValue()
                    || type == DTEEnum.FACT_EXENT.getValue()
                    || type == DTEEnum.GUIA.getValue()
                    || type == DTEEnum.FACT_COMP.getValue()
                    || type == DTEEnum.LIQ_FAC.getValue()) {
                if (value == null || value.isEmpty()) {
                    return false;
                }
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecSubdiv}));
        receptor.setCmnaRecep(value);
        return this;
    }

    /**
     * Sets the receiver city data
     *
     * @param value Receiver city value
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setCiudadRecep(String value) {
        // There is no type-dependent requirement here, and null is accepted.
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverCity"), value, true, 20, null, null, null);
        receptor.setCiudadRecep(value);
        return this;
    }

    /**
     * Sets the totals Net amount
     *
     * @param value Net amount value
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setMntNeto(Long value) {
        // Null leaves the net amount unset, as in setMntExe and setIVA. The builder never checks
        // that net, exempt and VAT amounts add up to the total.
        DTEValidation.validate(null, value, true, 18, null, null, null);
        if (value != null) {
            totales.setMntNeto(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Sets the totals exent amount
     *
     * @param value exent amount value
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setMntExe(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptAmt"), value, true, 18, null, null, null);
        if (value != null) {
            totales.setMntExe(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Sets the totals VAT amount
     *
     * @param value VAT amount value
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setIVA(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "TaxAmt"), value, true, 18, null, null, null);
        if (value != null) {
            totales.setIVA(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Sets the totals Total amount - mandatory
     *
     * @param value Total amount
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEHeaderBuilder setMntTotal(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "TotalAmt"), value, false, 18, null, null, null);
        // Unlike the optional amounts, there is no null guard here, and validation marks this
        // field as mandatory.
        totales.setMntTotal(BigInteger.valueOf(value));
        return this;
    }

    /**
     * Builds the encabezado (document header with Id, total, emitter and
     * receiver sections)
     *
     * @return A Encabezado object
     * @throws cl.lannozo.sii.siidte.xml.exception.DTEBuildException
     */
    Encabezado build() throws DTEBuildException {
        // Checks run in this order and stop at the first missing field. Sections attached before
        // that point stay on encabezado. Only these four key fields are checked here; the setters
        // enforce the type-dependent requirements.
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
        // Returns the builder's own instance. Later setter calls on this builder also change a
        // header that was already returned.
        return encabezado;
    }

}
