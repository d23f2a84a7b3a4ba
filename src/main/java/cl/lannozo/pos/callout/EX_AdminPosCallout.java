package cl.lannozo.pos.callout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;

import org.compiere.model.CalloutEngine;
import org.compiere.model.GridField;
import org.compiere.model.GridTab;
import org.compiere.util.DB;
import org.compiere.util.Env;

/**
 * Callouts for the customer possession window and its POS lines.
 */
public class EX_AdminPosCallout extends CalloutEngine {

	/*
	 * Constant for column name ex_amtremainder
	 */
	private static final String COLUMNAMTREMAINDER= "ex_amtremainder";

	/*
	 * Constant for column name ex_status
	 */
	private static final String COLUMNSTATUS= "ex_status";

	/*
	 * Constant for column name Quantity Remainder
	 */
	private static final String COLUMNREMAINDERQTY = "ex_qtyremainder";

	/*
	 * value constant
	 */
	private BigDecimal ZERO = Env.ZERO;
	private String Square= "S";
	private String NotSquare= "N";

	/**
	 * when setting the field C_POS set the name and org of header of the customer possession
	 * 
	 * @param ctx
	 * @param WindowNo
	 * @param mTab
	 * @param mField
	 * @param value
	 * @return
	 */
	public String adUser(Properties ctx, int WindowNo, GridTab mTab, GridField mField, Object value) {

		Integer	C_POS_ID= (Integer)value;
		log.info("------ el valor de Id client ------" + C_POS_ID); 

		// A null or zero POS id returns with no fields changed.
		if (C_POS_ID == null || C_POS_ID.intValue() == 0) {
			return "";
		}

		// Name comes from the sales rep user of the POS. When no row is found, Name is left
		// unchanged.
		String sql ="SELECT au.name FROM ad_user au WHERE au.ad_user_id = (SELECT cp.salesrep_id FROM c_pos cp WHERE cp.c_pos_id =? )";
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt= DB.prepareStatement(sql, null);
			pstmt.setInt(1, C_POS_ID);
			rs= pstmt.executeQuery();

			if (rs.next()) {
				mTab.setValue("Name", rs.getString("name"));
			}
		}catch(SQLException e) {
			log.log(Level.SEVERE, "UserName", e);
			// A SQL error returns its message and skips setting the organization.
			return e.getLocalizedMessage();
		}finally {
			DB.close(rs,  pstmt);
			rs = null;
			pstmt = null;
		}

		// The organization is set only after the name query completed without error.
		setOrgInPossessionHeader(C_POS_ID, mTab);
		log.info("--SetName in ex_Possession--" + mTab.getValue("Name"));

		return "";
	}

	/**
	 * Get the org from the field C_POS setting in the field org of the customer possession
	 * @param C_POS_ID
	 * @param mTab
	 */
	private void setOrgInPossessionHeader(Integer C_POS_ID, GridTab mTab) {

		String sql ="SELECT cp.ad_org_id FROM c_pos cp WHERE cp.c_pos_id = ?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt= DB.prepareStatement(sql, null);
			pstmt.setInt(1, C_POS_ID);
			rs= pstmt.executeQuery();

			if (rs.next()) {
				mTab.setValue("AD_Org_ID", rs.getInt("ad_org_id"));
			}
		}catch(SQLException e) {
			// Errors here are only logged, so the callout still reports success.
			log.log(Level.SEVERE, "Org", e);
		}finally {
			DB.close(rs,  pstmt);
			rs = null;
			pstmt = null;
		}

		log.info(" SetAD_org_ID in ex_Possession: " + mTab.getValue("AD_Org_ID"));	
	}

	/**
	 * set EX_AmtRemainder, based in the header of a customers  possession
	 * @param ctx
	 * @param WindowNo
	 * @param mTab
	 * @param mField
	 * @param value -> it has the field ex_cashier amount
	 */
	public String remainderPOSLines(Properties ctx, int WindowNo, GridTab mTab, GridField mField,BigDecimal value) {

		String msg =null;

		// A null value returns a message instead of calculating. An empty linetotalamt counts as
		// zero.
		if(value != null && mTab  != null) {
			BigDecimal amtLineTotalAmt = (BigDecimal)mTab.getValue("linetotalamt");
			if (amtLineTotalAmt == null)
				amtLineTotalAmt = ZERO;
			BigDecimal amtCashier = (BigDecimal) value;
			calculateAndSetAmt(mTab, amtLineTotalAmt, amtCashier);
		}else {
			msg ="el monto es Cero";
		}
		return msg;
	}

	/**
	 * set the fields ex_amtremainder and  ex_status
	 * @param mTab
	 * @param amtLineTotalAmt
	 * @param amtCashier
	 */
	private void calculateAndSetAmt(GridTab mTab, BigDecimal amtLineTotalAmt, BigDecimal amtCashier) {

		BigDecimal amtRemainder = calculatedAmtRemainder(amtLineTotalAmt, amtCashier);
		String status = statusLine(amtRemainder);

		mTab.setValue(COLUMNAMTREMAINDER, amtRemainder);
		mTab.setValue(COLUMNSTATUS, status);
	}

	/**
	 * define the status of the customers POS lines
	 * @param amtRemainder
	 */
	private String statusLine(BigDecimal amtRemainder) {

		String status;

		// The two comparisons together mean equal to zero by value regardless of scale, so 0.00
		// counts as square.
		if(ZERO.compareTo(amtRemainder) <= 0  && ZERO.compareTo(amtRemainder) >= 0) {
			status = Square;
		}else {
			status = NotSquare; 
		}

		return status;
	}

	/**
	 * Stores the counted quantity minus ex_qty in ex_qtyremainder. A null value returns a message,
	 * and ex_qty must not be null.
	 */
	public String remainderPOSLinesQty(Properties ctx, int WindowNo, GridTab mTab, GridField mField,BigDecimal value) {
		String msg = null;

		if(value != null && mTab  != null) {
			BigDecimal qtyLineTotal = (BigDecimal) mTab.getValue("ex_qty");
			BigDecimal qtyCashier = (BigDecimal) value;

			BigDecimal qtyRemainder = calculatedAmtQty(qtyLineTotal, qtyCashier);
			mTab.setValue(COLUMNREMAINDERQTY, qtyRemainder);

		}else {
			msg ="el monto es Cero";
		}

		return msg;
	}

	/**
	 * calculate the amount remainder
	 * 
	 * @param amtLineTotalAmt
	 * @param amtCashier
	 * @return amtRemainder -> resultado operacion basica
	 */
	private BigDecimal calculatedAmtRemainder(BigDecimal amtLineTotalAmt, BigDecimal amtCashier) {

		// Cashier minus system, rounded to 2 decimals HALF_UP. For example, 100.005 counted
		// against 100 gives 0.01, which is not square.
		BigDecimal amtRemainder = amtCashier.subtract(amtLineTotalAmt);
		amtRemainder = amtRemainder.setScale(2, RoundingMode.HALF_UP);

		return amtRemainder;
	}

	private BigDecimal calculatedAmtQty(BigDecimal qtyLineTotal, BigDecimal qtyCashier) {

		BigDecimal qtyRemainder = qtyCashier.subtract(qtyLineTotal);
		// Quantities are rounded to 2 decimals as well.
		qtyRemainder = qtyRemainder.setScale(2, RoundingMode.HALF_UP);

		return qtyRemainder;
	}
}//end EX_AdminPosCallout
