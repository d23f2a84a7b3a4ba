/*
 * Lists the tender kinds a cash box collect line can have, each with a display name, a tender type
 * code, a more specific exTenderType code and an optional imedValue. Several constants share a
 * tender type code, such as K for both checks and D for flow, debit, commercial house card and
 * liberated. For that reason the static lookups search by exTenderType, name or imedValue instead,
 * scanning values() in declaration order and returning the first match as an Optional.
 */
package cl.lannozo.cashbox.payment;

import java.util.Arrays;
import java.util.Optional;

public enum CollectDetailTypes {
    CASH("Efectivo","X","X",1),
    DAYCHECK("Cheque al Día","K","K1",2),
    DATECHECK("Cheque a Fecha","K","K2",3),
    TRANSFER("Transferencia Electrónica","A","A",null),
    FLOW("Flow","D","F",null),
    DEBITCARD("Tarj. de Débito","D","D",null),
    CREDITCARD("Tarj. de Crédito","C","C",4), 
    NOTE("Pagaré","M","M1",null),
    VOUCHER("Vale Vista","M","M2",null),
    COMMERCIALHOUSE("Tarj. Casa Comercial","D","M3",14),
    OVERAMT("Excedente","T","O",6),
    DIPRECAPAYROLL("Descuento Planilla Dipreca","T","DP",null),
    COMMISION("Comisiones","1","D1",null),
    DISCOUNT("Descuentos","2","D2",null),
    EPISODEDISCOUNT("Descuentos Automáticos","3","D3",null),
    COVENANT("Convenio","4","D4",null),
    PREPAYMENT("Abono","P","P",null),
    BONUS("Bonificación","-","-",null),
    TREATMENT("Tratamiento","+","+",null),
    WRITEOFF("Rendondeo Efectivo", "W", "W",null),
    HEALTHCREDIT("Credito Salud", "CS", "CS",null),
    COPAYMENTFONASA("Copago Sucursal Fonasa", "G", "SF",null),
    LIBERATED("Liberado", "D", "LL", null);
	
    private String name;
    private String tenderType;
    private String exTenderType;
    /**
     * Null for every constant without a numeric mapping; only six constants carry a value.
     */
    private Integer imedValue;
    
	private CollectDetailTypes(String name, String tenderType, String exTenderType, Integer imedValue) {
		this.name = name;
		this.tenderType = tenderType;
		this.exTenderType = exTenderType;
		this.imedValue = imedValue;
	}

	public String getName() {
		return name;
	}

	public String getTenderType() {
		return tenderType;
	}

	public String getEXTenderType() {
		return exTenderType;
	}

	public Integer getImedValue() {
		return imedValue;
	}
	
	public static Optional<CollectDetailTypes> getByEXTenderType(String exTenderType) {
		return Arrays.stream(CollectDetailTypes.values())
				.filter(collectDetailType -> collectDetailType.exTenderType.equals(exTenderType))
				.findFirst();
	}
	
	public static Optional<CollectDetailTypes> getByName(String name) {
		return Arrays.stream(CollectDetailTypes.values())
				.filter(collectDetailType -> collectDetailType.name.equals(name))
				.findFirst();
	}
	
	/**
	 * The null guard skips constants without an imedValue. A null argument yields an empty
	 * Optional because no constant matches it.
	 */
	public static Optional<CollectDetailTypes> getByImedValue(Integer imedValue) {
		return Arrays.stream(CollectDetailTypes.values())
				.filter(collectDetailType -> collectDetailType.imedValue != null && collectDetailType.imedValue.equals(imedValue))
				.findFirst();
	}
	
	/**
	 * Compares the argument with tender type codes, not display names: only "2", "1" and "3"
	 * (DISCOUNT, COMMISION, EPISODEDISCOUNT) return true. So isDiscount("2") is true, while
	 * isDiscount("Descuentos") and COVENANT's "4" are false.
	 */
	public static boolean isDiscount(String name) {
		if(name == null)
			return false;
		
		return name.equals(DISCOUNT.getTenderType()) 
				|| name.equals(COMMISION.getTenderType())
				|| name.equals(EPISODEDISCOUNT.getTenderType());
		
	}
	
}
