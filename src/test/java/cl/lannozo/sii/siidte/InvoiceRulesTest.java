/*
 * Drives invoices built from shared fixtures through save, complete and void inside the test
 * transaction, and compares each refusal with the translated Msg text. Each test gets fresh
 * partners, one with a tax id and one without, and a product. The invoice helper adds one line per
 * tax id it is given. refusal asserts that completion throws and returns the thrown message, so
 * the message can be compared with the expected text.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MPayment;
import org.compiere.model.MProduct;
import org.compiere.util.CLogger;
import org.compiere.util.Msg;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;

/** The SII rules an invoice meets on save and on its document actions */
class InvoiceRulesTest extends HostTest {

	/**
	 * Record ids used as a second tax rate, a juridical partner and that partner's natural
	 * applicant; TAX_10 matters only as a rate that differs from Fixtures.TAX_IVA.
	 */
	static final int TAX_10 = 1000300, JURIDICAL = 1000300, APPLICANT = 1000301;
	MBPartner withRut, withoutRut;
	MProduct product;

	@BeforeEach
	void records() {
		withRut = Fixtures.partner(ctx, "Paciente", "12345678-5", trxName);
		withoutRut = Fixtures.partner(ctx, "Sin RUT", null, trxName);
		product = Fixtures.product(ctx, "Consulta", 1000, trxName);
	}

	/**
	 * Each tax id passed adds one line of quantity 1 at price 1000, so passing TAX_IVA and TAX_10
	 * gives two lines with different rates.
	 */
	MInvoice invoice(String docType, MBPartner bp, int... taxes) {
		MInvoice invoice = Fixtures.invoice(ctx, docType, bp, trxName);
		for (int tax : taxes)
			Fixtures.line(invoice, product, 1, 1000, tax);
		return invoice;
	}

	/** The message a validator refuses completion with */
	String refusal(MInvoice invoice) {
		// Fails the test if completion succeeds, or if it fails without throwing
		// AdempiereException.
		return assertThrows(AdempiereException.class, () -> invoice.processIt(MInvoice.DOCACTION_Complete)).getMessage();
	}

	/** Expiration date defaults and range; what each document type requires to complete */
	@Test
	void headerRules() throws Exception {
		MInvoice invoice = invoice("AR Ticket", withRut, Fixtures.TAX_IVA);
		// A new invoice starts with its expiration date equal to its accounting date.
		assertEquals(invoice.getDateAcct(), invoice.get_Value("EX_ExpirationDate"));
		invoice.set_ValueOfColumn("EX_ExpirationDate", Timestamp.valueOf("2029-01-01 00:00:00"));
		// A date past the allowed maximum makes save return false instead of throwing, so the
		// reason is read from the logged error, which embeds the maximum date formatted into the
		// message.
		assertFalse(invoice.save());
		assertTrue(CLogger.retrieveError().getName().contains(Msg.getMsg(ctx, "EX_ExpirationDateAfterMaxDate",
				new Object[] { new SimpleDateFormat("yyyy-MM-dd").parse("2028-12-31") })));
		// Back within range, completion moves on to the next rule: a ticket needs a service
		// indicator.
		invoice.set_ValueOfColumn("EX_ExpirationDate", invoice.getDateAcct());
		assertEquals(Msg.getMsg(ctx, "EX_DocumentRequiresServiceIndicator"), refusal(invoice));
		invoice.set_ValueOfColumn("EX_ServiceIndicator", "3");
		assertTrue(invoice.processIt(MInvoice.DOCACTION_Complete), invoice.getProcessMsg());

		invoice = invoice("AR Invoice", withRut, Fixtures.TAX_IVA);
		// With its only line flagged IsSplit, the invoice is refused for too few lines; the line
		// is saved so that the flag is stored before completion.
		invoice.getLines()[0].set_ValueOfColumn("IsSplit", true);
		invoice.getLines()[0].saveEx();
		assertEquals(Msg.getMsg(ctx, "EX_InvalidMinimumLineCount"), refusal(invoice));
		assertEquals(Msg.getMsg(ctx, "EX_DocumentRequiresMemoMotive"), refusal(invoice("AR Credit Memo", withRut, Fixtures.TAX_IVA)));
		assertEquals(Msg.getMsg(ctx, "EX_BPartnerMustHaveTaxID"), refusal(invoice("AR Invoice", withoutRut, Fixtures.TAX_IVA)));
		invoice = invoice("AR Invoice", withRut, Fixtures.TAX_IVA);
		// Switching the currency away from the fixture's makes completion fail with the CLP rule.
		invoice.setC_Currency_ID(100);
		assertEquals(Msg.getMsg(ctx, "EX_CurrencyMustBeCLP"), refusal(invoice));
	}

	/** A juridical person's invoice needs a natural applicant */
	@Test
	void juridicalPersonNeedsANaturalApplicant() {
		MInvoice invoice = invoice("EX Invoice", new MBPartner(ctx, JURIDICAL, trxName), Fixtures.TAX_IVA);
		// Three steps: with no applicant the invoice is refused, with the juridical partner as its
		// own applicant it is refused, and with the natural APPLICANT it completes.
		assertEquals(Msg.getMsg(ctx, "EX_InvalidApplicantBPartner"), refusal(invoice));
		invoice.set_ValueOfColumn("EX_ApplicantBPartner_ID", JURIDICAL);
		assertEquals(Msg.getMsg(ctx, "EX_InvalidApplicantBPartner"), refusal(invoice));
		invoice.set_ValueOfColumn("EX_ApplicantBPartner_ID", APPLICANT);
		assertTrue(invoice.processIt(MInvoice.DOCACTION_Complete), invoice.getProcessMsg());
	}

	/** Taxed and exempt document types, one taxed rate */
	@Test
	void taxRates() {
		assertEquals(Msg.getMsg(ctx, "EX_MustHaveNonExemptTaxRate"), refusal(invoice("AR Invoice", withRut, Fixtures.TAX_EXEMPT)));
		assertEquals(Msg.getMsg(ctx, "EX_AllLinesMustBeTaxExempt"), refusal(invoice("AR Exempt Invoice", withRut, Fixtures.TAX_IVA)));
		// Two lines, one per rate, give two distinct taxed rates, which this document type
		// refuses.
		assertEquals(Msg.getMsg(ctx, "EX_MustHaveUniqueTaxRate"), refusal(invoice("EX Invoice", withRut, Fixtures.TAX_IVA, TAX_10)));
		assertTrue(invoice("AR Exempt Invoice", withRut, Fixtures.TAX_EXEMPT).processIt(MInvoice.DOCACTION_Complete));
	}

	/** EX_SIIDocStatus through the life of a DTE */
	@Test
	void siiDocStatus() {
		MInvoice invoice = invoice("AR Invoice", withRut, Fixtures.TAX_IVA);
		// The SII status is DR on a draft, IP once completed, and VO after voiding, whether the
		// invoice was completed or still a draft.
		assertEquals("DR", invoice.get_Value("EX_SIIDocStatus"));
		assertTrue(invoice.processIt(MInvoice.DOCACTION_Complete), invoice.getProcessMsg());
		assertEquals("IP", invoice.get_Value("EX_SIIDocStatus"));
		// a completed invoice is voided by a reversal, a draft one directly
		invoice.saveEx();
		assertTrue(invoice.processIt(MInvoice.DOCACTION_Void), invoice.getProcessMsg());
		// Both statuses are joined into one string, so a single assertion checks that the document
		// and its SII status are voided together.
		assertEquals("VO|VO", invoice.getDocStatus() + "|" + invoice.get_Value("EX_SIIDocStatus"));
		invoice = invoice("AR Invoice", withRut, Fixtures.TAX_IVA);
		assertTrue(invoice.processIt(MInvoice.DOCACTION_Void), invoice.getProcessMsg());
		assertEquals("VO", invoice.get_Value("EX_SIIDocStatus"));
	}

	/** A bonus takes its surplus amount from its payment, and voiding the bonus voids that payment */
	@Test
	void bonusSurplus() {
		// A 700 payment against a bonus whose line is worth 1000 before tax; after completion
		// EX_SurplusAmount must equal the payment amount.
		MPayment payment = new MPayment(ctx, 0, trxName);
		payment.setAD_Org_ID(1000000);
		payment.setC_BankAccount_ID(1000300);
		payment.setC_BPartner_ID(withRut.getC_BPartner_ID());
		payment.setC_Currency_ID(228);
		payment.setTenderType(MPayment.TENDERTYPE_Check);
		payment.setPayAmt(BigDecimal.valueOf(700));
		payment.saveEx();
		MInvoice bonus = invoice("EX_ElectronicBonus", withRut, Fixtures.TAX_IVA);
		bonus.setC_Payment_ID(payment.getC_Payment_ID());
		assertTrue(bonus.processIt(MInvoice.DOCACTION_Complete), bonus.getProcessMsg());
		// compareTo is used rather than equals, so 700 and 700.00 count as equal whatever their
		// scale.
		assertEquals(0, BigDecimal.valueOf(700).compareTo((BigDecimal) bonus.get_Value("EX_SurplusAmount")));
		bonus.saveEx();
		assertTrue(bonus.processIt(MInvoice.DOCACTION_Void), bonus.getProcessMsg());
		// The void acts on the payment elsewhere, so this in-memory copy is reloaded before its
		// status is read.
		payment.load(trxName);
		assertEquals(MPayment.DOCSTATUS_Voided, payment.getDocStatus());
	}
}
