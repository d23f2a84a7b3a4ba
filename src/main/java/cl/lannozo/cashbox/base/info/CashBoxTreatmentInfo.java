package cl.lannozo.cashbox.base.info;

import java.math.BigDecimal;

/**
 * 	Helper Class for Treatment payment information
 *	
 */
public class CashBoxTreatmentInfo {
	
	/**	Invoice ID				*/
	private Integer 		invoiceId;
	/**	Bonus ID				*/
	private Integer 		bonusId;
	/**	Payment ID				*/
	private Integer 		paymentId;
	/**	Program ID				*/
	private Integer 		program;
	/**	Total to pay			*/
	private BigDecimal 		totalToPay;
	
	/**
	 * 	Getter For Invoice ID
	 *	@return invoiceId to get
	 */
	public Integer getInvoiceId() {
		// Every field is null until set. Assigning an unset ID to an int unboxes it and throws
		// NullPointerException.
		return invoiceId;
	}
	
	/**
	 * 	Setter For Invoice ID
	 *	@param invoiceId to set
	 */
	public void setInvoiceId(Integer invoiceId) {
		this.invoiceId = invoiceId;
	}
	
	/**
	 * 	Getter For Bonus ID
	 *	@return bonusId to get
	 */
	public Integer getBonusId() {
		return bonusId;
	}
	
	/**
	 * 	Setter For Bonus ID
	 *	@param bonusId to set
	 */
	public void setBonusId(Integer bonusId) {
		this.bonusId = bonusId;
	}
	
	/**
	 * 	Getter For Payment ID
	 *	@return paymentId to get
	 */
	public Integer getPaymentId() {
		return paymentId;
	}
	
	/**
	 * 	Setter For Payment ID
	 *	@param paymentId to set
	 */
	public void setPaymentId(Integer paymentId) {
		this.paymentId = paymentId;
	}
	
	/**
	 * 	Getter For Program ID
	 *	@return program to get
	 */
	public Integer getProgram() {
		return program;
	}
	
	/**
	 * 	Setter For Program ID
	 *	@param program to set
	 */
	public void setProgram(Integer program) {
		this.program = program;
	}
	
	/**
	 * 	Getter For TotalToPay
	 *	@return totalToPay to get
	 */
	public BigDecimal getTotalToPay() {
		// The total to pay is stored as given; nothing here ties it to the invoice, bonus or
		// payment IDs.
		return totalToPay;
	}
	
	/**
	 * 	Setter For TotalToPay
	 *	@param totalToPay to set
	 */
	public void setTotalToPay(BigDecimal totalToPay) {
		this.totalToPay = totalToPay;
	}

}
