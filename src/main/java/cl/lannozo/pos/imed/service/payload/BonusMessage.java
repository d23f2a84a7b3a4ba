/*
 * Holds a document number, issue date, quantity, item lines and payments as plain fields with
 * accessors; the LABEL_ constants pair those values with element names. The list getters return a
 * new ArrayList with the same elements, so adding or removing on the result leaves this object
 * unchanged, and a null list stays null.
 */
package cl.lannozo.pos.imed.service.payload;

import java.util.ArrayList;
import java.util.List;

public class BonusMessage {

	public static final String LABEL_DOCUMENTNO = "FolioBono";
	public static final String LABEL_ISSUEDATE = "FecEmi";
	public static final String LABEL_QTY = "NumPrestBon";
	public static final String LABEL_ITEMS = "LisPrestVtaType";
	public static final String LABEL_PAYMENTPRO = "ListaPagProType";
	
	private String documentNo;
	private String issueDate;
	private int qty;
	private List<LineMessage> lines;
	private List<BonusPayment> payments;
	
	public String getDocumentNo() {
		return documentNo;
	}
	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	public List<LineMessage> getLines() {
		return lines != null?new ArrayList<>(lines):null;
	}
	/**
	 * The caller's list is kept as given, so the caller's later changes to it show through
	 * getLines.
	 */
	public void setLines(List<LineMessage> lines) {
		this.lines = lines;
	}
	public List<BonusPayment> getPayments() {
		return payments != null? new ArrayList<>(payments):null;
	}
	public void setPayments(List<BonusPayment> payments) {
		this.payments = payments;
	}
}
