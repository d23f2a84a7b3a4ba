package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_C_POSPaymentType;
import org.compiere.model.Query;
import org.compiere.util.Env;

public class MPOSPaymentType extends X_C_POSPaymentType {

	private static final long serialVersionUID = 1L;

	public MPOSPaymentType(Properties ctx, int tenderTypeID, String trxName) {
		super(ctx, tenderTypeID, trxName);
	}

	public MPOSPaymentType(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

	/**
	 * 	Get POS Payment Type by Tender Type
	 *
	 *	@param ctx context
	 *	@param tenderType tender type
	 *	@return MPOSPaymentType
	 */
	public static MPOSPaymentType getByTenderType (Properties ctx, String tenderType)
	{
		// First payment type with this tender type in the context's client, or null; it is read
		// outside any transaction.
		return (MPOSPaymentType) new Query(ctx, "C_POSPaymentType", "TenderType=? AND AD_Client_ID=?", null)
			.setParameters(tenderType, Env.getAD_Client_ID(ctx))
			.firstOnly()
		;
	}

	/**
	 * 	Get POS Payment Type by Value
	 *
	 *	@param ctx context
	 *	@param tenderType value to search
	 *	@return MPOSPaymentType
	 */
	public static MPOSPaymentType getByValue (Properties ctx, String tenderType, int AD_Client_ID)
	{
		// tenderType is matched against Value, not TenderType. The client is passed in rather than
		// taken from the context; returns null when nothing matches.
		return (MPOSPaymentType) new Query(ctx, "C_POSPaymentType", "Value = ? AND AD_Client_ID = ?", null)
			.setParameters(tenderType, AD_Client_ID)
			.firstOnly()
		;
	}
}
