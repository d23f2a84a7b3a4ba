/*
 * Guards invoice saves and completion. On each insert or update, modelChange defaults
 * EX_ExpirationDate on new invoices. It then checks that date against the optional
 * EX_MIN_INVOICE_DATE and EX_MAX_INVOICE_DATE settings and, unless a deploy flag setting is true,
 * against the start of the accounting day. docValidate runs a fixed series of SIIUtil checks just
 * before completion. The bound settings are read once per instance, while ctx is refreshed by each
 * modelChange before the private date checks read it.
 */
package cl.lannozo.sii.siidte.validators;

import cl.lannozo.sii.siidte.utils.SIIUtil;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MClient;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class InvoiceHeaderValidator implements ModelValidator {

	private int clientID = -1;
	private static CLogger log = CLogger.getCLogger(InvoiceHeaderValidator.class);
	/**
	 * Read once at construction, so a changed setting is seen only by a new instance; when set, it
	 * must be yyyy-MM-dd or parsing fails inside modelChange.
	 */
	private String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE");
	private String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE");

	/**
	 * Overwritten at the start of every modelChange call; the date checks read ctx
	 * from here.
	 */
	private Properties ctx;
	private String trxName;

	@Override
	public void initialize(ModelValidationEngine engine, MClient client) {
		if (client != null) {
			clientID = client.getAD_Client_ID();
			log.info(client.toString());
		} else {
			log.info("Initializing global validator: " + this.toString());
		}
		engine.addModelChange(MInvoice.Table_Name, this);
		engine.addDocValidate(MInvoice.Table_Name, this);
	}

	@Override
	public int getAD_Client_ID() {
		return clientID;
	}
	
	@Override
	public String login(int AD_Org_ID, int AD_Role_ID, int AD_User_ID) {
		log.info("AD_User_ID=" + AD_User_ID);
		return null;
	}

	@Override
	public String modelChange(PO po, int type) throws Exception {
		MInvoice invoice = (MInvoice) po;
		ctx = Env.getCtx();
		trxName = invoice.get_TrxName();
		// May be null; on an update it stays null and every check below is skipped.
		Timestamp expirationDate = (Timestamp) invoice.get_Value("EX_ExpirationDate");

		// Default the expiration date to the accounting date (or now) for new invoices
		if (type == TYPE_BEFORE_NEW && expirationDate == null) {
			expirationDate = invoice.getDateAcct() != null ? invoice.getDateAcct()
					: new Timestamp(System.currentTimeMillis());
			invoice.set_ValueOfColumn("EX_ExpirationDate", expirationDate);
		}

		if ((type == TYPE_BEFORE_NEW || type == TYPE_BEFORE_CHANGE) && (expirationDate != null)) {
			validateMinimumDate(expirationDate);
			validateMaximumDate(expirationDate);
			// Defaults to false, so the accounting date check runs unless the setting is
			// explicitly true.
			boolean deployFlagREDPROY248 = MSysConfig.getBooleanValue("DeployFlag-REDPROY-248", false);
			if (!deployFlagREDPROY248) {
				Timestamp dateAcct = invoice.getDateAcct();
				Calendar dateAcctCal = Calendar.getInstance();
				dateAcctCal.setTimeInMillis(dateAcct.getTime());
				// Truncating to midnight lets an expiration on the accounting day itself pass:
				// with DateAcct at 15:00 and the expiration at 09:00 on the same day, the
				// comparison is against 00:00, and 09:00 is not before it.
				dateAcctCal.set(Calendar.HOUR_OF_DAY, 0);
				dateAcctCal.set(Calendar.MINUTE, 0);
				dateAcctCal.set(Calendar.SECOND, 0);
				dateAcctCal.set(Calendar.MILLISECOND, 0);
				if (expirationDate.before(dateAcctCal.getTime())) {
					throw new AdempiereException(Msg.getMsg(ctx, "EX_ExpirationDateBeforeDateAcct"));
				}
			}
		}
		return null;
	}

	/**
	 * The parsed bound is midnight of that day, so an expiration at 10:00 on the maximum day is
	 * after it and is rejected; only exactly midnight on that day passes.
	 */
	private void validateMaximumDate(Timestamp expirationDate) throws ParseException {
		if (maxDateParam != null) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			Date maxDate = dateFormatter.parse(maxDateParam);
			if (expirationDate.after(maxDate)) {
				throw new AdempiereException(
						Msg.getMsg(ctx, "EX_ExpirationDateAfterMaxDate", new Object[] { maxDate }));
			}
		}
	}

	/**
	 * Throws when the expiration falls before midnight of the configured minimum day; any time on
	 * that day passes.
	 */
	private void validateMinimumDate(Timestamp expirationDate) throws ParseException {
		if (minDateParam != null) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			Date minDate = dateFormatter.parse(minDateParam);
			if (expirationDate.before(minDate)) {
				throw new AdempiereException(
						Msg.getMsg(ctx, "EX_ExpirationDateBeforeMinDate", new Object[] { minDate }));
			}
		}
	}

	@Override
	public String docValidate(PO po, int timing) {
		// Uses a local ctx and transaction instead of the fields, so completion does not depend on
		// an earlier modelChange call.
		if (timing == TIMING_BEFORE_COMPLETE) {
			MInvoice invoice = (MInvoice) po;
			Properties ctx = Env.getCtx();
			String trxName = invoice.get_TrxName();
			SIIUtil.validateLineCount(ctx, invoice, trxName);
			SIIUtil.validateServiceIndicator(ctx, invoice);
			SIIUtil.validateMemoMotiveAndReference(ctx, invoice);
			SIIUtil.validateForeignSubdivision(ctx, invoice, trxName);
			SIIUtil.validateBPartnerTaxID(ctx, invoice, trxName);
			SIIUtil.validateBPartnerValue(ctx, invoice, trxName);
			SIIUtil.validateCurrency(ctx, invoice, trxName);
		}
		return null;
	}

}
