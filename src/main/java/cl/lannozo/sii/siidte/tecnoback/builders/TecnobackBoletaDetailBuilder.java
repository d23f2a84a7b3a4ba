/*
 * Fills one boleta detail line through chained setters, each checking its value with DTEValidation
 * before storing it in a single Detalle object. TecnobackBoletaBuilder collects these through the
 * package-private build().
 */
package cl.lannozo.sii.siidte.tecnoback.builders;

import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Construye Detalle para Tecnoback Boleta
 */
public class TecnobackBoletaDetailBuilder 
{
    /**
     * Read once when the builder is created and used only to translate the field labels passed to
     * DTEValidation.
     */
    private Properties ctx = Env.getCtx();
    private TecnobackBoletaType.Documento.Detalle detalle;

    public TecnobackBoletaDetailBuilder()
    {
        detalle = new TecnobackBoletaType.Documento.Detalle();
    }

    public TecnobackBoletaType.Documento.Detalle getDetalle() {
		return detalle;
	}

	/**
	 * The line number, item name and amount are checked against limits 4, 80 and 18 before any of
	 * them is stored. The amount is unboxed by BigInteger.valueOf.
	 */
	public TecnobackBoletaDetailBuilder setDetalle(
			int nroLinDet,String nmbItem,Long montoItem) {
		DTEValidation
		.validate(Msg.translate(ctx, "EX_DetailLineNo"), nroLinDet, false, 4, null, 
                null, null);
		DTEValidation
		.validate(Msg.translate(ctx, "ProductName"), nmbItem, false, 80, null, 
                null, null);
		DTEValidation
		.validate(Msg.translate(ctx, "LineNetAmt"), montoItem, false, 18, null, 
                null, null);
                 
		this.detalle.setNroLinDet(BigInteger.valueOf(nroLinDet));
		this.detalle.setNmbItem(nmbItem);
		this.detalle.setMontoItem(BigInteger.valueOf(montoItem));
		return this;
	}
	public TecnobackBoletaDetailBuilder  setIndExe (Long value)
	{
		// The allowed-values list holds only 1, 2 and 6. A null value leaves IndExe unset, because
		// it is stored only when non-null.
		DTEValidation.validate(Msg.translate(ctx, "EX_ExemptIndicator"), value, true, 1, Arrays.asList(new Long[]{1l, 2l, 6l}), 
                null, null);
		
		if (value != null) detalle.setIndExe(BigInteger.valueOf(value));
		
		return this;
	}
	public TecnobackBoletaDetailBuilder setDscItem(String value) {
		
		// No translated label is passed here or for the unit of measure, unlike the other fields.
		DTEValidation.validate(null, value, true, 1000, null, null, null);
		detalle.setDscItem(value);
		return this;
	}

	public TecnobackBoletaDetailBuilder setQtyItem(BigDecimal value) {
		
    	DTEValidation.validate(Msg.translate(ctx, "QtyInvoiced"), value, true, 19, null, null, null);
		detalle.setQtyItem(value);
		return this;
	}	
	
	public TecnobackBoletaDetailBuilder setUnmdItem(String value) {
		DTEValidation.validate(null, value, true, 4, null, null, null);
		detalle.setUnmdItem(value);
		return this;
	}


	public TecnobackBoletaDetailBuilder setPrcItem(BigDecimal value) {
		DTEValidation.validate(Msg.translate(ctx, "PriceActual"), value, true, 19, null, null, null);
		detalle.setPrcItem(value);
		return this;
	}	
	
    /**
     * Only the item name is checked, so a builder whose setDetalle was never called fails with
     * Empty NmbItem. The live Detalle is returned, not a copy.
     */
    TecnobackBoletaType.Documento.Detalle build() throws DTEBuildException
    {
       if (detalle.getNmbItem() == null) throw new DTEBuildException("Empty NmbItem");
       return detalle;
    }
}
