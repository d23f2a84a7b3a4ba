package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_C_POSSessionLine;

/**
 * Model for C_POSSessionLine; all behavior comes from the generated base class.
 */
public class MPOSSessionLine extends X_C_POSSessionLine {

	private static final long serialVersionUID = 1L;

	public MPOSSessionLine(Properties ctx, int posSessionLineID, String trxName) {
		super(ctx, posSessionLineID, trxName);
	}

	public MPOSSessionLine(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

}
