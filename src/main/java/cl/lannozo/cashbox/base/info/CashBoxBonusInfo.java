/*
 * Holds the data for one bonus line as a plain mutable bean. Every field is a reference type that
 * starts out null, and each one has three accessors: a getter, a void setter, and a same-named
 * fluent method that assigns the field and returns this, so several values can be set in one
 * chained expression. No method validates, converts or derives anything, so a read returns exactly
 * the value last written by either setter form. The nested insurance entries are carried in a list
 * of CashBoxBonusInsuranceInfo.
 */
package cl.lannozo.cashbox.base.info;

import java.math.BigDecimal;
import java.util.List;

import org.compiere.minigrid.IDColumn;

public class CashBoxBonusInfo {

	/**
	 * Stored as given; this class never reads into the column object, so whatever it identifies is
	 * decided entirely by the caller that sets it.
	 */
	private IDColumn bonusID;
	/**
	 * Kept as one String and never split or parsed here, so any structure inside it must be agreed
	 * between the code that fills it and the code that reads it.
	 */
	private String episodeLines;
	/**
	 * payor and payorID are separate fields with separate accessors; setting one leaves the other
	 * untouched, so callers must keep the two consistent themselves.
	 */
	private Integer payor;
	private Integer product;
	private Integer org;
	private String value;
	private String documentNo;
	/**
	 * The BigDecimal amounts are stored with no scale change or rounding, and none is computed
	 * from another; for example, qty times internalPrice is never checked against any amount
	 * field.
	 */
	private BigDecimal qty;
	private BigDecimal internalPrice;
	private BigDecimal imedPrice;
	/**
	 * Independent of the imedAmt values held in insuranceList; changing an entry of that list does
	 * not update this field, nor the reverse.
	 */
	private BigDecimal imedAmt;
	private Integer insuranceType;
	private BigDecimal insuranceAmt;
	private BigDecimal copaymentAmt;
	/**
	 * prices, taxes and taxAmts are single Strings rather than lists and are never split here, so
	 * callers that pack several values into them must agree on the format among themselves.
	 */
	private String prices;
	private String taxes;
	private String taxAmts;
	private String pdf;
	/**
	 * The Boolean wrappers default to null rather than false, so unboxing getIsImed(),
	 * getIsRecharge() or getEmergency() in a condition before a value is set throws
	 * NullPointerException.
	 */
	private Boolean isImed;
	private Boolean isRecharge;
	private Integer payorID;
	private String payorTaxID;
	private Integer payorSequence;
	private String specialityValue;
	private String itemCode;
	private Boolean emergency;
	private Integer treatmentType;
	/**
	 * The treatment dates are kept as unparsed Strings, and daysTo is not derived from them; all
	 * three are set independently, so a caller that changes a date must also reset daysTo if the
	 * two need to agree.
	 */
	private String treatmentDateFrom;
	private String treatmentDateTo;
	private Long daysTo;
	private Integer program;
	private String requestingTaxID;
	private String requestingName;
	private String attendingTaxID;
	/**
	 * The list reference is stored as passed, not copied, so later changes to the caller's list
	 * show through getInsuranceList(), and a null list stays null.
	 */
	private List<CashBoxBonusInsuranceInfo> insuranceList;

	public IDColumn getBonusID() {
		return bonusID;
	}

	public void setBonusID(IDColumn bonusID) {
		this.bonusID = bonusID;
	}

	/**
	 * Fluent form of setBonusID: assigns the same field and returns this. For example, new
	 * CashBoxBonusInfo().bonusID(col).qty(BigDecimal.ONE) yields a single object with those two
	 * fields set and every other field still null.
	 */
	public CashBoxBonusInfo bonusID (IDColumn bonusID){
		this.bonusID=bonusID;
		return this;
	}

	public String getEpisodeLines() {
		return episodeLines;
	}

	public void setEpisodeLines(String episodeLines) {
		this.episodeLines = episodeLines;
	}

	public CashBoxBonusInfo episodeLines (String episodeLines){
		this.episodeLines=episodeLines;
		return this;
	}

	public Integer getPayor() {
		return payor;
	}

	public void setPayor(Integer payor) {
		this.payor = payor;
	}

	public CashBoxBonusInfo payor (Integer payor){
		this.payor=payor;
		return this;
	}

	public Integer getProduct() {
		return product;
	}

	public void setProduct(Integer product) {
		this.product = product;
	}

	public CashBoxBonusInfo product (Integer product){
		this.product=product;
		return  this;
	}

	public Integer getOrg() {
		return org;
	}

	public void setOrg(Integer org) {
		this.org = org;
	}

	public CashBoxBonusInfo org (Integer org){
		this.org=org;
		return  this;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public CashBoxBonusInfo value (String value){
		this.value=value;
		return this;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public CashBoxBonusInfo documentNo (String documentNo){
		this.documentNo=documentNo;
		return this;
	}

	public BigDecimal getQty() {
		return qty;
	}

	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}

	public CashBoxBonusInfo qty (BigDecimal qty){
		this.qty=qty;
		return this;
	}

	public BigDecimal getInternalPrice() {
		return internalPrice;
	}

	public void setInternalPrice(BigDecimal internalPrice) {
		this.internalPrice = internalPrice;
	}

	public CashBoxBonusInfo internalPrice (BigDecimal internalPrice){
		this.internalPrice=internalPrice;
		return this;
	}

	public BigDecimal getImedPrice() {
		return imedPrice;
	}

	public void setImedPrice(BigDecimal imedPrice) {
		this.imedPrice = imedPrice;
	}

	public CashBoxBonusInfo imedPrice (BigDecimal imedPrice){
		this.imedPrice=imedPrice;
		return this;
	}

	public BigDecimal getImedAmt() {
		return imedAmt;
	}

	public void setImedAmt(BigDecimal imedAmt) {
		this.imedAmt = imedAmt;
	}

	public CashBoxBonusInfo imedAmt (BigDecimal imedAmt){
		this.imedAmt=imedAmt;
		return this;
	}

	public BigDecimal getInsuranceAmt() {
		return insuranceAmt;
	}

	public void setInsuranceAmt(BigDecimal insuranceAmt) {
		this.insuranceAmt = insuranceAmt;
	}

	public CashBoxBonusInfo insuranceAmt (BigDecimal insuranceAmt){
		this.insuranceAmt=insuranceAmt;
		return this;
	}

	public Integer getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(Integer insuranceType) {
		this.insuranceType = insuranceType;
	}

	public CashBoxBonusInfo insuranceType (Integer insuranceType){
		this.insuranceType=insuranceType;
		return this;
	}

	public BigDecimal getCopaymentAmt() {
		return copaymentAmt;
	}

	public void setCopaymentAmt(BigDecimal copaymentAmt) {
		this.copaymentAmt = copaymentAmt;
	}

	public CashBoxBonusInfo copaymentAmt (BigDecimal copaymentAmt){
		this.copaymentAmt=copaymentAmt;
		return this;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}

	public CashBoxBonusInfo prices (String prices){
		this.prices=prices;
		return this;
	}

	public String getTaxes() {
		return taxes;
	}

	public void setTaxes(String taxes) {
		this.taxes = taxes;
	}

	public CashBoxBonusInfo taxes (String taxes){
		this.taxes=taxes;
		return  this;
	}

	public String getTaxAmts() {
		return taxAmts;
	}

	public void setTaxAmts(String taxAmts) {
		this.taxAmts = taxAmts;
	}

	public CashBoxBonusInfo taxAmts(String taxAmts){
		this.taxAmts=taxAmts;
		return this;
	}

	public String getPdf() {
		return pdf;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

	public CashBoxBonusInfo pdf (String pdf){
		this.pdf=pdf;
		return this;
	}

	/**
	 * The getter is named getIsImed while the fluent setter is named isImed and returns the bean,
	 * not a boolean, so isImed(...) cannot be used as a test; the same holds for isRecharge.
	 */
	public Boolean getIsImed() {
		return isImed;
	}

	public void setIsImed(Boolean isImed) {
		this.isImed = isImed;
	}

	public CashBoxBonusInfo isImed (Boolean isImed){
		this.isImed=isImed;
		return this;
	}

	public Boolean getIsRecharge() {
		return isRecharge;
	}

	public void setIsRecharge(Boolean isRecharge) {
		this.isRecharge = isRecharge;
	}

	public CashBoxBonusInfo isRecharge (Boolean isRecharge){
		this.isRecharge=isRecharge;
		return this;
	}

	public Integer getPayorID() {
		return payorID;
	}

	public void setPayorID(Integer payorID) {
		this.payorID = payorID;
	}

	public CashBoxBonusInfo payorID (Integer payorID){
		this.payorID=payorID;
		return this;
	}

	public String getPayorTaxID() {
		return payorTaxID;
	}

	public void setPayorTaxID(String payorTaxID) {
		this.payorTaxID = payorTaxID;
	}

	public CashBoxBonusInfo payorTaxID (String payorTaxID){
		this.payorTaxID=payorTaxID;
		return this;
	}

	public Integer getPayorSequence() {
		return payorSequence;
	}

	public void setPayorSequence(Integer payorSequence) {
		this.payorSequence = payorSequence;
	}

	public CashBoxBonusInfo payorSequence (Integer payorSequence){
		this.payorSequence = payorSequence;
		return this;
	}

	public String getSpecialityValue() {
		return specialityValue;
	}

	public void setSpecialityValue(String specialityValue) {
		this.specialityValue = specialityValue;
	}

	public CashBoxBonusInfo specialityValue (String specialityValue){
		this.specialityValue=specialityValue;
		return this;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public CashBoxBonusInfo itemCode (String itemCode){
		this.itemCode=itemCode;
		return this;
	}

	public Boolean getEmergency() {
		return emergency;
	}

	public void setEmergency(Boolean emergency) {
		this.emergency = emergency;
	}

	public CashBoxBonusInfo emergency (Boolean emergency){
		this.emergency=emergency;
		return this;
	}

	public Integer getTreatmentType() {
		return treatmentType;
	}

	public void setTreatmentType(Integer treatmentType) {
		this.treatmentType = treatmentType;
	}

	public CashBoxBonusInfo treatmentType (Integer treatmentType){
		this.treatmentType=treatmentType;
		return this;
	}

	public String getTreatmentDateFrom() {
		return treatmentDateFrom;
	}

	public void setTreatmentDateFrom(String treatmentDateFrom) {
		this.treatmentDateFrom = treatmentDateFrom;
	}

	public CashBoxBonusInfo treatmentDateFrom (String treatmentDateFrom){
		this.treatmentDateFrom=treatmentDateFrom;
		return this;
	}

	public String getTreatmentDateTo() {
		return treatmentDateTo;
	}

	public void setTreatmentDateTo(String treatmentDateTo) {
		this.treatmentDateTo = treatmentDateTo;
	}

	public CashBoxBonusInfo treatmentDateTo (String treatmentDateTo){
		this.treatmentDateTo=treatmentDateTo;
		return this;
	}

	public Long getDaysTo() {
		return daysTo;
	}

	public void setDaysTo(Long daysTo) {
		this.daysTo = daysTo;
	}

	public CashBoxBonusInfo daysTo (Long daysTo){
		this.daysTo=daysTo;
		return this;
	}

	public Integer getProgram() {
		return program;
	}

	public void setProgram(Integer program) {
		this.program = program;
	}

	public CashBoxBonusInfo program (Integer program){
		this.program=program;
		return this;
	}

	public String getRequestingTaxID() {
		return requestingTaxID;
	}

	public void setRequestingTaxID(String requestingTaxID) {
		this.requestingTaxID = requestingTaxID;
	}

	public CashBoxBonusInfo requestingTaxID (String requestingTaxID){
		this.requestingTaxID=requestingTaxID;
		return this;
	}

	public String getRequestingName() {
		return requestingName;
	}

	public void setRequestingName(String requestingName) {
		this.requestingName = requestingName;
	}

	public CashBoxBonusInfo requestingName (String requestingName){
		this.requestingName=requestingName;
		return  this;
	}

	public String getAttendingTaxID() {
		return attendingTaxID;
	}

	public void setAttendingTaxID(String attendingTaxID) {
		this.attendingTaxID = attendingTaxID;
	}

	public CashBoxBonusInfo attendingTaxID (String attendingTaxID){
		this.attendingTaxID=attendingTaxID;
		return  this;
	}

	/**
	 * Returns the stored reference itself, so a caller that adds to the returned list changes this
	 * bean's contents; the value is null until one of the two setters runs.
	 */
	public List<CashBoxBonusInsuranceInfo> getInsuranceList() {
		return insuranceList;
	}

	public void setInsuranceList(List<CashBoxBonusInsuranceInfo> insuranceList) {
		this.insuranceList = insuranceList;
	}

	/**
	 * Fluent form of setInsuranceList; it stores the same reference without copying and returns
	 * this for chaining.
	 */
	public CashBoxBonusInfo insuranceList (List<CashBoxBonusInsuranceInfo> insuranceList){
		this.insuranceList=insuranceList;
		return this;
	}
}
