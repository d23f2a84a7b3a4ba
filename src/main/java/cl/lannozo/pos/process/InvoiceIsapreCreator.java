/*
 * Turns a list of bonus records into one completed financier invoice after checking two externally
 * supplied amounts, a total and a tax amount, against the bonus invoices stored in the database.
 * create stores its inputs in fields that every later method reads, builds an IN-list of the bonus
 * invoice ids, and hands off to validateAmountImed. If the tolerance check and the tax-line check
 * both pass, createInvoice drafts the invoice, adds charge lines, and adjusts them until they
 * match the external amounts. It then completes the invoice and writes one match record per entry
 * in bonusInfoMap. bonusInfoMap is filled while lines are built and read when matching, so that
 * order must hold.
 */
package cl.lannozo.pos.process;

import cl.lannozo.utils.DialogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.adempiere.core.domains.models.X_HIS_BonusAvailable_V;
import org.adempiere.core.domains.models.X_HIS_MatchInvoice;
import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class InvoiceIsapreCreator implements InvoiceCreator{

    private static CLogger log = CLogger.getCLogger (InvoiceFonasaCreator.class);

    private static final String PARAMENTOLERANCE = "EX_TOLERANCE_PERCENTAGE_INVOICE_FINANCIER";

    private static final String SERVICEINDICATOR = "EX_DEFAULT_SERVICE_INDICATOR_INVOICE";

    private static final String EXEMPTINVOICE = "AR Exempt Invoice";

    private static final String TOLERANCEMSG = "EX_LimitToleranceAmt";

    private static final String NOTEXISTSLINEIVAMSG = "EX_NotLineIva";

    private static final String AMTSERRORMSG = "EX_AmtErrorImed";

    private static final String AFFECTINVOICE = "AR Invoice";

    private static final String LINEEXEMPT = "exempt";

    private static final String LINEIVA = "affect";

    private static final String IVA = "I.V.A";

    private static final int TWO = 2;

    private static final BigDecimal ONEHUNDRED = new BigDecimal(100);

    private static final BigDecimal ONE = BigDecimal.ONE;

    private static final String CHARGE_NAME_BONUS_AMOUNT = "Bonificado";
    private static final String CHARGE_NAME_COPAYMENT = "Copago";
    private static final String CHARGE_NAME_INSURANCE = "Seguro Complementario";
    /**
     * Each completed invoice is appended here, so the list grows across calls on the same
     * instance; create returns its own separate list.
     */
    private List<MInvoice> invoicesFinancier = new ArrayList<>();

    List<X_HIS_BonusAvailable_V> bonusList = new ArrayList();

    /**
     * External total, scaled in create to two decimals with HALF_UP; compared against sums of the
     * bonus invoices and used to size the exempt line.
     */
    private BigDecimal amtInvoiceImed;
    /**
     * External tax amount, scaled like amtInvoiceImed; decides whether the tax-line check runs and
     * sizes the taxed line.
     */
    private BigDecimal amtIvaImed;
    private Properties ctx = null;
    private String trxName = null;
    private String documentNo = null;
    /**
     * Parenthesised, comma-separated C_Invoice_ID values of the bonus records, for example
     * "(101,102)", spliced into IN clauses.
     */
    private String bonusIDString = null;
    private String description = null;
    private int adOrgID = 0;
    private int adClientID = 0;
    private Timestamp accountDate = null;
    private MBPartner cBPartner = null;

    /**
     * Mapea la clave (BonusID | TaxID) con los montos acumulados
    */    
    private Map<String, FinancierInvoiceBonusInfo> bonusInfoMap;

    private BigDecimal adjustmentTypeId;

    private int localeId;

    /**
     * Crea facturas imed
     * @param ctx
     * @param list lista de bonos {@link  X_HIS_BonusAvailable_V}
     * @param descriptionParam
     * @param date
     * @param amtDiference
     * @param ivaDiference
     * @param adjustmentTypeId
     * @param localeId
     * @param trxName
     * @return
     */
    @Override
    public List<MInvoice> create(Properties ctx, List<X_HIS_BonusAvailable_V> list, String descriptionParam,
                                        Timestamp date, BigDecimal amtDiference, BigDecimal ivaDiference, 
                                        BigDecimal adjustmentTypeId, int localeId, String trxName) {
        
        // Fails before any field is touched, because later steps read the first record and build
        // the IN-list from the whole list.
        if (list == null || list.isEmpty()) 
            throw new IllegalArgumentException("List empty in created Invoice Isapre");

        if (ctx == null || trxName == null || trxName.isEmpty())
            throw new IllegalArgumentException("CTX or TRX empty or null in created Invoice Isapre");

        this.ctx = ctx;
        this.trxName = trxName;
        this.description = descriptionParam;
        this.accountDate = date;
        StringBuilder errors = new StringBuilder();
        // Organization, client and business partner all come from the first record only, so all
        // records are expected to share them.
        this.adOrgID =  list.get(0).get_ValueAsInt("AD_Org_ID");
        this.adClientID =  list.get(0).get_ValueAsInt("AD_Client_ID");
        // Both amounts are rounded to two decimals before any comparison; a null argument throws
        // here.
        this.amtIvaImed =  ivaDiference.setScale(TWO, RoundingMode.HALF_UP);
        this.amtInvoiceImed = amtDiference.setScale(TWO, RoundingMode.HALF_UP);
        this.cBPartner = new MBPartner(ctx, list.get(0).get_ValueAsInt("EX_BPartner_ID"), trxName);
        this. bonusIDString =
                        "("+ list.stream().map(x -> x.get_Value("C_Invoice_ID") + "").collect(Collectors.joining(","))+")";
        this.adjustmentTypeId = adjustmentTypeId;
        this.localeId = localeId;
        this. bonusList = list;
        // Only the document type of the first bonus invoice the query returns is kept; it is
        // written on every match record.
        int doctypeBonus = DB.getSQLValue(trxName,
                        " SELECT ci.c_doctype_id FROM c_invoice ci WHERE ci.c_invoice_id IN " + bonusIDString + " FETCH FIRST 1 ROWS ONLY");
        return validateAmountImed(errors, doctypeBonus);                                
    }

    /**
     * Valida los montos de las facturas imed, sino pasan las validaciones crea el error respectivo
     * @param errors
     * @param doctypeBonus
     * @return List
     */
    private List<MInvoice> validateAmountImed(StringBuilder errors, int doctypeBonus) {
        List result = new ArrayList();
        // The tolerance check runs only for a positive external total; a zero or null total skips
        // it.
        if (amtInvoiceImed != null && BigDecimal.ZERO.compareTo(amtInvoiceImed) < 0) {
            if (!validatedToleranceAmtDifferentImed())
                errors.append("The difference is greater than the tolerance");
        }

        if (errors.length() == 0) {
            // The tax-line check runs only when no error was recorded and the external tax amount
            // is zero or positive.
            if (amtIvaImed != null && BigDecimal.ZERO.compareTo(amtIvaImed) <= 0) {
                if (!validatedExistLineAffect())
                    errors.append("There is not a line with iva, please check");
            }
        }

        // The invoice is created only if no check failed. On failure, the user has already seen a
        // dialog and an empty list is returned. The text in errors is not returned.
        if (errors.length() == 0)
            result.add(createInvoice(doctypeBonus));

        return result;
    }

    /**
     * Verifica que la tolerancia este dentro del parametro definido
     * @return
     */
    private boolean validatedToleranceAmtDifferentImed() {
        boolean toleranceAllowed = false;
        BigDecimal granTotalSystem = DB.getSQLValueBD(trxName,
                        " SELECT COALESCE(SUM(ci.grandtotal),0) FROM c_invoice ci WHERE ci.c_invoice_id IN " + bonusIDString);
        if(adjustmentTypeId == null) {
            int paramAmtTolerance = MSysConfig.getIntValue(PARAMENTOLERANCE,0);
            // intValue truncates, so with the default tolerance of 0 a difference of 0.40 (1000.40
            // against 1000) still passes, while 1.00 fails.
            int amtTolerance = amtInvoiceImed.subtract(granTotalSystem).abs().intValue();
            if (amtTolerance > paramAmtTolerance) {
                DialogUtils.info(TOLERANCEMSG);
            }
            else {
                toleranceAllowed = true;
            }
        }
        else {
            // With an adjustment type, the tolerance is a percentage read per adjustment type and
            // locale instead of a fixed amount.
            BigDecimal maxPercentage = DB.getSQLValueBD(trxName,
                    "SELECT maxpercentage FROM ex_adjustmenttypedetail WHERE " 
                    + "ex_adjustmenttype_id = ? and ex_locale_id = ?",adjustmentTypeId,localeId);
            // A missing percentage or a zero system total fails the check here, which also avoids
            // dividing by zero below.
            if (maxPercentage == null || granTotalSystem.signum() == 0) {
                DialogUtils.info(TOLERANCEMSG);
                return false;
            }
            // Percentage gap between external and system totals: 1050 against 1000 gives 1050 *
            // 100 / 1000 = 105, minus 100 = 5, so a max percentage of 5 or more passes.
            BigDecimal difference = amtInvoiceImed
                    .multiply(Env.ONEHUNDRED)
                    .divide(granTotalSystem, 10, RoundingMode.HALF_DOWN)
                    .subtract(Env.ONEHUNDRED).abs();
            if (difference.compareTo(maxPercentage) > 0) {
                DialogUtils.info(TOLERANCEMSG);
            }
            else {
                toleranceAllowed = true;
            }
        }
        return toleranceAllowed;
    }

    /**
     * Returns true when both external amounts are zero. Otherwise it fails if tax is expected but
     * no bonus invoice line carries tax, or if compareAmtsImed rejects the totals; each failure
     * shows a dialog.
     */
    private boolean validatedExistLineAffect() {
        int amtLineAffect = 0;

        if (BigDecimal.ZERO.compareTo(amtInvoiceImed) == 0 && BigDecimal.ZERO.compareTo(amtIvaImed) == 0) 
            return true;

        // Reads the tax of the first bonus invoice line with positive tax, truncated to an int.
        // When no row matches, DB.getSQLValue gives a negative value.
        amtLineAffect = DB.getSQLValue(trxName,
                        " SELECT ci.taxamt FROM c_invoiceline ci WHERE ci.c_invoice_id IN " + bonusIDString + " AND taxamt > 0");

        if (BigDecimal.ZERO.compareTo(amtIvaImed) < 0 && amtLineAffect < 0) {
            DialogUtils.info(NOTEXISTSLINEIVAMSG);
        } else {
            if (compareAmtsImed())
                return true;
            DialogUtils.info(AMTSERRORMSG);
        }

        return false;
    }

    /**
     * Passes when the gross total derived from the tax has a non-zero integer part and does not
     * exceed the external total.
     */
    private boolean compareAmtsImed() {

        return (granTotalCorrect().intValue() == 0 || granTotalCorrect().compareTo(amtInvoiceImed) > 0) ? false : true;
    }

    /**
     * Derives the gross total the external tax implies. With zero tax it is the external total
     * itself. With a rate factor of 1.19, a tax of 190 gives 190 / 0.19 = 1000, then * 1.19 =
     * 1190. Tax amounts below one unit truncate to 0 and count as zero.
     */
    private BigDecimal granTotalCorrect() {
        BigDecimal granTotalCorrect = null;
        if (0 == amtIvaImed.intValue())
            granTotalCorrect = amtInvoiceImed;
        else if (0 < amtIvaImed.intValue())
            granTotalCorrect = amtIvaImed.divide(getRate(IVA).subtract(ONE), 10, RoundingMode.HALF_UP)
                            .multiply(getRate(IVA));

        return granTotalCorrect.setScale(TWO, RoundingMode.HALF_UP);
    }

    /**
     * The map is reset per invoice, so match records cover only the lines built for this invoice.
     * Steps run in order: draft, service indicator, lines, completion, matches.
     */
    private MInvoice createInvoice(int doctypeBonus) {

        bonusInfoMap = new HashMap<>();
        MInvoice invoice = createdInvoiceDraft();
        setServiceIndicador(invoice);
        createLines(invoice);
        completeInvoice(invoice);
        createMatchInvoice(invoice.getC_Invoice_ID(), 
                            doctypeBonus, invoice.getAD_Org_ID());
        return invoice;
    }

    /**
     * Completa la factura financiera
     * @param invoice
     */
    private void completeInvoice(MInvoice invoice) {

        // The document type is chosen from the final lines before completion, so that completion
        // uses it.
        setDocTypeAtInvoiceFinancier(invoice);

        // A failed completion throws, so no match records are written for an invoice that is
        // not completed.
        if (invoice.processIt(MInvoice.ACTION_Complete)) {
            invoice.set_ValueOfColumn("EX_EmailSent", "Y");
            invoice.saveEx();
            invoicesFinancier.add(invoice);
        } else {
            throw new AdempiereException(invoice.getProcessMsg());
        }
    }

    /**
     * Sums tax on lines whose charge is not the bonus-amount charge, such as copayment and
     * insurance lines. Fails with a dialog when that sum exceeds the external tax, since the taxed
     * line would otherwise need a negative share.
     */
    private boolean validateAmtIvaImedNotLower(int cInvoiceID) {

        BigDecimal amtIvaSystem = DB.getSQLValueBD(trxName,
                        "SELECT COALESCE (SUM (ci.taxamt ),0)  FROM c_invoiceline ci WHERE ci.c_invoice_id = ? " + 
                        "AND ci.c_charge_id != ? ", cInvoiceID, getChargeID(CHARGE_NAME_BONUS_AMOUNT));

        if (amtIvaSystem.compareTo(amtIvaImed) > 0) {
            DialogUtils.info("El monto de Iva no puede ser menor que el que estan en las lineas");
            return false;
        }
        return true;
    }

    /**
     * Obtiene la suma del total de las lineas de la factura
     * @param cInvoiceID
     * @return
     */
    private BigDecimal getGrandTotal(int cInvoiceID) {

        return DB.getSQLValueBD(trxName,
                        " SELECT COALESCE (SUM (ci.linetotalamt ),0)  FROM c_invoiceline ci WHERE ci.c_invoice_id " + " = " + cInvoiceID);
    }

    /**
     * Actualiza el monto de la lineas
     * @param typeLine
     * @param cInvoiceID
     * @return
     */
    private BigDecimal updateLineInInvoice(String typeLine, int cInvoiceID) {

        BigDecimal amount = BigDecimal.ZERO;
        int invoiceLineId = searchLineSystem(typeLine, cInvoiceID);
        if (invoiceLineId > 0) {
            MInvoiceLine line = new MInvoiceLine(ctx, invoiceLineId, trxName);
            // The previous net amount is kept as the list price before the entered and actual
            // prices are overwritten.
            line.setPriceList(line.getLineNetAmt());
            BigDecimal priceEntered = calculateNewNetAmt(typeLine, line.getC_InvoiceLine_ID(), cInvoiceID);

            line.setPriceEntered(priceEntered);
            line.setPriceActual(priceEntered);

            // Only the taxed line gets an explicit tax amount; the exempt line keeps the tax its
            // save computes.
            if (LINEIVA.equals(typeLine))
                line.setTaxAmt(calculateNewTaxAmt(priceEntered));
            line.saveEx();
            // Returns the saved line total, or zero when no matching bonus-amount line exists.
            amount = line.getLineTotalAmt();
        }
        return amount;
    }

    /**
     * Tax for a net amount, rounded to whole units: 1000 * (1.19 - 1) = 190.
     */
    private BigDecimal calculateNewTaxAmt(BigDecimal amtNet) {

        return amtNet.multiply(getRate(IVA).subtract(BigDecimal.ONE))
                        .setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * Finds the bonus-amount charge line whose tax is (affect) or is not (exempt) the configured
     * IVA tax id. A non-positive result means no such line; any other type also yields 0.
     */
    private int searchLineSystem(String typeLine, int cInvoiceID) {

        int lineId = 0;
        int taxIvaID = MSysConfig.getIntValue("DefaultTaxIvaID", 1000000);
        if (LINEIVA.equals(typeLine))
            lineId = DB.getSQLValue(trxName, " SELECT ci.c_invoiceline_id FROM c_invoiceline ci WHERE "
                            + "ci.c_invoice_id = ? AND ci.c_tax_id =? " + " AND ci.c_charge_id = " + getChargeID(CHARGE_NAME_BONUS_AMOUNT),
                            cInvoiceID, taxIvaID);
        else if (LINEEXEMPT.equals(typeLine))
            lineId = DB.getSQLValue(trxName, " SELECT ci.c_invoiceline_id FROM c_invoiceline ci WHERE "
                            + "ci.c_invoice_id = ? AND ci.c_tax_id !=? " + " AND ci.c_charge_id = " + getChargeID(CHARGE_NAME_BONUS_AMOUNT),
                            cInvoiceID, taxIvaID);
        return lineId;
    }

    /**
     * For the taxed line, the net is the external tax not already carried by other lines, divided
     * by the rate fraction: (190 - 0) / 0.19 = 1000. For the exempt line, the net is the rest of
     * the external total, rounded to whole units.
     */
    private BigDecimal calculateNewNetAmt(String typeLine, int lineExemptID, int cInvoiceID) {

        BigDecimal amtNet = null;
        if (LINEIVA.equals(typeLine)) {
            BigDecimal amtIvaSystem = DB.getSQLValueBD(trxName,
                            "SELECT COALESCE (SUM (ci.taxamt ),0) FROM c_invoiceline ci WHERE ci.c_invoice_id = ?"
                                            + " AND ci.c_charge_id != ? ", cInvoiceID, getChargeID(CHARGE_NAME_BONUS_AMOUNT));
            BigDecimal divisor = getRate(IVA);
            amtNet = amtIvaImed.subtract(amtIvaSystem).abs()
                            .divide(divisor.subtract(BigDecimal.ONE), 0, RoundingMode.HALF_UP);

        } else {
            amtNet = calculatedAmtLineExemptNew(lineExemptID, cInvoiceID).setScale(0, RoundingMode.HALF_UP);
        }

        return amtNet;
    }

    /**
     * The exempt net is whatever remains of the external total after its tax and the net of every
     * other line. A total of 1500, tax of 190 and other nets of 1000 give 310. The taxed line must
     * already be updated so its new net is in the sum.
     */
    private BigDecimal calculatedAmtLineExemptNew(int lineExemptID, int cInvoiceID) {
        BigDecimal lineTotalUnLineExempt = DB.getSQLValueBD(trxName,
                        "SELECT COALESCE(SUM(ci.linenetamt),0) FROM c_invoiceline ci WHERE ci.c_invoice_id = ? "
                                        + "AND ci.c_invoiceline_id != ? ", cInvoiceID, lineExemptID);
        BigDecimal amtExempt = amtInvoiceImed.subtract(amtIvaImed).subtract(lineTotalUnLineExempt).abs();

        return amtExempt;
    }

    /**
     * Crea o Actualiza las lineas de la factura
     * @param invoice
     */
    private void createLines(MInvoice invoice) {

        createBonusLines(invoice);
        int invoiceID = invoice.getC_Invoice_ID();

        // Adjustment runs only when an external amount is non-zero and the tax check passes. If
        // that check fails, its dialog is shown and the else branch runs instead.
        if ((BigDecimal.ZERO.compareTo(amtInvoiceImed) != 0 || BigDecimal.ZERO.compareTo(amtIvaImed) != 0)
                        && validateAmtIvaImedNotLower(invoiceID)) {
            BigDecimal amtIvaSystem = DB.getSQLValueBD(trxName, " SELECT COALESCE (SUM (ci.taxamt),0) FROM c_invoiceline ci WHERE "
                            + "ci.c_invoice_id = " + invoiceID + " AND taxamt > 0 ");

            // The taxed line is adjusted first because the exempt adjustment below depends on the
            // updated net.
            if (amtIvaSystem.compareTo(amtIvaImed) != 0)
                updateLineInInvoice(LINEIVA, invoiceID);

            BigDecimal grandTotal = getGrandTotal(invoiceID);
            if (grandTotal.compareTo(amtInvoiceImed) != 0) {
                updateLineInInvoice(LINEEXEMPT, invoiceID);
            }
        }else {
            // Without adjustment, the taxed line's tax is forced to the sum of the bonus tax
            // amounts, provided that sum is non-zero.
            BigDecimal amtIVAInvoice = bonusList.stream().map(X_HIS_BonusAvailable_V::getTaxAmount).reduce(Env.ZERO, BigDecimal::add);
            int invoiceLineId = searchLineSystem(LINEIVA, invoiceID);
            if (invoiceLineId > 0) {
                if(amtIVAInvoice.compareTo(Env.ZERO) != 0) {
                    MInvoiceLine line = new MInvoiceLine(ctx, invoiceLineId, trxName);
                    line.setTaxAmt(amtIVAInvoice);
                    line.saveEx();
                }
            }
        }
    }

    /**
     * Crear líneas de la factura por afecta, exenta, copago, seguro complementario
     * @param invoiceFinancier
     */
    private void createBonusLines(MInvoice invoiceFinancier) {
        // Tax ids come from system configuration, falling back to fixed defaults when unset.
        int ivaTaxId = MSysConfig.getIntValue("DefaultTaxIvaID", 1000000);
        int exemptTaxId = MSysConfig.getIntValue("DefaultTaxExemptID", 1000004);

        BigDecimal totalTax = bonusList.stream().map(X_HIS_BonusAvailable_V::getTaxAmount).reduce(Env.ZERO, BigDecimal::add);
        BigDecimal totalBaseTax = bonusList.stream().map(X_HIS_BonusAvailable_V::getTaxedAmt).reduce(Env.ZERO, BigDecimal::add);
        BigDecimal totalExempt = bonusList.stream().map(X_HIS_BonusAvailable_V::getExemptAmt).reduce(Env.ZERO, BigDecimal::add);
        BigDecimal totalCopayment = bonusList.stream().map(X_HIS_BonusAvailable_V::getCopayment).reduce(Env.ZERO, BigDecimal::add);
        BigDecimal totalInsurance = bonusList.stream().map(X_HIS_BonusAvailable_V::getInsuranceAmount).reduce(Env.ZERO, BigDecimal::add);
        
        // Up to four lines are created, each only when its summed amount is positive. The taxed
        // bonus line uses the taxable base as its net.
        if (totalExempt.compareTo(Env.ZERO) > 0){
            createLine(invoiceFinancier, CHARGE_NAME_BONUS_AMOUNT, totalExempt, exemptTaxId);
        }    
            
        if (totalTax.compareTo(Env.ZERO) > 0) {    
            createLine(invoiceFinancier, CHARGE_NAME_BONUS_AMOUNT, totalBaseTax, ivaTaxId);
        }

        if (totalCopayment.compareTo(BigDecimal.ZERO) > 0) {
            createLine(invoiceFinancier, CHARGE_NAME_COPAYMENT, totalCopayment, exemptTaxId);
        }

        if (totalInsurance.compareTo(BigDecimal.ZERO) > 0) {
            createLine(invoiceFinancier, CHARGE_NAME_INSURANCE, totalInsurance, exemptTaxId);
        }
        
        // Each bonus record always gets an exempt-tax entry, even when its amounts are zero, and
        // gets a taxed entry only when it has tax. A second record with the same C_Invoice_ID
        // replaces the earlier entry under that key.
        bonusList.stream().forEach(bonus -> {
            
            String keyExempt = bonus.getC_Invoice_ID() + "|" + exemptTaxId;

            FinancierInvoiceBonusInfo info  = new FinancierInvoiceBonusInfo();
            // The exempt entry's amount and base combine the exempt, insurance and copayment
            // amounts with zero tax. The taxed entry's amount is the base plus its tax.
            info.setAmount(bonus.getExemptAmt().add(bonus.getInsuranceAmount().add(bonus.getCopayment())));
            info.setTaxBaseAmt(bonus.getExemptAmt().add(bonus.getInsuranceAmount().add(bonus.getCopayment())));
            info.setTaxAmt(Env.ZERO);

            bonusInfoMap.put(keyExempt, info);

            if (bonus.getTaxAmount().compareTo(Env.ZERO) > 0) {      
                String keyIva = bonus.getC_Invoice_ID() + "|" + ivaTaxId;
    
                FinancierInvoiceBonusInfo infoIva  = new FinancierInvoiceBonusInfo();
                infoIva.setAmount(bonus.getTaxedAmt().add(bonus.getTaxAmount()));
                infoIva.setTaxBaseAmt(bonus.getTaxedAmt());
                infoIva.setTaxAmt(bonus.getTaxAmount());

                bonusInfoMap.put(keyIva, infoIva);
            }
        });
    }

    /**
     * Adds a quantity-one charge line without a product, priced at the given net; saveEx throws on
     * failure, and the line total after save is returned.
     */
    private BigDecimal createLine(MInvoice invoiceFinancier, String chargeName, BigDecimal amtLineNet, int taxID) {
        MInvoiceLine line = new MInvoiceLine(invoiceFinancier);
        line.setAD_Org_ID(invoiceFinancier.getAD_Org_ID());
        line.setM_Product_ID(0);
        line.setC_Tax_ID(taxID);
        line.setQty(ONE);
        line.setC_Charge_ID(getChargeID(chargeName));
        line.setPriceActual(amtLineNet);
        line.setPriceEntered(amtLineNet);
        line.setProcessed(false);
        line.saveEx();

        return line.getLineTotalAmt();
    }


    /**
     * Seteo el service indicador en la factura financiera
     * @param invoiceFinancierCreated
     */
    private void setServiceIndicador(MInvoice invoiceFinancierCreated) {
        // Reads the configured service indicator as an integer, using only an active configuration
        // record. Values of zero or less leave the invoice unchanged.
        int serviceIndicator = DB.getSQLValue(trxName,
                        "SELECT sc.value FROM ad_sysconfig sc WHERE sc.name = '" + SERVICEINDICATOR + "' AND sc.isactive = 'Y' ");

        if (serviceIndicator > 0) {
            invoiceFinancierCreated.set_CustomColumn("ex_serviceindicator", serviceIndicator);
            invoiceFinancierCreated.saveEx();
        }
    }

    /**
     * Realiza el match de la factura financiera con las facturas utilizadas para crearla
     * @param financerID
     * @param doctypeBonus
     * @param adOrg
     */
    public void createMatchInvoice(int financerID, int doctypeBonus, int adOrg) {

        // Precondition: bonusInfoMap must already be filled by createBonusLines, because it is
        // null until createInvoice runs. Each key is split back into the bonus invoice id and the
        // tax id.
        for (String key : bonusInfoMap.keySet()) {

            String[] values = key.split("\\|");
            X_HIS_MatchInvoice mivl =
                            new X_HIS_MatchInvoice(ctx, 0, trxName);
            mivl.setAD_Org_ID(adOrg);
            mivl.setC_DocType_ID(doctypeBonus);
            mivl.setFinancerInvoice_ID(financerID);
            mivl.setBonusInvoice_ID(Integer.valueOf(values[0]));
            mivl.setC_Tax_ID(Integer.valueOf(values[1]));

            FinancierInvoiceBonusInfo bonusInfo = bonusInfoMap.get(key);
            mivl.setAmount(bonusInfo.getAmount());
            mivl.setTaxBaseAmt(bonusInfo.getTaxBaseAmt());
            mivl.setTaxAmt(bonusInfo.getTaxAmt());
            mivl.saveEx();
        }
    }

    /**
     * Valida si cumple con los criterios para cambiar el tipo de documento AR Exempt Invoice a AR Invoice
     * @param invoice
     */
    private void setDocTypeAtInvoiceFinancier(MInvoice invoice) {

        // Any line whose tax has a non-zero rate switches the target document type from the exempt
        // type to the affected invoice type of the same client.
        int existLineAffect = DB.getSQLValue(trxName,
                        "SELECT c_invoiceline_id FROM c_invoiceline ci JOIN  c_tax tx ON (ci.c_tax_id = tx.c_tax_id)"
                                        + " WHERE ci.c_invoice_id = " + invoice.getC_Invoice_ID() + " AND tx.Rate != 0 ");
        if (0 < existLineAffect) {
            invoice.setC_DocTypeTarget_ID(DB.getSQLValue(trxName,
                            "SELECT cd.c_doctype_id FROM c_doctype cd WHERE cd.name = '" + AFFECTINVOICE
                                            + "' AND cd.ad_client_id = " + adClientID));
            invoice.saveEx();
        }
    }

    /**
     * Looks up a charge by name within the invoice client. A non-positive result is only logged
     * and still returned, so lines may be saved with it.
     */
    private int getChargeID(String chargeName) {
        int chargeId = 0;
        chargeId = DB.getSQLValue(trxName, "SELECT c_charge_id FROM C_Charge WHERE name = ? AND ad_client_id = ?", 
                                                chargeName, adClientID);
        if (chargeId <= 0)
            log.info("No Charge found from Line : " + chargeId);
        return chargeId;
    }

    /**
     * Returns the rate as a multiplier: a stored rate of 19 becomes 19 / 100 + 1 = 1.19. The rate
     * is read as an int, so decimals in it are dropped.
     */
    private BigDecimal getRate(String taxName) {
        int rateIVA = DB.getSQLValue(trxName, " SELECT ct.rate FROM c_tax ct WHERE ct.name = ?", 
                                                taxName);
        return BigDecimal.valueOf(rateIVA).divide(ONEHUNDRED).add(ONE);
    }

    private MInvoice createdInvoiceDraft() {
        // The translated text plus the partner name forms the default description, used only when
        // no description was passed in.
        String message = Msg.translate(ctx, "EX_DescriptionInvoiceFinancer");

        MInvoice invoice = new MInvoice(ctx, 0, trxName);
        invoice.setDateAcct(valueDateAcct());
        invoice.setC_BPartner_ID(cBPartner.getC_BPartner_ID());
        invoice.set_CustomColumn("ad_client_id", adClientID);
        invoice.setAD_Org_ID(adOrgID);
        // New invoices start as the exempt document type; completeInvoice may switch it once the
        // lines are known.
        invoice.setC_DocTypeTarget_ID(DB.getSQLValue(trxName,
                        "SELECT cd.c_doctype_id FROM c_doctype cd WHERE cd.name = '" + EXEMPTINVOICE +
                            "' AND cd.ad_client_id = ?", adClientID));
        setDocumentNoParam(invoice);
        invoice.setDocStatus(MInvoice.DOCSTATUS_Drafted);
        invoice.setDocAction(MInvoice.DOCACTION_Complete);
        invoice.setDescription(valueDescription(message + "(" + cBPartner.getName() + ") - Todos los Convenios "));
        
        // The adjustment type is stored only when positive, while the locale is always stored.
        if(adjustmentTypeId != null && adjustmentTypeId.compareTo(Env.ZERO) > 0) {
            invoice.set_ValueOfColumn("EX_AdjustmentType_ID", adjustmentTypeId);
        }
        invoice.set_ValueOfColumn("EX_Locale_ID", localeId);
        invoice.saveEx();

        return invoice;
    }

    /**
     * Falls back to the current time when no accounting date was given.
     */
    private Timestamp valueDateAcct() {
        Timestamp date;
        if (null == accountDate)
            date = new Timestamp(System.currentTimeMillis());
        else date = accountDate;

        return date;
    }

    /**
     * Uses the description passed to create, or the default built from the partner when that was
     * null.
     */
    private String valueDescription(String descriptionDefault) {
        String coment;
        if (null == description)
            coment = descriptionDefault;
        else coment = description;

        return coment;
    }

    /**
     * Leaves the invoice document number untouched when documentNo is null.
     */
    private void setDocumentNoParam(MInvoice invoiceFinancier) {
        if (documentNo != null) {
            invoiceFinancier.setDocumentNo(documentNo);
        }        
    }
}
