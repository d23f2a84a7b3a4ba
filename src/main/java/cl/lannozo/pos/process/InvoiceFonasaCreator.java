package cl.lannozo.pos.process;

import cl.lannozo.utils.DialogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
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

/**
 * 
 * Crea un documento financiero (invoice) por FONASA basado en bonificaciones disponibles, 
 * con validaciones fiscales (IVA) y de tolerancia de montos.</br>
 *
 * <b>Funcionalidad</b>:</br>
 * - Genera MInvoice con líneas agregadas por impuesto y cargos especiales.</br>
 * - Registra HIS_MatchInvoice para cada bonificación asociada.</br>
 * - Controla condiciones excepcionales mediante SysConfig y mensajes al operador.</br>
 *
 * <b>Variables importantes</b>:</br>
 * ctx – contexto de ejecución.</br>
 * trxName – nombre de transacción.</br>
 * description – descripción del documento.</br>
 * bonusIDString – lista SQL de las bonificaciones a incluir.</br>
 * amtIvaImed / amtInvoiceImed – montos calculados para IVA y línea.</br>
 * bonusInfoMap – mapa de información por bonificación e impuesto.</br>
 */
public class InvoiceFonasaCreator implements InvoiceCreator{
	
	private static CLogger log = CLogger.getCLogger(InvoiceFonasaCreator.class);
	private static final String PARAMENTOLERANCE				= "EX_TOLERANCE_PERCENTAGE_INVOICE_FINANCIER";
	private static final String SERVICEINDICATOR				= "EX_DEFAULT_SERVICE_INDICATOR_INVOICE";
	private static final String INVOICEFREEIVAMSG				= "EX_InvoiceFreeIva";
	private static final String TOLERANCEMSG					= "EX_LimitToleranceAmt";
	private static final String EXEMPTINVOICE					= "AR Exempt Invoice";
	private static final String AFFECTINVOICE					= "AR Invoice";
	private static final int TWO								= 2;
	private static final String COLUMN_BONUS_AMOUNT				= "PriceEntered";
	private static final String COLUMN_COPAYMENT				= "EX_Copayment";
	private static final String COLUMN_INSURANCE				= "EX_InsuranceAmount";
	private static final String CHARGE_NAME_BONUS_AMOUNT		= "Bonificado";
	private static final String CHARGE_NAME_COPAYMENT 			= "Copago";
	private static final String CHARGE_NAME_INSURANCE			= "Seguro Complementario";
	private Properties ctx										= null;
	private String trxName										= null;
	private String description									= null;
	private String bonusIDString								= null;
	private Timestamp accountDate								= null;
	private MBPartner cBPartner									= null;
	private BigDecimal amtInvoiceImed;
	private BigDecimal amtIvaImed;
	private int adClientID										= 0;
	private int adOrgID											= 0;
	private BigDecimal adjustmentTypeId;
	private int localeId;
	private Map<String, FinancierInvoiceBonusInfo> bonusInfoMap;

	@Override
	public List<MInvoice> create(Properties ctx, List<X_HIS_BonusAvailable_V> list, String descriptionParam,
	Timestamp date, BigDecimal amtDiference, BigDecimal ivaDiference, BigDecimal adjustmentTypeId, int localeId, String trxName) {
		if (list == null || list.isEmpty())
			throw new IllegalArgumentException("List empty in created Invoice Fonasa");

		if (ctx == null || trxName == null || trxName.isEmpty())
			throw new IllegalArgumentException("CTX or TRX empty or null in created Invoice Fonasa");

		this.ctx 		 		= ctx;	
		this.trxName			= trxName;
		StringBuilder rr 		= new StringBuilder();
		this.description 		= descriptionParam;
		this.accountDate		= date;
		// Organization, client and business partner come from the first bonus, and all entries are
		// taken to share them.
		this.adOrgID	 		= list.get(0).get_ValueAsInt("AD_Org_ID");
		this.adClientID	 		= list.get(0).get_ValueAsInt("AD_Client_ID");
		// Both differences are rounded to 2 decimals HALF_UP, so 10.005 becomes 10.01.
		this.amtIvaImed			= ivaDiference.setScale(2, RoundingMode.HALF_UP);
		this.amtInvoiceImed		= amtDiference.setScale(2, RoundingMode.HALF_UP);
		this.adjustmentTypeId	= adjustmentTypeId;
		this.localeId			= localeId;
		this.cBPartner			= new MBPartner(ctx, list.get(0).get_ValueAsInt("EX_BPartner_ID"), trxName);
		// This builds an SQL IN list from the bonus invoice ids, so ids 101 and 102 give
		// "(101,102)". The empty-list check above keeps it from ever being "()".
		this.bonusIDString		= "(" + list.stream()
						   .map(x -> ""+ x.get_Value("C_Invoice_ID"))
						   .collect(Collectors.joining(",")) + 
						   ")";
		
		return validatedAmountImed(rr);
	}

	/**
	 * 
	 * encargado de validar las opciones de creacion de factura
	 * @param rr
	 * @return
	 */
	private List<MInvoice> validatedAmountImed(StringBuilder rr) {
		List<MInvoice> result = new ArrayList<>();
		// The tolerance check runs only for a positive adjusted amount. Zero or negative skips it.
		if (this.amtInvoiceImed != null && BigDecimal.ZERO.compareTo(amtInvoiceImed) < 0) {
			if (BigDecimal.ZERO.compareTo(amtInvoiceImed) < 0 && !validatedToleranceAmtDifferentImed()) 
				rr.append("The difference is greater than the tolerance");
			
		}
		// Each check runs only if no earlier one failed. Any message in rr makes the method return
		// an empty list without creating invoices.
		if (rr.length() == 0) {
			if (this.amtIvaImed != null && BigDecimal.ZERO.compareTo(amtIvaImed) < 0 && !validatedNotAmtIVA()) 
				rr.append("This invoice is free of IVA");
				
		}
		if (rr.length() == 0) {
			result = createInvoices();
		}
		return result;
	}

	/**
	 * 
	 * metodo encargado de crear las facturas de fonasa
	 * @return
	 */
	private List<MInvoice> createInvoices() {
		List<MInvoice> invoices = new ArrayList<>();
		// Only one row is read, so the doc type of any single bonus invoice is used for every
		// match record.
		int doctypeBonus = DB.getSQLValue(trxName, " SELECT ci.c_doctype_id FROM c_invoice ci WHERE ci.c_invoice_id IN " 
				+ bonusIDString + " FETCH FIRST 1 ROWS ONLY");
		// The map is rebuilt for each invoice so its match rows cover only the amounts placed on
		// that invoice. It must be filled by the line creation before createMatchInvoice reads it.
		bonusInfoMap = new HashMap<>();
		MInvoice invoice1 = createInvoiceDraft();
		createLine(invoice1);
		// Failing to complete throws, so no match rows are written for an invoice that is not
		// completed.
		if (!completeInvoice(invoice1))
			throw new AdempiereException("Not Complete invoice1");
		invoices.add(invoice1);
		createMatchInvoice(invoice1.getC_Invoice_ID(), doctypeBonus, invoice1.getAD_Org_ID());
		// A second invoice is created only when some bonus line has a copayment or insurance
		// amount above zero.
		if (hasCopaymentOrInsurance()) {
			bonusInfoMap = new HashMap<>();
			MInvoice invoice2 = createInvoiceDraft();
			// Copayment and insurance both add into the same map keys, so the match amount for a
			// bonus invoice is their sum.
			createLinesByCharge(invoice2);
			if (!completeInvoice(invoice2))
				throw new AdempiereException("Not Complete invoice2");
			invoices.add(invoice2);
			createMatchInvoice(invoice2.getC_Invoice_ID(), doctypeBonus, invoice2.getAD_Org_ID());
		}
		
		return invoices;	
	}
	
	/**
	 * 
	 * metodo encargado de realizar el complete de la factura
	 * @param invoice
	 * @return
	 */
	private boolean completeInvoice(MInvoice invoice) {
		// The target doc type has to change before processIt, because completion works from that
		// type.
		setDocTypeAtInvoiceFinancier(invoice);
		// saveEx after a successful completion persists the completed status. A false result makes
		// the caller throw.
		if (invoice.processIt("CO")) {
			invoice.saveEx();
			return true;
		}
		return false;
	}

	/**
	 * 
	 * metodo encargado de validar que el monto a crear no rebase la tolerancia establecida
	 * @return boolean - return true is ok
	 */
	private boolean validatedToleranceAmtDifferentImed() {
		boolean toleranceAllowed= false;
		BigDecimal grandTotalSystem = calculatedGrandTotalSystem(trxName);
		if (adjustmentTypeId == null) {
			int paramTolerance = MSysConfig.getIntValue(PARAMENTOLERANCE, 0);
			// The absolute difference is truncated to an int before the comparison. For example,
			// 1000.75 against 1000 gives 0, which passes the default tolerance of 0.
			int amtTolerance = this.amtInvoiceImed.subtract(grandTotalSystem).abs().intValue(); 
			if (amtTolerance > paramTolerance)
				DialogUtils.info(TOLERANCEMSG);
			else 
				toleranceAllowed = true;
		} else {
			BigDecimal maxPercentage = DB.getSQLValueBD(trxName, "SELECT maxpercentage FROM ex_adjustmenttypedetail WHERE ex_adjustmenttype_id = ? and ex_locale_id = ?", adjustmentTypeId, localeId);
			if (maxPercentage == null || grandTotalSystem.signum() == 0) {
				DialogUtils.info(TOLERANCEMSG);
				return false;
			}
			// This is the percentage deviation from the system total. For example, 1050 against
			// 1000 gives 105 - 100 = 5. A zero system total is refused above.
			BigDecimal difference = amtInvoiceImed.multiply(Env.ONEHUNDRED).divide(grandTotalSystem , 10, RoundingMode.HALF_DOWN).subtract(Env.ONEHUNDRED).abs();
			if (difference.compareTo(maxPercentage) > 0)
				DialogUtils.info(TOLERANCEMSG);
			else 
				toleranceAllowed = true;
		}
		return toleranceAllowed;
	}

	/**
	 * 
	 * metodo encargado de calcular el grand total de las bonificaciones
	 * @param trx
	 * @return BigDecimal - total grand en el servidor
	 */
	private BigDecimal calculatedGrandTotalSystem(String trx) {
		return DB.getSQLValueBD(trx, " SELECT COALESCE(SUM(ci.priceentered),0) FROM c_invoiceline ci WHERE ci.c_invoice_id IN " + bonusIDString);
	}

	/**
	 * 
	 * metodo encargado de validar que el monto de iva sea 0
	 * @return boolean - return true is ok
	 */
	private boolean validatedNotAmtIVA() {
		// Both comparisons hold only when the amount equals zero, whatever its scale, so 0.00
		// passes. The caller reaches this only with a positive IVA difference, so a positive IVA
		// always blocks creation and shows the IVA-free message.
		if (BigDecimal.ZERO.compareTo(amtIvaImed) <= 0 && BigDecimal.ZERO.compareTo(amtIvaImed) >= 0)
			return true;
		DialogUtils.info(INVOICEFREEIVAMSG);
		return false;
	}
	
	
	
	  /**
	   * 
	   * metodo encargado de crear la invoice line de manera general por e monto de las bonificaciones
	   * @param invoiceFinancier
	   */
	  private void createLine(MInvoice invoiceFinancier) { 
		  BigDecimal amount = getAmount(COLUMN_BONUS_AMOUNT);
		  MInvoiceLine line = new MInvoiceLine(invoiceFinancier);
		  line.setAD_Org_ID(invoiceFinancier.getAD_Org_ID());
		  line.setM_Product_ID(0); 
		  line.setC_Tax_ID(MSysConfig.getIntValue("DefaultTaxExemptID", 1000004)); 
		  line.setQty(BigDecimal.ONE); 
		  line.setC_Charge_ID(getChargeID(CHARGE_NAME_BONUS_AMOUNT));
		  line.setProcessed(false);
		  // With a positive adjusted amount, the price is that amount rounded to whole units, and
		  // the system sum is kept as list price. For example, 1234.56 gives 1235. Otherwise the
		  // system sum is used.
		  if (BigDecimal.ZERO.compareTo(amtInvoiceImed) < 0) {
			  line.setPriceList(amount);
			  line.setPriceEntered(amtInvoiceImed.setScale(0, RoundingMode.HALF_UP));
			  line.setPriceActual(line.getPriceEntered());
		  } else {
			  line.setPriceEntered(amount); 
			  line.setPriceActual(amount); 
		  }
		  line.saveEx();
	  }
	 

	/**
	 * 
	 * metodo encagado de obtener por impuestos el monto de las boniificaciones
	 * y llenar el mapa bonusInfoMap
	 * @param columnName
	 */
	private BigDecimal getAmount (String columnName) {
		int taxID = MSysConfig.getIntValue("DefaultTaxExemptID", 1000004);
		// Each line is rounded to a whole unit before summing, per bonus invoice. For example,
		// lines of 10.4 and 10.4 give 20, not 21.
		String sql = "SELECT ci.C_Invoice_ID, SUM(ROUND(ci." + columnName + ")) AS AmountByBonus " + 
				 "FROM c_invoiceline ci " + 
				 "WHERE ci.C_Invoice_ID IN " + bonusIDString + " " +
				 "GROUP BY ci.C_Invoice_ID";
		BigDecimal totalAmount = BigDecimal.ZERO;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		BigDecimal amountByBonus;
		try {
			pstmt = DB.prepareStatement(sql, trxName);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				amountByBonus = rs.getBigDecimal("AmountByBonus");
				// Only positive totals are counted and recorded for matching, so bonus invoices
				// with zero or negative amounts get no HIS_MatchInvoice row.
				if (amountByBonus != null && amountByBonus.compareTo(BigDecimal.ZERO) > 0){
					totalAmount = totalAmount.add(amountByBonus);
					int bonusID = rs.getInt("C_Invoice_ID");
					// The key is "bonusInvoiceID|taxID", and createMatchInvoice splits it on the
					// pipe. The tax is always the exempt default, so there is one entry per bonus
					// invoice.
					String key = bonusID + "|" + taxID; 
					FinancierInvoiceBonusInfo info = bonusInfoMap.get(key);
					if (info != null) {
						BigDecimal newAmount = info.getAmount().add(amountByBonus);
						info.setAmount(newAmount);
						info.setTaxBaseAmt(newAmount);
						info.setTaxAmt(Env.ZERO);
					} else {
						info = new FinancierInvoiceBonusInfo();
						info.setAmount(amountByBonus);
						info.setTaxBaseAmt(amountByBonus);
						info.setTaxAmt(Env.ZERO);
						bonusInfoMap.put(key, info);
					}
				}
			}
		} catch (SQLException e) { 
			log.log(Level.SEVERE, "lines InvoiceFinancier by Tax", e);
			throw new AdempiereException("lines InvoiceFinancier by Tax", e);
		} finally {
			DB.close(rs, pstmt);
		}
		log.info("lines InvoiceFinancier by Tax : " + totalAmount);
		return totalAmount;
	}


 /**
  * 
  * metodo encargado de crear el registro de los match invoice
  * @param financerID chave foreana de la invoice entrante
  */
	public void createMatchInvoice(int financerID, int doctypeBonus, int adOrg) {
		String [] values;
  		X_HIS_MatchInvoice mivl;
  		FinancierInvoiceBonusInfo bonusInfo; 
 		// One match record is written per map entry, so an empty map writes none.
 		for(String key : bonusInfoMap.keySet()){
 			values = key.split("\\|");
 			mivl = new X_HIS_MatchInvoice(ctx, 0, trxName);
 			mivl.setAD_Org_ID(adOrg);
 			mivl.setC_DocType_ID(doctypeBonus);
 			mivl.setFinancerInvoice_ID(financerID);
 			mivl.setBonusInvoice_ID(Integer.valueOf(values[0]));
 			mivl.setC_Tax_ID(Integer.valueOf(values[1]));
 			bonusInfo = bonusInfoMap.get(key);
 			mivl.setAmount(bonusInfo.getAmount());
 			mivl.setTaxBaseAmt(bonusInfo.getTaxBaseAmt());
 			mivl.setTaxAmt(bonusInfo.getTaxAmt());
  			mivl.saveEx();
  		}
	}

/**
 * 
 * validar si el invoice creado posee una linea afecta de impuestos y darle el docType
 * @param invoiceFinancier
 */
	private void setDocTypeAtInvoiceFinancier(MInvoice invoiceFinancier) {
		int existLineAffect = DB.getSQLValue(trxName, "SELECT c_invoiceline_id FROM c_invoiceline ci WHERE ci.c_invoice_id = "
				+ invoiceFinancier.get_ID()  + " AND ci.taxamt > 0 ");
		// Only a positive line id switches the document to the affected-invoice type. Otherwise
		// the exempt type set in the draft stays.
		if (0 < existLineAffect) {
			invoiceFinancier.setC_DocTypeTarget_ID(DB.getSQLValue(trxName, "SELECT cd.c_doctype_id FROM c_doctype cd WHERE cd.name = '" 
		+AFFECTINVOICE+ "' AND cd.ad_client_id = " + adClientID));
			invoiceFinancier.saveEx();
		}
	}

	/**
	 * 
	 * crea las lineas de la factura de copago y insurrance
	 * @param invoiceFinancier
	 */
	private void createLinesByCharge(MInvoice invoiceFinancier) {
		BigDecimal amtCopayment = getAmount(COLUMN_COPAYMENT);
		if (amtCopayment != null && amtCopayment.compareTo(BigDecimal.ZERO) > 0)
			createLine(invoiceFinancier, CHARGE_NAME_COPAYMENT, amtCopayment);
		BigDecimal amtInsurance = getAmount(COLUMN_INSURANCE);
		if ( amtInsurance != null && amtInsurance.compareTo(BigDecimal.ZERO) > 0)
			createLine(invoiceFinancier, CHARGE_NAME_INSURANCE, amtInsurance);
	}

	private void createLine(MInvoice invoiceFinancier, String chargeName, BigDecimal amtLine) {
		int taxID = MSysConfig.getIntValue("DefaultTaxExemptID", 1000004);
		MInvoiceLine linesInvoice = new MInvoiceLine(invoiceFinancier);
  		linesInvoice.setAD_Org_ID(invoiceFinancier.getAD_Org_ID());
  		linesInvoice.setM_Product_ID(0);
  		linesInvoice.setC_Tax_ID(taxID);
  		linesInvoice.setQty(BigDecimal.ONE);
  		linesInvoice.setC_Charge_ID(getChargeID(chargeName));
  		linesInvoice.setPriceActual(amtLine);
  		linesInvoice.setPriceEntered(linesInvoice.getPriceActual());
		linesInvoice.setProcessed(false);
		linesInvoice.saveEx();
	}

	private int getChargeID(String chargeName) {
		int chargeId = DB.getSQLValue(trxName, "SELECT c_charge_id FROM C_Charge WHERE name = '" + chargeName + "' AND ad_client_id = ?", adClientID);
		// A missing charge is only logged, and the line is still saved with the id returned.
		if (chargeId <= 0)
			log.info("No Charge found from Line : " + chargeId);
		return chargeId;
	}
	
	/**
	 * 
	 * metodo encargado de validar si contiene alguno valor en copayment o insurranceamt
	 * @return
	 */
	private boolean hasCopaymentOrInsurance() {
		boolean existLine = false;
		int lineIdWithAmt = DB.getSQLValue(trxName, "SELECT ci.c_invoiceline_id FROM c_invoiceline ci WHERE ci.c_invoice_id IN " + bonusIDString+ 
				"AND ( ci.ex_copayment > 0 OR ci.ex_insuranceamount > 0) FETCH FIRST 1 ROWS ONLY ");
		if (lineIdWithAmt > 0)
			existLine = true;
		return existLine;
	}
	
	/**
	 * 
	 * metodo encargado de almacenar la invoice en borrador 
	 */
	private MInvoice createInvoiceDraft() {
		// The service indicator is written only when the active configuration value is positive.
		int valueServerInd = DB.getSQLValue(trxName, 
				"SELECT sc.value " + 
				"FROM ad_sysconfig sc " + 
				"WHERE sc.name = '"+ SERVICEINDICATOR +"' " + 
				"AND sc.isactive = 'Y' ");
		MInvoice invoice = new MInvoice(ctx, 0, trxName);
		invoice.setDateAcct(valueDateAcct());
		invoice.setC_BPartner_ID(cBPartner.getC_BPartner_ID());
		//AD_CLIENT_ID
		invoice.set_CustomColumn("ad_client_id", adClientID);
		invoice.setAD_Org_ID(adOrgID);
		invoice.setC_DocTypeTarget_ID(DB.getSQLValue(trxName, 
			"SELECT cd.C_DocType_ID " +
			"FROM c_doctype cd " +
			"WHERE cd.name = '"+EXEMPTINVOICE+"' AND cd.ad_client_id = ?", adClientID));
		invoice.setDocStatus(MInvoice.DOCSTATUS_Drafted);
		invoice.setDocAction(MInvoice.DOCSTATUS_Completed);
		invoice.setDescription(this.description);
		// marca la factura como ya enviada por correo
		invoice.set_ValueOfColumn("EX_EmailSent", "Y");
		if (0 < valueServerInd) {
			invoice.set_CustomColumn("ex_serviceindicator", valueServerInd);
			invoice.saveEx(trxName);
		}
		// llenar en la factura los campos de locale y adjustment type 
		if (this.adjustmentTypeId != null && this.adjustmentTypeId.compareTo(Env.ZERO) > 0)
			invoice.set_ValueOfColumn("EX_AdjustmentType_ID", this.adjustmentTypeId);
		invoice.set_ValueOfColumn("EX_Locale_ID", this.localeId);
		invoice.saveEx(trxName);
		return invoice;
	}

	
	/**
	 * 
	 * metodo privado que obtiene un date actual si el accountDate es null
	 * @return Timestamp - fecha actual
	 */
	private Timestamp valueDateAcct() {
		Timestamp date;
		if (null == accountDate)
			date = new Timestamp(System.currentTimeMillis());
		else
			date = this.accountDate;
		return date;
	}

}
