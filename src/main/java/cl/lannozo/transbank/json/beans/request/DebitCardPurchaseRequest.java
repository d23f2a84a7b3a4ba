package cl.lannozo.transbank.json.beans.request;

import cl.lannozo.transbank.json.beans.interfaces.TransbankRequest;

/**
 * Bean for the JSON of a debit purchase. It has the same fields, default and behaviour as
 * CreditCardPurchaseRequest, field for field, so a change to one usually belongs in the other too.
 * All values are unchecked Strings, and unset fields stay null.
 */
public class DebitCardPurchaseRequest implements TransbankRequest{

	private String numeroEmpleado;
	/**
	 * Amount kept as text. No range, sign or scale is checked here.
	 */
	private String montoOperacion;
	private String montoPropina;
	/**
	 * Defaults to "CL". A later setCodigoMoneda call overrides it, and null clears it.
	 */
	private String codigoMoneda = "CL";
	private String numeroBoleta;
	private String montoVuelto;
	private String tipoTarjeta;
	private String numeroComercio;
	private String codigoCaja;
	private String codigoSucursal;
	private String terminalId;
	/**
	 * Stored as given, with no length or digit check.
	 */
	private String ultimos4;
	/**
	 * Only stored here.
	 */
	private String serialCom;
	
	/**
	 * @return the numeroEmpleado
	 */
	public String getNumeroEmpleado() {
		return numeroEmpleado;
	}

	/**
	 * @param numeroEmpleado the numeroEmpleado to set
	 */
	public void setNumeroEmpleado(String numeroEmpleado) {
		this.numeroEmpleado = numeroEmpleado;
	}

	/**
	 * @return the montoOperacion
	 */
	public String getMontoOperacion() {
		return montoOperacion;
	}

	/**
	 * @param montoOperacion the montoOperacion to set
	 */
	public void setMontoOperacion(String montoOperacion) {
		this.montoOperacion = montoOperacion;
	}

	/**
	 * @return the montoPropina
	 */
	public String getMontoPropina() {
		return montoPropina;
	}

	/**
	 * @param montoPropina the montoPropina to set
	 */
	public void setMontoPropina(String montoPropina) {
		this.montoPropina = montoPropina;
	}

	/**
	 * @return the codigoMoneda
	 */
	public String getCodigoMoneda() {
		return codigoMoneda;
	}

	/**
	 * @param codigoMoneda the codigoMoneda to set
	 */
	public void setCodigoMoneda(String codigoMoneda) {
		this.codigoMoneda = codigoMoneda;
	}

	/**
	 * @return the numeroBoleta
	 */
	public String getNumeroBoleta() {
		return numeroBoleta;
	}

	/**
	 * @param numeroBoleta the numeroBoleta to set
	 */
	public void setNumeroBoleta(String numeroBoleta) {
		this.numeroBoleta = numeroBoleta;
	}

	/**
	 * @return the montoVuelto
	 */
	public String getMontoVuelto() {
		return montoVuelto;
	}

	/**
	 * @param montoVuelto the montoVuelto to set
	 */
	public void setMontoVuelto(String montoVuelto) {
		this.montoVuelto = montoVuelto;
	}

	/**
	 * @return the tipoTarjeta
	 */
	public String getTipoTarjeta() {
		return tipoTarjeta;
	}

	/**
	 * @param tipoTarjeta the tipoTarjeta to set
	 */
	public void setTipoTarjeta(String tipoTarjeta) {
		this.tipoTarjeta = tipoTarjeta;
	}

	/**
	 * @return the numeroComercio
	 */
	public String getNumeroComercio() {
		return numeroComercio;
	}

	/**
	 * @param numeroComercio the numeroComercio to set
	 */
	public void setNumeroComercio(String numeroComercio) {
		this.numeroComercio = numeroComercio;
	}

	/**
	 * @return the codigoCaja
	 */
	public String getCodigoCaja() {
		return codigoCaja;
	}

	/**
	 * @param codigoCaja the codigoCaja to set
	 */
	public void setCodigoCaja(String codigoCaja) {
		this.codigoCaja = codigoCaja;
	}

	/**
	 * @return the codigoSucursal
	 */
	public String getCodigoSucursal() {
		return codigoSucursal;
	}

	/**
	 * @param codigoSucursal the codigoSucursal to set
	 */
	public void setCodigoSucursal(String codigoSucursal) {
		this.codigoSucursal = codigoSucursal;
	}

	/**
	 * @return the terminalId
	 */
	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * @param terminalId the terminalId to set
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * @return the ultimos4
	 */
	public String getUltimos4() {
		return ultimos4;
	}

	/**
	 * @param ultimos4 the ultimos4 to set
	 */
	public void setUltimos4(String ultimos4) {
		this.ultimos4 = ultimos4;
	}

	/**
	 * @return the serialCom
	 */
	public String getSerialCom() {
		return serialCom;
	}

	/**
	 * @param serialCom the serialCom to set
	 */
	public void setSerialCom(String serialCom) {
		this.serialCom = serialCom;
	}
	
	
	
	
}
