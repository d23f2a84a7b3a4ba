package cl.lannozo.transbank.json.beans.request;

import cl.lannozo.transbank.json.beans.interfaces.TransbankRequest;

/**
 * Request para la anulacion de un pago con módulo de host a host de transbank
 */
public class PaymentVoidingRequest implements TransbankRequest {

	/**
	 * Unlike the purchase requests, this bean has no tip, change or serial fields.
	 */
	private String numeroEmpleado;
	/**
	 * In the shown helpers this holds String.valueOf of the payment amount, so its scale follows
	 * that value. For example, an amount of 15000.00 becomes "15000.00".
	 */
	private String montoAnulacion;
	/**
	 * The shown helpers only fill this after checking that EX_TransactionNumber is not null, so it
	 * never holds the text "null" from them.
	 */
	private String numeroUnicoTransaccionOriginal;
	/**
	 * No default here, unlike the purchase requests. Callers must set it, and the shown helpers
	 * always set "CL".
	 */
	private String codigoMoneda;
	private String numeroBoleta;
	private String tipoTarjeta;
	private String numeroComercio;
	private String codigoCaja;
	private String codigoSucursal;
	private String terminalId;
	/**
	 * Never set by the voiding helpers shown, so it stays null in their requests.
	 */
	private String ultimos4;

	/**
	 * Obtiene el número de comercio configurado en transbank
	 */
	public String getNumeroComercio() {
		return numeroComercio;
	}

	/**
	 * Asigna el número de comercio configurado en transbank
	 */
	public void setNumeroComercio(String numeroComercio) {
		this.numeroComercio = numeroComercio;
	}

	/**
	 * Obtiene el código de caja Chica
	 */
	public String getCodigoCaja() {
		return codigoCaja;
	}

	/**
	 * Asigna el código de caja Chica
	 */
	public void setCodigoCaja(String codigoCaja) {
		this.codigoCaja = codigoCaja;
	}

	/**
	 * Obtiene el código de sucursal
	 */
	public String getCodigoSucursal() {
		return codigoSucursal;
	}

	/**
	 * Asigna el código de sucursal
	 */
	public void setCodigoSucursal(String codigoSucursal) {
		this.codigoSucursal = codigoSucursal;
	}

	/**
	 * Obtiene el ID del terminal POS pactado con transbank
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * Asigna el ID del terminal POS pactado con transbank
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * Obtiene los últimos cuatro dígitos de la tarjeta
	 */
	public String getUltimos4() {
		return ultimos4;
	}

	/**
	 * Asigna los últimos cuatro dígitos de la tarjeta
	 */
	public void setUltimos4(String ultimos4) {
		this.ultimos4 = ultimos4;
	}

	/**
	 * Obtiene el Número del Empleado
	 */
	public String getNumeroEmpleado() {
		return numeroEmpleado;
	}

	/**
	 * Asigna el Número del Empleado
	 */
	public void setNumeroEmpleado(final String numeroEmpleado) {
		this.numeroEmpleado = numeroEmpleado;
	}

	/**
	 * Obtiene el monto de la anulación
	 */
	public String getMontoAnulacion() {
		return montoAnulacion;
	}

	/**
	 * Asigna el monto de la anulación
	 */
	public void setMontoAnulacion(final String montoAnulacion) {
		this.montoAnulacion = montoAnulacion;
	}

	/**
	 * Obtiene el número único de la transacción original
	 */
	public String getNumeroUnicoTransaccionOriginal() {
		return numeroUnicoTransaccionOriginal;
	}

	/**
	 * Asigna el número único de la transacción original
	 */
	public void setNumeroUnicoTransaccionOriginal(final String numeroUnicoTransaccionOriginal) {
		this.numeroUnicoTransaccionOriginal = numeroUnicoTransaccionOriginal;
	}

	/**
	 * Obtiene el código de la moneda
	 */
	public String getCodigoMoneda() {
		return codigoMoneda;
	}

	/**
	 * Asigna el código de la moneda
	 */
	public void setCodigoMoneda(final String codigoMoneda) {
		this.codigoMoneda = codigoMoneda;
	}

	/**
	 * Obtiene el número de la boleta
	 */
	public String getNumeroBoleta() {
		return numeroBoleta;
	}

	/**
	 * Asigna el número de la boleta
	 */
	public void setNumeroBoleta(final String numeroBoleta) {
		this.numeroBoleta = numeroBoleta;
	}

	/**
	 * Obtiene el tipo de la tarjeta
	 */
	public String getTipoTarjeta() {
		return tipoTarjeta;
	}

	/**
	 * Asigna el tipo de la tarjeta
	 */
	public void setTipoTarjeta(final String tipoTarjeta) {
		this.tipoTarjeta = tipoTarjeta;
	}
}
