package cl.lannozo.sii.siidte.tecnoback.utils;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the Tecnoback emission service, serialised with Gson: the emitter's tax ID, the
 * results wanted back, the transaction type and the Base64 document with its encoding.
 */
public class TecnobackRequest {

	@SerializedName("tax_id")
	private String taxId;
	@SerializedName("results")
	private String[] results;
	@SerializedName("tx_type")
	private String txType;
	@SerializedName("encoding")
	private String encoding;
	@SerializedName("xml_base64")
	private String xmlBase64;

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public void setResults(String[] results) {
		this.results = results;
	}

	public void setTxType(String txType) {
		this.txType = txType;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setXmlBase64(String xmlBase64) {
		this.xmlBase64 = xmlBase64;
	}
}
