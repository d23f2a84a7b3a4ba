/*
 * Builds one detail line of a boleta. Each setter passes its value to DTEValidation with a label
 * translated through Msg for the context, then stores it on a single Detalle object. BOLETABuilder
 * calls build, which checks that an item name is present and hands back that same object.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.BOLETADefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class BOLETADetailBuilder {

    /**
     * Taken once at construction and used only to translate validation labels.
     */
    private Properties ctx;
    private ObjectFactory factory = new ObjectFactory();
    private BOLETADefType.Documento.Detalle detalle;

    public BOLETADetailBuilder() {
        this.ctx = Env.getCtx();
        this.detalle = factory.createBOLETADefTypeDocumentoDetalle();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    public BOLETADefType.Documento.Detalle getDetalle() {
        return detalle;
    }

    /**
     * Sets the three core fields together; montoItem is unboxed by BigInteger.valueOf, so a null
     * amount cannot be stored.
     */
    public BOLETADetailBuilder setDetalle(int nroLinDet, String nmbItem, Long montoItem) {
        DTEValidation.validate(Msg.translate(ctx, "EX_DetailLineNo"), nroLinDet, false, 4, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "ProductName"), nmbItem, false, 80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "LineNetAmt"), montoItem, false, 18, null, null, null);

        this.detalle.setNroLinDet(BigInteger.valueOf(nroLinDet));
        this.detalle.setNmbItem(nmbItem);
        this.detalle.setMontoItem(BigInteger.valueOf(montoItem));

        return this;
    }

    /**
     * Each call appends another code pair, so one item may carry several codes.
     */
    public BOLETADetailBuilder addCdgItem(String tpoCodigo, String vlrCodigo) {
        DTEValidation.validate(Msg.translate(ctx, "EX_TypeCode"), tpoCodigo, true, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "ProductValue"), vlrCodigo, true, 35, null, null, null);

        BOLETADefType.Documento.Detalle.CdgItem cdgItem = factory.createBOLETADefTypeDocumentoDetalleCdgItem();
        cdgItem.setTpoCodigo(tpoCodigo);
        cdgItem.setVlrCodigo(vlrCodigo);

        this.detalle.getCdgItem().add(cdgItem);

        return this;
    }

    /**
     * Allowed values are 1, 2 and 6; the null check keeps a null from being unboxed into
     * BigInteger.valueOf, so null leaves IndExe unset.
     */
    public BOLETADetailBuilder setIndExe(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptIndicator"), value, true, 1, Arrays.asList(1L, 2L, 6L), null, null);
        if (value != null) this.detalle.setIndExe(BigInteger.valueOf(value));

        return this;
    }

    public BOLETADetailBuilder setDscItem(String value) {
        DTEValidation.validate(null, value, true, 1000, null, null, null);
        this.detalle.setDscItem(value);

        return this;
    }

    public BOLETADetailBuilder setQtyItem(BigDecimal value) {
        DTEValidation.validate(Msg.translate(ctx, "QtyInvoiced"), value, true, 19, null, null, null);
        this.detalle.setQtyItem(value);

        return this;
    }

    public BOLETADetailBuilder setUnmdItem(String value) {
        DTEValidation.validate(null, value, true, 4, null, null, null);
        this.detalle.setUnmdItem(value);

        return this;
    }

    public BOLETADetailBuilder setPrcItem(BigDecimal value) {
        DTEValidation.validate(Msg.translate(ctx, "PriceActual"), value, true, 19, null, null, null);
        this.detalle.setPrcItem(value);

        return this;
    }

    public BOLETADetailBuilder setDescuentoPct(BigDecimal value) {
        DTEValidation.validate(null, value, true, 6, null, null, null);
        this.detalle.setDescuentoPct(value);

        return this;
    }

    /**
     * Same null rule as setIndExe: null leaves DescuentoMonto unset.
     */
    public BOLETADetailBuilder setDescuentoMonto(Long value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        if (value != null) this.detalle.setDescuentoMonto(BigInteger.valueOf(value));

        return this;
    }

    public BOLETADetailBuilder setRecargoPct(BigDecimal value) {
        DTEValidation.validate(null, value, true, 6, null, null, null);
        this.detalle.setRecargoPct(value);

        return this;
    }

    /**
     * Same null rule: null leaves RecargoMonto unset.
     */
    public BOLETADetailBuilder setRecargoMonto(Long value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        if (value != null) this.detalle.setRecargoMonto(BigInteger.valueOf(value));

        return this;
    }

    /**
     * Only NmbItem is checked; the live Detalle is returned rather than a copy, so setters called
     * after a build change the line already placed in the documento.
     */
    BOLETADefType.Documento.Detalle build() throws DTEBuildException {
        if (this.detalle.getNmbItem() == null) throw new DTEBuildException("Empty NmbItem");

        return this.detalle;
    }

}
