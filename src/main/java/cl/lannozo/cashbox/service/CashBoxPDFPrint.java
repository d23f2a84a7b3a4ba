/*
 * Finds an invoice's signed DTE PDF among its attachments and sends the bytes as a PDF print job
 * to the default print service. The folio and DTE type are looked up first, then the attachment
 * entries are scanned by file name. The job is created only once both a matching entry and a
 * printer exist.
 */
package cl.lannozo.cashbox.service;

import cl.lannozo.sii.siidte.utils.SIIWebServiceUtil;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

import org.compiere.model.MAttachment;
import org.compiere.model.MAttachmentEntry;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.util.DB;

/**
 * Prints the signed PDF of an invoice, the DTE attachment the SII senders leave on it (DTE&lt;type&gt;-&lt;folio&gt;.pdf
 * or DTE&lt;folio&gt;.pdf), on the default printer.
 */
public class CashBoxPDFPrint {

	public static void printPDF(MInvoice invoice) throws PrintException {
		// the senders write the folio by SQL, so it is read back
		String folio = DB.getSQLValueString(invoice.get_TrxName(), "SELECT DocumentNo FROM C_Invoice WHERE C_Invoice_ID=?", invoice.getC_Invoice_ID());
		// The DTE type comes from the name of the invoice's target document type.
		Long dteType = SIIWebServiceUtil.getDTEType(new MDocType(invoice.getCtx(), invoice.getC_DocTypeTarget_ID(), invoice.get_TrxName()).getName());
		MAttachment attachment = MAttachment.get(invoice.getCtx(), MInvoice.Table_ID, invoice.getC_Invoice_ID());
		MAttachmentEntry pdf = null;
		// With no attachment the loop runs over an empty array, so pdf stays null. Either name
		// form is accepted and the last match wins; e.g. type 33 with folio 120 accepts
		// DTE33-120.pdf or DTE120.pdf.
		for (MAttachmentEntry entry : attachment != null ? attachment.getEntries() : new MAttachmentEntry[0])
			if (entry.getName().equals("DTE" + dteType + "-" + folio + ".pdf") || entry.getName().equals("DTE" + folio + ".pdf"))
				pdf = entry;
		PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
		if (pdf == null || printer == null)
			throw new PrintException(pdf == null ? "No DTE PDF attached for folio " + folio : "No printer");
		HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		attributes.add(new JobName(pdf.getName(), null));
		printer.createPrintJob().print(new SimpleDoc(pdf.getData(), DocFlavor.BYTE_ARRAY.PDF, null), attributes);
	}
}
