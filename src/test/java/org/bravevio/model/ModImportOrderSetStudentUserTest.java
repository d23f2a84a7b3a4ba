package org.bravevio.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.adempiere.core.domains.models.X_I_Order;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;

class ModImportOrderSetStudentUserTest extends HostTest {

	int importRow(String rut) {
		X_I_Order row = new X_I_Order(ctx, 0, trxName);
		row.set_ValueOfColumn("RutAlumno", rut);
		row.saveEx();
		return row.getAD_User_ID();
	}

	/** The import row's student is the active user whose Value is RutAlumno (30_school.sql: Ana Soto 23456789-6) */
	@Test
	void studentByRut() {
		assertEquals(1001701, importRow(" 23456789-6 "));
		assertEquals(0, importRow("99999999-9"));
	}
}
