package cl.lannozo.sii.siidte.tecnoback.utils;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the Tecnoback emission service, read with Gson: status (1 = emitted), message and the
 * results asked for in the request (folio, "uri_pdf", "path_local").
 */
public class TecnobackResponse {

	private int status;
	private String message;
	private Response response;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Response getResponse() {
		return response;
	}

	/** The emitted document */
	public static class Response {

		private String folio;
		@SerializedName("uri_pdf")
		private String pdfUrl;
		@SerializedName("path_local")
		private String localPath;

		public String getFolio() {
			return folio;
		}

		public String getPdfUrl() {
			return pdfUrl;
		}

		public String getLocalPath() {
			return localPath;
		}
	}
}
