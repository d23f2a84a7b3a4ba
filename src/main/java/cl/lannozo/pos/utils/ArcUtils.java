package cl.lannozo.pos.utils;

import cl.lannozo.cashbox.payment.CollectDetailTypes;
import cl.lannozo.healthcare.model.MPOSPaymentType;
import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSSessionLine;
import cl.lannozo.healthcare.model.MPOSTransaction;

import java.math.BigDecimal;
import java.util.Properties;

import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MPayment;
import org.compiere.util.CLogger;
import org.compiere.util.DB;

/**
 * Folds payments and bonus-type invoices into cash session lines. A session has one line per
 * payment type and currency, which holds a running total and a movement count.
 */
public class ArcUtils {

	protected static CLogger log = CLogger.getCLogger(ArcUtils.class);

	public static final String DOCTYPE_ELECTRONIC_BONUS = "EX_ElectronicBonus";		// Bono Electronico
	public static final String DOCTYPE_MANUAL_BONUS = "EX_ManualBonus"; 				// Bono Manual
	public static final String DOCTYPE_DIRECT_SALE = "EX_DirectSale"; 					// Directa Electronica
	public static final String DOCTYPE_GUARD_LETTER = "EX_GuardLetter"; 				// Carta de Guardia
	public static final String DOCTYPE_COLLECTION_ORDER = "EX_CollectionOrder";			// Orden de Cobro
	public static final String DOCTYPE_BONUS_RETURN = "EX Bonus Return"; 		// Devolucion Bono
	public static final String DOCTYPE_PROMISSORY_NOTE = "EX_PromissoryNote"; 			// Pagaré
	public static final String DOCTYPE_COMPANYCOPAYMENT = "EX_CompanyCopayment";	// Copago Empresa
	
	public static final String SQUARE = "S";
	
	private ArcUtils() {
		   throw new IllegalStateException("Utility class");
	}
	
	/**
	 * Actualiza información del detalle de la sesión de caja, basado en el pago
	 * @param ctx
	 * @param fromPayment
	 * @param session
	 * @param trxName
	 */
	public static void updatePOSSessionLineByPayment(Properties ctx, MPayment fromPayment, MPOSSession session, String trxName) {
		
		//No existe pago, no tiene tipo de pago de PSOpos o tiene cargo
		if(fromPayment == null
				|| fromPayment.getC_Payment_ID() <= 0
				|| fromPayment.get_Value("C_POSPaymentType_ID") == null
				|| fromPayment.getC_Charge_ID() > 0)
			return;
		
		//Devolución
		MDocType paymentDocType = new MDocType(ctx, fromPayment.getC_DocType_ID(), trxName);
		// A payment counts as a return when its document type is "AR Return" or its status is VO
		// or RE. Returns are subtracted from the line instead of added.
		boolean isReturn = "AR Return".equals(paymentDocType.getName()) || "VO".equals(fromPayment.getDocStatus()) || "RE".equals(fromPayment.getDocStatus());
		
		//Obtiene tipo de pago de la sesión de PSOpos
		int C_POSPaymentType_ID = fromPayment.get_ValueAsInt("C_POSPaymentType_ID");
		MPOSPaymentType posPaymentType = new MPOSPaymentType(ctx, C_POSPaymentType_ID, trxName);
		
		//Ignora los pagos FLOW cuyo número de transacción comienza con "E-"
		if(posPaymentType.getName().equals(CollectDetailTypes.FLOW.getName()) && fromPayment.get_Value("EX_TransactionNumber") != null
				&& ((String)fromPayment.get_Value("EX_TransactionNumber")).startsWith("E-")) {
			return;
		}
		
		//Obtiene detalle por tipo de pago
		MPOSSessionLine posSessionLine = getOrCreatePOSSessionLine(ctx, session, posPaymentType, fromPayment.getC_Currency_ID(), trxName);
		BigDecimal LineTotalAmt = posSessionLine.getLineTotalAmt();
		BigDecimal Qty = posSessionLine.getEX_Qty();
		BigDecimal actualAmount = fromPayment.getPayAmt();
		
		BigDecimal newAmount;
		// The cash payment type is the one whose value is 'X'. Only cash goes through
		// calculateCashAmount, which can add the POS opening amount.
		Integer C_POSPaymentType_IDCash = DB.getSQLValue(trxName, " SELECT et.c_pospaymenttype_id FROM c_pospaymenttype et WHERE et.value = 'X'");
		if(isReturn) {
            //El importe total es el mismo para cualquier tipo de transacción cuando devuelve
            if (C_POSPaymentType_IDCash.intValue() == C_POSPaymentType_ID) {
                newAmount = calculateCashAmount(session, LineTotalAmt, actualAmount, isReturn, posSessionLine.get_ID() == 0, trxName);
            }else {
                newAmount = LineTotalAmt.subtract(actualAmount);
            }
		}
		else {
			if (C_POSPaymentType_IDCash.intValue() == C_POSPaymentType_ID) {
				newAmount = calculateCashAmount(session, LineTotalAmt, actualAmount, isReturn, posSessionLine.get_ID() == 0, trxName);
			}else {
				newAmount = LineTotalAmt.add(actualAmount);
			}
		}
		// The count goes up by one for returns as well, so EX_Qty counts movements, not net
		// documents.
		updatePOSSessionLine(posSessionLine, null, fromPayment, posPaymentType, newAmount,
				Qty.add(BigDecimal.ONE), null);
	}

	/**
	 * Actualiza información del detalle de la sesión de caja, si corresponde byInvoice tipo Bono
	 * @param ctx
	 * @param posTransaction
	 * @param fromInvoice
	 * @param session
	 * @param trxName
	 */
	public static void updatePOSSessionLineByInvoice(Properties ctx, MPOSTransaction posTransaction, MInvoice fromInvoice, MPOSSession session, String trxName) {
		
		//Si no existe factura
		if(fromInvoice == null || fromInvoice.getC_DocType_ID() <= 0)
			return;
		
		//Obtiene documento de la factura
		MDocType docType = new MDocType(ctx, fromInvoice.getC_DocTypeTarget_ID(), trxName);
		String docName = docType.getName();
		
		//Solo permite bonos
		if(!DOCTYPE_ELECTRONIC_BONUS.equals(docName) && !DOCTYPE_MANUAL_BONUS.equals(docName) && 
				 !DOCTYPE_DIRECT_SALE.equals(docName) && !DOCTYPE_GUARD_LETTER.equals(docName) && !DOCTYPE_BONUS_RETURN.equals(docName) && 
				 !DOCTYPE_COLLECTION_ORDER.equals(docName) && !DOCTYPE_PROMISSORY_NOTE.equals(docName))
			return;

		//Si es reverso de una transacción de otra sesión
		if(posTransaction.getEX_RefPOSTransaction_ID() > 0
				&& session.getC_POSSession_ID() != DB.getSQLValue(trxName, "SELECT ep.c_possession_id FROM c_postransaction ep WHERE ep.c_postransaction_id =" + posTransaction.getEX_RefPOSTransaction_ID()))
			return;

		//Obtiene el tipo de pago PSOPOS asociado al bono
		int C_POSPaymentType_ID;
		int C_Currency_ID;
		// A bonus return takes its payment type and currency from the referenced original bonus.
		// That way the subtraction hits the same line the bonus was added to.
		if(DOCTYPE_BONUS_RETURN.equals(docName)) {
			MInvoice bonus = new MInvoice(ctx, fromInvoice.getRef_Invoice_ID(), trxName);
			C_POSPaymentType_ID = getTenderTypeIDForBonus(bonus.getC_DocTypeTarget_ID(), trxName);
			C_Currency_ID = bonus.getC_Currency_ID();
		}else if(DOCTYPE_PROMISSORY_NOTE.equals(docName)){
			String notestatus = fromInvoice.get_ValueAsString("EX_NoteStatus");
			// Promissory notes with status VO or DR are not counted.
			if("VO".equals(notestatus) || "DR".equals(notestatus)) {
				return;
			}else {
				C_POSPaymentType_ID = getTenderTypeIDForPromissoryNote(fromInvoice.getC_DocTypeTarget_ID(), trxName);
				C_Currency_ID = fromInvoice.getC_Currency_ID();
			}
		}else {
			C_POSPaymentType_ID = getTenderTypeIDForBonus(fromInvoice.getC_DocTypeTarget_ID(), trxName);
			C_Currency_ID = fromInvoice.getC_Currency_ID();
		}
		
		MPOSPaymentType posPaymentType = new MPOSPaymentType(ctx, C_POSPaymentType_ID, trxName);
				
		//Obtiene el detalle de la sesión de caja, agrupado por tipo de pago
		MPOSSessionLine posSessionLine = getOrCreatePOSSessionLine(ctx, session, posPaymentType, C_Currency_ID, trxName);
		BigDecimal LineTotalAmt = posSessionLine.getLineTotalAmt();
		BigDecimal Qty = posSessionLine.getEX_Qty();
		BigDecimal actualAmount = fromInvoice.getGrandTotal();

		BigDecimal newAmount;
		if(DOCTYPE_BONUS_RETURN.equals(docType.getName())) {
			newAmount = LineTotalAmt.subtract(actualAmount);
		}else {
			newAmount = LineTotalAmt.add(actualAmount);
		}
		
		// For a bonus return, the original bonus's document type name is passed on. An electronic
		// bonus or direct sale return is then squared just like the original.
		if(DOCTYPE_BONUS_RETURN.equals(docName)) {
			MInvoice bonus = new MInvoice(ctx, fromInvoice.getRef_Invoice_ID(), trxName);
			MDocType docTypeBonus = new MDocType(ctx, bonus.getC_DocTypeTarget_ID(), trxName);
			updatePOSSessionLine(posSessionLine, fromInvoice, null, posPaymentType, newAmount,
					Qty.add(BigDecimal.ONE), docTypeBonus.getName());
		}else {
			updatePOSSessionLine(posSessionLine, fromInvoice, null, posPaymentType, newAmount,
					Qty.add(BigDecimal.ONE), docName);
		}
	}
	
	/**
	 * Obtiene la forma de pago para el bono ingresado
	 * @param C_DocType_ID
	 * @param trxName
	 * @return múmero de pago POSOpos
	 */
	private static int getTenderTypeIDForBonus(int C_DocType_ID, String trxName) {

		// Maps the document type name to a payment type value. Guard letters and collection orders
		// share 'L'. If several payment types have the same value, only the first row is used.
		String sql = "SELECT CASE WHEN cd.name IN ('" + DOCTYPE_GUARD_LETTER + "','" + DOCTYPE_COLLECTION_ORDER + "') THEN "
				+ "(SELECT c_pospaymenttype_id FROM c_pospaymenttype WHERE Value = 'L' FETCH FIRST ROW ONLY) "
				+ "WHEN cd.name = '" +  DOCTYPE_DIRECT_SALE + "' THEN " 
				+ "(SELECT c_pospaymenttype_id FROM c_pospaymenttype WHERE Value = 'V' FETCH FIRST ROW ONLY) "
				+ "WHEN cd.name = '" +  DOCTYPE_ELECTRONIC_BONUS + "' THEN " 
				+ "(SELECT c_pospaymenttype_id FROM c_pospaymenttype WHERE Value = 'E' FETCH FIRST ROW ONLY) "
				+ "WHEN cd.name = '" +  DOCTYPE_MANUAL_BONUS + "' THEN " 
				+ "(SELECT c_pospaymenttype_id FROM c_pospaymenttype WHERE Value = 'B' FETCH FIRST ROW ONLY) "
				+ "WHEN cd.name = '" +  DOCTYPE_BONUS_RETURN + "' THEN " 
				+ "(SELECT c_pospaymenttype_id FROM c_pospaymenttype WHERE Value = 'R' FETCH FIRST ROW ONLY) "
				+ "WHEN cd.name = 'Company Copayment' THEN "
				+ "(SELECT c_pospaymenttype_id FROM c_pospaymenttype WHERE Value = 'CFC' FETCH FIRST ROW ONLY) "
				+ "END AS c_pospaymenttype_id FROM c_doctype cd WHERE cd.c_doctype_id = ?";
		return DB.getSQLValueEx(trxName, sql, C_DocType_ID);
	}

	/**
	 * Actualiza las lineas de balance de caja del POSOPOS
	 * @param PosSessionLine
	 * @param newAmount
	 * @param newQty
	 * @param docTypeName 
	 */
	private static void updatePOSSessionLine(MPOSSessionLine PosSessionLine, MInvoice fromInvoice, MPayment fromPayment,
			MPOSPaymentType posPaymentType, BigDecimal newAmount, BigDecimal newQty, String docTypeName) {

		// A non-cash line whose total comes back to exactly zero is deleted. The cash line ('X')
		// is kept even at zero.
		if(!"X".equals(posPaymentType.getValue()) && BigDecimal.ZERO.compareTo(newAmount) == 0) {
			// The invoice and payment links are cleared and saved before the row is deleted.
			deleteMatchPOSSessionLines(PosSessionLine);
			PosSessionLine.deleteEx(true);
		}else {
			PosSessionLine.setLineTotalAmt(newAmount);
			PosSessionLine.setEX_Qty(newQty);
			
			//Todo lo mandado al caso de cobro no se cuadra
			//Cuadre Bono Electrónico y Directa Electrónica
			if(DOCTYPE_ELECTRONIC_BONUS.equals(docTypeName) || DOCTYPE_DIRECT_SALE.equals(docTypeName) || !posPaymentType.isBalanced()) {
				PosSessionLine.setEX_AmtCashier(PosSessionLine.getLineTotalAmt());
				PosSessionLine.setEX_QtyCashier(PosSessionLine.getEX_Qty());
				PosSessionLine.setEX_Status(SQUARE);
			}
			
			// Each call overwrites the link, so the line only points to the last invoice or
			// payment applied.
			if(fromInvoice != null)
				PosSessionLine.setC_Invoice_ID(fromInvoice.getC_Invoice_ID());
			
			if(fromPayment != null)
				PosSessionLine.setC_Payment_ID(fromPayment.getC_Payment_ID());
			
			PosSessionLine.saveEx();
		}
	}
	
	/**
	 * Remueve relaciones con pagos y facturas asociadas a la línea de balance de caja
	 * @param posSessionLine
	 */
	private static void deleteMatchPOSSessionLines(MPOSSessionLine posSessionLine) {

		posSessionLine.setC_Invoice_ID(0);
		posSessionLine.setC_Payment_ID(0);
		posSessionLine.saveEx();
	}

	/**
	 * Buscar en el balance la linea con la de pago, 
	 * que se está registrando en el sistema para mantener 
	 * su correcta actualización dentro de POSOPOS
	 * @param ctx
	 * @param posSession
	 * @param posPaymentType
	 * @param C_Currency_ID
	 * @param trxName
	 * @return línea del balance
	 */
	private static MPOSSessionLine getOrCreatePOSSessionLine(Properties ctx, MPOSSession posSession,
			MPOSPaymentType posPaymentType, int C_Currency_ID, String trxName) {
		MPOSSessionLine posSessionLine = null;
		int C_POSSession_ID = posSession.getC_POSSession_ID();
		int C_POSPaymentType_ID = posPaymentType.getC_POSPaymentType_ID();
		
		String sql = "SELECT ep.c_possessionline_id FROM c_possessionline ep "
				+ " WHERE ep.c_possession_id = ? AND ep.c_pospaymenttype_id = ? AND ep.C_Currency_ID = ?";
		// Looks up the single line for this session, payment type and currency.
		int C_POSSessionLine_ID = DB.getSQLValueEx(trxName, sql, C_POSSession_ID, C_POSPaymentType_ID, C_Currency_ID);
		if (C_POSSessionLine_ID > 0) {
			posSessionLine = new MPOSSessionLine(ctx, C_POSSessionLine_ID, trxName);
		} else {
			// The new line is not saved here and starts at zero, so the first amount added becomes
			// its total.
			posSessionLine = new MPOSSessionLine(ctx, 0, trxName);
			posSessionLine.setAD_Org_ID(posSession.getAD_Org_ID());
			posSessionLine.setC_POSSession_ID(C_POSSession_ID);
			posSessionLine.setC_POSPaymentType_ID(C_POSPaymentType_ID);
			posSessionLine.setC_Currency_ID(C_Currency_ID);
			posSessionLine.setLineTotalAmt(BigDecimal.ZERO);
			posSessionLine.setEX_Qty(BigDecimal.ZERO);
		}
		return posSessionLine;
	}
	
	/**
	 * Calcular el monto total en efectivo si el tipo de pago es efectivo
	 * @param posSession
	 * @param LineTotalAmt
	 * @param actualAmount
	 * @param isReturn
	 * @param isFirstCashMovement the session has no saved cash line yet
	 * @param trxName
	 * @return
	 */
	private static BigDecimal calculateCashAmount(MPOSSession posSession,
			BigDecimal LineTotalAmt, BigDecimal actualAmount,
			boolean isReturn, boolean isFirstCashMovement, String trxName) {

		BigDecimal newCashAmount;
		if (isReturn) {
			newCashAmount = LineTotalAmt.subtract(actualAmount);
		} else {
			newCashAmount = LineTotalAmt.add(actualAmount);
		}
		// A session without a saved cash line is at its first cash movement, so the POS
		// opening amount is added. Example: open amount 20000 and a payment of 5000 give
		// 25000; a second payment of 3000 then gives 28000.
		if (isFirstCashMovement) {
			int ex_openAmt = DB.getSQLValue(trxName, " SELECT cp.ex_openamt FROM c_pos cp "
					+ "JOIN C_possession ep ON (cp.c_pos_id = ep.c_pos_id)  WHERE ep.c_possession_id = "
					+ posSession.getC_POSSession_ID());
			newCashAmount = newCashAmount.add(BigDecimal.valueOf(ex_openAmt));
		}
		return newCashAmount;
	}
	
	/**
	 * Obtiene la forma de pago para el Pagare ingresado
	 * @param C_DocType_ID
	 * @param trxName
	 * @return múmero de pago POSOpos
	 */
	private static int getTenderTypeIDForPromissoryNote(int C_DocType_ID, String trxName) {

		// Only the promissory note document type maps to a payment type, the one with value 'M1'.
		String sql = "SELECT CASE WHEN cd.name = '" + DOCTYPE_PROMISSORY_NOTE + "' THEN "
				+ "(SELECT c_pospaymenttype_id FROM c_pospaymenttype WHERE Value = 'M1' FETCH FIRST ROW ONLY) "
				+ "END AS c_pospaymenttype_id FROM c_doctype cd WHERE cd.c_doctype_id = ?";
		return DB.getSQLValueEx(trxName, sql, C_DocType_ID);
	}
}
