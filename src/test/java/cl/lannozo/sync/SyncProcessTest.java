/*
 * Seeds committed EX_Admission rows, some with an ERP partner keyed by the admission's tax id. It
 * then runs EX_Sync with the HISSync creator, limited by SQLCondition, and checks the patients,
 * episodes and HIS admissions it leaves or the errors it reports. Everything is committed, so
 * clean deletes it after each test, from resource uses up to partners, finding rows by id range or
 * by EX_Sync holding one of the three tax ids.
 */
package cl.lannozo.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

/** SyncProcess with the admission creator cl.lannozo.sync.his.HISSync (its HIS tables: stubs/sql/30_his.sql) */
class SyncProcessTest extends HostTest {

	static final String HIS = "creatorName=cl.lannozo.sync.his.HISSync";

	/** an ERP partner (matched by Value-ValueValidator) and an admission of its patient, committed as the HIS leaves them */
	void admission(int id, String rut, boolean erpPartner) {
		// The tax id is split at its dash: 11111111-1 gives Value 11111111 and ValueValidator 1,
		// the pair the partner is matched on.
		if (erpPartner)
			DB.executeUpdateEx("INSERT INTO C_BPartner (C_BPartner_ID, AD_Client_ID, AD_Org_ID, IsActive, Value, ValueValidator, Name, C_BP_Group_ID)"
					+ " VALUES (?, 1000000, 0, 'Y', ?, ?, 'ERP partner', 1000000)", new Object[] { id, rut.substring(0, rut.length() - 2), rut.substring(rut.length() - 1) }, null);
		// The admission's Value is A followed by its id; it reappears as the episode Value and in
		// error messages.
		DB.executeUpdateEx("INSERT INTO EX_Admission (EX_Admission_ID, AD_Client_ID, AD_Org_ID, IsActive, Value, TaxID, Name, EX_PaternalSurname, EX_MaternalSurname,"
				+ " EX_ServiceType, EX_AdmissionDate, LineDescription) VALUES (?, 1000000, 1000000, 'Y', ?, ?, 'Ana', 'Soto', 'Diaz', '1000180', now(), 'Consulta')",
				new Object[] { id, "A" + id, rut }, null);
	}

	@AfterEach
	void clean() {
		String patients = "(SELECT C_BPartner_ID FROM C_BPartner WHERE EX_Sync IN ('11111111-1', '22222222-2', '33333333-3'))";
		for (String sql : new String[] { "DELETE FROM his_resourceuse WHERE c_bpartner_id BETWEEN 9501 AND 9503", "DELETE FROM his_resourceadmission WHERE c_bpartner_id BETWEEN 9501 AND 9503",
				"DELETE FROM his_admission WHERE c_bpartner_id BETWEEN 9501 AND 9503", "DELETE FROM EX_Admission WHERE EX_Admission_ID BETWEEN 9501 AND 9503",
				"DELETE FROM HIS_Episode WHERE C_BPartner_ID IN " + patients, "DELETE FROM AD_User WHERE C_BPartner_ID IN " + patients,
				"DELETE FROM C_BPartner_Location WHERE C_BPartner_ID IN " + patients, "DELETE FROM C_BPartner WHERE C_BPartner_ID IN " + patients,
				"DELETE FROM C_BPartner WHERE C_BPartner_ID BETWEEN 9501 AND 9503" })
			DB.executeUpdateEx(sql, null);
	}

	@Test
	void admissionsBecomePatientsEpisodesAndHISAdmissions() {
		admission(9501, "11111111-1", true);
		admission(9502, "22222222-2", true);
		ProcessInfo pi = Launcher.process(ctx, "EX_Sync", List.of(HIS, "SQLCondition=EX_Admission_ID IN (9501, 9502)"));
		assertFalse(pi.isError(), pi.getSummary());
		// Each admission yields a partner with the admission's tax id and a name joined from the
		// first name and both surnames, and an episode whose Value is the admission's.
		assertEquals("11111111-1 Ana Soto Diaz A9501,22222222-2 Ana Soto Diaz A9502", DB.getSQLValueString(null, "SELECT string_agg(bp.TaxID || ' ' || bp.Name || ' ' || e.Value, ','"
				+ " ORDER BY a.EX_Admission_ID) FROM EX_Admission a JOIN C_BPartner bp ON bp.C_BPartner_ID = a.C_BPartner_ID JOIN HIS_Episode e ON e.C_BPartner_ID = bp.C_BPartner_ID"
				+ " WHERE a.EX_Admission_ID IN (9501, 9502)"));
		// the HIS admission of the ERP partner, with its resource admission and use of the service's resource
		assertEquals("9501 A 9501 1000041 CO,9502 A 9502 1000041 CO", DB.getSQLValueString(null, "SELECT string_agg(a.c_bpartner_id || ' ' || a.type || ' ' || a.documentno"
				+ " || ' ' || ra.s_resource_id || ' ' || u.docstatus, ',' ORDER BY 1) FROM his_admission a JOIN his_resourceadmission ra ON ra.his_admission_id = a.his_admission_id"
				+ " JOIN his_resourceuse u ON u.his_resourceadmission_id = ra.his_resourceadmission_id WHERE a.c_bpartner_id IN (9501, 9502)"));
	}

	@Test
	void admissionWithoutErpPartnerIsReported() {
		admission(9503, "33333333-3", false);
		// Without a partner matching the tax id, the process ends in error and names the admission
		// by its Value.
		ProcessInfo pi = Launcher.process(ctx, "EX_Sync", List.of(HIS, "SQLCondition=EX_Admission_ID = 9503"));
		assertTrue(pi.isError());
		assertTrue(pi.getSummary().contains("A9503: ERP Partner not found"), pi.getSummary());
	}

	/** A HIS admission the HIS refuses (no admission date) is reported, and nothing hangs on it */
	@Test
	void failedHisAdmissionIsReported() {
		admission(9503, "33333333-3", true);
		// The admission date is removed after the insert so the HIS refuses the admission; the
		// summary names the admission and no resource admission is left for the partner.
		DB.executeUpdateEx("UPDATE EX_Admission SET EX_AdmissionDate=NULL WHERE EX_Admission_ID=9503", null);
		ProcessInfo pi = Launcher.process(ctx, "EX_Sync", List.of(HIS, "SQLCondition=EX_Admission_ID = 9503"));
		assertTrue(pi.isError());
		assertTrue(pi.getSummary().contains("A9503:"), pi.getSummary());
		assertEquals(0, DB.getSQLValue(null, "SELECT count(*) FROM his_resourceadmission WHERE c_bpartner_id=9503"));
	}

	@Test
	void creatorNameMustNameACreator() {
		// An unknown class name is echoed in the error summary; an empty one gets its own message.
		ProcessInfo pi = Launcher.process(ctx, "EX_Sync", List.of("creatorName=cl.lannozo.sync.his.NoSuchCreator"));
		assertTrue(pi.isError());
		assertTrue(pi.getSummary().contains("cl.lannozo.sync.his.NoSuchCreator"), pi.getSummary());
		pi = Launcher.process(ctx, "EX_Sync", List.of("creatorName="));
		assertTrue(pi.isError());
		assertTrue(pi.getSummary().contains("The creator name cant be null"), pi.getSummary());
	}
}
