package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.DTEDefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Level;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.compiere.util.CLogger;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Clase responsable de crear el wrapper Detalle del DTE
 *
 */

public class DTEDetailBuilder {

	private Properties ctx;
	private ObjectFactory factory;
	private DTEDefType.Documento.Detalle detalle;

	private DTEDefType.Documento.Detalle.Retenedor retenedor;
	private DTEDefType.Documento.Detalle.OtrMnda otrMnda;

	private CLogger log = CLogger.getCLogger(DTEDetailBuilder.class);

	/**
	 * Crea el objeto wrapper Detalle del DTE
	 */
	public DTEDetailBuilder() {
		ctx = Env.getCtx();
		factory = new ObjectFactory();

		detalle = factory.createDTEDefTypeDocumentoDetalle();

		// Retenedor and OtrMnda are created up front so their setters can be called in any order;
		// build() decides whether they are attached.
		retenedor = factory.createDTEDefTypeDocumentoDetalleRetenedor();
		otrMnda = factory.createDTEDefTypeDocumentoDetalleOtrMnda();
	}

	public ObjectFactory getFactory() {
		return factory;
	}

	public DTEDefType.Documento.Detalle getDetalle() {
		return detalle;
	}

	/**
	 * These getters return the live objects, so values set on them directly skip validation.
	 */
	public DTEDefType.Documento.Detalle.Retenedor getRetenedor() {
		return retenedor;
	}

	public DTEDefType.Documento.Detalle.OtrMnda getOtrMnda() {
		return otrMnda;
	}

	/**
	 * Establece los atributos del wrapper Detalle NroLinDet, NmbItem y MontoItem
	 * 
	 * @param nroLinDet
	 * @param nmbItem
	 * @param montoItem
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setDetalle(int nroLinDet, String nmbItem, Long montoItem) {
		// Required line fields are validated with a translated label, which names the field in the
		// error; most optional setters pass null.
		DTEValidation.validate(Msg.translate(ctx, "EX_DetailLineNo"), nroLinDet, false, 4, null, null, null);
		DTEValidation.validate(Msg.translate(ctx, "ProductName"), nmbItem, false, 80, null, null, null);
		DTEValidation.validate(Msg.translate(ctx, "LineNetAmt"), montoItem, false, 18, null, null, null);

		detalle.setNroLinDet(nroLinDet);
		detalle.setNmbItem(nmbItem);
		// montoItem is unboxed here, so it cannot be null.
		detalle.setMontoItem(BigInteger.valueOf(montoItem));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle CdgItem
	 * 
	 * @param tpoCodigo Tipo de codigo que se asigna al item
	 * @param vlrCodigo Valor del codigo del item
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder addCdgItem(String tpoCodigo, String vlrCodigo) {
		DTEValidation.validate(Msg.translate(ctx, "EX_TypeCode"), tpoCodigo, true, 10, null, null, null);
		DTEValidation.validate(Msg.translate(ctx, "ProductValue"), vlrCodigo, true, 35, null, null, null);

		// Validation accepts either value being null, but the code item is added only when both
		// are present; a single value is dropped without error.
		if (tpoCodigo != null && vlrCodigo != null) {
			DTEDefType.Documento.Detalle.CdgItem cdgItem = factory.createDTEDefTypeDocumentoDetalleCdgItem();
			cdgItem.setTpoCodigo(tpoCodigo);
			cdgItem.setVlrCodigo(vlrCodigo);

			detalle.getCdgItem().add(cdgItem);
		}

		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle IndExe
	 * 
	 * @param value indica si el item esta exento o no del IVA
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setIndExe(Long value) {
		// Only the values 1 through 6 pass; null leaves IndExe unset.
		DTEValidation.validate(Msg.translate(ctx, "EX_ExemptIndicator"), value, true, 1,
				Arrays.asList(1l, 2l, 3l, 4l, 5l, 6l), null, null);

		if (value != null)
			detalle.setIndExe(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Retenedor IndAgente
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setIndAgente(String value) {
		DTEValidation.validate(null, value, true, 1, Arrays.asList("R"), null, null);

		// Unlike the amount setters, this stores null as well. That clears a previously set agent
		// and, with it, the Retenedor block.
		retenedor.setIndAgente(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Retenedor MntBaseFaena
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setMntBaseFaena(Long value) {
		DTEValidation.validate(null, value, true, 18, null, null, null);

		if (value != null)
			retenedor.setMntBaseFaena(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Retenedor MntMargComer
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setMntMargComer(Long value) {
		DTEValidation.validate(null, value, true, 18, null, null, null);

		if (value != null)
			retenedor.setMntMargComer(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Retenedor PrcConsFinal
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setPrcConsFinal(Long value) {
		DTEValidation.validate(null, value, true, 18, null, null, null);

		if (value != null)
			retenedor.setPrcConsFinal(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle DscItem referente a la descripcion del item
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setDscItem(String value) {
		DTEValidation.validate(null, value, true, 1000, null, null, null);

		detalle.setDscItem(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle QtyRef
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setQtyRef(BigDecimal value) {
		DTEValidation.validate(null, value, true, 18, null, null, null);

		detalle.setQtyRef(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle UnmdRef
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setUnmdRef(String value) {
		DTEValidation.validate(null, value, true, 4, null, null, null);

		detalle.setUnmdRef(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle PrcRef
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setPrcRef(BigDecimal value) {
		DTEValidation.validate(null, value, true, 19, null, null, null);

		detalle.setPrcRef(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle QtyItem
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setQtyItem(BigDecimal value) {
		DTEValidation.validate(Msg.translate(ctx, "QtyInvoiced"), value, true, 19, null, null, null);

		detalle.setQtyItem(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle Subcantidad
	 * 
	 * @param subQty
	 * @param subCod
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder addSubcantidad(BigDecimal subQty, String subCod) {
		DTEValidation.validate(null, subQty, true, 19, null, null, null);
		DTEValidation.validate(null, subCod, true, 35, null, null, null);

		// A Subcantidad entry is appended on every call, even when both values are null.
		DTEDefType.Documento.Detalle.Subcantidad subcantidad = factory.createDTEDefTypeDocumentoDetalleSubcantidad();
		subcantidad.setSubQty(subQty);
		subcantidad.setSubCod(subCod);

		detalle.getSubcantidad().add(subcantidad);

		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle Fecha de Elaboracion
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setFchElabor(LocalDate value) {
		try {
			// LocalDate.toString gives the ISO form yyyy-MM-dd, which parses as an xs:date with no
			// time or zone. A null date throws NullPointerException here rather than a validation
			// error.
			detalle.setFchElabor(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
		} catch (DatatypeConfigurationException e) {
			log.log(Level.WARNING, e.getMessage(), e);
			// The method declares no checked exception, so the configuration failure is rethrown
			// as the unchecked DTEValidationException.
			throw new DTEValidationException(e.getMessage());
		}
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle Fecha de Vencimiento
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setFchVencim(LocalDate value) {
		try {
			detalle.setFchVencim(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
		} catch (DatatypeConfigurationException e) {
			log.log(Level.WARNING, e.getMessage(), e);
			throw new DTEValidationException(e.getMessage());
		}
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle Unidad del Item
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setUnmdItem(String value) {
		DTEValidation.validate(null, value, true, 4, null, null, null);

		detalle.setUnmdItem(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle Precio del Item
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setPrcItem(BigDecimal value) {
		DTEValidation.validate(Msg.translate(ctx, "PriceActual"), value, true, 19, null, null, null);

		detalle.setPrcItem(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper OtrMnda PrcOtrMon
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setPrcOtrMon(BigDecimal value) {
		DTEValidation.validate(Msg.translate(ctx, "EX_OtherCurPrice"), value, true, 19, null, null, null);

		otrMnda.setPrcOtrMon(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper OtrMnda Moneda
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setMoneda(String value) {
		DTEValidation.validate(Msg.translate(ctx, "C_Currency_ID"), value, true, 3, null, null, null);

		otrMnda.setMoneda(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper OtrMnda FctConv
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setFctConv(BigDecimal value) {
		DTEValidation.validate(null, value, true, 11, null, null, null);

		otrMnda.setFctConv(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper OtrMnda DctoOtrMnda
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setDctoOtrMnda(BigDecimal value) {
		DTEValidation.validate(null, value, true, 19, null, null, null);

		otrMnda.setDctoOtrMnda(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper OtrMnda RecargoOtrMnda
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setRecargoOtrMnda(BigDecimal value) {
		DTEValidation.validate(null, value, true, 19, null, null, null);

		otrMnda.setRecargoOtrMnda(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper OtrMnda MontoItemOtrMnda
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setMontoItemOtrMnda(BigDecimal value) {
		DTEValidation.validate(Msg.translate(ctx, "EX_OtherCurLineNetAmt"), value, true, 19, null, null, null);

		otrMnda.setMontoItemOtrMnda(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle de un % de descuento
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setDescuentoPct(BigDecimal value) {
		DTEValidation.validate(null, value, true, 6, null, null, null);

		detalle.setDescuentoPct(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle de un monto estatico de descuento
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setDescuentoMonto(Long value) {
		// The Long is converted only when non-null, so passing null leaves any previous amount in
		// place.
		DTEValidation.validate(null, value, true, 19, null, null, null);

		if (value != null)
			detalle.setDescuentoMonto(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle SubDscto
	 * 
	 * @param tipoDscto
	 * @param valorDscto
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder addSubDscto(String tipoDscto, BigDecimal valorDscto) {
		// Only "$" or "%" pass as the type.
		DTEValidation.validate(null, tipoDscto, true, 1, Arrays.asList("$", "%"), null, null);
		DTEValidation.validate(null, valorDscto, true, 19, null, null, null);

		DTEDefType.Documento.Detalle.SubDscto subDscto = factory.createDTEDefTypeDocumentoDetalleSubDscto();
		subDscto.setTipoDscto(tipoDscto);
		subDscto.setValorDscto(valorDscto);

		// Each call adds another entry; existing entries are never replaced.
		detalle.getSubDscto().add(subDscto);

		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle de un % de recargo
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setRecargoPct(BigDecimal value) {
		DTEValidation.validate(null, value, true, 6, null, null, null);

		detalle.setRecargoPct(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle un monto estatico de recargo
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder setRecargoMonto(Long value) {
		DTEValidation.validate(null, value, true, 19, null, null, null);

		if (value != null)
			detalle.setRecargoMonto(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle SubRecargo
	 * 
	 * @param tipoRecargo
	 * @param valorRecargo
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder addSubRecargo(String tipoRecargo, BigDecimal valorRecargo) {
		DTEValidation.validate(null, tipoRecargo, true, 1, Arrays.asList("$", "%"), null, null);
		DTEValidation.validate(null, valorRecargo, true, 19, null, null, null);

		DTEDefType.Documento.Detalle.SubRecargo subRecargo = factory.createDTEDefTypeDocumentoDetalleSubRecargo();
		subRecargo.setTipoRecargo(tipoRecargo);
		subRecargo.setValorRecargo(valorRecargo);

		detalle.getSubRecargo().add(subRecargo);

		return this;
	}

	/**
	 * Establece el atributo del wrapper Detalle CodImpAdic
	 * 
	 * @param value
	 * @return Contiene el objeto DTEDetailBuilder con los valores
	 */
	public DTEDetailBuilder addCodImpAdic(String value) {
		DTEValidation.validate(null, value, true, 6, null, null, null);

		// Each call appends another additional tax code to the list.
		detalle.getCodImpAdic().add(value);
		return this;
	}

	/**
	 * Only NmbItem is checked here. NroLinDet and MontoItem can only be given values together,
	 * through setDetalle.
	 */
	DTEDefType.Documento.Detalle build() throws DTEBuildException {
		if (detalle.getNmbItem() == null)
			throw new DTEBuildException("Empty NmbItem");

		// Retenedor is attached only when IndAgente is set, so MntBaseFaena, MntMargComer or
		// PrcConsFinal given without it never reach the output.
		if (retenedor.getIndAgente() != null)
			detalle.setRetenedor(retenedor);
		// OtrMnda is attached only when Moneda is set; its other values are dropped without it.
		if (otrMnda.getMoneda() != null)
			detalle.setOtrMnda(otrMnda);

		return detalle;
	}

}
