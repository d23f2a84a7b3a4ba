/*
 * Checks that saving a POS transaction line for a payment updates the session line of that
 * payment's POS payment type: its LineTotalAmt, its count EX_Qty and its EX_Status. Each test
 * builds a POS with an opening amount of 20000, an "OP" session and a transaction for one partner.
 * It then records payments through pay(), which saves an MPayment and a transaction line pointing
 * at it. line() reads the session line back as one "total qty status" string. All writes run in
 * the test's transaction trxName.
 */
package cl.lannozo.healthcare.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.compiere.model.MBPartner;
import org.compiere.model.MPOS;
import org.compiere.model.MPayment;
import org.compiere.util.DB;
import org.junit.jupiter.api.Test;

import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;

class MPOSTransactionLineTest extends HostTest {

	/** M1: each paid line adds its payment to the session line of its payment type; the first cash one adds the POS opening amount */
	@Test
	void paymentsAddUpPerPaymentType() {
		MPOS pos = PosFixtures.pos(ctx, 20000, false, false, trxName);
		MPOSSession session = PosFixtures.session(pos, "OP");
		MBPartner bp = Fixtures.partner(ctx, "Paciente", "12345678-5", trxName);
		MPOSTransaction trx = new MPOSTransaction(ctx, 0, trxName);
		trx.setC_POSSession_ID(session.getC_POSSession_ID());
		trx.setC_BPartner_ID(bp.getC_BPartner_ID());
		trx.saveEx();

		pay(trx, bp, PosFixtures.CASH, 5000);
		// The first cash receipt adds the opening amount once: 20000 + 5000 = 25000, quantity 1.
		// The status is still empty.
		assertEquals("25000 1 null", line(session, PosFixtures.CASH));
		pay(trx, bp, PosFixtures.CASH, 3000);
		// The second cash receipt adds only its own amount, 25000 + 3000 = 28000, and the count
		// goes to 2.
		assertEquals("28000 2 null", line(session, PosFixtures.CASH));
		pay(trx, bp, PosFixtures.CARD, 7000); // a card is not counted by the cashier: squared at once
		assertEquals("7000 1 S", line(session, PosFixtures.CARD));
	}

	/** M1: a cash return as the session's first cash movement is taken from the POS opening amount */
	@Test
	void firstCashReturnKeepsTheOpeningAmount() {
		MPOS pos = PosFixtures.pos(ctx, 20000, false, false, trxName);
		MPOSSession session = PosFixtures.session(pos, "OP");
		MBPartner bp = Fixtures.partner(ctx, "Paciente", "12345678-5", trxName);
		MPOSTransaction trx = new MPOSTransaction(ctx, 0, trxName);
		trx.setC_POSSession_ID(session.getC_POSSession_ID());
		trx.setC_BPartner_ID(bp.getC_BPartner_ID());
		trx.saveEx();

		// A return document type subtracts its amount from the opening amount: 20000 − 5000 =
		// 15000.
		pay(trx, bp, "AR Return", PosFixtures.CASH, 5000);
		assertEquals("15000 1 null", line(session, PosFixtures.CASH));
		// The receipt that follows adds 3000 without adding the opening amount again: 18000, count
		// 2.
		pay(trx, bp, PosFixtures.CASH, 3000);
		assertEquals("18000 2 null", line(session, PosFixtures.CASH));
	}

	/**
	 * This overload records an ordinary receipt; only the return test passes its own document
	 * type.
	 */
	void pay(MPOSTransaction trx, MBPartner bp, int paymentType, int amt) {
		pay(trx, bp, "AR Receipt", paymentType, amt);
	}

	void pay(MPOSTransaction trx, MBPartner bp, String docType, int paymentType, int amt) {
		MPayment payment = new MPayment(ctx, 0, trxName);
		payment.setC_DocType_ID(Fixtures.docType(docType));
		payment.setC_BPartner_ID(bp.getC_BPartner_ID());
		payment.setC_BankAccount_ID(1000000);
		payment.setC_Currency_ID(228);
		payment.setPayAmt(BigDecimal.valueOf(amt));
		// The payment type is stored by column name, and it is the key that line() uses to find
		// the session line.
		payment.set_ValueOfColumn("C_POSPaymentType_ID", paymentType);
		payment.saveEx();
		// The payment is saved first so that the transaction line can refer to a stored
		// C_Payment_ID; saving this line is what the assertions observe.
		MPOSTransactionLine line = new MPOSTransactionLine(ctx, 0, trxName);
		line.setC_POSTransaction_ID(trx.getC_POSTransaction_ID());
		line.setC_Payment_ID(payment.getC_Payment_ID());
		line.saveEx();
	}

	String line(MPOSSession session, int paymentType) {
		// COALESCE turns an empty status into the text "null", so each assertion compares a single
		// string; the tests expect one session line per session and payment type.
		return DB.getSQLValueStringEx(trxName, "SELECT LineTotalAmt || ' ' || EX_Qty || ' ' || COALESCE(EX_Status, 'null') FROM C_POSSessionLine"
				+ " WHERE C_POSSession_ID=? AND C_POSPaymentType_ID=?", session.getC_POSSession_ID(), paymentType);
	}
}
