/*
 * Builds one Detalle line of a Sovos boleta. setDetalle supplies the line number, item name and
 * amount, and the other setters add optional codes, quantities, prices, discounts and surcharges.
 * build() hands back the same Detalle once a name is present. Each setter first passes its values
 * through DTEValidation, several of them with a label translated by Msg from the context captured
 * in the constructor.
 */
package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.sovos.SovosBoletaDefType;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class SovosBoletaDetailBuilder {

    /**
     * Environment context read once at construction and used only for the Msg.translate labels.
     */
    private Properties ctx;

    private ObjectFactory factory;

    private SovosBoletaDefType.Boleta.Detalle detalle;

    public SovosBoletaDetailBuilder(){
        this.ctx = Env.getCtx();
        this.factory = new ObjectFactory();
        this.detalle = new SovosBoletaDefType.Boleta.Detalle();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    /**
     * Returns the live Detalle, the same object build() returns, so changes made through it show
     * up in the built line.
     */
    public SovosBoletaDefType.Boleta.Detalle getDetalle() {
        return detalle;
    }

    /**
     * Sets the main information of the detail line
     *
     * @param nroLinDet line number
     * @param nmbItem item name
     * @param montoItem line amount
     */
    public SovosBoletaDetailBuilder setDetalle(final int nroLinDet, final String nmbItem, final Long montoItem) {
        DTEValidation.validate(Msg.translate(ctx, "EX_DetailLineNo"), nroLinDet, false, 4, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "ProductName"), nmbItem, false, 80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "LineNetAmt"), montoItem, false, 18, null, null, null);

        // Values are stored only after all three validation calls return. BigInteger.valueOf
        // unboxes montoItem, so it must be non-null, and the line amount is kept as a whole
        // number.
        detalle.setNroLinDet(BigInteger.valueOf(nroLinDet));
        detalle.setNmbItem(nmbItem);
        detalle.setMontoItem(BigInteger.valueOf(montoItem));

        return this;
    }

    /**
     * Corresponds to the codes related to items. Example:
     * Detail Line: <CdgItem> <TpoCodigo> INTERNAL </TpoCodigo> <VlrCodigo> ABC123 </VlrCodigo> </CdgItem>
     *
     * @param tpoCodigo code type
     * @param vlrCodigo code value
     */
    public SovosBoletaDetailBuilder addCdgItem(String tpoCodigo, String vlrCodigo) {
        DTEValidation.validate(Msg.translate(ctx, "EX_TypeCode"), tpoCodigo, true, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "ProductValue"), vlrCodigo, true, 35, null, null, null);

        // Each call appends a new CdgItem, so an item can carry several codes, and repeating a
        // pair adds a duplicate.
        SovosBoletaDefType.Boleta.Detalle.CdgItem cdgItem = new SovosBoletaDefType.Boleta.Detalle.CdgItem();
        cdgItem.setTpoCodigo(tpoCodigo);
        cdgItem.setVlrCodigo(vlrCodigo);
        detalle.getCdgItem().add(cdgItem);
        return this;
    }

    /**
     * Exemption indicator of the line, allowed values: 1, 2, 6
     */
    public SovosBoletaDetailBuilder setIndExe(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptIndicator"), value, true, 1, Arrays.asList(1L, 2L, 6L), null, null);
        // A null value is ignored, so any indicator set earlier is kept. setDscItem, by contrast,
        // stores null and clears the description.
        if (value != null) {
            detalle.setIndExe(BigInteger.valueOf(value));
        }
        return this;
    }

    public SovosBoletaDetailBuilder setDscItem(String value) {
        // Description gets the widest limit passed in this builder, 1000, and no translated label.
        DTEValidation.validate(null, value, true, 1000, null, null, null);
        detalle.setDscItem(value);
        return this;
    }

    public SovosBoletaDetailBuilder setQtyItem(BigDecimal value) {
        DTEValidation.validate(Msg.translate(ctx, "QtyInvoiced"), value, true, 19, null, null, null);
        detalle.setQtyItem(value);
        return this;
    }

    public SovosBoletaDetailBuilder setUnmdItem(String value) {
        DTEValidation.validate(null, value, true, 4, null, null, null);
        detalle.setUnmdItem(value);
        return this;
    }

    /**
     * Price of the product corresponding to the sale unit
     */
    public SovosBoletaDetailBuilder setPrcItem(BigDecimal value) {
        DTEValidation.validate(Msg.translate(ctx, "PriceActual"), value, true, 19, null, null, null);
        detalle.setPrcItem(value);
        return this;
    }

    /**
     * Discount percentage (does not include surcharge)
     */
    public SovosBoletaDetailBuilder setDescuentoPct(BigDecimal value) {
        DTEValidation.validate(null, value, true, 6, null, null, null);
        detalle.setDescuentoPct(value); // percentage
        return this;
    }

    /**
     * Discount amount
     */
    public SovosBoletaDetailBuilder setDescuentoMonto(Long value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        // As with setIndExe, a null leaves any earlier discount amount in place. A value such as
        // 1500L is stored as the BigInteger 1500.
        if (value != null) {
            detalle.setDescuentoMonto(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Surcharge percentage (does not include discount)
     */
    public SovosBoletaDetailBuilder setRecargoPct(BigDecimal value) {
        DTEValidation.validate(null, value, true, 6, null, null, null);
        detalle.setRecargoPct(value);
        return this;
    }

    /**
     * Surcharge amount
     */
    public SovosBoletaDetailBuilder setRecargoMonto(Long value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        // Null keeps any earlier surcharge amount, in the same way as the discount amount.
        if (value != null) {
            detalle.setRecargoMonto(BigInteger.valueOf(value));
        }
        return this;
    }

    SovosBoletaDefType.Boleta.Detalle build() throws DTEBuildException {
        // Only the item name is checked. setDetalle stores the name together with the line number
        // and amount, so a non-null name here means setDetalle has run with a name.
        if (detalle.getNmbItem() == null) {
            throw new DTEBuildException("Empty NmbItem");
        }
        return this.detalle;
    }

}
