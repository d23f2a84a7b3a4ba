package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.DTEDefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;

/**
 * Clase responsable de crear el wrapper Comisiones del DTE
 *
 */

public class DTEComissionsBuilder {

	private Properties ctx;
	private ObjectFactory factory;
	private DTEDefType.Documento.Comisiones comisiones;

	/**
	 * Crea el objeto wrapper Comisiones del DTE
	 */
	public DTEComissionsBuilder() {
		ctx = Env.getCtx();
		factory = new ObjectFactory();
		comisiones = factory.createDTEDefTypeDocumentoComisiones();
	}

	/**
	 * Establece el atributo del wrapper Comisiones NroLinCom
	 * 
	 * @param value Numero de linea de comisiones
	 * @return Contiene el objeto DTEComissionsBuilder con los valores
	 */
	public DTEComissionsBuilder setNroLinCom(int value) {
		// The optional fields, TasaComision and ValComIVA, pass true as the third argument; the
		// fields build() requires pass false.
		DTEValidation.validate(null, value, false, 2, null, null, null);

		comisiones.setNroLinCom(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Comisiones TipoMovim
	 * 
	 * @param value Tipo de movimiento
	 * @return Contiene el objeto DTEComissionsBuilder con los valores
	 */
	public DTEComissionsBuilder setTipoMovim(String value) {
		// Only "C" or "O" pass.
		DTEValidation.validate(null, value, false, 1, Arrays.asList("C", "O"), null, null);

		comisiones.setTipoMovim(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Comisiones Glosa
	 * 
	 * @param value Descripcion de la comision
	 * @return Contiene el objeto DTEComissionsBuilder con los valores
	 */
	public DTEComissionsBuilder setGlosa(String value) {
		DTEValidation.validate(null, value, false, 60, null, null, null);

		comisiones.setGlosa(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Comisiones TasaComision
	 * 
	 * @param value Tasa de comision
	 * @return Contiene el objeto DTEComissionsBuilder con los valores
	 */
	public DTEComissionsBuilder setTasaComision(BigDecimal value) {
		DTEValidation.validate(null, value, true, 5, null, null, null);

		comisiones.setTasaComision(value);
		return this;
	}

	/**
	 * Establece el atributo del wrapper Comisiones ValComNeto
	 * 
	 * @param value Valor de la comision neto
	 * @return Contiene el objeto DTEComissionsBuilder con los valores
	 */
	public DTEComissionsBuilder setValComNeto(Long value) {
		DTEValidation.validate(null, value, false, 18, null, null, null);

		// The Long is unboxed here. ValComIVA is the only amount setter that skips a null instead
		// of converting it.
		comisiones.setValComNeto(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Comisiones ValComExe
	 * 
	 * @param value Valor de la comision exento
	 * @return Contiene el objeto DTEComissionsBuilder con los valores
	 */
	public DTEComissionsBuilder setValComExe(Long value) {
		DTEValidation.validate(null, value, false, 18, null, null, null);

		comisiones.setValComExe(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Establece el atributo del wrapper Comisiones ValComIVA
	 * 
	 * @param value Valor de la comision IVA
	 * @return Contiene el objeto DTEComissionsBuilder con los valores
	 */
	public DTEComissionsBuilder setValComIVA(Long value) {
		DTEValidation.validate(null, value, true, 18, null, null, null);

		if (value != null)
			comisiones.setValComIVA(BigInteger.valueOf(value));
		return this;
	}

	/**
	 * Requires NroLinCom, TipoMovim, Glosa, ValComNeto and ValComExe. TasaComision and ValComIVA
	 * may stay unset.
	 */
	DTEDefType.Documento.Comisiones build() throws DTEBuildException {

		// NroLinCom is compared with 0, so an explicit line number 0 is rejected the same as one
		// never set.
		if (comisiones.getNroLinCom() == 0)
			throw new DTEBuildException("Empty NroLinCom");
		if (comisiones.getTipoMovim() == null)
			throw new DTEBuildException("Empty TipoMovim");
		if (comisiones.getGlosa() == null)
			throw new DTEBuildException("Empty Glosa");
		if (comisiones.getValComNeto() == null)
			throw new DTEBuildException("Empty ValComNeto");
		if (comisiones.getValComExe() == null)
			throw new DTEBuildException("Empty ValComExe");

		return comisiones;
	}

}
