/*
 * Model for invoiced calendar records with only the two standard constructors: by ID, where 0
 * makes a new record, and from a result set row.
 */
package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_EX_InvoicedCalendar;

public class MInvoicedCalendar extends X_EX_InvoicedCalendar {

	private static final long serialVersionUID = 7638776491756532694L;

	public MInvoicedCalendar(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

	public MInvoicedCalendar(Properties ctx, int EX_InvoicedCalendar_ID,
			String trxName) {
		super(ctx, EX_InvoicedCalendar_ID, trxName);
	}

}
