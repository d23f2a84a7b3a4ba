package cl.lannozo.transbank.json.beans.request;

import cl.lannozo.transbank.json.beans.interfaces.TransbankRequest;

/**
 * Bean for the POS closing request. Its fields match LastTransactionRequest. Nothing has a default
 * or is validated, so unset values stay null.
 */
public class POSClosingRequest implements TransbankRequest{
	
	private String codigoCaja;
	private String codigoSucursal;
	/**
	 * Plain text, with no address format check.
	 */
	private String remoteIpAddress;
	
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
	 * @return the remoteIpAddress
	 */
	public String getRemoteIpAddress() {
		return remoteIpAddress;
	}
	
	/**
	 * @param remoteIpAddress the remoteIpAddress to set
	 */
	public void setRemoteIpAddress(String remoteIpAddress) {
		this.remoteIpAddress = remoteIpAddress;
	}

	
	
}
