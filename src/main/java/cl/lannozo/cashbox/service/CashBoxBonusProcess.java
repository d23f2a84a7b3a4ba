/*
 * Turns cashbox bonus entries into draft invoices. generateDocuments splits each entry into
 * per-episode-line memos, prorating its amounts by each line's share of the price, and validates
 * the totals. It then voids any draft promissory note for the episode and calls createBonusLine
 * for each memo, grouped by organization. createBonusLine creates or reuses an invoice header
 * keyed by document number, adds one line, and records insurance coverage from the shared
 * insuranceData rows, the memo's insurance list or its single insurance type. Errors are collected
 * in errorMsg rather than thrown, and the boolean result reports whether any were recorded.
 */
package cl.lannozo.cashbox.service;

import cl.lannozo.cashbox.base.info.CashBoxBonusInfo;
import cl.lannozo.cashbox.base.info.CashBoxBonusInsuranceInfo;
import cl.lannozo.cashbox.base.info.CashBoxBonusMemo;
import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.utils.CashboxUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.adempiere.core.domains.models.X_C_InvoiceInsurance;
import org.adempiere.core.domains.models.X_EX_Insurance;
import org.compiere.model.MAttachment;
import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class CashBoxBonusProcess {

    private static CLogger logger = CLogger.getCLogger(CashBoxBonusProcess.class);

    /**
     * Finds one draft invoice line of the given partner, among three document types, whose
     * M_RequisitionLine_ID is the given episode line; when several match, FETCH FIRST ROW ONLY
     * returns just one of them.
     */
    private static final String REF_INVOICELINE_SQL = "SELECT il.C_InvoiceLine_ID"
            + " FROM C_Invoice i JOIN C_InvoiceLine il ON il.C_Invoice_ID = i.C_Invoice_ID"
            + " WHERE i.DocStatus = 'DR' AND i.C_BPartner_ID = ? AND i.C_DocType_ID IN (?, ?, ?)"
            + " AND il.M_RequisitionLine_ID = ? FETCH FIRST ROW ONLY";

    private Properties ctx;
    private String trxName;
    /**
     * Root business partner read from the Cashbox_bPartnerId context value; every new header gets
     * it as its partner.
     */
    private MBPartner bpartner;
    private int docTypeID;
    private String bonusType;
    private Date bonusDate;

    /**
     * Maps a document number to its shared header invoice. It is rebuilt on each generateDocuments
     * call and stays null before the first one.
     */
    private Map<String, MInvoice> bonusMap = null;
    private StringBuilder errorMsg = new StringBuilder();
    CashBoxConstants constants;

    /**
     * Rows are read with element 0 as the insurance ID and element 2 as the amount still
     * available; createBonusLine consumes them in place.
     */
    Vector<Vector<Object>> insuranceData = new Vector<>();

    
    public CashBoxBonusProcess() {
        ctx = Env.getCtx();
        constants = CashBoxConstants.get();
    }

    /**
     * Stores trxName, docTypeID, bonusType and bonusDate in fields because createBonusLine reads
     * them. pending caps the memo total only when allowIncreasingImedPrice is false, and payorID
     * is required only for letter and collection-order document types.
     */
    public boolean generateDocuments(String trxName, List<CashBoxBonusInfo> infos,
                                     int docTypeID, int payorID, BigDecimal pending, String bonusType, boolean allowIncreasingImedPrice,
                                     Date bonusDate) {

        cleanErrorMsg();

        List<CashBoxBonusMemo> bonusMemoList = new ArrayList<>();
        this.trxName = trxName;
        this.docTypeID = docTypeID;
        this.bonusType = bonusType;
        this.bonusDate = bonusDate;

        // Bonus line formation
        int bPartnerId = Env.getContextAsInt(Env.getCtx(), 0,
                "Cashbox_bPartnerId");
        bpartner = new MBPartner(ctx, bPartnerId, trxName);

        // Bonus memos keyed by document number
        bonusMap = new HashMap<>();

        for (CashBoxBonusInfo info : infos) {
            // Episode lines, prices, taxes and tax amounts are parallel semicolon-separated lists
            // read with the same index i; prices and taxes may be replaced per line below.
            String[] epLines = info.getEpisodeLines().split(";");
            String[] prices = info.getPrices().split(";");
            String[] taxes = info.getTaxes().split(";");
            String[] taxAmts = info.getTaxAmts().split(";");
            // Running remainders: each line's prorated share is subtracted from them, so the last
            // line can absorb whatever rounding left over.
            BigDecimal totalImedPrice = info.getImedPrice();
            BigDecimal totalImedAmt = info.getImedAmt();
            BigDecimal totalInsuranceAmt = info.getInsuranceAmt();
            BigDecimal totalCopaymentAmt = info.getCopaymentAmt();
            BigDecimal internalPrice = info.getInternalPrice();
            BigDecimal imedPrice = info.getImedPrice();
            BigDecimal imedAmt = info.getImedAmt();
            BigDecimal insuranceAmt = info.getInsuranceAmt();
            BigDecimal copaymentAmt = info.getCopaymentAmt();
            BigDecimal quantity = info.getQty();

            // Rejects the whole call before any invoice is created when the paid and insured
            // amounts together exceed the bonus price, e.g. 600 + 500 against a price of 1000.
            if ((imedAmt.add(insuranceAmt)).compareTo(imedPrice) > 0) {
                addErrorMsg(
                        Msg.getMsg(Env.getCtx(), "POSAmountsHigherThanBonusPrice"));
                return false;
            }

            for (int i = 0; i < epLines.length; i++) {
                Integer payor = info.getPayor();
                Integer product = info.getProduct();
                Integer org1 = info.getOrg();

                // For letters and collection orders the payor chosen by the caller replaces the
                // entry's payor, and a zero payorID stops the call.
                if (docTypeID == constants.getLetterDocTypeID() || docTypeID == constants.getCollectionOrderDocTypeID()) {
                    if (payorID == 0) {
                        addErrorMsg(Msg.getMsg(Env.getCtx(), "POSSelectPayor"));
                        return false;
                    }
                    payor = payorID;
                }

                String documentNo = info.getDocumentNo();
                // Only the first entry with a given document number creates the shared header
                // object; later memos with that number reuse it in createBonusLine.
                if (documentNo != null && documentNo.length() > 0 && (!bonusMap.containsKey(documentNo))) {
                    bonusMap.put(documentNo, new MInvoice(ctx, 0, trxName));
                }
                // When the price may rise and differs from the internal price, the per-unit price
                // (imedPrice divided by quantity, rounded to whole units) is written for the
                // episode line. That line's prices and taxes are then reloaded from
                // HIS_POSBonusMemo_V, so the proration uses the new values.
                if (allowIncreasingImedPrice && imedPrice.compareTo(internalPrice) != 0) {
                    CashboxUtils.updatePrice(ctx, Integer.parseInt(epLines[i]),
                            imedPrice.divide(info.getQty(), 0, RoundingMode.HALF_DOWN),
                            constants.getFonasaID(), trxName);
                    String newPrices = DB.getSQLValueString(trxName,
                            "SELECT Prices FROM HIS_POSBonusMemo_V WHERE C_BPartner_ID = ? AND EpisodeLines = ?",
                            bpartner.getC_BPartner_ID(), epLines[i]);
                    prices[i] = newPrices;
                    String newTaxes = DB.getSQLValueString(trxName,
                            "SELECT Taxes FROM HIS_POSBonusMemo_V WHERE C_BPartner_ID = ? AND EpisodeLines = ?",
                            bpartner.getC_BPartner_ID(), epLines[i]);
                    taxes[i] = newTaxes;
                }
                BigDecimal price = new BigDecimal(prices[i]);
                Integer tax = Integer.valueOf(taxes[i]);
                BigDecimal taxAmt = new BigDecimal(taxAmts[i]);

                // This line's share of the bonus price, kept to 10 decimals. With a price of 1000
                // and a line price of 400 plus 0 tax, the share is 0.4. A zero bonus price falls
                // back to the internal price.
                BigDecimal percentagePrice = imedPrice.compareTo(Env.ZERO) == 0 ? internalPrice : imedPrice;
                BigDecimal percentage = price.add(taxAmt).divide(percentagePrice, 10, RoundingMode.HALF_DOWN);

                // Each amount is prorated and rounded to whole units with HALF_DOWN, e.g. an
                // imedAmt of 333 at a share of 0.5 gives 166.5, which rounds to 166.
                BigDecimal imedPrice1 = imedPrice.multiply(percentage).setScale(0, RoundingMode.HALF_DOWN);
                BigDecimal imedAmt1 = imedAmt.multiply(percentage).setScale(0, RoundingMode.HALF_DOWN);
                BigDecimal taxAmt1 = taxAmt.multiply(percentage).setScale(0, RoundingMode.HALF_DOWN);
                BigDecimal insuranceAmt1 = insuranceAmt.multiply(percentage).setScale(0, RoundingMode.HALF_DOWN);
                BigDecimal copaymentAmt1 = copaymentAmt.multiply(percentage).setScale(0, RoundingMode.HALF_DOWN);

                totalImedPrice = totalImedPrice.subtract(imedPrice1);
                totalImedAmt = totalImedAmt.subtract(imedAmt1);
                totalInsuranceAmt = totalInsuranceAmt.subtract(insuranceAmt1);
                totalCopaymentAmt = totalCopaymentAmt.subtract(copaymentAmt1);

                // The last line takes whatever rounding left over, so the lines sum exactly to the
                // entry totals. Continuing the example, 333 - 166 - 166 = 1 is added to the last
                // line, giving 167.
                if (i == epLines.length - 1) {
                    if (totalImedPrice.compareTo(Env.ZERO) != 0) {
                        imedPrice1 = imedPrice1.add(totalImedPrice);
                    }
                    if (totalImedAmt.compareTo(Env.ZERO) != 0) {
                        imedAmt1 = imedAmt1.add(totalImedAmt);
                    }
                    if (totalInsuranceAmt.compareTo(Env.ZERO) != 0) {
                        insuranceAmt1 = insuranceAmt1.add(totalInsuranceAmt);
                    }
                    if (totalCopaymentAmt.compareTo(Env.ZERO) != 0) {
                        copaymentAmt1 = copaymentAmt1.add(totalCopaymentAmt);
                    }
                }

                bonusMemoList.add(new CashBoxBonusMemo()
                        .episodeLineID(Integer.valueOf(epLines[i]))
                        .payorBPID(payor)
                        .productID(product)
                        .orgID(org1)
                        .imedPrice(imedPrice1)
                        .imedAmt(imedAmt1)
                        .insuranceType(info.getInsuranceType())
                        .insuranceAmt(insuranceAmt1)
                        .copaymentAmt(copaymentAmt1)
                        .taxID(tax)
                        .taxAmt(taxAmt1)
                        .pdf(info.getPdf())
                        .documentNo(documentNo)
                        .quantity(quantity)
                        .insuranceList(info.getInsuranceList())
                );

            }
        }

        // Without price increases, the sum of imedAmt plus insuranceAmt over all memos must not
        // exceed pending; memos of 400 and 700 against a pending 1000 fail.
        if (!allowIncreasingImedPrice) {
            BigDecimal totalAmt =
                    bonusMemoList.stream().map(bonusMemo -> bonusMemo.getImedAmt().add(bonusMemo.getInsuranceAmt()))
                            .reduce(Env.ZERO, BigDecimal::add);

            if (totalAmt.compareTo(pending) > 0){
                addErrorMsg(Msg.getMsg(Env.getCtx(), "POSBonusAmountHigherThanPending"));
                return false;
            }
        }
        // Voids the previous promissory note if it has not been completed
        deletePrommisoryNote(trxName);

        // Memos are grouped by organization into a hash map of sets, so neither organizations nor
        // lines run in a guaranteed order; that order decides which lines consume the
        // insuranceData rows first.
        Map<Integer, Set<CashBoxBonusMemo>> result =
                bonusMemoList.stream().collect(
                        Collectors.groupingBy(CashBoxBonusMemo::getOrgID, Collectors.toSet()));

        // An exception aborts only the remaining lines of that organization; it is logged and
        // recorded, and the other organizations still run.
        result.forEach((orgId, bonusMemoLines) -> {
            try {
                bonusMemoLines.forEach(bonusMemoInfo -> createBonusLine(orgId, bonusMemoInfo));
            } catch (Exception e) {
                logger.log(Level.SEVERE, e.toString(), e);
                addErrorMsg(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });

        // True only when nothing was recorded, including save failures that createBonusLine
        // reports without throwing.
        return getErrorMsg() == null || getErrorMsg().isEmpty();
    }

    /**
     * Voids the draft promissory note of the current episode
     *
     * @param trxName transaction name
     */
    private void deletePrommisoryNote(String trxName) {
        int bPartnerId = Env.getContextAsInt(Env.getCtx(), 0,
                "Cashbox_bPartnerId");
        int episodeId = Env.getContextAsInt(Env.getCtx(), 0,
                "Cashbox_episodeId");
        // Looks up a draft invoice of the promissory-note document type for the context partner
        // and episode; the positive-ID check below skips the case where none is found.
        int promissoryNoteId = DB.getSQLValue(trxName,
                "SELECT C_Invoice_ID FROM C_Invoice WHERE C_BPartner_ID = ? AND DocStatus = 'DR'"
                        + " AND C_DocType_ID = ? AND HIS_Episode_ID = ?",
                bPartnerId, constants.getPromissoryNoteDocTypeID(), episodeId);
        if (promissoryNoteId > 0) {
            MInvoice note = new MInvoice(Env.getCtx(), promissoryNoteId, trxName);
            // The note status column is set and saved first, then the void action runs and the
            // note is saved again.
            note.set_ValueOfColumn("EX_NoteStatus", "VO");
            note.saveEx();
            note.processIt(MInvoice.ACTION_Void);
            note.saveEx();
        }
    }

    /**
     * The given vector is consumed in place by later createBonusLine calls, so its amounts shrink
     * and its rows disappear as coverage is assigned.
     */
    public void setInsuranceData(Vector<Vector<Object>> insuranceData) {
        this.insuranceData = insuranceData;
    }

    /**
     * Memos with a document number share the header stored in bonusMap; each memo without one gets
     * its own new header holding a single line.
     */
    private void createBonusLine(Integer orgId, CashBoxBonusMemo bonusMemoInfo) {
        MInvoice curBonusMemo;
        String documentNo = bonusMemoInfo.getDocumentNo();
        if (documentNo != null && documentNo.length() > 0) {
            curBonusMemo = bonusMap.get(documentNo);
        } else {
            curBonusMemo = new MInvoice(ctx, 0, trxName);
        }

        // The header is configured and saved only while it has no ID, so the first memo for a
        // document number decides its organization, payer column and attachment.
        if (curBonusMemo.getC_Invoice_ID() <= 0) {
            curBonusMemo.setAD_Org_ID(orgId);
            curBonusMemo.setDateInvoiced(new Timestamp(bonusDate.getTime()));
            curBonusMemo.setC_DocTypeTarget_ID(docTypeID);
            curBonusMemo.setC_DocType_ID(docTypeID);
            curBonusMemo
                    .setC_POS_ID(Env.getContextAsInt(Env.getCtx(), 0, "Cashbox_posId"));
            // Always set the root BPartner, then change payer
            // column to payer
            curBonusMemo.setBPartner(bpartner);

            if (docTypeID == constants.getCollectionOrderDocTypeID()) {
                curBonusMemo.set_ValueOfColumn("EX_EmailSent", "Y");
            }

            // The payer is kept in this custom column because the partner itself stays the root
            // one.
            curBonusMemo.set_CustomColumn("ex_bpartner_id", bonusMemoInfo.getPayorBPID());
            if (bonusType != null && !bonusType.isEmpty()) {
                curBonusMemo.set_CustomColumn("ex_bonustype", bonusType);
            }
            if (documentNo != null && documentNo.length() > 0) {
                curBonusMemo.set_ValueOfColumn("DocumentNo2", documentNo);
            }
            // A failed save is recorded and the line is skipped without throwing, so the remaining
            // memos still run.
            if (!curBonusMemo.save()) {
                this.addErrorMsg("Could not create Bonus Memo (o)");
                return;
            }
            // The PDF text is Base64-decoded from its ISO-8859-1 bytes and attached to the new
            // header, named after the document number with a .pdf suffix.
            if (bonusMemoInfo.getPdf() != null && !bonusMemoInfo.getPdf().isEmpty()) {
                byte[] data =
                        Base64.getDecoder().decode(bonusMemoInfo.getPdf().getBytes(StandardCharsets.ISO_8859_1));
                MAttachment attachment = new MAttachment(Env.getCtx(), I_C_Invoice.Table_ID,
                        curBonusMemo.getC_Invoice_ID(), trxName);
                attachment.addEntry(documentNo + ".pdf", data);
                attachment.saveEx();
            }
        }

        MInvoiceLine line = new MInvoiceLine(curBonusMemo);
        line.setM_Product_ID(bonusMemoInfo.getProductID());
        line.setC_Tax_ID(bonusMemoInfo.getTaxID());
        // Quantity is always one. The entered price holds imedAmt, while the actual and list
        // prices hold imedPrice net of its tax, e.g. a price of 600 with tax 100 gives 500.
        line.setQty(Env.ONE);
        line.setPriceEntered(bonusMemoInfo.getImedAmt());
        line.setPriceActual(bonusMemoInfo.getImedPrice().subtract(bonusMemoInfo.getTaxAmt()));
        line.setPriceList(bonusMemoInfo.getImedPrice().subtract(bonusMemoInfo.getTaxAmt()));
        line.setTaxAmt(bonusMemoInfo.getTaxAmt());
        line.set_CustomColumn("ex_copayment", bonusMemoInfo.getCopaymentAmt());
        line.set_CustomColumn("ex_insuranceamount", bonusMemoInfo.getInsuranceAmt());
        line.set_CustomColumn("ex_insurance_id", bonusMemoInfo.getInsuranceType());

        // For letters and collection orders, the line is linked to a matching draft bonus line of
        // the same partner and episode line, when one exists.
        if (docTypeID == constants.getLetterDocTypeID() || docTypeID == constants.getCollectionOrderDocTypeID()) {
            int refBonusLineID = DB.getSQLValue(trxName, REF_INVOICELINE_SQL, bpartner.getC_BPartner_ID(),
                    constants.getManualBonusDocTypeID(), constants.getDirectSaleDocTypeID(), constants.getElectronicBonusDocTypeID(),
                    bonusMemoInfo.getEpisodeLineID());
            if (refBonusLineID > 0) {
                line.set_ValueOfColumn("EX_RefBonusLine_ID", refBonusLineID);
            }
        }
        // The episode line ID is stored in M_RequisitionLine_ID, the column that
        // REF_INVOICELINE_SQL matches on.
        line.set_ValueOfColumn("M_RequisitionLine_ID", bonusMemoInfo.getEpisodeLineID());
        line.saveEx();

        // Shared insurance rows are consumed first-in-first-out until this line's insurance amount
        // is covered. With rows A at 300 and B at 500 and a line amount of 400, A gives 300 and is
        // removed, B gives 100 and keeps 400, and two coverage records are saved.
        if (bonusMemoInfo.getInsuranceAmt().compareTo(Env.ZERO) > 0 && !insuranceData.isEmpty()) {
            BigDecimal insAmt = bonusMemoInfo.getInsuranceAmt();
            while (!insuranceData.isEmpty() && insAmt.compareTo(Env.ZERO) > 0) {
                Integer insuranceId = (Integer) insuranceData.get(0).get(0);
                BigDecimal amt = (BigDecimal) insuranceData.get(0).get(2);
                BigDecimal newAmt = insAmt.compareTo(amt) < 0 ? insAmt : amt;
                amt = amt.subtract(newAmt);
                insAmt = insAmt.subtract(newAmt);
                if (amt.compareTo(Env.ZERO) == 0) {
                    insuranceData.remove(0);
                } else {
                    insuranceData.get(0).set(2, amt);
                }
                X_EX_Insurance insurance = new X_EX_Insurance(ctx, insuranceId, trxName);
                X_C_InvoiceInsurance invInsurance = new X_C_InvoiceInsurance(ctx, 0, trxName);
                invInsurance.setC_InvoiceLine_ID(line.getC_InvoiceLine_ID());
                invInsurance.setC_BPartner_ID(insurance.getC_BPartner_ID());
                invInsurance.setAmount(newAmt);
                invInsurance.setDateTrx(new Timestamp(System.currentTimeMillis()));
                invInsurance.saveEx();
            }

        } else if (bonusMemoInfo.getInsuranceList() != null && !bonusMemoInfo.getInsuranceList().isEmpty()) {
            bonusMemoInfo.getInsuranceList().forEach(insuranceInfo -> {
                X_EX_Insurance insurance = getOrCreateInsurance(insuranceInfo);
                X_C_InvoiceInsurance invInsurance = new X_C_InvoiceInsurance(ctx, 0, trxName);
                invInsurance.setC_InvoiceLine_ID(line.getC_InvoiceLine_ID());
                invInsurance.setC_BPartner_ID(insurance.getC_BPartner_ID());
                invInsurance.setAmount(insuranceInfo.getImedAmt());
                invInsurance.setDateTrx(new Timestamp(System.currentTimeMillis()));
                invInsurance.saveEx();
            });
        } else if (bonusMemoInfo.getInsuranceType() > 0) {
            X_EX_Insurance insurance = new X_EX_Insurance(ctx, bonusMemoInfo.getInsuranceType(), trxName);
            X_C_InvoiceInsurance invInsurance = new X_C_InvoiceInsurance(ctx, 0, trxName);
            invInsurance.setC_InvoiceLine_ID(line.getC_InvoiceLine_ID());
            invInsurance.setC_BPartner_ID(insurance.getC_BPartner_ID());
            invInsurance.setAmount(bonusMemoInfo.getInsuranceAmt());
            invInsurance.setDateTrx(new Timestamp(System.currentTimeMillis()));
            invInsurance.saveEx();
        }
    }

    /**
     * Gets existent insurance or creates a new one if not found
     * @param insuranceInfo insurance info (id, description, amount)
     * @return insurance X_EX_Insurance
     */
    private X_EX_Insurance getOrCreateInsurance(CashBoxBonusInsuranceInfo insuranceInfo) {
        // Insurances are matched on Value, which holds the external ID as text, so a later call
        // with the same ID finds the record created here.
        int insuranceId = DB.getSQLValue(trxName, "SELECT EX_Insurance_ID FROM EX_Insurance WHERE Value = ?", ""+ insuranceInfo.getId());

        if (insuranceId > 0){
            X_EX_Insurance insurance = new X_EX_Insurance(ctx, insuranceId, trxName);
            return insurance;
        }

        X_EX_Insurance insurance = new X_EX_Insurance(ctx, 0, trxName);
        insurance.setName(insuranceInfo.getDescription());
        insurance.setValue(""+insuranceInfo.getId());
        insurance.saveEx();

        return insurance;
    }

    private void cleanErrorMsg() {
        errorMsg = new StringBuilder();
    }

    /**
     * Ignores null or empty messages and separates entries with a newline.
     */
    private void addErrorMsg(String error) {
        if (error == null || error.length() == 0) {
            return;
        }
        if (errorMsg.length() > 0) {
            errorMsg.append(Env.NL);
        }
        errorMsg.append(error);
    }

    /**
     * Returns null instead of an empty string when nothing was recorded.
     */
    public String getErrorMsg() {
        if (errorMsg != null && errorMsg.length() > 0) {
            return errorMsg.toString();
        }
        return null;
    }

    /**
     * @return the bonusMap
     */
    public Map<String, MInvoice> getBonusMap() {
        // Holds headers only for memos that had a document number, each with its ID once saved.
        return bonusMap;
    }

}
