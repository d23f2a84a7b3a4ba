package cl.lannozo.sii.siidte.xml.enums;

public enum BOLETAEnum {
	
	/**
	 * SII document type codes of the tickets (boletas); getValue() is the TipoDTE.
	 */
	BOLETA	(39L),
	BOLETA_EXENT	(41L);
	
	private Long value;
	
	private BOLETAEnum (Long value) {
		this.value = value;
	}

	public Long getValue() {
		return value;
	}
}
