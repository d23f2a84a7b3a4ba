package cl.lannozo.cashbox.base.info;

import java.math.BigDecimal;
import java.util.List;

/**
 * 	Helper Class for Bonus printing
 *	
 */
public class CashBoxBonusMemo {

	/**	EpisodeLine of the Bonus				*/
	private Integer 		episodeLineID;
	/**	Payor of the Bonus						*/
	private Integer 		payorBPID;
	/**	Product of the Bonus					*/
	private Integer 		productID;
	/**	Bill Organization for Bonus				*/
	private Integer 		orgID;
	/**	IMED Price								*/
	private BigDecimal 		imedPrice;
	/**	IMED Amount								*/
	private BigDecimal 		imedAmt;
	/**	Insurance Type							*/
	private Integer 		insuranceType;
	/**	Insurance amount						*/
	private BigDecimal 		insuranceAmt;
	/**	Copayment amount						*/
	private BigDecimal 		copaymentAmt;
	/**	Tax	ID of the Bonus						*/
	private Integer			taxID;
	/**	PDF File Information					*/
	private String			pdf;
	/**	Document No	of the Bonus				*/
	private String			documentno;
	/**	Tax	Amount								*/
	private BigDecimal 		taxAmt;
	/**	Quantity								*/
	private BigDecimal 		quantity;
	/**	List of the Insurances					*/
	private List<CashBoxBonusInsuranceInfo> insuranceList;

	/**
	 * 	Getter for Episode Line
	 *	@return episodeLineID
	 */
	public Integer getEpisodeLineID() {
		return episodeLineID;
	}

	/**
	 * 	Setter for Episode Line
	 *	@param episodeLineID
	 */
	public void setEpisodeLineID(Integer episodeLineID) {
		this.episodeLineID = episodeLineID;
	}
	
	/**
	 * 	Setter for Episode Line
	 *	@param episodeLineID
	 *	@return this
	 */
	public CashBoxBonusMemo episodeLineID(Integer episodeLineID) {
		this.episodeLineID = episodeLineID;
		return this;
	}

	/**
	 * 	Getter for Payor
	 *	@return payorBPID
	 */
	public Integer getPayorBPID() {
		return payorBPID;
	}

	/**
	 * 	Setter for Payor
	 *	@param payorBPID
	 */
	public void setPayorBPID(Integer payorBPID) {
		this.payorBPID = payorBPID;
	}

	/**
	 * 	Setter for Payor
	 *	@param payorBPID
	 *	@return this
	 */
	public CashBoxBonusMemo payorBPID(Integer payorBPID) {
		this.payorBPID = payorBPID;
		return this;
	}
	
	/**
	 * 	Getter for Product
	 *	@return productID
	 */
	public Integer getProductID() {
		return productID;
	}

	
	/**
	 * 	Setter for Product
	 *	@param productID
	 */
	public void setProductID(Integer productID) {
		this.productID = productID;
	}

	/**
	 * 	Setter for Product
	 *	@param productID
	 *	@return this
	 */
	public CashBoxBonusMemo productID(Integer productID) {
		this.productID = productID;
		return this;
	}

	
	/**
	 * 	Getter for Bill Org
	 *	@return orgID
	 */
	public Integer getOrgID() {
		return orgID;
	}

	/**
	 * 	Setter for Organization
	 *	@param orgID
	 */
	public void setOrgID(Integer orgID) {
		this.orgID = orgID;
	}

	/**
	 * 	Setter for Organization
	 *	@param orgID
	 *	@return this
	 */
	public CashBoxBonusMemo orgID(Integer orgID) {
		this.orgID = orgID;
		return this;
	}
	
	/**
	 * 	Getter for IMED Price
	 *	@return imedPrice, or zero when not set
	 */
	public BigDecimal getImedPrice() {
		// A null price reads as BigDecimal.ZERO, so callers can add or compare it without a null
		// check; the field itself stays null.
		return imedPrice != null ? imedPrice : BigDecimal.ZERO;
	}
	
	/**
	 * 	Setter for IMED Price
	 *	@param imedPrice
	 */
	public void setImedPrice(BigDecimal imedPrice) {
		// Null is accepted and stored as is; only getImedPrice turns it into zero.
		this.imedPrice = imedPrice;
	}
	
	/**
	 * 	Setter for IMED Price
	 *	@param imedPrice
	 *	@return this
	 */
	public CashBoxBonusMemo imedPrice(BigDecimal imedPrice) {
		// Fluent form of the setter: it returns this so a memo can be built in one chain, e.g. new
		// CashBoxBonusMemo().productID(p).imedPrice(x).quantity(q).
		this.imedPrice = imedPrice;
		return this;
	}
	
	/**
	 * 	Getter for IMED Amt
	 *	@return imedAmt, or zero when not set
	 */
	public BigDecimal getImedAmt() {
		// Same zero default as getImedPrice: an unset amount counts as 0.
		return imedAmt != null ? imedAmt : BigDecimal.ZERO;
	}
	
	
	/**
	 * 	Setter for IMED Amt
	 *	@param imedAmt
	 */
	public void setImedAmt(BigDecimal imedAmt) {
		this.imedAmt = imedAmt;
	}
	
	/**
	 * 	Setter for IMED Amt
	 *	@param imedAmt
	 *	@return this
	 */
	public CashBoxBonusMemo imedAmt(BigDecimal imedAmt) {
		this.imedAmt = imedAmt;
		return this;
	}
	
	/**
	 * 	Getter for Insurance Type
	 *	@return insuranceType
	 */
	public Integer getInsuranceType() {
		return insuranceType;
	}
	
	/**
	 * 	Setter for Insurance Type
	 *	@param insuranceType
	 */
	public void setInsuranceType(Integer insuranceType) {
		this.insuranceType = insuranceType;
	}

	/**
	 * 	Setter for Insurance Type
	 *	@param insuranceType
	 *	@return this
	 */
	public CashBoxBonusMemo insuranceType(Integer insuranceType) {
		this.insuranceType = insuranceType;
		return this;
	}
	
	/**
	 * 	Getter for Insurance Amt
	 *	@return insuranceAmt, or zero when not set
	 */
	public BigDecimal getInsuranceAmt() {
		// Same zero default: an unset insurance amount counts as 0.
		return insuranceAmt != null ? insuranceAmt : BigDecimal.ZERO;
	}
	
	/**
	 * 	Setter for Insurance Amt
	 *	@param insuranceAmt
	 */
	public void setInsuranceAmt(BigDecimal insuranceAmt) {
		this.insuranceAmt = insuranceAmt;
	}

	/**
	 * 	Setter for Insurance Amt
	 *	@param insuranceAmt
	 *	@return this
	 */
	public CashBoxBonusMemo insuranceAmt(BigDecimal insuranceAmt) {
		this.insuranceAmt = insuranceAmt;
		return this;
	}
	
	/**
	 * 	Getter for Copayment Amt
	 *	@return copaymentAmt, or zero when not set
	 */
	public BigDecimal getCopaymentAmt() {
		// Same zero default: an unset copayment amount counts as 0.
		return copaymentAmt != null ? copaymentAmt : BigDecimal.ZERO;
	}
	
	/**
	 * 	Setter for Copayment Amt
	 *	@param copaymentAmt
	 */
	public void setCopaymentAmt(BigDecimal copaymentAmt) {
		this.copaymentAmt = copaymentAmt;
	}
	
	/**
	 * 	Setter for Copayment Amt
	 *	@param copaymentAmt
	 *	@return this
	 */
	public CashBoxBonusMemo copaymentAmt(BigDecimal copaymentAmt) {
		this.copaymentAmt = copaymentAmt;
		return this;
	}
	
	/**
	 * 	Getter for tax ID
	 *	@return taxID
	 */
	public Integer getTaxID() {
		return taxID;
	}
	
	/**
	 * 	Setter for Tax ID
	 *	@param taxID
	 */
	public void setTaxId(Integer taxID) {
		// The setter is spelled setTaxId, while the getter is getTaxID and the fluent setter is
		// taxID; all three use the same field.
		this.taxID = taxID;
	}

	/**
	 * 	Setter for Tax ID
	 *	@param taxID
	 *	@return this
	 */
	public CashBoxBonusMemo taxID(Integer taxID) {
		this.taxID = taxID;
		return this;
	}
	
	/**
	 * 	Getter for PDF
	 *	@return pdf
	 */
	public String getPdf() {
		return pdf;
	}
	
	/**
	 * 	Setter for PDF
	 *	@param pdf
	 */
	public void setPdf(String pdf) {
		this.pdf = pdf;
	}
	
	/**
	 * 	Setter for PDF
	 *	@param pdf
	 *	@return this
	 */
	public CashBoxBonusMemo pdf(String pdf) {
		this.pdf = pdf;
		return this;
	}
	
	/**
	 * 	Getter for Document No
	 *	@return documentno
	 */
	public String getDocumentNo() {
		// The field is named documentno, while the accessors use DocumentNo and documentNo; they
		// all read and write this one field.
		return documentno;
	}
	
	/**
	 * 	Setter for Document No
	 *	@param documentno
	 */
	public void setDocumentNo(String documentno) {
		this.documentno = documentno;
	}
	
	/**
	 * 	Setter for Document No
	 *	@param documentno
	 *	@return this
	 */
	public CashBoxBonusMemo documentNo(String documentno) {
		this.documentno = documentno;
		return this;
	}
	
	/**
	 * 	Getter for Tax Amount
	 *	@return taxAmt
	 */
	public BigDecimal getTaxAmt() {
		// Unlike the price and amount getters, this has no zero default, so an unset tax amount
		// comes back as null.
		return taxAmt;
	}
	
	/**
	 * 	Setter for Tax Amount
	 *	@param taxAmt
	 */
	public void setTaxAmt(BigDecimal taxAmt) {
		this.taxAmt = taxAmt;
	}
	
	
	/**
	 * 	Setter for Tax Amount
	 *	@param taxAmt
	 *	@return this
	 */
	public CashBoxBonusMemo taxAmt(BigDecimal taxAmt) {
		this.taxAmt = taxAmt;
		return this;
	}
	
	/**
	 * 	Getter for Quantity
	 *	@return quantity
	 */
	public BigDecimal getQuantity() {
		// This also returns null when unset, so multiplying by it without a check throws
		// NullPointerException.
		return quantity;
	}
	
	
	/**
	 * 	Setter for Quantity
	 *	@param quantity
	 */
	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}
	
	/**
	 * 	Setter for Quantity
	 *	@param quantity
	 *	@return this
	 */
	public CashBoxBonusMemo quantity(BigDecimal quantity) {
		this.quantity = quantity;
		return this;
	}
	
	/**
	 * 	Getter for insurance list
	 *	@return insuranceList
	 */
	public List<CashBoxBonusInsuranceInfo> getInsuranceList() {
		// Returns the very list that was set, or null if none was; changes made through it are
		// seen by this memo.
		return insuranceList;
	}
	
	/**
	 * 	Setter for Insurance List
	 *	@param insuranceList
	 */
	public void setInsuranceList(List<CashBoxBonusInsuranceInfo> insuranceList) {
		// The list is kept by reference, not copied, so later changes by the caller show up here.
		this.insuranceList = insuranceList;
	}

	/**
	 * 	Setter for Insurance List
	 *	@param insuranceList
	 *	@return this
	 */
	public CashBoxBonusMemo insuranceList(List<CashBoxBonusInsuranceInfo> insuranceList) {
		this.insuranceList = insuranceList;
		return this;
	}
}
