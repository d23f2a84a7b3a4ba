/*
 * Pairs each kind of electronic document with a fixed numeric code and a display name. Both values
 * are set once by the private constructor and read back through the two getters.
 */
package cl.lannozo.sii.siidte.xml.enums;

public enum DTEEnum {
	
	FACT	(33L, "Factura Electronica"),	
	FACT_EXENT	(34L, "Factura Electronica de Venta de Bienes y Servicios No afectos o Exento de IVA"),
	LIQ_FAC	(43L, "Liquidacion-Factura Electronica"),
	FACT_COMP	(46L, "Factura de Compra Electronica"),
	GUIA	(52L, "Guia de Despacho Electronica"),
	NOTA_DEBIT	(56L, "Nota de Debito Electronica"),
	NOTA_CRED	(61L, "Nota de Credito Electronica"),
	FACT_EXPO	(110L, "Factura de Exportacion"),
	NOTA_DEBIT_EXPO	(111L, "Nota de Debito de Exportacion"),
	NOTA_CRED_EXPO	(112L, "Nota de Credito de Exportacion");
	
	private Long value;
	private String name;
	
	private DTEEnum (Long value, String name) {
		this.value = value;
		this.name = name;
	}

	/**
	 * Returns the numeric code as a boxed Long, for example 33 for FACT.
	 */
	public Long getValue() {
		return value;
	}

	public String getName() {
		return name;
	}
}
