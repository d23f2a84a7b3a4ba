/*
 * Builds one detail line of a Sovos invoice. Each setter checks its value with DTEValidation,
 * labelling it with a field name translated through Msg from the Env context. It then writes the
 * value straight into a single Detalle object. build() returns that same object after checking
 * that NmbItem is set, and only setDetalle sets NmbItem, so setDetalle must be called before
 * build.
 */
package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType.Documento.Detalle;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Detalles de documento de factura electrónica para Sovos.
 * Integracion Sovos
 */
@SuppressWarnings("WeakerAccess")
public class SovosDTEDetailBuilder {

    /**
     * Env context captured at construction and used only to translate the field labels passed to
     * validation.
     */
    private Properties ctx;
    private ObjectFactory factory;
    /**
     * The one object every setter mutates and build() returns. Changes made after building also
     * alter a Detalle already added to a Documento.
     */
    private Detalle detalle;

    public SovosDTEDetailBuilder() {
        this.ctx = Env.getCtx();
        factory = new ObjectFactory();
        detalle = new Detalle();
    }

    public ObjectFactory getFactory() {
        return factory;
    }

    public Detalle getDetalle() {
        return detalle;
    }

    /**
     * Sets the line number, item name and amount together; the name set here is what build()
     * requires.
     */
    public SovosDTEDetailBuilder setDetalle(int nroLinDet, String nmbItem, Long montoItem) {
        DTEValidation.validate(Msg.translate(ctx, "EX_DetailLineNo"), nroLinDet, false, 4, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "ProductName"), nmbItem, false, 80, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "LineNetAmt"), montoItem, false, 18, null, null, null);

        detalle.setNroLinDet(nroLinDet);
        detalle.setNmbItem(nmbItem);
        // Converts the Long amount unchanged, so 15000L becomes BigInteger 15000.
        detalle.setMontoItem(BigInteger.valueOf(montoItem));
        return this;
    }

    /**
     * Inicializa elemento CdgItem.
     *
     * @param typeCode Tipo de codificación.
     * @param code     Código del ítem.
     * @return builder
     */
    public SovosDTEDetailBuilder addCdgItem(String typeCode, String code) {
        DTEValidation.validate(Msg.translate(ctx, "EX_TypeCode"), typeCode, true, 10, null, null, null);
        DTEValidation.validate(Msg.translate(ctx, "ProductValue"), code, true, 35, null, null, null);

        // Validation runs first, and an entry is added only when both parts are non-null. Each
        // call appends another CdgItem rather than replacing one.
        if (typeCode == null || code == null) return this;

        Detalle.CdgItem cdgItem = new Detalle.CdgItem();
        cdgItem.setTpoCodigo(typeCode);
        cdgItem.setVlrCodigo(code);
        detalle.getCdgItem().add(cdgItem);
        return this;
    }

    /**
     * Inicializa IndExe.
     *
     * @param value Indicador de línea de documento.
     * @return builder
     */
    public SovosDTEDetailBuilder setIndExe(Long value) {
        // The value is checked against the list 1 to 6; a null skips the assignment and leaves any
        // earlier IndExe in place.
        DTEValidation.validate(Msg.translate(ctx, "EX_ExemptIndicator"), value, true, 1, Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L), null, null);

        if (value != null) {
            detalle.setIndExe(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Inicializa DscItem.
     *
     * @param value Detalle alternativo.
     * @return builder
     */
    public SovosDTEDetailBuilder setDscItem(String value) {
        DTEValidation.validate(null, value, true, 1000, null, null, null);
        // Unlike setIndExe, a null is assigned directly and clears an earlier description.
        detalle.setDscItem(value);
        return this;
    }

    /**
     * Inicializa QtyItem.
     *
     * @param value Cantidad ítem.
     * @return builder
     */
    public SovosDTEDetailBuilder setQtyItem(BigDecimal value) {
        DTEValidation.validate(Msg.translate(ctx, "QtyInvoiced"), value, true, 19, null, null, null);
        // A null here also overwrites any quantity set before.
        detalle.setQtyItem(value);
        return this;
    }

    /**
     * Inicializa UnmdItem.
     *
     * @param value Unidad de medida.
     * @return builder
     */
    public SovosDTEDetailBuilder setUnmdItem(String value) {
        DTEValidation.validate(null, value, true, 4, null, null, null);
        detalle.setUnmdItem(value);
        return this;
    }

    /**
     * Inicializa PrcItem.
     *
     * @param value Precio item.
     * @return builder
     */
    public SovosDTEDetailBuilder setPrcItem(BigDecimal value) {
        DTEValidation.validate(Msg.translate(ctx, "PriceActual"), value, true, 19, null, null, null);
        detalle.setPrcItem(value);
        return this;
    }

    /**
     * Package-private and called from SovosDTEBuilder.build(). It returns the same Detalle
     * instance on every call.
     */
    SovosFacturaDefType.Documento.Detalle build() throws DTEBuildException {
        if (detalle.getNmbItem() == null) {
            throw new DTEBuildException("Empty NmbItem");
        }

        return detalle;
    }
}
