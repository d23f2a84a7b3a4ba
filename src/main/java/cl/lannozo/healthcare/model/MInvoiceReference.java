/*
 * Model for references attached to an invoice; getOfInvoice returns those of one invoice.
 */
package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import org.adempiere.core.domains.models.X_EX_InvoiceReference;
import org.compiere.model.Query;

public class MInvoiceReference extends X_EX_InvoiceReference {

	private static final long serialVersionUID = 1L;

	public MInvoiceReference(Properties ctx, int invoiceReferenceID, String trxName) {
		super(ctx, invoiceReferenceID, trxName);
	}

	public MInvoiceReference(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

	/**
	 * Lists rows with the given C_Invoice_ID in the caller's transaction, ordered by
	 * EX_InvoiceReference_ID; an invoice without references gives an empty list.
	 */
	public static List<MInvoiceReference> getOfInvoice(Properties ctx, int invoiceID, String trxName) {

		List<MInvoiceReference> references = new Query(ctx, "EX_InvoiceReference", "C_Invoice_ID = ?", trxName)
				.setParameters(invoiceID)
				.setOrderBy("EX_InvoiceReference_ID")
				.list();

		return references;

	}
}
