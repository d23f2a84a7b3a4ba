package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.enums.DTEEnum;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento.Encabezado;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento.Encabezado.Emisor;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento.Encabezado.IdDoc;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento.Encabezado.Receptor;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento.Encabezado.Totales;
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
 * Encabezado de documento de factura electrónica para Sovos.
 * Integracion Sovos
 */
public class SovosDTEHeaderBuilder {
	
	private static final String EX_DTE_FIELD_MANDATORY = "EX_DTEFieldMandatory";
    private Properties ctx;
    private ObjectFactory factory;
    private Encabezado encabezado;
    private IdDoc idDoc;
    private Emisor emisor;
    private Receptor receptor;
    private Totales totales;
    private List<Long> validDteTypes;
    private Long currentDteType;
    private CLogger log;

    /**
     * The accepted document types are every DTEEnum value. currentDteType stays 0 until setIdDoc
     * runs.
     */
    public SovosDTEHeaderBuilder() {
        log = CLogger.getCLogger(SovosDTEHeaderBuilder.class);
        validDteTypes = Arrays.stream(DTEEnum.values()).map(DTEEnum::getValue).collect(Collectors.toList());
        currentDteType = 0L;
        ctx = Env.getCtx();
        factory = new ObjectFactory();

        encabezado = new Encabezado();
        idDoc = new IdDoc();
        emisor = new Emisor();
        receptor = new Receptor();
        totales = new Totales();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    public Encabezado getEncabezado() {
        return encabezado;
    }

    public IdDoc getIdDoc() {
        return idDoc;
    }

    public Emisor getEmisor() {
        return emisor;
    }

    public Receptor getReceptor() {
        return receptor;
    }

    public Totales getTotales() {
        return totales;
    }

    public List<Long> getValidDteTypes() {
        return validDteTypes;
    }

    public Long getCurrentDteType() {
        return currentDteType;
    }

    /**
     * Setea IdDoc.
     *
     * @param dteType Tipo de documento.
     * @param folio   Número del documento.
     * @param fchEmis Fecha emisión.
     * @return builder
     */
    public SovosDTEHeaderBuilder setIdDoc(Long dteType, String folio, LocalDate fchEmis) {
        // The type must be one of the DTEEnum values. The folio is stored without any check.
        DTEValidation.validate(Msg.translate(ctx, "EX_DTEType"), dteType, false, 3, validDteTypes, null, null);
        DTEValidation.validate(Msg.translate(ctx, "DateInvoiced"), fchEmis, false, null, null, null, null);

        // The conditional checks in the origin and receptor setters read TipoDTE from idDoc, so
        // this method is expected to run before them.
        currentDteType = dteType;
        idDoc.setTipoDTE(BigInteger.valueOf(dteType));
        idDoc.setFolio(folio);
        try {
            // LocalDate.toString gives the ISO date form, which newXMLGregorianCalendar parses
            // into a date with no time or zone. A missing DatatypeFactory is logged and rethrown
            // as DTEValidationException.
            idDoc.setFchEmis(DatatypeFactory.newInstance().newXMLGregorianCalendar(fchEmis.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
        return this;
    }

    /**
     * Inicializa FmaPago.
     *
     * @param value Forma pago.
     * @return builder
     */
    public SovosDTEHeaderBuilder setFmaPago(Long value) {
        // Only 1, 2 or 3 are accepted. Null leaves FmaPago unset.
        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L, 2L, 3L), null, null);
        if (value != null) {
            idDoc.setFmaPago(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Setea Emisor.
     *
     * @param rutEmisor      R.U.T del emisor del documento.
     * @param rznSoc         Nombre de la empresa emisora del documento.
     * @param giroEmis       Giro de la empresa emisora del documento.
     * @param codigoActeco   Código de la actividad económica de la empresa emisora del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setEmisor(String rutEmisor,
               String rznSoc, String giroEmis, Long codigoActeco) {
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ACTECO"), codigoActeco, false, 6, null, null, null);
        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSoc(rznSoc);
        emisor.setGiroEmis(giroEmis);
        // Acteco is a list, so this appends rather than replaces. Calling setEmisor again, or also
        // calling addActeco, adds more codes.
        emisor.getActeco().add(BigInteger.valueOf(codigoActeco));
        return this;
    }

    /**
     * Setea Emisor para Ticket.
     *
     * @param rutEmisor      R.U.T del emisor del documento.
     * @param rznSoc         Nombre de la empresa emisora del documento.
     * @param giroEmis       Giro de la empresa emisora del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setTicketEmisor(String rutEmisor,
                                           String rznSoc, String giroEmis) {
        // Same checks as setEmisor, but it never touches Acteco. Codes added by addActeco or an
        // earlier setEmisor remain.
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);
        emisor.setRUTEmisor(rutEmisor);
        emisor.setRznSoc(rznSoc);
        emisor.setGiroEmis(giroEmis);
        return this;
    }

    /**
     * Agrega Acteco al emisor.
     *
     * @param value Código de la actividad económica de la empresa emisora del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder addActeco(Long value) {
        DTEValidation.validate(null, value, false, 6, null, null, null);
        // Appends one more code to the emitter's Acteco list.
        this.emisor.getActeco().add(BigInteger.valueOf(value));
        return this;
    }

    /**
     * Setea dirección de origen.
     *
     * @param dirOrigen Dirección de la Planta donde se realizó el servicio.
     * @return builder
     */
    public SovosDTEHeaderBuilder setDirOrigen(String dirOrigen) {
        String fieldNameOrigAddress = Msg.translate(ctx, "EX_OriginAddress");
        // Optional by length check. The extra check passes for any type other than FACT,
        // FACT_EXENT, GUIA, FACT_COMP, LIQ_FAC and FACT_EXPO. For those six, a null or empty
        // address fails with the mandatory-field message.
        DTEValidation.validate(fieldNameOrigAddress, dirOrigen, true, 60, null, () -> {
            long typeDTE = idDoc.getTipoDTE().longValue();
            if (typeDTE != DTEEnum.FACT.getValue().intValue() && typeDTE != DTEEnum.FACT_EXENT.getValue().intValue()
                    && typeDTE != DTEEnum.GUIA.getValue().intValue() && typeDTE != DTEEnum.FACT_COMP.getValue().intValue()
                    && typeDTE != DTEEnum.LIQ_FAC.getValue().intValue() && typeDTE != DTEEnum.FACT_EXPO.getValue().intValue()) {
                return true;
            }
            return dirOrigen != null && !dirOrigen.isEmpty();
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigAddress}));
        this.emisor.setDirOrigen(dirOrigen);
        return this;
    }

    /**
     * Setea comuna de origen.
     *
     * @param comuna Comuna de la Planta donde se realizó el servicio.
     * @return builder
     */
    public SovosDTEHeaderBuilder setCmnaOrigen(String comuna) {
        String fieldNameOrigSubdiv = Msg.translate(ctx, "EX_OriginSubdivision");
        // Required, non-null and non-empty, only for FACT, FACT_EXENT and GUIA. This is a shorter
        // list than the one for the origin address.
        DTEValidation.validate(fieldNameOrigSubdiv, comuna, true, 20, null, () -> {
            long typeDTE = idDoc.getTipoDTE().longValue();
            if (typeDTE != DTEEnum.FACT.getValue().intValue() && typeDTE != DTEEnum.FACT_EXENT.getValue().intValue()
                    && typeDTE != DTEEnum.GUIA.getValue().intValue()) {
                return true;
            }
            return comuna != null && !comuna.isEmpty();
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigSubdiv}));
        this.emisor.setCmnaOrigen(comuna);
        return this;
    }

    /**
     * Setea ciudad de origen.
     *
     * @param ciudad Ciudad de la Planta donde se realizó el servicio.
     * @return builder
     */
    public SovosDTEHeaderBuilder setCiudadOrigen(String ciudad) {
        String fieldNameOrigCity = Msg.translate(ctx, "EX_OriginCity");
        // Unlike the other conditional fields, the city is required only for FACT_EXPO and passes
        // for every other type.
        DTEValidation.validate(fieldNameOrigCity, ciudad, true, 20, null, () -> {
            long typeDTE = idDoc.getTipoDTE().longValue();
            if (typeDTE == DTEEnum.FACT_EXPO.getValue().intValue()) {
                return ciudad != null && !ciudad.isEmpty();
            }
            return true;
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameOrigCity}));
        this.emisor.setCiudadOrigen(ciudad);
        return this;
    }

    /**
     * Setea Receptor.
     *
     * @param rutRecep    R.U.T del receptor del documento.
     * @param rznSocRecep Nombre de la empresa receptora del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setReceptor(String rutRecep, String rznSocRecep) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverRUT"), rutRecep, false, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverBusinessName"), rznSocRecep, false, 100, null, null, null);
        this.receptor.setRUTRecep(rutRecep);
        this.receptor.setRznSocRecep(rznSocRecep);
        return this;
    }

    /**
     * Setea código interno del receptor.
     *
     * @param cdgIntRecep Código interno del receptor del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setCdgIntRecep(String cdgIntRecep) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverInternalCode"), cdgIntRecep, true, 20, null, null, null);
        this.receptor.setCdgIntRecep(cdgIntRecep);
        return this;
    }

    /**
     * Setea giro del receptor.
     *
     * @param girRecep Giro de la empresa receptora del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setGiroRecep(String girRecep) {
        String fieldNameRecComActivity = Msg.translate(ctx, "EX_ReceiverCommercialActivity");
        // Required, non-empty, for FACT, FACT_EXENT, GUIA, FACT_COMP and LIQ_FAC. FACT_EXPO is not
        // in this list, unlike for the receptor address.
        DTEValidation.validate(fieldNameRecComActivity, girRecep, true, 40, null, () -> {
            long typeDTE = idDoc.getTipoDTE().longValue();
            if (typeDTE != DTEEnum.FACT.getValue().intValue() && typeDTE != DTEEnum.FACT_EXENT.getValue().intValue()
                    && typeDTE != DTEEnum.GUIA.getValue().intValue() && typeDTE != DTEEnum.FACT_COMP.getValue().intValue()
                    && typeDTE != DTEEnum.LIQ_FAC.getValue().intValue()) {
                return true;
            }
            return girRecep != null && !girRecep.isEmpty();
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecComActivity}));
        this.receptor.setGiroRecep(girRecep);
        return this;
    }

    /**
     * Setea dirección del receptor.
     *
     * @param dirRecep Dirección comercial (casilla) del receptor del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setDirRecep(String dirRecep) {
        String fieldNameRecAddress = Msg.translate(ctx, "EX_ReceiverAddress");
        // Required, non-empty, for the same six types as the origin address, including FACT_EXPO.
        DTEValidation.validate(fieldNameRecAddress, dirRecep, true, 70, null, () -> {
            long typeDTE = idDoc.getTipoDTE().longValue();
            if (typeDTE != DTEEnum.FACT.getValue().intValue() && typeDTE != DTEEnum.FACT_EXENT.getValue().intValue()
                    && typeDTE != DTEEnum.GUIA.getValue().intValue() && typeDTE != DTEEnum.FACT_COMP.getValue().intValue()
                    && typeDTE != DTEEnum.LIQ_FAC.getValue().intValue() && typeDTE != DTEEnum.FACT_EXPO.getValue().intValue()) {
                return true;
            }
            return dirRecep != null && !dirRecep.isEmpty();
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecAddress}));
        this.receptor.setDirRecep(dirRecep);
        return this;
    }

    /**
     * Setea comuna del receptor.
     *
     * @param cmnaRecep Comuna comercial (casilla) del receptor del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setCmnaRecep(String cmnaRecep) {
        String fieldNameRecSubdiv = Msg.translate(ctx, "EX_ReceiverSubdivision");
        // Required, non-empty, for the same five types as the receptor activity, excluding
        // FACT_EXPO.
        DTEValidation.validate(fieldNameRecSubdiv, cmnaRecep, true, 20, null, () -> {
            long typeDTE = idDoc.getTipoDTE().longValue();
            if (typeDTE != DTEEnum.FACT.getValue().intValue() && typeDTE != DTEEnum.FACT_EXENT.getValue().intValue()
                    && typeDTE != DTEEnum.GUIA.getValue().intValue() && typeDTE != DTEEnum.FACT_COMP.getValue().intValue()
                    && typeDTE != DTEEnum.LIQ_FAC.getValue().intValue()) {
                return true;
            }
            return cmnaRecep != null && !cmnaRecep.isEmpty();
        }, Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameRecSubdiv}));
        this.receptor.setCmnaRecep(cmnaRecep);
        return this;
    }

    /**
     * Setea ciudad del receptor.
     *
     * @param ciudadRecep Ciudad comercial (casilla) del receptor del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setCiudadRecep(String ciudadRecep) {
        // No type-dependent rule here. The city is always optional.
        DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverCity"), ciudadRecep, true, 20, null, null, null);
        this.receptor.setCiudadRecep(ciudadRecep);
        return this;
    }

    /**
     * Setea monto neto.
     *
     * @param mntNeto Monto total neto del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setMntNeto(Long mntNeto) {
        // Null leaves MntNeto unset, and the same applies to the other optional totals below.
        DTEValidation.validate(null, mntNeto, true,18, null, null, null);
        if (mntNeto != null) {
            totales.setMntNeto(BigInteger.valueOf(mntNeto));
        }
        return this;
    }

    /**
     * Setea Monto Exento.
     *
     * @param mntExe Monto total exento del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setMntExe(Long mntExe) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptAmt"), mntExe, true, 18, null, null, null);
        if (mntExe != null) {
            totales.setMntExe(BigInteger.valueOf(mntExe));
        }
        return this;
    }

    /**
     * Setea tasa de IVA.
     *
     * @param tasaIVA Tasa de IVA.
     * @return builder
     */
    public SovosDTEHeaderBuilder setTasaIVA(BigDecimal tasaIVA) {
        DTEValidation.validate(Msg.translate(ctx, "EX_TaxRate"), tasaIVA, true, 6, null, null, null);
        if (tasaIVA != null) {
            totales.setTasaIVA(tasaIVA);
        }
        return this;
    }

    /**
     * Setea monto de IVA.
     *
     * @param iva Valor que corresponde al IVA del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setIVA(Long iva) {
        DTEValidation.validate(Msg.translate(ctx, "TaxAmt"), iva, true, 18, null, null, null);
        if (iva != null) {
            totales.setIVA(BigInteger.valueOf(iva));
        }
        return this;
    }

    /**
     * Setea monto total.
     *
     * @param mntTotal Monto total del documento.
     * @return builder
     */
    public SovosDTEHeaderBuilder setMntTotal(Long mntTotal) {
        // Unlike the other totals, this one is validated as required and stored without a null
        // guard.
        DTEValidation.validate(Msg.translate(ctx, "TotalAmt"), mntTotal, false, 18, null, null, null);
        totales.setMntTotal(BigInteger.valueOf(mntTotal));
        return this;
    }

    /**
     * Only TipoDTE, RUTEmisor, RUTRecep and MntTotal are checked, in that order, and the first one
     * missing aborts. Every other field is attached as the setters left it. The same Encabezado
     * instance is returned on each call.
     */
    SovosFacturaDefType.Documento.Encabezado build() throws DTEBuildException {
        if (idDoc.getTipoDTE() == null) {
            throw new DTEBuildException("Empty TipoDTE");
        } else {
            encabezado.setIdDoc(idDoc);
        }

        if (emisor.getRUTEmisor() == null) {
            throw new DTEBuildException("Empty RUTEmisor");
        } else {
            encabezado.setEmisor(emisor);
        }

        if (receptor.getRUTRecep() == null) {
            throw new DTEBuildException("Empty RUTRecep");
        } else {
            encabezado.setReceptor(receptor);
        }

        if (totales.getMntTotal() == null) {
            throw new DTEBuildException("Empty MntTotal");
        } else {
            encabezado.setTotales(totales);
        }

        return encabezado;
    }
}
