/*
 * For each invoice, builds a mail through SIIMailGenerator and posts it to the SendGrid mail/send
 * endpoint. Only after a 2xx answer does it mark the generator's DTEs as completed and its logs as
 * successful. A failure on one invoice is written into the returned text and does not stop the
 * others. Two helpers tell from AD_Ref_List entries whether a document type is in the
 * payment-receipt list or the PDF-attachment list.
 */
package cl.lannozo.sii.siidte.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Collectors;

import org.compiere.model.MClient;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.model.MUser;
import org.compiere.util.DB;
import org.compiere.util.Msg;

import com.sendgrid.Method;
import com.sendgrid.Request;
import com.sendgrid.Response;
import com.sendgrid.SendGrid;
import com.sendgrid.helpers.mail.Mail;

/**
 * Sends invoices' documents by e-mail: each mail is built by SIIMailGenerator for the partner's
 * contacts and sent through the SendGrid API (key and URL from AD_SysConfig).
 */
public final class SIIEmailUtil {

	private static final String EX_SEND_GRID_API_KEY = "EX_SEND_GRID_API_KEY";
	private static final String EX_SEND_GRID_API_URL = "EX_SEND_GRID_API_URL";
	/** Document types whose mail carries the payment receipt, or the document's own PDF attachment */
	private static final String EX_DOC_TYPE_FILTER_PAYMENT_RECEIPT = "EX_DocTypeFilter_PaymentReceipt";
	private static final String EX_DOC_TYPE_FILTER_PDF_ATTACHMENT = "EX_DocTypeFilter_PDFAttachment";

	private SIIEmailUtil() {
	}

	public static String emailInvoice(Properties ctx, MInvoice invoice, String emailSenderName, String trxName) {
		// Uses a one-element list, so the result text has the same form as for a batch.
		return emailInvoiceList(ctx, Arrays.asList(invoice), emailSenderName, trxName);
	}

	public static String emailInvoiceList(Properties ctx, List<MInvoice> invoices, String emailSenderName, String trxName) {
		StringBuilder result = new StringBuilder();
		for (MInvoice invoice : invoices) {
			MUser[] users = MUser.getOfBPartner(ctx, invoice.getC_BPartner_ID(), trxName);
			SIIMailGenerator generator = new SIIMailGenerator().ctx(ctx).client(MClient.get(ctx, invoice.getAD_Client_ID()))
					.userArray(users).emailSenderName(emailSenderName).invoice(invoice)
					.sendTo(Arrays.stream(users).map(MUser::getEMail).filter(Objects::nonNull).collect(Collectors.joining(";")));
			Mail mail = generator.generateMail();
			// A null mail records the generator's message and skips sending for this invoice.
			if (mail == null) {
				result.append(generator.getResultMsg()).append(System.lineSeparator());
				continue;
			}
			result.append(Msg.getMsg(ctx, "EX_DocumentNo").trim()).append(" ").append(invoice.getDocumentNo()).append(": ");
			try {
				// The API URL falls back to the public SendGrid host when AD_SysConfig has no
				// value for the client.
				String url = MSysConfig.getValue(EX_SEND_GRID_API_URL, "https://api.sendgrid.com", invoice.getAD_Client_ID());
				// plain http only for a server on this machine
				SendGrid sendGrid = new SendGrid(MSysConfig.getValue(EX_SEND_GRID_API_KEY, null, invoice.getAD_Client_ID()),
						url.startsWith("http://"));
				sendGrid.setHost(url.replaceFirst("^https?://", ""));
				Request request = new Request();
				request.setMethod(Method.POST);
				request.setEndpoint("mail/send");
				request.setBody(mail.build());
				Response response = sendGrid.api(request);
				// Any status outside 200–299 becomes an exception, so the success steps below are
				// skipped.
				if (response.getStatusCode() / 100 != 2)
					throw new IllegalStateException(response.getStatusCode() + " " + response.getBody());
				generator.completeSentDTEs();
				generator.setSuccessOnSentInvoiceEmailLogs();
				result.append("OK ").append(generator.getResultMsg()).append(System.lineSeparator());
			} catch (Exception e) {
				// The exception message takes the place of "OK" on this invoice's line.
				result.append(e.getMessage()).append(System.lineSeparator());
			}
		}
		return result.toString();
	}

	public static boolean hasPaymentReceipt(String docTypeName, String trxName) {
		return isInList(EX_DOC_TYPE_FILTER_PAYMENT_RECEIPT, docTypeName, trxName);
	}

	public static boolean hasPDFAttachment(String docTypeName, String trxName) {
		return isInList(EX_DOC_TYPE_FILTER_PDF_ATTACHMENT, docTypeName, trxName);
	}

	private static boolean isInList(String referenceName, String value, String trxName) {
		// Counts the active list entries whose value equals the document type name, under the
		// reference with the given name; any count above zero means the type is listed.
		return DB.getSQLValue(trxName, "SELECT COUNT(*) FROM AD_Ref_List l JOIN AD_Reference r ON r.AD_Reference_ID = l.AD_Reference_ID"
				+ " WHERE r.Name = ? AND l.Value = ? AND l.IsActive = 'Y'", referenceName, value) > 0;
	}
}
