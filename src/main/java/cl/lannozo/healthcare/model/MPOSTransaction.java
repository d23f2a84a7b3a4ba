package cl.lannozo.healthcare.model;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import org.adempiere.core.domains.models.X_C_POSTransaction;
import org.compiere.model.MAllocationHdr;
import org.compiere.model.MInvoice;
import org.compiere.model.MPayment;
import org.compiere.model.Query;
import org.compiere.util.Env;
import org.compiere.util.Util;

/**
 * POS transaction holding invoice, payment, allocation and plain amount lines; lines are cached
 * after the first read.
 */
public class MPOSTransaction extends X_C_POSTransaction {

	private static final long serialVersionUID = 6433697244198353366L;

	private MPOSTransactionLine[]	m_lines = null;

	/**
	 * Constructor from context
	 *
	 * @param ctx context
	 * @param C_POSTransaction_ID POS transaction
	 * @param trxName Transaction
	 */
	public MPOSTransaction(Properties ctx, int C_POSTransaction_ID, String trxName) {
		super(ctx, C_POSTransaction_ID, trxName);
	}

	/**
	 * Load Constructor
	 *
	 * @param ctx context
	 * @param rs result set
	 * @param trxName Transaction
	 */
	public MPOSTransaction(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

	/**
	 * 	Create new POS transaction Line of Invoice
	 * @param curInvoice invoice
	 */
	public void createTransactionLine(MInvoice curInvoice) {
		MPOSTransactionLine line = new MPOSTransactionLine(getCtx(), 0, get_TrxName());
		line.setC_POSTransaction_ID(getC_POSTransaction_ID());
		line.setC_Invoice_ID(curInvoice.getC_Invoice_ID());
		// An invoice line carries the invoice grand total as its net amount.
		line.setLineNetAmt(curInvoice.getGrandTotal());
		line.saveEx();
	}

	/**
	 * 	Create new POS transaction Line of Payment
	 * @param curPayment payment
	 */
	public MPOSTransactionLine createTransactionLine(MPayment curPayment) {
		MPOSTransactionLine line = new MPOSTransactionLine(getCtx(), 0, get_TrxName());
		line.setC_POSTransaction_ID(getC_POSTransaction_ID());
		line.setC_Payment_ID(curPayment.getC_Payment_ID());
		// A payment line carries the payment amount and is returned to the caller.
		line.setLineNetAmt(curPayment.getPayAmt());
		line.saveEx();
		return line;
	}

	/**
	 * 	Create new POS transaction Line of Allocation
	 * @param curAlloc Allocation
	 */
	public void createTransactionLine(MAllocationHdr curAlloc) {
		MPOSTransactionLine line = new MPOSTransactionLine(getCtx(), 0, get_TrxName());
		line.setC_POSTransaction_ID(getC_POSTransaction_ID());
		line.setC_AllocationHdr_ID(curAlloc.getC_AllocationHdr_ID());
		// An allocation line only links the allocation and records a zero amount.
		line.setLineNetAmt(Env.ZERO);
		line.saveEx();
	}

	/**
	 * 	Create new POS transaction Line of Amount
	 * @param amount amount
	 */
	public MPOSTransactionLine createTransactionLine(BigDecimal amount) {
		MPOSTransactionLine line = new MPOSTransactionLine(getCtx(), 0, get_TrxName());
		line.setC_POSTransaction_ID(getC_POSTransaction_ID());
		line.setLineNetAmt(amount);
		line.saveEx();
		return line;
	}

	/**
	 * 	Get Lines
	 *  @param 	whereClause where clause or null (starting with AND)
	 * 	@param 	orderClause order clause
	 */
	public MPOSTransactionLine[] getLines (String whereClause, String orderClause)
	{
		// whereClause is appended right after the ID filter, so it must start with AND, e.g. " AND
		// C_Payment_ID IS NOT NULL".
		StringBuilder whereClauseFinal = new StringBuilder(MPOSTransactionLine.COLUMNNAME_C_POSTransaction_ID+"=? ");
		if (!Util.isEmpty(whereClause, true))
			whereClauseFinal.append(whereClause);
		if (orderClause.length() == 0)
			orderClause = "";
		List<MPOSTransactionLine> list = new Query(getCtx(), MPOSTransactionLine.Table_Name, whereClauseFinal.toString(), get_TrxName())
		.setParameters(get_ID())
		.setOrderBy(orderClause)
		.list();
		return list.toArray(new MPOSTransactionLine[list.size()]);
	}

	/**
	 * 	Get Lines of POS Transaction
	 * 	@param requery requery
	 * 	@param orderBy optional order by column
	 * 	@return lines
	 */
	public MPOSTransactionLine[] getLines (boolean requery, String orderBy)
	{
		// Cached lines are reused unless requery is set, after moving them to this record's
		// current transaction.
		if (m_lines != null && !requery)
		{
			set_TrxName(m_lines, get_TrxName());
			return m_lines;
		}
		String orderClause = "";
		if (orderBy != null && orderBy.length() > 0)
			orderClause += orderBy;
		// Every requery replaces the cache.
		m_lines = getLines(null, orderClause);
		return m_lines;
	}

	/**
	 * 	Get Lines of POS Transaction
	 * 	@return lines
	 */
	public MPOSTransactionLine[] getLines ()
	{
		// Returns the cached lines when present, with no explicit order.
		return getLines(false, null);
	}

}
