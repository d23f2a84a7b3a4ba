package cl.lannozo.cashbox.base.info;

import java.math.BigDecimal;

import org.compiere.model.MInvoice;

/**
 * Pairs an MInvoice with an amount to pay and a type string. The amount is held on its own and not
 * read from the invoice, so the two can differ.
 */
public class CashBoxInvoiceInfo {
	
	/**	Related MInvoice		*/
	private MInvoice 	invoice;
	/**	Amount of the Invoice			*/
	private BigDecimal 	totalToPay;
	/**	Type of the Invoice		*/
	private String 		type;
	
	
	/**
	 * 	Getter For Invoice
	 *	@return invoice to get
	 */
	public MInvoice getInvoice() {
		return invoice;
	}
	
	/**
	 * 	Setter For Invoice
	 *	@param invoice to set
	 */
	public void setInvoice(MInvoice invoice) {
		// The invoice object is kept by reference, so changes made to it elsewhere show here.
		this.invoice = invoice;
	}
	
	/**
	 * 	Getter For Total To Pay
	 *	@return totalToPay to get
	 */
	public BigDecimal getTotalToPay() {
		return totalToPay;
	}
	
	/**
	 * 	Setter For Total To Pay
	 *	@param totalToPay to set
	 */
	public void setTotalToPay(BigDecimal totalToPay) {
		this.totalToPay = totalToPay;
	}
	
	/**
	 * 	Getter For Type
	 *	@return type to get
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * 	Setter For Type
	 *	@param type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
}
