/*
 * Runs ImedTestProcess and CashboxUtils' bonus void and return against the configured IMED
 * endpoint, and checks two kinds of output. The first is log records from two classes' loggers,
 * collected by a handler into logged. The second is new lines in the dialog message file read
 * through PosFixtures. capture() must be called before the step under test: it attaches the
 * handler and records how many dialog messages already exist, so that dialogs() returns only later
 * ones. release() detaches the handler after every test. sell() makes a real sale to get a folio,
 * and bonus() builds local documents that carry it.
 */
package cl.lannozo.pos.imed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.process.DocAction;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.pos.imed.service.ConvenioBuilder;
import cl.lannozo.pos.imed.service.ImedDecoder;
import cl.lannozo.pos.imed.service.ImedService;
import cl.lannozo.pos.imed.service.MessageBuilder;
import cl.lannozo.pos.imed.service.MessageLineBuilder;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;
import cl.lannozo.pos.imed.service.payload.LineMessage;
import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;
import cl.lannozo.utils.CashboxUtils;
import stubs.launcher.Launcher;

/** ImedTestProcess and the IMED bonus void and return of CashboxUtils, against the IMED stand-in */
class ImedTest extends HostTest {

	/**
	 * BAD_STATUS is text the service logs when the bonus at IMED is in a state that does not allow
	 * the request. NOT_VOIDED is a message key that is resolved with Msg.getMsg.
	 */
	static final String BAD_STATUS = "Estado del Bono No Corresponde", NOT_VOIDED = "ImedBonusCouldNotBeVoided";

	/**
	 * Entries have the form "SimpleName: message"; tests clear the list between phases so that
	 * later checks see only new records.
	 */
	final List<String> logged = new ArrayList<>();
	final Handler handler = new Handler() {
		public void publish(LogRecord r) {
			// The regex drops everything up to the last dot, so a full logger name becomes its
			// class name, which is what from() filters on.
			logged.add(r.getLoggerName().replaceAll(".*\\.", "") + ": " + r.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};
	// the classes' own loggers (a plain Logger of the same name would keep them from registering)
	final List<Logger> loggers = List.of(CLogger.getCLogger("cl.lannozo.pos.imed.service.ImedTestProcess"),
			CLogger.getCLogger("cl.lannozo.pos.imed.service.ImedService"));
	/**
	 * The number of dialog messages present when capture() ran.
	 */
	int shown;

	void capture() throws Exception {
		loggers.forEach(l -> l.addHandler(handler));
		shown = PosFixtures.dialogs().size();
	}

	/** The messages DialogUtils showed since capture() (the client's dialog stand-in keeps them) */
	List<String> dialogs() throws Exception {
		List<String> all = PosFixtures.dialogs();
		return all.subList(shown, all.size());
	}

	@AfterEach
	void release() {
		loggers.forEach(l -> l.removeHandler(handler));
	}

	List<String> from(String logger) {
		// Adding 2 skips both the colon and the space that publish() put after the name.
		return logged.stream().filter(s -> s.startsWith(logger + ": ")).map(s -> s.substring(logger.length() + 2)).toList();
	}

	@Test
	void p10SellsAndQueriesTheBonusWithTheSettingsCredentials() throws Exception {
		capture();
		// A successful run prints two messages: the sale answer first, then the answer to querying
		// that sale.
		assertFalse(Launcher.process(ctx, "ImedTestProcess", List.of()).isError());
		List<String> printed = from("ImedTestProcess");
		assertEquals(2, printed.size(), printed.toString());
		// The folio is cut out of the FolioBono element of the sale answer and must consist only
		// of digits.
		String folio = printed.get(0).replaceAll(".*<FolioBono[^>]*>([^<]+)<.*", "$1");
		assertTrue(folio.matches("\\d+"), printed.get(0));
		// the query answers with the sale just made: same folio and transaction, no error
		assertTrue(printed.get(1).startsWith(printed.get(0).substring(0, printed.get(0).indexOf("<ListConvenios"))), printed.get(1));
		assertFalse(printed.get(1).contains("CodError"), printed.get(1));

		logged.clear();
		// The wrong password is committed at once (null transaction), and the cache is reset so
		// that MSysConfig reads it. The finally block writes back the known password and resets
		// again, so later tests get working credentials even if the run throws.
		DB.executeUpdateEx("UPDATE AD_SysConfig SET Value=? WHERE Name='IMED_SOAP_PWD'", new Object[] { "wrong" }, null);
		String pwd = "imed-test-pwd";
		try {
			MSysConfig.resetCache();
			assertFalse(Launcher.process(ctx, "ImedTestProcess", List.of()).isError());
		} finally {
			DB.executeUpdateEx("UPDATE AD_SysConfig SET Value=? WHERE Name='IMED_SOAP_PWD'", new Object[] { pwd }, null);
			MSysConfig.resetCache();
		}
		// With bad credentials the process still ends without error, but it logs only IMED's
		// message, while the service log shows CodError 1.
		assertEquals(List.of("Usuario o Clave Incorrecta"), from("ImedTestProcess"));
		assertTrue(from("ImedService").stream().anyMatch(s -> s.contains("<CodError xsi:type=\"xsd:int\">1</CodError>")), logged.toString());
	}

	/** The part number given to the line builder goes into the line's request text (NumPieza) */
	@Test
	void lineBuilderCarriesThePartNumber() {
		String line = new MessageLineBuilder().setValue("0101001").setQty(1).setPartId("3").build().toString();
		assertTrue(line.contains("<NumPieza xsi:type=\"xsd:string\">3</NumPieza>"), line);
	}

	@Test
	void voidBonusVoidsAtImedThenLocallyAndAlreadyVoidedBonusStillVoidsLocally() throws Exception {
		// A real sale provides a folio that IMED knows; the local document only carries it in
		// DocumentNo2.
		String folio = sell();
		MInvoice bonus = bonus(folio);
		capture();
		// The first void succeeds at IMED and locally, without showing any dialog.
		CashboxUtils.voidBonus(ctx, bonus.getC_Invoice_ID(), 0, trxName);
		bonus.load(trxName);
		assertEquals(DocAction.STATUS_Voided, bonus.getDocStatus());
		assertEquals(List.of(), dialogs());

		// a second bonus document of the same folio: IMED has it voided already; no dialog, voided locally
		logged.clear();
		MInvoice again = bonus(folio);
		CashboxUtils.voidBonus(ctx, again.getC_Invoice_ID(), 0, trxName);
		assertTrue(from("ImedService").stream().anyMatch(s -> s.contains(BAD_STATUS)), logged.toString());
		assertEquals(List.of(), dialogs());
		again.load(trxName);
		assertEquals(DocAction.STATUS_Voided, again.getDocStatus());
	}

	@Test
	void returnImedBonusVoidsAtImedAndReturnsEvenWhenImedRefuses() throws Exception {
		String folio = sell();
		int returnDocType = Fixtures.docType("EX Bonus Return");
		capture();
		// The first return is accepted by IMED: it is completed and shows no dialog.
		MInvoice returned = CashboxUtils.returnImedBonus(bonus(folio), returnDocType, "3", 0);
		assertEquals(DocAction.STATUS_Completed, returned.getDocStatus());
		assertEquals(List.of(), dialogs());

		logged.clear();
		MInvoice bonus = bonus(folio);
		// IMED refuses a second void of the same folio. The cashier is shown NOT_VOIDED, but the
		// return is still completed and points back to the bonus through Ref_Invoice_ID.
		returned = CashboxUtils.returnImedBonus(bonus, returnDocType, "3", 0);
		assertTrue(from("ImedService").stream().anyMatch(s -> s.contains(BAD_STATUS)), logged.toString());
		assertEquals(List.of(Msg.getMsg(ctx, NOT_VOIDED)), dialogs());
		assertEquals(DocAction.STATUS_Completed, returned.getDocStatus());
		assertEquals(bonus.getC_Invoice_ID(), returned.getRef_Invoice_ID());
	}

	/** Sells one bonus of one line through ImedService; its folio */
	String sell() {
		// One line with quantity 1, priced at 20000 and coded OTROS.
		List<LineMessage> lines = List.of(new MessageLineBuilder().setValue("0101001").setCodItem(LineMessage.CodItem.OTROS)
				.setQty(1).setPriceActual(20000).build());
		// The credentials come from AD_SysConfig, the same entries that the password test changes
		// and restores.
		HeaderMessage sale = new MessageBuilder().setImedUser(MSysConfig.getValue("IMED_SOAP_USER"))
				.setImedPassword(MSysConfig.getValue("IMED_SOAP_PWD")).setFinancerId(78).setOrgId(13759)
				.setConvenios(List.of(new ConvenioBuilder().setPatientTaxId("12345678-5").setSequence(1)
						.setEmergency(HeaderMessage.IndUrgencia.NOURGENCIA).setItems(lines).build()))
				.build();
		HeaderMessage answer = new ImedService(new ImedDecoder()).vtaBonInterMul(ctx, sale);
		// An error code of 0 means the sale was accepted; otherwise IMED's message becomes the
		// failure text.
		assertEquals(0, answer.getErrorCode(), answer.getErrorMessage());
		return answer.getDocumentNo();
	}

	/** A completed electronic bonus document carrying the IMED folio in DocumentNo2 (its DocumentNo is ADempiere's) */
	MInvoice bonus(String folio) {
		// The partner name includes the folio and the product name includes the invoice id, so
		// repeated calls create distinct records.
		MInvoice bonus = Fixtures.invoice(ctx, "EX_ElectronicBonus", Fixtures.partner(ctx, "Paciente " + folio, null, trxName), trxName);
		Fixtures.line(bonus, Fixtures.product(ctx, "Consulta " + bonus.getC_Invoice_ID(), 20000, trxName), 1, 20000, Fixtures.TAX_EXEMPT);
		// The folio is set before completion, so it is stored along with the completed document.
		bonus.set_ValueOfColumn("DocumentNo2", folio);
		assertTrue(bonus.processIt(DocAction.ACTION_Complete), bonus.getProcessMsg());
		// processIt changes the status in memory, and saveEx writes it.
		bonus.saveEx();
		return bonus;
	}
}
