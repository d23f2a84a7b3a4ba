package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_EX_Subdivision;

/**
 * Model for EX_Subdivision; all behavior comes from the generated base class.
 */
public class MSubdivision extends X_EX_Subdivision {

	private static final long serialVersionUID = 1L;

	public MSubdivision(Properties ctx, int subdivisionID, String trxName) {
		super(ctx, subdivisionID, trxName);
	}

	public MSubdivision(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

}
