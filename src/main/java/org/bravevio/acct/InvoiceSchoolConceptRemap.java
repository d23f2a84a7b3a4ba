/*
 * Replaces the accounting of qualifying customer invoices right after they are posted. A document
 * validator registered for C_Invoice acts only at the after-post timing, and only for invoices of
 * base type ARI and document type 1000002 whose grand total does not exceed total lines. For each
 * active accounting schema of the client, it deletes the invoice's Fact_Acct rows for that schema.
 * It then writes one debit and one credit row per non-zero line, taking the accounts from the
 * product's receivable and revenue valid combinations. Amounts are converted with the
 * C_Currency_Convert database function and rounded to whole units, and the last line absorbs the
 * difference from the converted invoice total.
 */
package org.bravevio.acct;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.Level;

import org.compiere.model.MClient;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;

/**
 * InvoiceSchoolConceptRemap (AFTER_POST) – INSERT de posteos en Fact_Acct
 *
 * - DB: PostgreSQL
 * - Condición: NO tiene impuestos (GrandTotal - TotalLines <= 0)
 * - Tipo de documento obligatorio: 1000002 y DocBaseType=ARI
 *
 * Importante:
 * - Usa C_Currency_Convert con parámetros explícitos.
 * - NO usa qty como conversor.
 *
 * IMPORTANTE (conversión):
 *  - La conversión al contabilizar utiliza SIEMPRE C_Currency_Convert
 *    (moneda de la factura -> moneda del esquema contable).
 *  - C_Invoice.CurrencyRate NO se usa.
 */
public class InvoiceSchoolConceptRemap implements ModelValidator {

    /**
     * Shared logger for the validator and its static helpers; load and lookup failures are logged
     * here and then swallowed.
     */
    private static final CLogger log = CLogger.getCLogger(InvoiceSchoolConceptRemap.class);

    // REQUERIDO
    private static final String REQUIRED_DOCBASETYPE = "ARI";
    /**
     * Both this exact document type id and the ARI base type must match; if either check fails,
     * docValidate returns early without posting.
     */
    private static final int REQUIRED_C_DOCTYPE_ID = 1000002;

    // AD_Table_ID de C_Invoice
    private static final int AD_TABLE_ID_C_INVOICE = 318;

    private static final boolean REQUIRE_ALLOWED_UPC = false;

    /**
     * Codes accepted by isAllowedUPC after trimming and upper-casing.
     */
    private static final String UPC_CO = "CO";
    private static final String UPC_CP = "CP";
    private static final String UPC_SV = "SV";
    private static final String UPC_AR = "AR";

    // ---------------------------------------------------------
    // NOMBRES DE COLUMNAS EN M_Product_Acct
    // ---------------------------------------------------------
    private static final String COL_DEBIT_VC = "P_ConceptReceivable_Acct";
    /**
     * Column names are concatenated into SQL in loadInvoiceLines and getProductVC, so they must be
     * literal M_Product_Acct column names.
     */
    private static final String COL_REV_VC   = "P_Revenue_Acct";

    /**
     * Client id captured in initialize and reported by getAD_Client_ID; it stays zero when
     * initialize receives a null client.
     */
    private int m_AD_CLIENT_ID = 0;

    @Override
    public void initialize(ModelValidationEngine engine, MClient client) {
        // Only document events on C_Invoice are registered and no model-change listener is added,
        // so docValidate is what this registration drives.
        engine.addDocValidate(MInvoice.Table_Name, this);
        m_AD_CLIENT_ID = (client != null ? client.getAD_Client_ID() : 0);

        log.info("InvoiceSchoolConceptRemap initialized; AD_Client_ID=" + m_AD_CLIENT_ID);
    }

    @Override public int getAD_Client_ID() { return m_AD_CLIENT_ID; }
    @Override public String login(int AD_Org_ID, int AD_Role_ID, int AD_User_ID) { return null; }
    @Override public String modelChange(PO po, int type) { return null; }

    /**
     * Returns null to let the document proceed and a message string to report failure; every
     * filter that does not match returns null, so non-qualifying invoices are left untouched.
     */
    @Override
    public String docValidate(PO po, int timing) {
        try {
            if (!(po instanceof MInvoice)) return null;

            // SOLO AFTER_POST
            if (timing != ModelValidator.TIMING_AFTER_POST) return null;

            MInvoice inv = (MInvoice) po;
            String trx = inv.get_TrxName();
            int invId = inv.getC_Invoice_ID();

            // Validar tipo de documento
            MDocType dt = MDocType.get(inv.getCtx(), inv.getC_DocType_ID());
            // The document type must exist and have base type ARI; a null lookup returns early.
            if (dt == null || !REQUIRED_DOCBASETYPE.equals(dt.getDocBaseType()))
                return null;

            if (inv.getC_DocType_ID() != REQUIRED_C_DOCTYPE_ID)
                return null;

            // Validar que NO tenga impuestos
            BigDecimal tax = nz(inv.getGrandTotal()).subtract(nz(inv.getTotalLines()));
            // Tax is derived as GrandTotal minus TotalLines, with nulls read as zero: 119 - 100 =
            // 19 is positive and the invoice is skipped, while 100 - 100 = 0 proceeds.
            if (tax.signum() > 0)
                return null;

            int AD_CLIENT_ID = inv.getAD_Client_ID();
            int C_BPartner_ID = inv.getC_BPartner_ID();
            // Source currency for every Fact_Acct row; account amounts are converted from it to
            // each schema's currency.
            int invCurId = inv.getC_Currency_ID();

            // Conversión (usado para convertir a acctCurrency en Fact_Acct)
            int convTypeId = inv.getC_ConversionType_ID();
            // DateInvoiced fills DateTrx, while DateAcct drives both the conversion date and the
            // period lookup.
            Timestamp dateTrx = inv.getDateInvoiced();
            Timestamp dateAcct = inv.getDateAcct();

            // The audit user is the one in the invoice context, used for both CreatedBy and
            // UpdatedBy.
            int createdBy = Env.getAD_User_ID(inv.getCtx());
            int updatedBy = createdBy;

            // Zero stands for no category and is bound as NULL in the insert.
            int GL_Category_ID = (dt.getGL_Category_ID() > 0 ? dt.getGL_Category_ID() : 0);

            // AS activos del cliente
            ArrayList<AcctSchemaRow> schemas = loadClientSchemas(AD_CLIENT_ID, trx);
            // An empty list also results when the query failed, since loadClientSchemas logs and
            // returns what it collected; in that case nothing is deleted.
            if (schemas.isEmpty()) return null;

            // Leer líneas con las cuentas del producto
            ArrayList<LineRow> lines = loadInvoiceLines(invId, trx);
            // Lines are loaded before any delete, so an invoice without lines or a failed query
            // leaves Fact_Acct unchanged.
            if (lines.isEmpty()) return null;

            // INSERT posteos por cada AS
            for (AcctSchemaRow asr : schemas) {
                // Evitar duplicados: borrar
				int del = DB.executeUpdateEx(
					    "DELETE FROM Fact_Acct WHERE AD_Table_ID=? AND Record_ID=? AND C_AcctSchema_ID=?",
					    new Object[]{ Integer.valueOf(AD_TABLE_ID_C_INVOICE), Integer.valueOf(invId), Integer.valueOf(asr.C_AcctSchema_ID) },
					    trx
					);
                // The logged count covers every Fact_Acct row of this invoice and schema,
                // whichever code wrote it, so reposting replaces rows instead of adding them.
                log.info(tag(invId) + "Deleted rows (AS=" + asr.C_AcctSchema_ID + "): " + del);

                // The result is the same for each schema because it depends only on client and
                // DateAcct; a non-positive id is bound as NULL.
                int C_Period_ID = getPeriodId(AD_CLIENT_ID, dateAcct, trx);

                // Twenty-six placeholders; the setters below bind them strictly in column order,
                // with PostingType fixed to 'A' and the remaining dimensions written as literal
                // NULL.
                String sqlInsert =
                        "INSERT INTO Fact_Acct ( "
                      + "fact_acct_id, ad_client_id, ad_org_id, isactive, created, createdby, updated, updatedby, "
                      + "c_acctschema_id, account_id, datetrx, dateacct, c_period_id, ad_table_id, record_id, line_id, "
                      + "gl_category_id, gl_budget_id, c_tax_id, m_locator_id, postingtype, c_currency_id, "
                      + "amtsourcedr, amtsourcecr, amtacctdr, amtacctcr, c_uom_id, qty, m_product_id, c_bpartner_id, "
                      + "ad_orgtrx_id, c_locfrom_id, c_locto_id, c_salesregion_id, c_project_id, c_campaign_id, "
                      + "c_activity_id, user1_id, user2_id, description, a_asset_id, c_subacct_id, "
                      + "userelement1_id, userelement2_id, c_projectphase_id, c_projecttask_id, user3_id, user4_id, uuid) "
                      + "VALUES ( ?, ?, ?, 'Y', now(), ?, now(), ?, "
                      + "?, ?, ?, ?, ?, ?, ?, ?, "
                      + "?, NULL, NULL, NULL, 'A', ?, "
                      + "?, ?, ?, ?, ?, ?, ?, ?, "
                      + "NULL, NULL, NULL, NULL, NULL, NULL, "
                      + "NULL, NULL, NULL, ?, NULL, ?, "
                      + "NULL, NULL, NULL, NULL, NULL, NULL, ?)";

                // Renglón a postear: línea, cuentas DR/CR y montos
                class PostLine {
                    LineRow r;
                    VCInfo dr;
                    VCInfo cr;
                    /**
                     * Line net amount in invoice currency, written unchanged as the source amount.
                     */
                    BigDecimal amtSource;
                    /**
                     * Whole-unit amount in schema currency; the last entry may later take the
                     * rounding difference.
                     */
                    BigDecimal acctAmtRounded;
                }

                ArrayList<PostLine> post = new ArrayList<PostLine>();
                // Running total of rounded amounts, compared later with the rounded converted
                // invoice total.
                BigDecimal sumRounded = Env.ZERO;

                for (LineRow r : lines) {
                    BigDecimal amt = nz(r.LineNetAmt);

                    // Zero-amount lines produce no rows and add nothing to the sum; negative
                    // amounts are kept and post as negative debits and credits.
                    if (amt.signum() == 0) continue; // no crear renglón neteo

                    // DR cuenta (P_ConceptReceivable_Acct desde Account_ID)
                    VCInfo dr = getAccountFromVC(getProductVC(r.M_Product_ID, asr.C_AcctSchema_ID, COL_DEBIT_VC, trx), asr.C_AcctSchema_ID, trx);

                    // CR cuenta (P_Revenue_Acct desde Account_ID)
                    VCInfo cr = getAccountFromVC(getProductVC(r.M_Product_ID, asr.C_AcctSchema_ID, COL_REV_VC, trx), asr.C_AcctSchema_ID, trx);

                    // A line without a product, without an M_Product_Acct row for this schema, or
                    // with a combination lacking Account_ID yields zero here and aborts the whole
                    // validation with this message.
                    if (dr.Account_ID <= 0 || cr.Account_ID <= 0) {
                        String msg = "VC sin Account_ID (DR=" + dr.Account_ID + ", CR=" + cr.Account_ID + ") AS=" + asr.C_AcctSchema_ID + " IL=" + r.C_InvoiceLine_ID;
                        log.severe(tag(invId) + msg);
                        return msg;
                    }

// ===== Conversión (SOLO C_Currency_Convert) =====
// Regla: NO usar CurrencyRate aquí. Convertir desde invCurId hacia asr.C_Currency_ID al momento del POST.
BigDecimal acctAmt = convert(amt, invCurId, asr.C_Currency_ID, dateAcct, convTypeId, AD_CLIENT_ID, r.AD_Org_ID, trx);
// A null result is treated as no rate: identical currencies fall back to the line amount, and any
// other pair stops with an error.
if (acctAmt == null) {
    // Si NO hay TC, solo permitimos conversión trivial si monedas son iguales
    if (invCurId == asr.C_Currency_ID) {
        acctAmt = amt;
    } else {
        String msg = "No existe tipo de cambio para convertir de C_Currency_ID=" + invCurId +
                " a " + asr.C_Currency_ID +
                " en fecha " + dateAcct +
                " (C_ConversionType_ID=" + convTypeId + ")";
        log.severe(tag(invId) + msg);
        return msg;
    }
}

// Redondeo del renglón
BigDecimal acctAmtRounded = acctAmt.setScale(0, RoundingMode.HALF_UP);

// Rounding to zero decimals half up turns 1234.50 into 1235 and 1234.49 into 1234, so every
// account amount is a whole unit.
PostLine pl = new PostLine();
pl.r = r;
pl.dr = dr;
pl.cr = cr;
pl.amtSource = amt;
pl.acctAmtRounded = acctAmtRounded;

post.add(pl);
// Only rounded values are summed, so the total matches what will actually be written.
sumRounded = sumRounded.add(acctAmtRounded);
                }

                // Reached when every line has a zero amount; the Fact_Acct rows for this schema
                // were already deleted by this point.
                if (post.isEmpty()) {
                    String msg = "No hay líneas con monto para insertar (AS=" + asr.C_AcctSchema_ID + ")";
                    log.severe(tag(invId) + msg);
                    return msg;
                }

                // =========================================================
                // CIERRE EXACTO: forzar total del documento en moneda "a"
                // (C_Invoice.TotalLines -> TC -> Currency_Acct)
                // =========================================================
                BigDecimal totalLines = nz(inv.getTotalLines());
                // The total is converted with org 0 rather than a line's org; if that returns
                // null, identical currencies use TotalLines and differing currencies use
                // sumRounded, which makes diff zero.
                BigDecimal totalRaw = convert(totalLines, invCurId, asr.C_Currency_ID, dateAcct, convTypeId, AD_CLIENT_ID, 0, trx);
                if (totalRaw == null) {
                    totalRaw = (invCurId == asr.C_Currency_ID ? totalLines : sumRounded);
                }

                BigDecimal totalExpected = totalRaw.setScale(0, RoundingMode.HALF_UP);
                // Lines of 100.40 and 200.40 at rate 1 round to 100 and 200, for a sum of 300;
                // TotalLines 300.80 rounds to 301, so diff is 1.
                BigDecimal diff = totalExpected.subtract(sumRounded);

                // Ajuste mínimo sobre el último renglón para forzar cierre exacto
                if (diff.signum() != 0) {
                    PostLine last = post.get(post.size() - 1);
                    // Only the last non-zero line changes, so 200 becomes 201; its debit and
                    // credit both carry the adjusted value, so each line stays balanced.
                    last.acctAmtRounded = last.acctAmtRounded.add(diff);
                }

                // INSERT: 2 renglones por línea => DR + CR
                int inserted = 0;
                // One statement is reused for every debit and credit of this schema and executed
                // once as a batch at the end.
                try (PreparedStatement ps = DB.prepareStatement(sqlInsert, trx)) {

                    for (PostLine pl : post) {
                        LineRow r = pl.r;
                        BigDecimal amt = pl.amtSource;         // moneda origen
                        BigDecimal acctAmt = pl.acctAmtRounded; // moneda accounting

                        // ===== Renglón DEBIT =====
                        int i = 1;
                        // Each row takes a fresh id from the Fact_Acct sequence at binding time,
                        // before the batch runs.
                        ps.setInt(i++, DB.getNextID(AD_CLIENT_ID, "Fact_Acct", trx));
                        ps.setInt(i++, AD_CLIENT_ID);
                        ps.setInt(i++, r.AD_Org_ID);
                        ps.setInt(i++, createdBy);
                        ps.setInt(i++, updatedBy);
                        ps.setInt(i++, asr.C_AcctSchema_ID);
                        ps.setInt(i++, pl.dr.Account_ID);
                        ps.setTimestamp(i++, dateTrx);
                        ps.setTimestamp(i++, dateAcct);
                        if (C_Period_ID > 0) ps.setInt(i++, C_Period_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setInt(i++, AD_TABLE_ID_C_INVOICE);
                        ps.setInt(i++, invId);
                        ps.setInt(i++, r.C_InvoiceLine_ID);
                        if (GL_Category_ID > 0) ps.setInt(i++, GL_Category_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setInt(i++, invCurId);
                        ps.setBigDecimal(i++, amt);          // AmtSourceDr
                        ps.setBigDecimal(i++, Env.ZERO);     // AmtSourceCr
                        ps.setBigDecimal(i++, acctAmt);      // AmtAcctDr (CONVERTIDO)
                        ps.setBigDecimal(i++, Env.ZERO);     // AmtAcctCr
                        if (r.C_UOM_ID > 0) ps.setInt(i++, r.C_UOM_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setBigDecimal(i++, nz(r.Qty));
                        if (r.M_Product_ID > 0) ps.setInt(i++, r.M_Product_ID); else ps.setNull(i++, Types.INTEGER);
                        if (C_BPartner_ID > 0) ps.setInt(i++, C_BPartner_ID); else ps.setNull(i++, Types.INTEGER);
                        // The description marks the side and the invoice line the row came from.
                        ps.setString(i++, "[ESC Remap DR] IL=" + r.C_InvoiceLine_ID);

                        // The sub-account comes from the debit combination.
                        if (pl.dr.C_SubAcct_ID > 0) ps.setInt(i++, pl.dr.C_SubAcct_ID); else ps.setNull(i++, Types.INTEGER);
                        // A new random UUID is generated for each row.
                        ps.setString(i++, UUID.randomUUID().toString());
                        ps.addBatch();

                        // ===== Renglón CREDIT =====
                        i = 1;
                        // The credit row repeats the debit bindings except for the account, the
                        // side of the amounts, the description and the sub-account, which come
                        // from the credit combination.
                        ps.setInt(i++, DB.getNextID(AD_CLIENT_ID, "Fact_Acct", trx));
                        ps.setInt(i++, AD_CLIENT_ID);
                        ps.setInt(i++, r.AD_Org_ID);
                        ps.setInt(i++, createdBy);
                        ps.setInt(i++, updatedBy);
                        ps.setInt(i++, asr.C_AcctSchema_ID);
                        ps.setInt(i++, pl.cr.Account_ID);
                        ps.setTimestamp(i++, dateTrx);
                        ps.setTimestamp(i++, dateAcct);
                        if (C_Period_ID > 0) ps.setInt(i++, C_Period_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setInt(i++, AD_TABLE_ID_C_INVOICE);
                        ps.setInt(i++, invId);
                        ps.setInt(i++, r.C_InvoiceLine_ID);
                        if (GL_Category_ID > 0) ps.setInt(i++, GL_Category_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setInt(i++, invCurId);
                        ps.setBigDecimal(i++, Env.ZERO);     // AmtSourceDr
                        ps.setBigDecimal(i++, amt);          // AmtSourceCr
                        ps.setBigDecimal(i++, Env.ZERO);     // AmtAcctDr
                        ps.setBigDecimal(i++, acctAmt);      // AmtAcctCr (CONVERTIDO + cierre)
                        if (r.C_UOM_ID > 0) ps.setInt(i++, r.C_UOM_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setBigDecimal(i++, nz(r.Qty));
                        if (r.M_Product_ID > 0) ps.setInt(i++, r.M_Product_ID); else ps.setNull(i++, Types.INTEGER);
                        if (C_BPartner_ID > 0) ps.setInt(i++, C_BPartner_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setString(i++, "[ESC Remap CR] IL=" + r.C_InvoiceLine_ID);

                        if (pl.cr.C_SubAcct_ID > 0) ps.setInt(i++, pl.cr.C_SubAcct_ID); else ps.setNull(i++, Types.INTEGER);
                        ps.setString(i++, UUID.randomUUID().toString());
                        ps.addBatch();

                        inserted += 2;
                    }

                    // Per-statement update counts from the batch are summed for the log, normally
                    // two per posted line.
                    int[] counts = ps.executeBatch();
                    int sum = 0;
                    for (int c : counts) sum += c;
                    log.info(tag(invId) + "Inserted rows (AS=" + asr.C_AcctSchema_ID + "): " + sum);
                }
            }

            return null;

        } catch (Exception e) {
            log.log(Level.SEVERE, "InvoiceSchoolConceptRemap AFTER_POST error", e);
            // Any exception, including a failed batch, is logged and its message returned as the
            // validation error.
            return e.getMessage(); // aborta por error
        }
    }

    // =========================================================
    // Utilitarios
    // =========================================================

    private static String tag(int invId) { return "[Remap AFTER_POST inv=" + invId + "] "; }

    /**
     * Maps null to zero so subtraction and comparisons on nullable amounts never throw.
     */
    private static BigDecimal nz(BigDecimal v) { return v != null ? v : Env.ZERO; }

    /**
     * Trims and upper-cases before comparing, so " sv " matches SV; null and any other code give
     * false.
     */
    private static boolean isAllowedUPC(String upc) {
        if (upc == null) return false;
        String u = upc.trim().toUpperCase();
        return u.equals(UPC_CO) || u.equals(UPC_CP) || u.equals(UPC_SV) || u.equals(UPC_AR);
    }

    // Convierte usando C_Currency_Convert; null si no hay tipo de cambio
    private static BigDecimal convert(
            BigDecimal amt,
            int fromCur,
            int toCur,
            Timestamp dateAcct,
            int convTypeId,
            int AD_CLIENT_ID,
            int AD_ORG_ID,
            String trx
    ) {
        // Arguments go to C_Currency_Convert as amount, from currency, to currency, date,
        // conversion type, client and org, in that order; the single value returned is read as a
        // BigDecimal.
        String sql = "SELECT C_Currency_Convert(?, ?, ?, ?, ?, ?, ?)";

        return DB.getSQLValueBD(trx,
                sql,
                amt,
                Integer.valueOf(fromCur),
                Integer.valueOf(toCur),
                dateAcct,
                Integer.valueOf(convTypeId),
                Integer.valueOf(AD_CLIENT_ID),
                Integer.valueOf(AD_ORG_ID)
        );
    }

    /**
     * Picks the client's period whose date range contains DateAcct; with overlapping periods, the
     * ORDER BY makes the lowest id come first.
     */
    private static int getPeriodId(int AD_CLIENT_ID, Timestamp dateAcct, String trx) {
        String sql = "SELECT C_Period_ID FROM C_Period WHERE AD_Client_ID=? AND ? BETWEEN StartDate AND EndDate ORDER BY C_Period_ID";
        return DB.getSQLValue(trx, sql, new Object[]{Integer.valueOf(AD_CLIENT_ID), dateAcct});
    }

    // AS del cliente
    private static class AcctSchemaRow {
        int C_AcctSchema_ID;
        /**
         * Target currency for converting account amounts in this schema.
         */
        int C_Currency_ID;
    }

    /**
     * Active schemas of the client, ordered by id, which fixes the order in which schemas are
     * deleted and reposted; a query error is logged and leaves a partial or empty list.
     */
    private static ArrayList<AcctSchemaRow> loadClientSchemas(int AD_CLIENT_ID, String trx) {
        ArrayList<AcctSchemaRow> list = new ArrayList<AcctSchemaRow>();
        String sql =
            "SELECT C_AcctSchema_ID, C_Currency_ID "
            + "FROM C_AcctSchema "
            + "WHERE AD_Client_ID=? AND IsActive='Y' "
            + "ORDER BY C_AcctSchema_ID";

        try (PreparedStatement ps = DB.prepareStatement(sql, trx)) {
            ps.setInt(1, AD_CLIENT_ID);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    AcctSchemaRow r = new AcctSchemaRow();
                    r.C_AcctSchema_ID = rs.getInt(1);
                    r.C_Currency_ID = rs.getInt(2);
                    list.add(r);
                }
            }
        } catch (Exception e) {
            log.log(Level.SEVERE, "loadClientSchemas", e);
        }
        return list;
    }

    // Línea de factura con las cuentas contables del producto
    private static class LineRow {
        int C_InvoiceLine_ID;
        int AD_Org_ID;
        int M_Product_ID;
        int C_UOM_ID;
        /**
         * QtyInvoiced, written to Fact_Acct.Qty with null as zero.
         */
        BigDecimal Qty;
        BigDecimal LineNetAmt;

        /**
         * Product UPC from the joined product; null for lines without a product.
         */
        String UPC;

        /**
         * Taken from the M_Product_Acct row with the lowest schema id for the product, while the
         * posting loop looks up accounts per schema through getProductVC.
         */
        int P_ConceptReceivable_VC; // DR cuenta (CXC Servicios)
        int P_Revenue_VC;           // CR cuenta (Ingresos)
    }

    /**
     * The LEFT JOINs keep lines without a product or without product accounting, whose
     * combinations read as 0; the subquery limits the accounting join to one schema, so each
     * invoice line appears once.
     */
    private static ArrayList<LineRow> loadInvoiceLines(int invId, String trx) {
        ArrayList<LineRow> list = new ArrayList<LineRow>();

        String sql =
                "SELECT "
              + "il.C_InvoiceLine_ID, il.AD_Org_ID, il.M_Product_ID, il.C_UOM_ID, il.QtyInvoiced, il.LineNetAmt, "
              + "p.UPC, "
              + "      pa." + COL_DEBIT_VC + ", "      // DR cuenta (CXC)
              + "pa." + COL_REV_VC + " "              // CR cuenta (Ingresos)
              + "FROM C_InvoiceLine il "
              + "LEFT JOIN M_Product p "
              + "      ON p.M_Product_ID = il.M_Product_ID "
              + "LEFT JOIN M_Product_Acct pa ON pa.M_Product_ID = il.M_Product_ID "
              + "      AND pa.C_AcctSchema_ID = (SELECT MIN(pa2.C_AcctSchema_ID) FROM M_Product_Acct pa2 WHERE pa2.M_Product_ID = il.M_Product_ID) "
              + "WHERE il.C_Invoice_ID = ? "
                ;

        try (PreparedStatement ps = DB.prepareStatement(sql, trx)) {
            ps.setInt(1, invId);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    LineRow r = new LineRow();
                    r.C_InvoiceLine_ID = rs.getInt(1);
                    r.AD_Org_ID = rs.getInt(2);
                    r.M_Product_ID = rs.getInt(3);
                    r.C_UOM_ID = rs.getInt(4);
                    r.Qty = rs.getBigDecimal(5);
                    r.LineNetAmt = rs.getBigDecimal(6);

                    r.UPC = rs.getString(7);

                    r.P_ConceptReceivable_VC = rs.getInt(8);
                    // wasNull maps SQL NULL explicitly, so zero means no combination.
                    if (rs.wasNull()) r.P_ConceptReceivable_VC = 0;

                    r.P_Revenue_VC = rs.getInt(9);
                    if (rs.wasNull()) r.P_Revenue_VC = 0;

                    list.add(r);
                }
            }
        } catch (Exception e) {
            log.log(Level.SEVERE, "loadInvoiceLines", e);
        }

        return list;
    }

    // ValidCombination ids → Account_ID
    private static class VCInfo {
        /**
         * Zero when the combination is missing or its column is NULL; docValidate treats
         * Account_ID <= 0 as a missing account.
         */
        int Account_ID;
        /**
         * Zero is bound as NULL for C_SubAcct_ID in the insert.
         */
        int C_SubAcct_ID;
    }

    /**
     * Returns an all-zero result for a non-positive id, a missing row or a query error, which
     * docValidate turns into an abort.
     */
    private static VCInfo getAccountFromVC(int vcId, int cAcctSchemaId, String trx) {
        VCInfo v = new VCInfo();
        if (vcId <= 0) return v;

        String sql = "SELECT Account_ID, C_SubAcct_ID FROM C_ValidCombination WHERE C_ValidCombination_ID=?";

        try (PreparedStatement ps = DB.prepareStatement(sql, trx)) {
            ps.setInt(1, vcId);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    v.Account_ID = rs.getInt(1); if (rs.wasNull()) v.Account_ID = 0;
                    v.C_SubAcct_ID = rs.getInt(2); if (rs.wasNull()) v.C_SubAcct_ID = 0;
                }
            }
        } catch (Exception e) {
            log.log(Level.SEVERE, "getAccountFromVC", e);
        }
        return v;
    }

    // ValidCombination del producto para el esquema indicado; 0 si no existe
    private static int getProductVC(int productId, int cAcctSchemaId, String col, String trx) {
        // Lines without a product return 0 without running a query.
        if (productId <= 0) return 0;
        String sql = "SELECT " + col + " FROM M_Product_Acct WHERE M_Product_ID=? AND C_AcctSchema_ID=?";
        int id = DB.getSQLValue(trx, sql, new Object[]{Integer.valueOf(productId), Integer.valueOf(cAcctSchemaId)});
        // Any non-positive result from getSQLValue, including no row found, is normalized to 0.
        return id > 0 ? id : 0;
    }


}
