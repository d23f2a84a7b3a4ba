package cl.lannozo.sii.siidte.webservice;

import static cl.lannozo.sii.siidte.utils.SIIDBColumns.*;

import cl.lannozo.healthcare.model.MEXSIISequence;
import cl.lannozo.sii.siidte.exception.SIISequenceException;
import cl.lannozo.sii.siidte.utils.SIIDBColumns;
import cl.lannozo.sii.siidte.utils.SIITicketGenerator;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Map;

import org.compiere.model.MInvoice;
import org.compiere.util.DB;
import org.compiere.util.Msg;

/**
 * The ticket (boleta) as the text file that iConstruye's offline processor reads: one record a line, fields
 * separated by ';' (a ';' inside a text becomes ','):
 * A;TipoDTE;folio;date yyyy-MM-dd;service indicator - E;emitter RUT;name;address;commune;city -
 * R;receiver RUT;name;address;commune - D;line no;code;name;quantity;unit price with tax;amount;exempt indicator
 * (one per line) - T;net;exempt;IVA;total.
 * The values come from the same document data functions as the XML generators (SIITicketGenerator).
 */
public class SIITicketTXTBuilder {

	private final MInvoice invoice;
	private final boolean isExempt;
	private final String documentNo;
	private final Map<String, Object> header;

	/**
	 * @param getNextDocumentNo the folio is the next of the organization's EX_SII_Sequence for the document type,
	 *        recorded as the invoice's DocumentNo (else the invoice's DocumentNo)
	 * @throws SIISequenceException when no folio range is left
	 */
	public SIITicketTXTBuilder(MInvoice invoice, boolean isExempt, boolean getNextDocumentNo) throws SIISequenceException {
		this.invoice = invoice;
		this.isExempt = isExempt;
		header = SIITicketGenerator.getHeaderValues(invoice.getCtx(), invoice.getC_Invoice_ID(), invoice.get_TrxName());
		if (getNextDocumentNo) {
			int next = MEXSIISequence.getNextSequence(invoice.get_TrxName(), invoice.getAD_Org_ID(), invoice.getC_DocType_ID());
			if (next < 0)
				throw new SIISequenceException(Msg.getMsg(invoice.getCtx(), "EX_NoSIISequenceLeft"));
			documentNo = String.valueOf(next);
			// the folio taken is the invoice's number from now on, as on the online path; written outside the
			// invoice's transaction, as the sender writes the invoice's status
			invoice.setDocumentNo(documentNo);
			DB.executeUpdateEx("UPDATE C_Invoice SET DocumentNo = ? WHERE C_Invoice_ID = ?", new Object[] { documentNo, invoice.getC_Invoice_ID() },
					null);
		} else {
			documentNo = invoice.getDocumentNo();
		}
	}

	public String build() {
		StringBuilder txt = new StringBuilder();
		record(txt, "A", isExempt ? 41 : 39, documentNo, ((Timestamp) header.get(INVOICE_DATEACCT.getName())).toLocalDateTime().toLocalDate(),
				SIITicketGenerator.getIndServicio(header));
		record(txt, "E", geEmitterRUT(), text(header, ORG_NAME), text(header, ORG_ADDRESS), text(header, ORG_SUBDIVISION), text(header, ORG_CITY));
		record(txt, "R", SIITicketGenerator.getRUTRecep(header, invoice.getAD_Client_ID()), text(header, BPARTNER_NAME),
				text(header, BPARTNER_ADDRESS), text(header, BPARTNER_SUBDIVISION));
		String docTypeName = String.valueOf(header.get(DOCTYPE_NAME.getName()));
		for (Map<String, Object> line : SIITicketGenerator.getLineValues(invoice.getCtx(), invoice.getC_Invoice_ID(), invoice.get_TrxName()))
			record(txt, "D", line.get(ROW_NO.getName()), text(line, PRODUCT_VALUE), text(line, PRODUCT_NAME), amount(line, QTYINVOICED),
					SIITicketGenerator.getPrcItem(line), amount(line, LINETOTALAMT), SIITicketGenerator.getIndExe(docTypeName, line));
		record(txt, "T", amount(header, TAXED_LINENETAMT), amount(header, EXEMPT_LINENETAMT), amount(header, TAXED_TAXAMT),
				amount(header, INVOICE_GRANDTOTAL));
		return txt.toString();
	}

	public String geEmitterRUT() {
		return SIITicketGenerator.getRUTFromMap(header, ORG_TAXID.getName());
	}

	public String getDocumentNo() {
		return documentNo;
	}

	private static String text(Map<String, Object> map, SIIDBColumns column) {
		return SIITicketGenerator.getStringFromMap(map, column.getName());
	}

	private static BigDecimal amount(Map<String, Object> map, SIIDBColumns column) {
		return SIITicketGenerator.getBigDecimalFromMap(map, column.getName(), 4);
	}

	private static void record(StringBuilder txt, String type, Object... fields) {
		txt.append(type);
		for (Object field : fields)
			txt.append(';').append(field == null ? "" : field instanceof BigDecimal ? ((BigDecimal) field).toPlainString()
					: field.toString().replace(';', ','));
		txt.append('\n');
	}
}
