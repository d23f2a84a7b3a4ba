/*
 * Model for key manager records with just the standard ID and result-set constructors; ID 0 makes
 * a new record.
 */
package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_EX_KeyManager;

public class MKeyManager extends X_EX_KeyManager {

	private static final long serialVersionUID = 1L;

	public MKeyManager(Properties ctx, int keyManagerID, String trxName) {
		super(ctx, keyManagerID, trxName);
	}

	public MKeyManager(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

}
