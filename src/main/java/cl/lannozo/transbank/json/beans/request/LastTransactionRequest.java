package cl.lannozo.transbank.json.beans.request;

import cl.lannozo.transbank.json.beans.interfaces.TransbankRequest;

/**
 * Bean for querying the last transaction. Its shape is identical to POSClosingRequest. No field
 * has a default, so anything not set goes out as null.
 */
public class LastTransactionRequest implements TransbankRequest{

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
