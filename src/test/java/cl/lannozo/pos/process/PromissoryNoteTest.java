package cl.lannozo.pos.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

/** EXUpdatePromisoryNoteStatus and EX_PrintPromisoryNote on promissory notes (C_Invoice of type EX_PromissoryNote) */
class PromissoryNoteTest extends HostTest {

	final List<Integer> signers = new ArrayList<>();

	@AfterEach
	void removeSigners() {
		for (int id : signers)
			for (String sql : new String[] { "DELETE FROM C_Location WHERE C_Location_ID IN (SELECT C_Location_ID FROM C_BPartner_Location WHERE C_BPartner_ID=?)",
					"DELETE FROM C_BPartner_Location WHERE C_BPartner_ID=?", "DELETE FROM C_BPartner WHERE C_BPartner_ID=?" })
				DB.executeUpdateEx(sql, new Object[] { id }, null);
	}

	MInvoice note(String base, String status) {
		MInvoice note = Fixtures.invoice(ctx, "EX_PromissoryNote", Fixtures.partner(ctx, "Paciente", "12345678-5", trxName), trxName);
		note.set_ValueOfColumn("Base", base);
		note.set_ValueOfColumn("EX_NoteStatus", status);
		note.saveEx();
		return note;
	}

	ProcessInfo move(MInvoice note, String action) {
		ProcessInfo pi = Launcher.process(ctx, "EXUpdatePromisoryNoteStatus", List.of("record=" + note.get_ID(), "action1=" + action), trxName);
		note.load(trxName);
		return pi;
	}

	/** Every move the table allows for Base C (copayment) and Base T (total) sets EX_NoteStatus */
	@Test
	void allowedMovesChangeTheStatus() {
		for (String base : new String[] { "C", "T" }) {
			MInvoice note = note(base, "DR");
			for (String move : ((base.equals("C") ? "DR>CO" : "DR>IS") + " IS>CO IS>PP CO>PA CO>PR PR>PA PR>LC LC>PA LC>PU").split(" ")) {
				note.set_ValueOfColumn("EX_NoteStatus", move.substring(0, 2));
				note.saveEx();
				assertFalse(move(note, move.substring(3)).isError(), base + " " + move);
				assertEquals(move.substring(3), note.get_ValueAsString("EX_NoteStatus"), base + " " + move);
			}
		}
	}

	/** A move the table refuses (IS from DR for Base C, CO from DR for Base T, any from the final PA or VO) leaves the status, with the message;
	 * VO of a note whose document is not voided (closed) leaves it too */
	@Test
	void refusedMovesLeaveTheStatus() {
		for (String refused : new String[] { "C DR IS", "T DR CO", "C PA VO", "C VO PA" }) {
			String[] m = refused.split(" ");
			MInvoice note = note(m[0], m[1]);
			ProcessInfo pi = move(note, m[2]);
			assertTrue(pi.isError() && pi.getSummary().contains(Msg.getMsg(ctx, "EX_ImpermissibleAction")), refused + ": " + pi.getSummary());
			assertEquals(m[1], note.get_ValueAsString("EX_NoteStatus"), refused);
		}
		MInvoice closed = note("C", "CO");
		closed.setDocStatus(MInvoice.DOCSTATUS_Closed);
		closed.setDocAction(MInvoice.DOCACTION_None);
		closed.saveEx();
		assertTrue(move(closed, "VO").isError());
		assertEquals("CO " + MInvoice.DOCSTATUS_Closed, closed.get_ValueAsString("EX_NoteStatus") + " " + closed.getDocStatus());
	}

	/** VO also voids the note's document */
	@Test
	void voidVoidsTheDocument() {
		MInvoice note = note("C", "CO");
		move(note, "VO");
		assertEquals("VO VO", note.get_ValueAsString("EX_NoteStatus") + " " + note.getDocStatus());
	}

	/** A committed signer (the process reads the signer outside its transaction) */
	int signer(String taxId, Timestamp birthday) {
		MBPartner bp = Fixtures.partner(ctx, "Aval " + taxId, taxId, null);
		signers.add(bp.get_ID());
		bp.setBirthday(birthday);
		bp.saveEx();
		return bp.get_ID();
	}

	ProcessInfo print(MInvoice note, int signer) {
		return Launcher.process(ctx, "EX_PrintPromisoryNote", List.of("C_BPartner_ID=" + note.getC_BPartner_ID(), "EX_ThirdBPartner_ID=" + signer,
				"C_Invoice_ID=" + note.get_ID()), trxName);
	}

	/** A signer of age with a valid RUT gets the note printed (EX_PromisoryNoteReport) and the note flagged */
	@Test
	void printsForASignerOfAge() {
		MInvoice note = note("T", "DR");
		File report = new File("target/standins/report/EX_PromisoryNoteReport-" + note.get_ID() + ".pdf");
		report.delete();
		assertFalse(print(note, signer("15432876-9", Timestamp.valueOf("1980-05-01 00:00:00"))).isError());
		assertTrue(report.exists());
		note.load(trxName);
		assertTrue(note.get_ValueAsBoolean("EX_PrintPromisoryNote"));
	}

	/** A signer under 18, one turning 18 tomorrow, one without birthday and one with RUT 55555555-5 are refused with their message: nothing printed or flagged */
	@Test
	void signersRefused() throws Exception {
		MInvoice note = note("T", "DR");
		File report = new File("target/standins/report/EX_PromisoryNoteReport-" + note.get_ID() + ".pdf");
		report.delete();
		Timestamp minor = Timestamp.valueOf(LocalDate.now().minusYears(10).atStartOfDay());
		Timestamp eighteenTomorrow = Timestamp.valueOf(LocalDate.now().minusYears(18).plusDays(1).atStartOfDay());
		int[] refused = { signer("21345678-4", minor), signer("17654321-3", eighteenTomorrow), signer("9876543-3", null),
				signer("55555555-5", Timestamp.valueOf("1975-01-01 00:00:00")) };
		String[] messages = { "EX_ValidateThPartnerAge", "EX_ValidateThPartnerAge", "EX_ValidateThPartnerAge", "EX_ValidateEXBPartnerRUN" };
		for (int i = 0; i < refused.length; i++) {
			int seen = PosFixtures.dialogs().size();
			print(note, refused[i]);
			assertEquals(List.of(Msg.getMsg(ctx, messages[i])), PosFixtures.dialogs().subList(seen, PosFixtures.dialogs().size()));
		}
		assertFalse(report.exists());
		note.load(trxName);
		assertFalse(note.get_ValueAsBoolean("EX_PrintPromisoryNote"));
	}
}
