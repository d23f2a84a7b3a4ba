package org.bravevio.acct;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MProduct;
import org.compiere.process.DocAction;
import org.compiere.process.DocumentEngine;
import org.compiere.util.DB;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;

/** PostAcctMarker, InvoiceSchoolConceptRemap on posting (accounts of 31_acct.sql: 11210 receivable, 11220 concept receivable, 41100/41200 revenue, 21610 tax) */
class SchoolAcctTest extends HostTest {

	/** The school family's invoice for its two products (30_school.sql), completed and posted as the Post button does: its facts */
	String post(String docType, int taxId) {
		MInvoice invoice = Fixtures.invoice(ctx, docType, new MBPartner(ctx, 1001700, trxName), trxName);
		Fixtures.line(invoice, new MProduct(ctx, 1001700, trxName), 1, 300000, taxId);
		Fixtures.line(invoice, new MProduct(ctx, 1001701, trxName), 1, 45000, taxId);
		assertTrue(invoice.processIt(DocAction.ACTION_Complete), invoice.getProcessMsg());
		invoice.saveEx();
		assertNull(DocumentEngine.postImmediate(ctx, 1000000, MInvoice.Table_ID, invoice.get_ID(), true, trxName));
		assertEquals(0, DB.getSQLValue(trxName, "SELECT count(*) FROM Fact_Acct WHERE Record_ID=? AND AD_Table_ID=318"
				+ " AND Description NOT LIKE '[POST-MARK OK]%'", invoice.get_ID()));
		return DB.getSQLValueString(trxName, "SELECT string_agg(x, ' ' ORDER BY x) FROM (SELECT v.Value || ':' || f.AmtAcctDr || ':' || f.AmtAcctCr"
				+ " FROM Fact_Acct f JOIN C_ElementValue v ON v.C_ElementValue_ID=f.Account_ID WHERE f.AD_Table_ID=318 AND f.Record_ID=?) r(x)", invoice.get_ID());
	}

	/** A school invoice (C_DocType_ID 1000002) without tax: per line DR concept receivable, CR the product's revenue; marked */
	@Test
	void schoolInvoiceOnConceptAccounts() {
		assertEquals("11220:300000:0 11220:45000:0 41100:0:45000 41200:0:300000", post("School Invoice", Fixtures.TAX_EXEMPT));
	}

	/** A retired second schema with its own product accounts adds no facts to a school invoice */
	@Test
	void productAccountsOfAnotherSchemaAddNoFacts() {
		DB.executeUpdateEx("INSERT INTO C_AcctSchema SELECT * FROM jsonb_populate_record(NULL::C_AcctSchema, (SELECT to_jsonb(s)"
				+ " || '{\"c_acctschema_id\": 1000099, \"isactive\": \"N\"}' FROM C_AcctSchema s WHERE C_AcctSchema_ID=1000000))", trxName);
		DB.executeUpdateEx("INSERT INTO M_Product_Acct SELECT (jsonb_populate_record(NULL::M_Product_Acct, to_jsonb(a) || '{\"c_acctschema_id\": 1000099}')).*"
				+ " FROM M_Product_Acct a WHERE M_Product_ID IN (1001700, 1001701)", trxName);
		assertEquals("11220:300000:0 11220:45000:0 41100:0:45000 41200:0:300000", post("School Invoice", Fixtures.TAX_EXEMPT));
	}

	/** Another document type, or a school invoice with tax: ADempiere's own facts (partner receivable, revenue, tax), marked */
	@Test
	void otherInvoicesKeepTheirFacts() {
		String adempiere = "11210:410550:0 21610:0:65550 41100:0:45000 41200:0:300000";
		assertEquals(adempiere, post("AR Invoice", Fixtures.TAX_IVA));
		assertEquals(adempiere, post("School Invoice", Fixtures.TAX_IVA));
	}
}
