/*
 * Holds signing options in one mutable object that callers fill through setters or chained fluent
 * calls and read back through getters, so every holder of the same instance sees each change. Only
 * the format number is checked, and its setter and fluent variant share that check.
 */
package cl.lannozo.sii.siidte.webservice;

import org.compiere.util.CLogger;

/**
 * Holds the options for signing a DTE. Each field has a plain setter and a chainable variant that
 * returns this. formatNumber starts at 1; the other fields start at null, 0 or false.
 */
public class EXSignDTEParams {
	
	/**
	 * Static, so all instances share it; the shown code logs through it only when a format number
	 * is rejected.
	 */
	private static CLogger log = CLogger.getCLogger(EXSignDTEParams.class);

	private String printer;
	private int printCopiesNo;
	private int transferableCopiesNumber;
	private String internalCode;
	private String alternativeEmail;
	private boolean printWithoutLogo;
	private String dynamicLogo;
	/**
	 * Stays positive: it starts at 1 and the setter refuses zero and negatives.
	 */
	private int formatNumber = 1;
	
	public String getPrinter() {
		return printer;
	}

	public void setPrinter(String printer) {
		this.printer = printer;
	}

	public EXSignDTEParams printer(String printer) {
		this.printer = printer;
		return this;
	}

	public int getPrintCopiesNo() {
		return printCopiesNo;
	}

	/**
	 * No range check here, so a negative copy count is stored as given, unlike the format number.
	 */
	public void setPrintCopiesNo(int printCopiesNo) {
		this.printCopiesNo = printCopiesNo;
	}

	public EXSignDTEParams printCopiesNo(int printCopiesNo) {
		this.printCopiesNo = printCopiesNo;
		return this;
	}

	public int getTransferableCopiesNumber() {
		return transferableCopiesNumber;
	}

	public void setTransferableCopiesNumber(int transferableCopiesNumber) {
		this.transferableCopiesNumber = transferableCopiesNumber;
	}

	public EXSignDTEParams transferableCopiesNumber(int transferableCopiesNumber) {
		this.transferableCopiesNumber = transferableCopiesNumber;
		return this;
	}

	public String getInternalCode() {
		return internalCode;
	}

	public void setInternalCode(String internalCode) {
		this.internalCode = internalCode;
	}

	public EXSignDTEParams internalCode(String internalCode) {
		this.internalCode = internalCode;
		return this;
	}

	public String getAlternativeEmail() {
		return alternativeEmail;
	}

	public void setAlternativeEmail(String alternativeEmail) {
		this.alternativeEmail = alternativeEmail;
	}

	public EXSignDTEParams alternativeEmail(String alternativeEmail) {
		this.alternativeEmail = alternativeEmail;
		return this;
	}

	public boolean isPrintWithoutLogo() {
		return printWithoutLogo;
	}

	public void setPrintWithoutLogo(boolean printWithoutLogo) {
		this.printWithoutLogo = printWithoutLogo;
	}

	public EXSignDTEParams printWithoutLogo(boolean printWithoutLogo) {
		this.printWithoutLogo = printWithoutLogo;
		return this;
	}

	public String getDynamicLogo() {
		return dynamicLogo;
	}

	public void setDynamicLogo(String dynamicLogo) {
		this.dynamicLogo = dynamicLogo;
	}

	public EXSignDTEParams dynamicLogo(String dynamicLogo) {
		this.dynamicLogo = dynamicLogo;
		return this;
	}

	public int getFormatNumber() {
		return formatNumber;
	}

	/**
	 * Only positive values are stored. Zero or a negative value keeps the previous value and logs
	 * a warning, so setFormatNumber(0) on a new instance leaves 1.
	 */
	public void setFormatNumber(int formatNumber) {
		// Strictly greater than zero, so 1 is the smallest value accepted.
		if(formatNumber > 0) {
			this.formatNumber = formatNumber;
		}else {
			log.warning("Invalid formatNumber");
		}
		
	}

	/**
	 * Goes through setFormatNumber so chained calls get the same check: formatNumber(-3) logs a
	 * warning, keeps the old value and still returns this.
	 */
	public EXSignDTEParams formatNumber(int formatNumber) {
		setFormatNumber(formatNumber);
		return this;
	}
}
