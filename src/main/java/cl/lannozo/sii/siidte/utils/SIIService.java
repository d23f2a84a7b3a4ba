package cl.lannozo.sii.siidte.utils;

/**
 * SII service providers and their type codes.
 */
public enum SIIService {

	/**
	 * Each provider maps to a one-letter code returned by getType.
	 */
	APIGEE("A"), 
	ICONSTRUYE("I"),
	SOVOS("S"), 
	TECNOBACK("T");
	
	String type;
	
	SIIService(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}

}
