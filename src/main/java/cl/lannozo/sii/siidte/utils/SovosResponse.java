/*
 * Carries one response as six mutable properties, an int estado and the strings episodio, folio,
 * glosa, url and pdf, each read and written through its own getter and setter with no checks, so
 * unset fields stay 0 or null.
 */
package cl.lannozo.sii.siidte.utils;

public class SovosResponse {

	private int estado;
	private String episodio;
	private String folio;
	private String glosa;
	private String url;
	private String pdf;

	public int getEstado() {
		return estado;
	}

	public void setEstado(int estado) {
		this.estado = estado;
	}

	public String getEpisodio() {
		return episodio;
	}

	public void setEpisodio(String episodio) {
		this.episodio = episodio;
	}

	public String getFolio() {
		return folio;
	}

	public void setFolio(String folio) {
		this.folio = folio;
	}

	public String getGlosa() {
		return glosa;
	}

	public void setGlosa(String glosa) {
		this.glosa = glosa;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPdf() {
		return pdf;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

}
