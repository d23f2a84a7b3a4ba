package cl.lannozo.pos.callout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Properties;

import org.compiere.model.CalloutEngine;
import org.compiere.model.GridField;
import org.compiere.util.Env;
import org.eevolution.grid.BrowserCallOut;
import org.eevolution.grid.BrowserRow;

/**
 * Callout for the smart browser
 */
public class EX_ArcSmartBrowserCallout extends CalloutEngine implements BrowserCallOut {

	/**
	 * Scale 0 rounds browser remainders to whole units, unlike the 2 decimals used in
	 * EX_AdminPosCallout.
	 */
	private static final int SCALE = 0;
	/*
	 * Constant for column name EX_AmtRemainder
	 */
	private static final String COLUMNAMTREMAINDER = "POSLINE_EX_AmtRemainder";
	/*
	 * Constant for column name EX_QtyRemainder
	 */
	private static final String COLUMNQTYREMAINDER = "POSLINE_EX_QtyRemainder";
	/*
	 * Constant for column name EX_Status
	 */
	private static final String COLUMNSTATUSLINE = "POSLINE_EX_Status";
	/*
	 * Constant for column name EX_Motive
	 */
	private static final String COLUMNMOTIVE = "POSLINE_EX_Motive";
	/*
	 * Constant for calculate Quantity Remainder
	 */
	private static final String QTY = "qtyRemainderPOSLines";

	/*
	 * Constant for calculate Amount Remainder
	 */
	private static final String AMT = "remainderPOSLines";
	
	/*
	 * Motive
	 */
	private static final String ERRORTYPING = "T";
	/*
	 * Possible combinations for EX_Status field
	 */
	private String square = "S";
	private String notSquare = "N";
	/*
	 * Zero value for calculations
	 */
	private BigDecimal ZERO = Env.ZERO;

	/**
	 * start Start Callout
	 * 
	 * @param ctx           Properties
	 * @param method        String
	 * @param WindowNo      int
	 * @param mRow          Browser Row
	 * @param mField        Grid Field
	 * @param value         Object
	 * @param oldValue      Object
	 * @param currentRow    int
	 * @param currentColumn int
	 * @return String error message or "" (null) if OK
	 */
	@Override
	public String start(Properties ctx, String method, int WindowNo, BrowserRow mRow, GridField mField, Object value,
			Object oldValue, int currentRow, int currentColumn) {
		// Only the AMT and QTY methods act, and the result is always null. A null row or value
		// does nothing.
		if (method != null && !method.isEmpty()) {
			if (mRow != null && value != null) {
				BigDecimal amtSystem = ZERO;
				if (method.equals(AMT)) {
					// When the line total is not a BigDecimal, amtSystem stays zero and the
					// remainder is the cashier amount.
					if (mRow.getValue(mRow.getCurrentRow(), "POSLINE_LineTotalAmt") instanceof BigDecimal)
						amtSystem = ((BigDecimal) mRow.getValue(mRow.getCurrentRow(), "POSLINE_LineTotalAmt"));
					BigDecimal amtCashier = (BigDecimal) value;

					// With HALF_UP at scale 0, cashier 1000.4 against system 1000 gives 0, which
					// is square. 1000.5 gives 1, which is not square.
					BigDecimal remainder = recalculatedRemainderLine(amtCashier, amtSystem);

					String statusLine = determinateStatusLine(remainder);

					mRow.setValue(COLUMNAMTREMAINDER, remainder);
					// Motive is cleared when square, so a motive from an earlier mismatch does not
					// stay on the row.
					mRow.setValue(COLUMNSTATUSLINE, statusLine);
					// Set motive to error typing when not square, otherwise clear it
					if (notSquare.equals(statusLine))
						mRow.setValue(COLUMNMOTIVE, ERRORTYPING);
					else
						mRow.setValue(COLUMNMOTIVE, null);

				} else if (method.equals(QTY)) {
					BigDecimal qtySystem = null;
					BigDecimal qtyCashier = (BigDecimal) value;
					// A non-BigDecimal quantity leaves qtySystem null and the subtraction throws.
					// Amount and status are not touched here.
					if (mRow.getValue(mRow.getCurrentRow(), "POSLINE_Qty") instanceof BigDecimal)
						qtySystem = (BigDecimal) mRow.getValue(mRow.getCurrentRow(), "POSLINE_Qty");

					BigDecimal qtyRemainder = recalculatedQtyRemainderLine(qtyCashier, qtySystem);

					mRow.setValue(COLUMNQTYREMAINDER, qtyRemainder);
				}
			}
		}

		return null;
	}

	/**
	 * Determinate de status line from the remainder amount
	 * 
	 * @param remainderAmt
	 * @return
	 */
	private String determinateStatusLine(Object remainderAmt) {
		BigDecimal remainder = (BigDecimal) remainderAmt;
		String status;
		// Square when the remainder is zero
		if (ZERO.compareTo(remainder) <= 0 && ZERO.compareTo(remainder) >= 0) {
			status = square;
		} else {
			status = notSquare;
		}
		return status;
	}

	/**
	 * Calculate the subtraction between the amount of the cashier and the system
	 * 
	 * @param valueCashier
	 * @param fieldValueLine
	 * @return
	 */
	private BigDecimal recalculatedRemainderLine(BigDecimal valueCashier, BigDecimal fieldValueLine) {
		BigDecimal line = fieldValueLine;
		// Perform subtraction
		BigDecimal valueRemainder = valueCashier.subtract(line);
		// Round result
		valueRemainder = valueRemainder.setScale(SCALE, RoundingMode.HALF_UP);

		return valueRemainder;
	}

	/**
	 * Calculate the subtraction between quantity of the cashier and the system
	 * 
	 * @param qtyCashier
	 * @param qtySystem
	 * @return
	 */
	private BigDecimal recalculatedQtyRemainderLine(BigDecimal qtyCashier, BigDecimal qtySystem) {
		BigDecimal line = qtySystem;
		BigDecimal valueRemainder = qtyCashier.subtract(line);
		valueRemainder = valueRemainder.setScale(SCALE, RoundingMode.HALF_UP);

		return valueRemainder;
	}

	@Override
	public String convert(String method, String value) {
		return null;
	}

} // end EX_ArcSmartBrowserCallout
