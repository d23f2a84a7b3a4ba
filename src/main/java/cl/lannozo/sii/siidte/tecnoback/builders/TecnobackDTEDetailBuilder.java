/*
 * Fills one Detalle line of the document, and validates each value through DTEValidation with a
 * translated field label before storing it. setDetalle writes the required line number, name and
 * amount, and the other setters add optional fields. TecnobackDTEBuilder calls build() for each
 * added line, and build() returns the same Detalle once a name is present.
 */
package cl.lannozo.sii.siidte.tecnoback.builders;

import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Detalle;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class TecnobackDTEDetailBuilder {
	private Properties ctx;
	private Detalle detalle;

	public TecnobackDTEDetailBuilder() {
		ctx = Env.getCtx();
		detalle = new Detalle();
	}

	public Detalle getDetalle() {
		return detalle;
	}

	/**
	 * nroLinDet is autoboxed for the check. montoItem is unboxed after its check with no null
	 * guard.
	 */
	public TecnobackDTEDetailBuilder setDetalle(int nroLinDet, String nmbItem, Long montoItem) {
		DTEValidation.validate(Msg.translate(ctx, "EX_DetailLineNo"), nroLinDet, false, 4, null, null, null);
		DTEValidation.validate(Msg.translate(ctx, "ProductName"), nmbItem, false, 80, null, null, null);
		DTEValidation.validate(Msg.translate(ctx, "LineNetAmt"), montoItem, false, 18, null, null, null);
		detalle.setNroLinDet(nroLinDet);
		detalle.setNmbItem(nmbItem);
		detalle.setMontoItem(BigInteger.valueOf(montoItem));
		return this;
	}

	public TecnobackDTEDetailBuilder setIndExe(Long value) {
		// Accepts 1 to 6. A null value skips the assignment, so an earlier IndExe stays.
		DTEValidation.validate(Msg.translate(ctx, "EX_ExemptIndicator"), value, true, 1, Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L), null, null);
		if (value != null)
			detalle.setIndExe(BigInteger.valueOf(value));
		return this;
	}

	public TecnobackDTEDetailBuilder setQtyItem(BigDecimal value) {
		DTEValidation.validate(Msg.translate(ctx, "QtyInvoiced"), value, true, 19, null, null, null);
		detalle.setQtyItem(value);
		return this;
	}

	public TecnobackDTEDetailBuilder setUnmdItem(String value) {
		DTEValidation.validate(null, value, true, 4, null, null, null);
		detalle.setUnmdItem(value);
		return this;
	}

	public TecnobackDTEDetailBuilder setPrcItem(BigDecimal value) {
		DTEValidation.validate(Msg.translate(ctx, "PriceActual"), value, true, 19, null, null, null);
		detalle.setPrcItem(value);
		return this;
	}

	/**
	 * Only NmbItem is checked. A builder on which setDetalle never ran fails here, while one that
	 * only lacks quantity, unit or price passes.
	 */
	Detalle build() throws DTEBuildException {
		if (detalle.getNmbItem() == null) {
			throw new DTEBuildException("Empty NmbItem");
		}
		return detalle;
	}
}
