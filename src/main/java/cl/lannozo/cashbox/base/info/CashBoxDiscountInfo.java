package cl.lannozo.cashbox.base.info;

import java.math.BigDecimal;

/**
 * 	Class to be sent to the Discount Tab
 *	
 */
public class CashBoxDiscountInfo {
	/**	ID of the invoice				*/
	private Integer 	invoiceID;
	/**	ID of the EpisodeLine			*/
	private Integer 	episodeLineID;
	/**	Name of the Document			*/
	private String 		docName;
	/**	IMED Price						*/
	private BigDecimal 	imedPrice;
	/**	Bonus Amount					*/
	private BigDecimal 	bonusAmt;
	/**	Insurance Discount Amount		*/
	private BigDecimal 	insurance;
	/**	Copayment Discount Amount		*/
	private BigDecimal 	copayment;
	/**	Total Discount Amount			*/
	private BigDecimal 	totalDiscount;
	/**	Reference Bonus Line			*/
	private Integer 	refBonusLineID;
	/**	Tax	ID							*/
	private Integer		taxID;
	
	/**
	 * 	Getter For Invoice ID
	 *	@return invoiceID to get
	 */
	public Integer getInvoiceID() {
		return invoiceID;
	}
	
	/**
	 * 	Setter For Invoice ID
	 *	@param invoiceID to set
	 */
	public void setInvoiceID(Integer invoiceID) {
		this.invoiceID = invoiceID;
	}
	
	/**
	 * 	Setter For Invoice ID
	 *	@param invoiceID
	 *	@return this
	 */
	public CashBoxDiscountInfo invoiceID(Integer invoiceID) {
		// Fluent form of the setter: it returns this so a row can be filled in one chain, e.g. new
		// CashBoxDiscountInfo().invoiceID(i).episodeLineID(e).taxID(t).
		this.invoiceID = invoiceID;
		return this;
	}
	
	/**
	 * 	Getter For Episode Line ID
	 *	@return episodeLineID to get
	 */
	public Integer getEpisodeLineID() {
		return episodeLineID;
	}
	
	/**
	 * 	Setter For Episode Line ID
	 *	@param episodeLineID to set
	 */
	public void setEpisodeLineID(Integer episodeLineID) {
		this.episodeLineID = episodeLineID;
	}
	
	/**
	 * 	Setter For Episode Line ID
	 *	@param episodeLineID
	 *	@return this
	 */
	public CashBoxDiscountInfo episodeLineID(Integer episodeLineID) {
		this.episodeLineID = episodeLineID;
		return this;
	}
	
	/**
	 * 	Getter For Document Name
	 *	@return docName to get
	 */
	public String getDocName() {
		return docName;
	}
	
	/**
	 * 	Setter For Document Name
	 *	@param docName to set
	 */
	public void setDocName(String docName) {
		this.docName = docName;
	}
	
	/**
	 * 	Setter For Document Name
	 *	@param docName to set
	 *	@return this
	 */
	public CashBoxDiscountInfo docName(String docName) {
		this.docName = docName;
		return this;
	}
	
	/**
	 * 	Getter For IMED Price
	 *	@return imedPrice to get
	 */
	public BigDecimal getImedPrice() {
		// Unlike CashBoxBonusMemo, no getter here replaces null with zero. The IMED price, bonus
		// amount, insurance, copayment and total discount all stay null until set.
		return imedPrice;
	}
	
	/**
	 * 	Setter For IMED Price
	 *	@param imedPrice to set
	 */
	public void setImedPrice(BigDecimal imedPrice) {
		this.imedPrice = imedPrice;
	}
	
	/**
	 * 	Setter For IMED Price
	 *	@param imedPrice
	 *	@return this
	 */
	public CashBoxDiscountInfo imedPrice(BigDecimal imedPrice) {
		this.imedPrice = imedPrice;
		return this;
	}
	
	/**
	 * 	Getter For Bonus Amount
	 *	@return bonusAmt to get
	 */
	public BigDecimal getBonusAmt() {
		return bonusAmt;
	}
	
	/**
	 * 	Setter For Bonus Amount
	 *	@param bonusAmt to set
	 */
	public void setBonusAmt(BigDecimal bonusAmt) {
		this.bonusAmt = bonusAmt;
	}
	
	/**
	 * 	Setter For Bonus Amount
	 *	@param bonusAmt to set
	 *	@return this
	 */
	public CashBoxDiscountInfo bonusAmt(BigDecimal bonusAmt) {
		this.bonusAmt = bonusAmt;
		return this;
	}
	
	/**
	 * 	Getter For Insurance
	 *	@return insurance to get
	 */
	public BigDecimal getInsurance() {
		return insurance;
	}
	
	/**
	 * 	Setter For Insurance
	 *	@param insurance to set
	 */
	public void setInsurance(BigDecimal insurance) {
		this.insurance = insurance;
	}

	/**
	 * 	Setter For Insurance
	 *	@param insurance to set
	 *	@return this
	 */
	public CashBoxDiscountInfo insurance(BigDecimal insurance) {
		this.insurance = insurance;
		return this;
	}
	
	/**
	 * 	Getter For Copayment
	 *	@return copayment to get
	 */
	public BigDecimal getCopayment() {
		return copayment;
	}
	
	/**
	 * 	Setter For Copayment
	 *	@param copayment to set
	 */
	public void setCopayment(BigDecimal copayment) {
		this.copayment = copayment;
	}
	
	/**
	 * 	Setter For Copayment
	 *	@param copayment to set
	 *	@return this
	 */
	public CashBoxDiscountInfo copayment(BigDecimal copayment) {
		this.copayment = copayment;
		return this;
	}
	
	/**
	 * 	Getter For Total Discount
	 *	@return totalDiscount to get
	 */
	public BigDecimal getTotalDiscount() {
		// The total discount is stored as given and is not summed from insurance and copayment.
		// For example, insurance 3000 and copayment 2000 yield a total discount of 5000 only if
		// the caller sets it so.
		return totalDiscount;
	}
	
	/**
	 * 	Setter For Total Discount
	 *	@param totalDiscount to set
	 */
	public void setTotalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
	}
	
	/**
	 * 	Setter For Total Discount
	 *	@param totalDiscount to set
	 *	@return this
	 */
	public CashBoxDiscountInfo totalDiscount(BigDecimal totalDiscount) {
		this.totalDiscount = totalDiscount;
		return this;
	}
	
	/**
	 * 	Getter For Reference Bonus Line
	 *	@return refBonusLineID to get
	 */
	public Integer getRefBonusLineID() {
		// The reference bonus line is null until set. Callers reading it as an int must check for
		// null first.
		return refBonusLineID;
	}
	
	/**
	 * 	Setter For Reference Bonus Line
	 *	@param refBonusLineID to set
	 */
	public void setRefBonusLineID(Integer refBonusLineID) {
		this.refBonusLineID = refBonusLineID;
	}

	/**
	 * 	Setter For Reference Bonus Line
	 *	@param refBonusLineID to set
	 *	@return this
	 */
	public CashBoxDiscountInfo refBonusLineID(Integer refBonusLineID) {
		this.refBonusLineID = refBonusLineID;
		return this;
	}
	
	/**
	 * 	Getter For Tax ID
	 *	@return taxID to get
	 */
	public Integer getTaxID() {
		return taxID;
	}
	
	/**
	 * 	Setter For Tax ID
	 *	@param taxID to set
	 */
	public void setTaxID(Integer taxID) {
		this.taxID = taxID;
	}
	
	/**
	 * 	Setter For Tax ID
	 *	@param taxID to set
	 *	@return this
	 */
	public CashBoxDiscountInfo taxID(Integer taxID) {
		this.taxID = taxID;
		return this;
	}
}
