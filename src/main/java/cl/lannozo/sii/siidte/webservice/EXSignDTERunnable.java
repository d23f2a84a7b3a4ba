/*
 * Runs DTE signing for one invoice or a batch of invoices inside its own database transaction, so
 * the work can be handed to a thread or executor as a Runnable. Callers fill the fields through
 * the constructor, the setters or the chainable methods, which all write the same fields, and then
 * call run. run copies the fields into a fresh EXSignDTEParams, reloads each invoice inside the
 * new transaction and passes them to SIIWebServiceUtil. The transaction commits only if signing
 * returns normally; otherwise it is rolled back and the error is rethrown.
 */
package cl.lannozo.sii.siidte.webservice;

import cl.lannozo.sii.siidte.utils.SIIWebServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MInvoice;
import org.compiere.util.CLogger;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

public class EXSignDTERunnable implements Runnable {
	
	protected CLogger log = CLogger.getCLogger(EXSignDTERunnable.class);
	
	private Properties ctx;
	private MInvoice invoice;
	/**
	 * When non-empty, this list takes precedence over invoice in run, and null entries in it are
	 * skipped.
	 */
	private List<MInvoice> invoiceList;
	private String printer;
	private int printCopiesNo;
	private int transferableCopiesNumber;
	private String internalCode;
	private String alternativeEmail;
	private boolean printWithoutLogo;
	private String dynamicLogo;
	private int formatNumber;
	
	/**
	 * Leaves every option at its Java default (null, 0 or false), so the setters or chainable
	 * methods must fill them before run.
	 */
	public EXSignDTERunnable() {
	}
	
	/**
	 * A null params leaves the options at their defaults, while the context is set either way; a
	 * null context is replaced by Env.getCtx() when run starts.
	 */
	public EXSignDTERunnable(Properties ctx, EXSignDTEParams params) {
		setCtx(ctx);
		if(params!=null) {
			setPrinter(params.getPrinter());
			setPrintCopiesNo(params.getPrintCopiesNo());
			setTransferableCopiesNumber(params.getTransferableCopiesNumber());
			setInternalCode(params.getInternalCode());
			setAlternativeEmail(params.getAlternativeEmail());
			setPrintWithoutLogo(params.isPrintWithoutLogo());
			setDynamicLogo(params.getDynamicLogo());
			setFormatNumber(params.getFormatNumber());
		}
	}
	
	public Properties getCtx() {
		return ctx;
	}
	
	public void setCtx(Properties ctx) {
		this.ctx = ctx;
	}
	
	/**
	 * Chainable form of setCtx; the other same-named methods below follow the same pattern and
	 * return this so settings can be strung together.
	 */
	public EXSignDTERunnable ctx(Properties ctx) {
		this.ctx = ctx;
		return this;
	}
	
	public MInvoice getInvoice() {
		return invoice;
	}
	
	public void setInvoice(MInvoice invoice) {
		this.invoice = invoice;
	}
	
	public EXSignDTERunnable invoice(MInvoice invoice) {
		this.invoice = invoice;
		return this;
	}

	public List<MInvoice> getInvoiceList() {
		return invoiceList;
	}

	public void setInvoiceList(List<MInvoice> invoiceList) {
		this.invoiceList = invoiceList;
	}
	
	public EXSignDTERunnable invoiceList(List<MInvoice> invoiceList) {
		this.invoiceList = invoiceList;
		return this;
	}

	public String getPrinter() {
		return printer;
	}

	public void setPrinter(String printer) {
		this.printer = printer;
	}
	
	public EXSignDTERunnable printer(String printer) {
		this.printer = printer;
		return this;
	}
	
	public int getPrintCopiesNo() {
		return printCopiesNo;
	}

	public void setPrintCopiesNo(int printCopiesNo) {
		this.printCopiesNo = printCopiesNo;
	}

	public EXSignDTERunnable printCopiesNo(int printCopiesNo) {
		this.printCopiesNo = printCopiesNo;
		return this;
	}

	public int getTransferableCopiesNumber() {
		return transferableCopiesNumber;
	}

	public void setTransferableCopiesNumber(int transferableCopiesNumber) {
		this.transferableCopiesNumber = transferableCopiesNumber;
	}
	
	public EXSignDTERunnable transferableCopiesNumber(int transferableCopiesNumber) {
		this.transferableCopiesNumber = transferableCopiesNumber;
		return this;
	}

	public String getInternalCode() {
		return internalCode;
	}

	public void setInternalCode(String internalCode) {
		this.internalCode = internalCode;
	}
	
	public EXSignDTERunnable internalCode(String internalCode) {
		this.internalCode = internalCode;
		return this;
	}

	public String getAlternativeEmail() {
		return alternativeEmail;
	}

	public void setAlternativeEmail(String alternativeEmail) {
		this.alternativeEmail = alternativeEmail;
	}
	
	public EXSignDTERunnable alternativeEmail(String alternativeEmail) {
		this.alternativeEmail = alternativeEmail;
		return this;
	}

	public boolean isPrintWithoutLogo() {
		return printWithoutLogo;
	}

	public void setPrintWithoutLogo(boolean printWithoutLogo) {
		this.printWithoutLogo = printWithoutLogo;
	}
	
	public EXSignDTERunnable printWithoutLogo(boolean printWithoutLogo) {
		this.printWithoutLogo = printWithoutLogo;
		return this;
	}

	public String getDynamicLogo() {
		return dynamicLogo;
	}

	public void setDynamicLogo(String dynamicLogo) {
		this.dynamicLogo = dynamicLogo;
	}
	
	public EXSignDTERunnable dynamicLogo(String dynamicLogo) {
		this.dynamicLogo = dynamicLogo;
		return this;
	}

	public int getFormatNumber() {
		return formatNumber;
	}

	public void setFormatNumber(int formatNumber) {
		this.formatNumber = formatNumber;
	}
	
	public EXSignDTERunnable formatNumber(int formatNumber) {
		this.formatNumber = formatNumber;
		return this;
	}
	
	@Override
	public void run() {
		if(ctx==null) {
			ctx = Env.getCtx();
		}
		
		// A new transaction name is created on each run, so separate runnables never share a
		// transaction.
		String trxName = Trx.createTrxName("EXSignDTERunnable");
		Trx trx = Trx.get(trxName, true);
		
		// Params are rebuilt from the current field values on every run, so setter changes made
		// between runs take effect on the next one.
		EXSignDTEParams params = new EXSignDTEParams()
				.printer(printer)
				.printCopiesNo(printCopiesNo)
				.transferableCopiesNumber(transferableCopiesNumber)
				.alternativeEmail(alternativeEmail)
				.internalCode(internalCode)
				.printWithoutLogo(printWithoutLogo)
				.dynamicLogo(dynamicLogo)
				.formatNumber(formatNumber);
		
		try {
			
			if(invoiceList!=null && !invoiceList.isEmpty()) {
				
				// Each invoice is reloaded by ID under trxName, so changes made while signing
				// belong to this run's transaction and are undone by its rollback; the caller's
				// objects are not passed on.
				List<MInvoice> clonedInvoiceList = new ArrayList<MInvoice>();
				
				for(MInvoice inv : invoiceList) {
					if(inv==null) {
						continue;
					}
					clonedInvoiceList.add(new MInvoice(ctx, inv.getC_Invoice_ID(), trxName));
				}
				
				// The batch call gets alternativeEmail and internalCode set to null, so those two
				// options only reach the single-invoice path.
				SIIWebServiceUtil.signDTEList(ctx, clonedInvoiceList, params.alternativeEmail(null).internalCode(null), trxName);
				
			} else if(invoice!=null) {
				
				SIIWebServiceUtil.signDTE(ctx, new MInvoice(ctx, invoice.getC_Invoice_ID(), trxName), params, trxName);
				
			} else {
				
				// With neither a non-empty list nor an invoice, this exception is caught below,
				// the transaction is rolled back and the error leaves run wrapped in
				// AdempiereException.
				throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
			}
			
			trx.commit(true);
			
		} catch (Exception e) {
			// Any failure, including one thrown while signing, is rolled back and rethrown as an
			// unchecked AdempiereException, since run cannot declare checked exceptions.
			trx.rollback();
			throw new AdempiereException(e);
		}finally {
			if(trx!=null) {
				// Closing runs after either commit or rollback, so the transaction is released on
				// every path.
				trx.close();
			}
		}
	}

}
