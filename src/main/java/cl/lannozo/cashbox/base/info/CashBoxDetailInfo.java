package cl.lannozo.cashbox.base.info;

import java.math.BigDecimal;

/**
 * 	Class to be sent to the Details Tab
 *	
 */
public class CashBoxDetailInfo {
	
	/**	OrderLine ID				*/
	private Integer 		orderLineId;
	/**	Episode line ID				*/
	private Integer 		episodelineId;
	/**	Orginization Name			*/
	private String 			orgName;
	/**	Episode Name				*/
	private String 			episodeName;
	/**	Quantity to pay				*/
	private BigDecimal 		qty;
	/**	Price of the orderline		*/
	private BigDecimal 		price;
	/**	Order discount				*/
	private BigDecimal 		discount;
	/**	Total of the OrderLine		*/
	private BigDecimal 		total;
	/**	Status of the Episodeline	*/
	private String 			statusCode;
	/**	Organization of the Episodeline	*/
	private String 			orgEpisode;
	/**	Is Paid of the Episodeline	*/
	private Boolean 		isPaid;
	/**	ID of the Program			*/
	private Integer 		program;
	/**	Invoice Doc Number			*/
	private String 			invoiceDoc;
	/**	Invoice ID of the line		*/
	private Integer 		invoiceId;
	
	
	/**
	 * 	Getter For Order Line ID
	 *	@return orderLineId to get
	 */
	public Integer getOrderLineId() {
		// Every field starts as null and no getter in this class substitutes a default. Unboxing
		// an unset Integer, or doing arithmetic on an unset BigDecimal, throws
		// NullPointerException.
		return orderLineId;
	}
	
	/**
	 * 	Setter For Order Line ID
	 *	@param orderLineId to set
	 */
	public void setOrderLineId(Integer orderLineId) {
		this.orderLineId = orderLineId;
	}
	
	/**
	 * 	Getter For Episodeline ID
	 *	@return episodelineId to get
	 */
	public Integer getEpisodelineId() {
		return episodelineId;
	}
	
	/**
	 * 	Setter For Episodeline ID
	 *	@param episodelineId to set
	 */
	public void setEpisodelineId(Integer episodelineId) {
		this.episodelineId = episodelineId;
	}
	
	/**
	 * 	Getter For Orginization Name
	 *	@return orgName to get
	 */
	public String getOrgName() {
		return orgName;
	}
	
	/**
	 * 	Setter For Orginization Name
	 *	@param orgName to set
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	
	/**
	 * 	Getter For Episode Name
	 *	@return episodeName to get
	 */
	public String getEpisodeName() {
		return episodeName;
	}
	
	
	/**
	 * 	Setter For Episode Name
	 *	@param episodeName to set
	 */
	public void setEpisodeName(String episodeName) {
		this.episodeName = episodeName;
	}
	
	/**
	 * 	Getter For Quantity
	 *	@return qty to get
	 */
	public BigDecimal getQty() {
		return qty;
	}
	
	/**
	 * 	Setter For Quantity
	 *	@param qty to set
	 */
	public void setQty(BigDecimal qty) {
		this.qty = qty;
	}
	
	/**
	 * 	Getter For Price
	 *	@return price to get
	 */
	public BigDecimal getPrice() {
		return price;
	}
	
	/**
	 * 	Setter For Price
	 *	@param price to set
	 */
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	
	/**
	 * 	Getter For Discount
	 *	@return discount to get
	 */
	public BigDecimal getDiscount() {
		return discount;
	}
	
	/**
	 * 	Setter For Discount
	 *	@param discount to set
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	
	/**
	 * 	Getter For Total
	 *	@return total to get
	 */
	public BigDecimal getTotal() {
		// The total is stored as given. Nothing here recomputes it from quantity, price and
		// discount, so changing one of those leaves the total as it was.
		return total;
	}
	
	/**
	 * 	Setter For Total
	 *	@param total to set
	 */
	public void setTotal(BigDecimal total) {
		this.total = total;
	}
	
	/**
	 * 	Getter For Status Code
	 *	@return statusCode to get
	 */
	public String getStatusCode() {
		return statusCode;
	}
	
	/**
	 * 	Setter For Status Code
	 *	@param statusCode to set
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	
	/**
	 * 	Getter For Episodeline org
	 *	@return orgEpisode to get
	 */
	public String getOrgEpisode() {
		return orgEpisode;
	}
	
	/**
	 * 	Setter For Episodeline org
	 *	@param orgEpisode to set
	 */
	public void setOrgEpisode(String orgEpisode) {
		this.orgEpisode = orgEpisode;
	}
	
	/**
	 * 	Getter For IsPaid
	 *	@return isPaid to get
	 */
	public Boolean getIsPaid() {
		// This is a Boolean, not a boolean, so null means it was never set. Using an unset value
		// directly in a condition unboxes it and throws NullPointerException.
		return isPaid;
	}
	
	/**
	 * 	Setter For IsPaid
	 *	@param isPaid to set
	 */
	public void setIsPaid(Boolean isPaid) {
		this.isPaid = isPaid;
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
	 * 	Getter For Invoice Document
	 *	@return invoiceDoc to get
	 */
	public String getInvoiceDoc() {
		return invoiceDoc;
	}
	
	/**
	 * 	Setter For Invoice Document
	 *	@param invoiceDoc to set
	 */
	public void setInvoiceDoc(String invoiceDoc) {
		this.invoiceDoc = invoiceDoc;
	}
	
	/**
	 * 	Getter For Invoice ID
	 *	@return invoiceId to get
	 */
	public Integer getInvoiceId() {
		// The invoice ID and the invoice document number are set separately, and nothing here
		// keeps the two in step.
		return invoiceId;
	}
	
	/**
	 * 	Setter For Invoice ID
	 *	@param invoiceId to set
	 */
	public void setInvoiceId(Integer invoiceId) {
		this.invoiceId = invoiceId;
	}
}
