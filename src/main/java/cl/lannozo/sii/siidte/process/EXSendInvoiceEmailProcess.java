/*
 * Server process that emails one invoice. prepare reads the sender name and the invoice ID, and
 * doIt loads that invoice and hands it to SIIEmailUtil.emailInvoice, so prepare must have run
 * first.
 */
package cl.lannozo.sii.siidte.process;

import cl.lannozo.sii.siidte.utils.SIIEmailUtil;

import java.util.Properties;

import org.compiere.model.MInvoice;
import org.compiere.process.SvrProcess;

public class EXSendInvoiceEmailProcess extends SvrProcess
{
	private Properties ctx;
	private String trxName;
	private String emailSenderName;
	private int invoiceID;
	
	public EXSendInvoiceEmailProcess()
	{
	}

	/**
	 * @see org.compiere.process.SvrProcess#prepare()
	 */
	@Override
	protected void prepare()
	{
		ctx = getCtx();
		trxName = get_TrxName();
		
		emailSenderName = getParameterAsString("EX_EmailSenderName");
		
		invoiceID = getParameterAsInt(MInvoice.COLUMNNAME_C_Invoice_ID);
		
		// With no usable C_Invoice_ID parameter, the record the process was started from is used.
		if ( invoiceID <= 0 ) {
			invoiceID = getRecord_ID();
		}
	}

	/**
	 * @see org.compiere.process.SvrProcess#doIt()
	 */
	@Override
	protected String doIt() throws Exception
	{
		MInvoice invoice = new MInvoice(ctx, invoiceID, trxName);
		
		// The email utility's result string becomes the process message, prefixed with "&".
		return "&" + SIIEmailUtil.emailInvoice(ctx, invoice, emailSenderName, trxName);
	}
}
