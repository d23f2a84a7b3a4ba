/*
 * Checks that the person signing a promissory note is an adult with an acceptable tax ID, then
 * runs the note's Jasper report for an invoice and flags that invoice. validatepartner checks the
 * third partner when one is given and the business partner otherwise, showing a dialog for each
 * failed check. doIt runs the report and sets EX_PrintPromisoryNote only when validation passes;
 * in every case it returns an empty string.
 */
package cl.lannozo.pos.process;

import cl.lannozo.utils.DialogUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.print.MPrintFormat;
import org.compiere.print.ReportEngine;
import org.compiere.process.ProcessInfo;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.ServerProcessCtl;
import org.compiere.process.SvrProcess;
import org.compiere.util.Env;
import org.compiere.util.Trx;

public class EX_PrintPromisoryNote extends SvrProcess {

	private int bPartner;
	private int thirdBPartner;
	private int invoiceId;
	
	@Override
	protected void prepare() {
		
		// A thirdBPartner above zero makes validatepartner check the third partner instead of this
		// one.
		this.bPartner = getParameterAsInt("C_BPartner_ID");
		this.thirdBPartner = getParameterAsInt("EX_ThirdBPartner_ID");
		this.invoiceId = getParameterAsInt("C_Invoice_ID");
		
	}
	
	private boolean validatepartner() {
		
		boolean validate = true;
		LocalDate today = LocalDate.now();
		// Loaded before the ID check, so this also runs when no third partner is given.
		MBPartner thirdbpartner = new MBPartner(Env.getCtx(), this.thirdBPartner, null);
			
		if (this.thirdBPartner > 0) {
			
			// A missing birthday returns at once; later failures only set validate, so one partner
			// can get several dialogs, for example both the age and the tax ID message.
			if (thirdbpartner.getBirthday() == null) {
				DialogUtils.info("EX_ValidateThPartnerAge");
				return false;
			}
			LocalDate birthday = thirdbpartner.getBirthday().toLocalDateTime().toLocalDate();
			// Age counts whole years: a signer passes from the 18th birthday on.
			if (ChronoUnit.YEARS.between(birthday, today) < 18) {
				DialogUtils.info("EX_ValidateThPartnerAge");
				validate = false;
			}
			// Tax IDs are compared as exact strings with these two values.
			if ("55555555-5".equals(thirdbpartner.getTaxID())
					|| "66666666-6".equals(thirdbpartner.getTaxID())) {
				DialogUtils.info("EX_ValidateEXBPartnerRUN");
				validate = false;
			}
				
		} else {
			
			MBPartner bpartner = new MBPartner(Env.getCtx(), this.bPartner, null);		
			
			if (bpartner.getBirthday() == null) {
				DialogUtils.info("EX_ValidatePatientsAge");
				return false;
			}
			LocalDate birthday = bpartner.getBirthday().toLocalDateTime().toLocalDate();
			if (ChronoUnit.YEARS.between(birthday, today) < 18) {
				DialogUtils.info("EX_ValidatePatientsAge");
				validate = false;
			}
			if ("55555555-5".equals(bpartner.getTaxID())
					|| "66666666-6".equals(bpartner.getTaxID())) {
				DialogUtils.info("EX_ValidatePatientsRUN");
				validate = false;
			}
		}
		return validate;
	}
	
	@Override
	protected String doIt() throws Exception {
		
		if(this.validatepartner()) {

			// The print format is looked up by name for a fixed table ID and client 0.
			Integer printFormatId = MPrintFormat.getPrintFormat_ID("EX_PromisoryNoteReport", 318, 0);
			MPrintFormat printFormat = new MPrintFormat(getCtx(), printFormatId, get_TrxName());
			
			ReportEngine re = new ReportEngine(getCtx(), printFormat, null, null, get_TrxName());
			
			// Uses the format's Jasper process, runs in the caller's transaction without managing
			// it, and opens as a preview for the invoice record.
			ProcessInfo pi = new ProcessInfo("", printFormat.getJasperProcess_ID());
			pi.setTransactionName(get_TrxName());
			pi.setManagedTransaction(false);
			pi.setPrintPreview(true);
			pi.setRecord_ID(this.invoiceId);
			
			// add parameters to process
			pi.setParameter(new ProcessInfoParameter[]{
					new ProcessInfoParameter("RECORD_ID", new BigDecimal(this.invoiceId), null,
					"RECORD_ID", null),
					new ProcessInfoParameter("PRINT_FORMAT", printFormat, null,
					"PRINT_FORMAT", null),
					new ProcessInfoParameter("PRINT_INFO", re.getPrintInfo(), null,
					"PRINT_INFO", null)
					});
			
			// Runs the report in this process's transaction; failures come back through pi.isError
			// and are rethrown with the summary.
			ServerProcessCtl.process(null, pi, Trx.get(get_TrxName(), false));
			if (pi.isError()) {
				throw new Exception(pi.getSummary());
			}
			
			// The flag is set only after the report call succeeds, so an error leaves it
			// unset.
			MInvoice invoice = new MInvoice(getCtx(), this.invoiceId, get_TrxName());
			invoice.set_ValueOfColumn("EX_PrintPromisoryNote", "Y");
			invoice.saveEx();
		}
				
		return "";
	}
	
}
