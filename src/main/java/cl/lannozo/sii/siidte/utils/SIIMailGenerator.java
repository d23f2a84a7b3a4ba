/*
 * Builds one SendGrid mail for a single invoice and records each recipient in EX_SentInvoiceEmail.
 * The caller fills the context, client, invoice, and either the user array or the sendTo list
 * through the fluent setters, then calls generateMail. generateMail sets the sender, attaches the
 * PDFs unless msgError is set, and picks the template from the partner's EX_IsFinancer flag and
 * the dynamic-template setting. It then adds one personalization per recipient and saves one log
 * row for each. completeSentDTEs and setSuccessOnSentInvoiceEmailLogs work on the lists that the
 * last generateMail filled, so they do nothing before it runs.
 */
package cl.lannozo.sii.siidte.utils;

import cl.lannozo.healthcare.model.MPOSTransaction;
import cl.lannozo.healthcare.model.MPOSTransactionLine;
import cl.lannozo.healthcare.model.MSentInvoiceEmail;

import com.sendgrid.helpers.mail.Mail;
import com.sendgrid.helpers.mail.objects.Attachments;
import com.sendgrid.helpers.mail.objects.Email;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.adempiere.core.domains.models.X_HIS_Episode;
import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MAttachment;
import org.compiere.model.MBPartner;
import org.compiere.model.MClient;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MOrg;
import org.compiere.model.MRequisitionLine;
import org.compiere.model.MSysConfig;
import org.compiere.model.MUser;
import org.compiere.print.MPrintFormat;
import org.compiere.print.ReportEngine;
import org.compiere.print.ServerReportCtl;
import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.compiere.util.Msg;

public class SIIMailGenerator
{
	/** Configuration properties. */
	private static final String EX_ENABLE_FINANCIER_INVOICE_EMAIL_BCC_FROM_BONUS     = "EX_ENABLE_FINANCIER_INVOICE_EMAIL_BCC_FROM_BONUS";
	/**
	 * These keys are read through MSysConfig per client: the fallback sender name, the switch
	 * between dynamic and legacy templates, and the three template IDs.
	 */
	private static final String EX_SEND_GRID_DEFAULT_EMAIL_SENDER_NAME               = "EX_SEND_GRID_DEFAULT_EMAIL_SENDER_NAME";
	private static final String EX_SEND_GRID_ENABLE_DYNAMIC_TEMPLATES                = "EX_SEND_GRID_ENABLE_DYNAMIC_TEMPLATES";
	private static final String EX_SEND_GRID_FINANCIER_TEMPLATE_ID                   = "EX_SEND_GRID_FINANCIER_TEMPLATE_ID";
	private static final String EX_SEND_GRID_DYNAMIC_TEMPLATE_ID                 = "EX_SEND_GRID_DYNAMIC_TEMPLATE_ID";
	private static final String EX_SEND_GRID_LEGACY_TEMPLATE_ID                      = "EX_SEND_GRID_LEGACY_TEMPLATE_ID";

	/** Translation keys. */
	private static final String ATTACHMENT_NOT_FOUND                                  = "AttachmentNotFound";
    /**
     * Message keys are resolved with Msg.getMsg against ctx and trimmed before they are joined
     * into error text.
     */
    private static final String SEARCH_QUERY_ERROR                                    = "SearchQueryError";
    private static final String EX_DOCUMENT_NO                                        = "EX_DocumentNo";
	private static final String EX_NO_EMAIL_FOUND_FOR_USER                            = "EX_NoEmailFoundForUser";
    private static final String EX_NO_EPISODE_FOUND_FOR_DOCUMENT                      = "EX_NoEpisodeFoundForDocument";
    private static final String EX_NO_POSTRANSACTION_FOUND_FOR_DOCUMENT               = "EX_NoPOSTransactionFoundForDocument";
	private static final String EX_PAYMENT_RECEIPT_REPORT                             = "EX_PaymentReceiptReport";

	/** Constants. */
	private static final String MIME_TYPE_PDF = "application/pdf";
	/**
	 * Prefixed to the same suffix that DTE files use, so a receipt reads like
	 * ComprobanteDePago7-1001.pdf.
	 */
	private static final String FILE_PREFIX_PAYMENT_RECEIPT  = "ComprobanteDePago";

    private static final String HEALTH_PROFFESIONAL_NAME       = "Name";
    private static final String HEALTH_PROFFESIONAL_SPECIALITY = "Speciality";

	/** Properties. */
	private Properties     ctx;
	private MClient        client;
	/**
	 * Recipients for the non-financier path; null entries are skipped, and users without an e-mail
	 * address only add a line to resultMsg.
	 */
	private MUser[]        userArray;
	private String         emailSenderName;
	private MInvoice       invoice;
	/**
	 * Semicolon-separated addresses for the financier path; every segment, including empty ones,
	 * becomes a personalization.
	 */
	private String         sendTo;
	/**
	 * When set, no attachments are added. In the financier path its semicolon segments are matched
	 * to sendTo by position, so it needs at least as many segments as sendTo has addresses.
	 */
	private String         msgError;

	/**
	 * Collects per-user warnings plus the message of any exception raised inside generateMail; it
	 * is null until the first call.
	 */
	private StringBuilder     resultMsg;
	/**
	 * Set by either personalization method whenever it adds a recipient; generateMail returns null
	 * while it stays false.
	 */
	private boolean           targetEmailAdded;
	/**
	 * Log rows saved during this run, later flipped to Success = 'Y'.
	 */
	private ArrayList<MSentInvoiceEmail> sentInvoiceEmailList;
	/**
	 * Only non-financier DTE invoices land here, so financier mails never change an invoice's SII
	 * status.
	 */
	private ArrayList<MInvoice>          dteList;

	/*------------ ACCESSORS ------------*/
	public Properties getCtx()
	{
		return this.ctx;
	}
	public void setCtx(Properties ctx)
	{
		this.ctx = ctx;
	}
	public SIIMailGenerator ctx(Properties ctx)
	{
		this.ctx = ctx;
		return this;
	}
	public MClient getClient()
	{
		return client;
	}
	public void setClient(MClient client)
	{
		this.client = client;
	}
	public SIIMailGenerator client(MClient client)
	{
		this.client = client;
		return this;
	}
	public MUser[] getUserArray()
	{
		return userArray;
	}
	public void setUserArray(MUser[] userArray)
	{
		this.userArray = userArray;
	}
	public SIIMailGenerator userArray(MUser[] userArray)
	{
		this.userArray = userArray;
		return this;
	}
	public String getEmailSenderName()
	{
		return emailSenderName;
	}
	public void setEmailSenderName(String emailSenderName)
	{
		this.emailSenderName = emailSenderName;
	}
	public SIIMailGenerator emailSenderName(String emailSenderName)
	{
		this.emailSenderName = emailSenderName;
		return this;
	}
	public MInvoice getInvoice()
	{
		return this.invoice;
	}
	public void setInvoice(MInvoice invoice)
	{
		this.invoice = invoice;
	}
	public SIIMailGenerator invoice(MInvoice invoice)
	{
		this.invoice = invoice;
		return this;
	}
	public String getSendTo()
	{
		return this.sendTo;
	}
	public void setSendTo(String sendTo)
	{
		this.sendTo = sendTo;
	}
	public SIIMailGenerator sendTo(String sendTo)
	{
		this.sendTo = sendTo;
		return this;
	}
	public String getMsgError()
	{
		return this.msgError;
	}
	public void setMsgError(String msgError)
	{
		this.msgError = msgError;
	}
	public SIIMailGenerator msgError(String msgError)
	{
		this.msgError = msgError;
		return this;
	}
	public String getResultMsg()
	{
		// Returns null rather than an empty string when generateMail has never run.
		return resultMsg != null ? resultMsg.toString() : null;
	}

	/***************** Public methods ******************/
    /**
	 * Generates an email to be sent as part of a DTE or a Payment Receipt.
	 * 
	 * @return The generated e-mail, or null if no recipient was added or an error occurred.
	 */
	public Mail generateMail()
	{
		try
		{
			// These are reset on every call, so a second run does not mark the logs or DTEs from
			// an earlier run.
			resultMsg         = new StringBuilder();
			sentInvoiceEmailList   = new ArrayList<MSentInvoiceEmail>();
			dteList           = new ArrayList<MInvoice>();
			targetEmailAdded  = false;

			Mail mail = new Mail();
			mail.setSubject("Documentos y detalle de pago");
			// The address always comes from the client's request e-mail. The display name falls
			// back to the per-client configuration when emailSenderName is null or empty.
			mail.setFrom(new Email(
				client.getRequestEMail(),
				(emailSenderName != null && !emailSenderName.isEmpty()) ?
					emailSenderName : 
					MSysConfig.getValue(EX_SEND_GRID_DEFAULT_EMAIL_SENDER_NAME, null, invoice.getAD_Client_ID())
			));

			// An error message means the mail only reports the observation, so nothing is attached
			// and dteList stays empty.
			if (msgError==null)
				addAttachments (mail);

			// Only a value of "Y", in any case, turns on dynamic templates; a missing or other
			// value selects the legacy template.
			boolean enableDynamicTemplates = 
				"Y".equalsIgnoreCase(MSysConfig.getValue(EX_SEND_GRID_ENABLE_DYNAMIC_TEMPLATES, null, invoice.getAD_Client_ID()));

			MBPartner partner =
				new MBPartner
				(
					ctx, 
					invoice.getC_BPartner_ID(), 
					invoice.get_TrxName()
				);
			// For financers the financier template is used whatever the dynamic flag says, but the
			// flag is still passed on to the personalizations.
			if (partner.get_ValueAsBoolean("EX_IsFinancer")) 
			{
				mail.setTemplateId( 
					MSysConfig.getValue(EX_SEND_GRID_FINANCIER_TEMPLATE_ID, null, client.getAD_Client_ID())
				);
				addEmailPersonalizationsFinancier(mail, enableDynamicTemplates);
			} 
			else 
			{
				mail.setTemplateId(
					MSysConfig.getValue((enableDynamicTemplates ? 
							EX_SEND_GRID_DYNAMIC_TEMPLATE_ID : 
							EX_SEND_GRID_LEGACY_TEMPLATE_ID), null, client.getAD_Client_ID())
				);
				addEmailPersonalizations(mail, enableDynamicTemplates);
			}
			
			// This happens, for example, when every user lacks an e-mail address; resultMsg then
			// lists those users.
			if (!targetEmailAdded)
				return null;
			
			return mail;
		}
		catch (Exception e)
		{
			// Some exceptions carry no message, so toString is used to give at least the exception
			// class.
			String msg = e.getLocalizedMessage();
			
			if (msg == null)
				msg = e.toString();

			resultMsg.append(msg);
			return null;
		}
	}

	/**
	 * Sets the status of all DTEs related to this e-mail to 'Completed', unless they are closed.
	 */
	public void completeSentDTEs()
	{
		// This guards against being called before generateMail has created the list.
		if (dteList == null)
			return;

		for (MInvoice dte : dteList)
		{
			// Rows already in 'CL' keep their status. The update runs in the invoice's
			// transaction, so it commits or rolls back with that work.
			DB.executeUpdateEx
			(
				"UPDATE C_Invoice " +
				"SET EX_SIIDocStatus = 'CO' " +
				"WHERE EX_SIIDocStatus != 'CL' " +
				"AND C_Invoice_ID = ?",
				new Object[]{dte.getC_Invoice_ID()},
				invoice.get_TrxName()
			);
		}
	}
	
	/**
	 * Marks the new e-mails generated and logged as successful.
	 */
	public void setSuccessOnSentInvoiceEmailLogs()
	{
		// This guards against being called before generateMail has created the list.
		if (sentInvoiceEmailList == null)
			return;
		
		for (MSentInvoiceEmail sentInvoiceEmail : sentInvoiceEmailList)
		{
			// Each row was saved during generateMail without a success mark, and it is updated in
			// its own transaction name.
			DB.executeUpdateEx
			(
				"UPDATE EX_SentInvoiceEmail SET Success = 'Y' WHERE EX_SentInvoiceEmail_ID = ?", 
				new Object[]{sentInvoiceEmail.getEX_SentInvoiceEmail_ID()}, 
				sentInvoiceEmail.get_TrxName()
			);
		}
	}

	/***************** Private methods ******************/
	/**
	 * Adds attachments to the email to be sent.
	 * 
	 * @throws IOException If files are not found.
	 */
	private void addAttachments(Mail mail) throws IOException
	{
		// Every later lookup reads the invoice, so a missing invoice fails at once and
		// generateMail reports it in resultMsg.
		if (invoice == null)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));

		String trxName = invoice.get_TrxName();

		MDocType docType = new MDocType(ctx, invoice.getC_DocTypeTarget_ID(), trxName);
		String docTypeName = docType.getName();

		Long dteType = SIIWebServiceUtil.getDTEType(docTypeName);
		// A positive DTE type from the document type name marks an electronic document. Otherwise
		// the document type ID fills the suffix: with DTE type 7 and document 1001, the suffix is
		// "7-1001.pdf".
		boolean isDTE = dteType > 0;
		String fileNameSuffix = (isDTE ? dteType : docType.get_ID()) + "-" + invoice.getDocumentNo() + ".pdf";
		// This is the older attachment name, tried when the DTE-prefixed name is not found:
		// "DTE1001.pdf" for document 1001.
		String legacyFileName = "DTE" + invoice.getDocumentNo() + ".pdf";
		
		if (
			(Boolean) new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName).get_Value("EX_IsFinancer")
		)
		{
			// Financers get only the DTE PDF, and the invoice is not added to dteList.
			if (isDTE)
				addDTEReportAttachment(mail, fileNameSuffix, legacyFileName);
		}
		else
		{
			if (isDTE)
			{
				dteList.add(invoice);
				addDTEReportAttachment(mail, fileNameSuffix, legacyFileName);
			}
			
			// Whether a receipt or extra PDF is attached depends only on the document type name,
			// checked in SIIEmailUtil.
			if (SIIEmailUtil.hasPaymentReceipt(docTypeName, trxName))
				addPaymentReceiptReportAttachment(mail, fileNameSuffix);

			if (SIIEmailUtil.hasPDFAttachment(docTypeName, trxName))
				addPDFAttachment(mail);
		}
	}

	/**
	 * Adds a DTE attachment to the email to be sent.
	 * 
	 * @throws IOException If files are not found.
	 */
	private void addDTEReportAttachment(Mail mail, String fileNameSuffix, String legacyFileName) throws IOException
	{
		// With missing inputs the method returns without attaching anything or raising an error.
		if (mail == null || invoice == null || fileNameSuffix == null)
			return;
		
		String fileName = "DTE" + fileNameSuffix;
		// The lookup order is: the new file name among the invoice attachments, then the legacy
		// name, then the configured directory on disk.
		byte[] data = getAttachmentData(fileName);
		
		if (data == null && legacyFileName != null)
			data = getAttachmentData(legacyFileName);

		if (data == null)
		{
			// The disk fallback is used only when EX_SII_APIGEE_CREATE_PDF is "Y"; otherwise a
			// missing attachment is an error.
			if ("Y".equalsIgnoreCase(
				MSysConfig.getValue
				(
					"EX_SII_APIGEE_CREATE_PDF", 
					null, 
					invoice.getAD_Client_ID()
				)
			))
			{
				String dir = MSysConfig.getValue
				(
					"EX_SII_APIGEE_PDF_DIRECTORY",
					null,
					invoice.getAD_Client_ID()
				); 
				// With the fallback on but no directory configured, the error names the missing
				// setting.
				if (dir == null)
				{
					throw new AdempiereException
					(
						Msg.getMsg(ctx, "EX_DTEPDFDirectoryMissing", 
							new Object[]{"EX_SII_APIGEE_PDF_DIRECTORY"}
						).trim()
					);
				}

				// Only the new file name is looked for on disk, never the legacy one.
				if (!Paths.get(dir).resolve(fileName).toFile().exists())
				{
					throw new AdempiereException
					(
						Msg.getMsg(ctx, EX_DOCUMENT_NO).trim() + " " + invoice.getDocumentNo() + ": " + 
						Msg.getMsg(ctx, ATTACHMENT_NOT_FOUND).trim() + ": " + 
						Paths.get(dir).resolve(fileName)
					);
				}
				
				data = Files.readAllBytes(Paths.get(dir).resolve(fileName));
			}
			else
			{
				throw new AdempiereException
				(
					Msg.getMsg(ctx, EX_DOCUMENT_NO).trim() + " " + invoice.getDocumentNo() + ": " + 
					Msg.getMsg(ctx, ATTACHMENT_NOT_FOUND).trim()
				);
			}
		}
		
		Attachments att = new Attachments();
		// SendGrid takes attachment content as base64 text, so the raw PDF bytes are encoded
		// first.
		att.setContent(new String(Base64.getEncoder().encode(data)));
		att.setType(MIME_TYPE_PDF);
		att.setFilename(fileName);
		mail.addAttachments(att);
	}
	
	/**
	 * Adds a Payment Receipt attachment to the e-mail to be sent.
	 */
	private void addPaymentReceiptReportAttachment(Mail mail, String fileNameSuffix)
	{
		if (mail == null || invoice == null || fileNameSuffix == null)
			return;
		
		String trxName = invoice.get_TrxName();
		// The print format is looked up by the receipt report's name.
		Integer printFormatId = MPrintFormat.getPrintFormat_ID(EX_PAYMENT_RECEIPT_REPORT, 516, 0);
		MPrintFormat printFormat = new MPrintFormat(ctx, printFormatId, trxName); 
		
		try
		{
			// The report runs in the invoice's transaction with an unmanaged ProcessInfo, so it
			// can read data that is not yet committed.
			ProcessInfo pi = new ProcessInfo("", 0);
			pi.setTransactionName(trxName);
			pi.setManagedTransaction(false);
		
			ReportEngine re = new ReportEngine(ctx, printFormat, null, null, trxName);
			// The receipt is printed for the first POS transaction linked to the invoice.
			// getPOSTransaction throws when there is none, and that error is wrapped below.
			ServerReportCtl.runJasperProcess(getPOSTransaction().getC_POSTransaction_ID(), re, true, null, pi);
			
			// The PDF that the Jasper run produced is read back from its file.
			File pdf = pi.getPDFReport();
			byte[] data = Files.readAllBytes(pdf.toPath());
			String fileName = FILE_PREFIX_PAYMENT_RECEIPT + fileNameSuffix;
			
			Attachments att = new Attachments();
			att.setContent(new String(Base64.getEncoder().encode(data)));
			att.setType(MIME_TYPE_PDF);
			att.setFilename(fileName);
			mail.addAttachments(att);
		}
		catch (Exception e)
		{
			// Every failure, including a missing POS transaction or unreadable file, becomes one
			// error that carries the document number.
			throw new AdempiereException
			(
				Msg.getMsg(ctx, EX_DOCUMENT_NO).trim() + " " + invoice.getDocumentNo() + ": Error Printing Receipt",
				e
			);
		}
	}

	/**
	 * Adds a custom PDF attachment to the e-mail to be sent, if the invoice has one.
	 */
	private void addPDFAttachment(Mail mail)
	{
		if (mail == null || invoice == null)
			return;

		// The custom PDF must be attached to the invoice as "<DocumentNo>.pdf"; when it is absent
		// it is skipped silently, unlike the DTE.
		String fileName = invoice.getDocumentNo() + ".pdf";
		byte[] data = getAttachmentData(fileName);

		if (data != null)
		{
			Attachments att = new Attachments();
			att.setContent(new String(Base64.getEncoder().encode(data)));
			att.setType(MIME_TYPE_PDF);
			att.setFilename(fileName);
			mail.addAttachments(att);
		}
	}
	
	/**
	 * Gets the data of the invoice attachment entry with the given name (case-insensitive).
	 * 
	 * @param fileName
	 * @return The entry data, or null if not found.
	 */
	private byte[] getAttachmentData(String fileName)
	{
		byte[] data = null;

		// The first entry whose name matches, ignoring case, wins; an invoice with no attachment
		// record yields null.
		MAttachment attachment = MAttachment.get(ctx,I_C_Invoice.Table_ID, invoice.getC_Invoice_ID());
		if (attachment != null)
		{
			for (int i=0;i < attachment.getEntryCount();i++)
			{
				if(attachment.getEntryName(i).equalsIgnoreCase(fileName))
				{
					data = attachment.getEntryData(i);
					break;
				}
			}
		}
		
		return data;
	}
	
	/**
	 * Generates the necessary information for the email to be sent to a financier.
	 */
	private void addEmailPersonalizationsFinancier(Mail mail, boolean enableDynamicTemplates)
	{
		String trxName = invoice.get_TrxName();
		
		String orgName = new MOrg(ctx, invoice.getAD_Org_ID(), trxName).getName();
		
		String bPartnerName = new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName).getName();
		
		// Uses the bonus invoice from the most recently created active match row that points at
		// this financier invoice.
		MInvoice bonus = new MInvoice(ctx, DB.getSQLValue(trxName,
			"SELECT BonusInvoice_ID " +
			"FROM HIS_MatchInvoice " +
			"WHERE IsActive = 'Y' " +
			"AND FinancerInvoice_ID = ? " +
			"ORDER BY Created DESC " +
			"FETCH FIRST ROW ONLY",
			invoice.getC_Invoice_ID()
		), trxName);
		
		// The print name of the bonus document type is used, not its internal name.
		String bonusDocTypeName = new MDocType(ctx, bonus.getC_DocTypeTarget_ID(), trxName).getPrintName();
		
		// The limit of -1 keeps trailing empty segments, so the positions stay aligned with the
		// sendTo addresses.
		List<String> observation = (msgError == null ?
			Arrays.asList("") : Arrays.asList(msgError.split(";",-1)));
		
		List<String> financierEmails = Arrays.asList(sendTo.split(";", -1));
		
		String documentNo = invoice.getDocumentNo();
		
		String fromEmail = mail.getFrom().getEmail();
		
		String emailBCC = null;
		if (MSysConfig.getBooleanValue(EX_ENABLE_FINANCIER_INVOICE_EMAIL_BCC_FROM_BONUS, false, client.getAD_Client_ID()))
			emailBCC = null;
		
		// The loop counter turns each address into the index of its observation: the second
		// address gets segment 1.
		int cicle = 0;
		for (String targetEmail : financierEmails)
		{
			cicle++;
			
			mail.addPersonalization(
				new SendGridPersonalizationBuilder()
					.enableDynamicTemplates(enableDynamicTemplates)
					.targetEmail(targetEmail)
					.emailBCC(emailBCC)
					.orgName(orgName)
					.documentNo(documentNo)
					.bPartnerName(bPartnerName)
					.bonusDocTypeName(bonusDocTypeName)
					.observation(msgError == null ? "" : observation.get(cicle-1))
					.build()
			);
			
			targetEmailAdded = true;
			// A log row is saved at once for each address, before the mail is actually sent.
			generateSentInvoiceEmailLog(fromEmail, targetEmail, null, emailBCC);
		}
	}

	/**
	 * Generates the necessary information for the email to be sent.
	 */
	private void addEmailPersonalizations(Mail mail, boolean enableDynamicTemplates)
	{
		// The episode is required here, and its absence throws. Patient mails therefore fail for
		// invoices whose lines carry no requisition link.
		X_HIS_Episode episode = getEpisode(invoice);
		
		String episodeValue = episode.getValue();
		
		Timestamp episodeDate = getEpisodeDate(episode);
		String formattedDate = null, formattedTime = null;
		// Without an admission date, both the date and the time are left null in the
		// personalization.
		if (episodeDate != null)
		{
			formattedDate = new java.text.SimpleDateFormat("dd/MM/yyyy").format(episodeDate);
			formattedTime = new java.text.SimpleDateFormat("HH:mm").format(episodeDate);
		}

		// The patient name is the invoice's business partner name.
		String patientName = invoice.getC_BPartner().getName();
		
		String attentionType = getAttentionType(episode);
		
		String fromEmail = mail.getFrom().getEmail();
		
		String emailBCC = null;
		
		for (MUser user : userArray)
		{
			if (user == null)
				continue;

			String targetEmail = user.getEMail();

			// Only non-empty addresses get a personalization and a log row; the rest are reported
			// in resultMsg and skipped.
			if (targetEmail != null && !targetEmail.isEmpty())
			{
				mail.addPersonalization(
					new SendGridPersonalizationBuilder()
						.enableDynamicTemplates(enableDynamicTemplates)
						.targetEmail(targetEmail)
						.emailBCC(emailBCC)
						.episodeValue(episodeValue)
						.formattedDate(formattedDate)
						.formattedTime(formattedTime)
						.patientName(patientName)
						.attentionType(attentionType)
						.build()
				);

				targetEmailAdded = true;
				generateSentInvoiceEmailLog(fromEmail, targetEmail, null, emailBCC);
			}
			else
			{
				resultMsg.append
				(
					Msg.getMsg(ctx, EX_NO_EMAIL_FOUND_FOR_USER, new Object[]{user.getName()}).trim()
				).append(System.lineSeparator());
			}
		}
	}
	
	/**
	 * Generates and saves an e-mail log according to the information provided. 
	 * 
	 * @param emailSender Sender the receiver will get.
	 * @param emailReceiver Receiver of the email.
	 * @param emailCC Carbon Copy.
	 * @param emailBCC Blind Carbon Copy.
	 */
	private void generateSentInvoiceEmailLog(
		String emailSender, String emailReceiver, String emailCC, String emailBCC)
	{
		// ID 0 creates a new row in the invoice's transaction, so the log commits or rolls back
		// together with it.
		MSentInvoiceEmail sentInvoiceEmail = new MSentInvoiceEmail(ctx, 0, invoice.get_TrxName());
		sentInvoiceEmail.setC_Invoice_ID(invoice.getC_Invoice_ID());
		sentInvoiceEmail.setProcessingDate(new Timestamp(System.currentTimeMillis()));
		sentInvoiceEmail.setEX_EmailSender(emailSender);
		sentInvoiceEmail.setEX_EmailReceiver(emailReceiver);
		sentInvoiceEmail.setEX_EmailCC(emailCC);
		sentInvoiceEmail.setEX_EmailBCC(emailBCC);
		sentInvoiceEmail.setProcessed(true);
		sentInvoiceEmail.save();
		
		// This list is what setSuccessOnSentInvoiceEmailLogs later marks.
		sentInvoiceEmailList.add(sentInvoiceEmail);
	}
	

	/**
	 * Gets the attention type (location type) of an episode.
	 * 
	 * @param episode
	 * @return The location type of the episode.
	 */
	private String getAttentionType(X_HIS_Episode episode)
	{
		if (episode == null)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		
		return episode.getLocationType();
	}


	/**
	 * Gets the Episode of a given invoice from the requisition of its first line.
	 * 
	 * @param invoice
	 * @return The Episode
	 */
	private X_HIS_Episode getEpisode(MInvoice invoice)
	{
		if (invoice == null)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		
		X_HIS_Episode episode = null;
		String trxName = invoice.get_TrxName();
		
		// Only the first invoice line is read: its requisition line's parent requisition supplies
		// the HIS_Episode_ID.
		for (MInvoiceLine line : invoice.getLines())
		{
			MRequisitionLine rLine =
				new MRequisitionLine
				(
					getCtx(), 
					line.get_ValueAsInt("M_RequisitionLine_ID"), 
					trxName
				);
			
			episode = new X_HIS_Episode
			(
				getCtx(), 
				rLine.getParent().get_ValueAsInt("HIS_Episode_ID"), 
				trxName
			);
			break;
		}
		
		// This is reached only when the invoice has no lines.
		if (episode == null)
		{
			throw new AdempiereException(Msg.getMsg(ctx, EX_NO_EPISODE_FOUND_FOR_DOCUMENT, 
				new Object[]{invoice.getDocumentNo()}));
		}
		
		return episode;
	}

	/**
	 * Gets the admission date of a given episode.
	 * 
	 * @param episode
	 * @return The admission date
	 */
	private Timestamp getEpisodeDate(X_HIS_Episode episode)
	{
		if (episode == null)
		{
			throw new IllegalArgumentException(
				Msg.getMsg(ctx, EX_DOCUMENT_NO).trim() + " " + invoice.getDocumentNo() + ": " + 
				Msg.getMsg(ctx, "InvalidArguments"));
		}
		
		return episode.getAdmissionDate();
	}

	/**
	 * Gets the matching {@code MPOSTransaction} of the invoice.
	 * 
	 * @return The POS Transaction.
	 */
	private MPOSTransaction getPOSTransaction()
	{
		if (invoice == null)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		
		MPOSTransaction posTransaction = null;
		String trxName = invoice.get_TrxName();
		
		MPOSTransactionLine[] posTransactionLineArray = 
			MPOSTransactionLine.getOfInvoice(ctx, invoice.getC_Invoice_ID(), trxName);
		
		// The first line with a positive transaction ID wins; null entries and unlinked lines are
		// skipped.
		for (MPOSTransactionLine posTransactionLine : posTransactionLineArray)
		{
			if (posTransactionLine == null || posTransactionLine.getC_POSTransaction_ID() <= 0)
				continue;

			posTransaction = new MPOSTransaction(ctx, posTransactionLine.getC_POSTransaction_ID(), trxName);
			break;
		}
		
		// This covers both an empty line array and lines that all lack a transaction ID.
		if (posTransaction == null)
		{
			throw new AdempiereException(Msg.getMsg(ctx, EX_NO_POSTRANSACTION_FOUND_FOR_DOCUMENT, 
				new Object[]{invoice.getDocumentNo()}));
		}
		
		return posTransaction;
	}
}
