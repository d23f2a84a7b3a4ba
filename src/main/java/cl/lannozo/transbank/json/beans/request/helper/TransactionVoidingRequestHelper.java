package cl.lannozo.transbank.json.beans.request.helper;

import cl.lannozo.cashbox.payment.CollectDetailTypes;
import cl.lannozo.healthcare.model.MPOSTransaction;
import cl.lannozo.transbank.json.beans.interfaces.TransbankRequestHelper;
import cl.lannozo.transbank.json.beans.request.PaymentVoidingRequest;
import cl.lannozo.utils.CashboxUtils;

import java.util.Properties;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MPayment;
import org.compiere.model.MSysConfig;
import org.compiere.process.DocAction;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Realiza la anulación directa al host de transbank de las transacciones realizadas con tarjetas bancarias
 * o de casas comerciales
 * Realiza la petición al módulo de transbank para realizar la anulación en el host del banco de la transacción
 * correspondiente a la transacción completa
 *
 */
public class TransactionVoidingRequestHelper extends TransbankRequestHelper{

	/**
	 * Same host path as PaymentVoidingRequestHelper, but with its own callback and JS function.
	 */
	@Override
	protected String getHasarUrlPath() {		
		return "api/spdh/payment/void";
	}

	@Override
	protected String getCallbackUrlPath() {		
		return "/voidTransaction";
	}

	@Override
	protected String getJSFunsctionName() {
		return "transactionVoid";
	}	
	
	/**
	 * Same rule as in PaymentVoidingRequestHelper. Keep both copies in step.
	 */
	private static void validateEnablingParameter(Properties ctx) {
		if(!MSysConfig.getBooleanValue("HIS_ENABLE_HOST_TO_HOST", false, Env.getAD_Client_ID(ctx)))
			throw new AdempiereException(Msg.getMsg(ctx, "EX_HostToHostParameterDisabled"));		
	}
	
	/**
	 * Duplicates PaymentVoidingRequestHelper. Requires EX_TransactionNumber, accepts only credit
	 * card or commercial house, and with the hours parameter unset passes a limit of 0.
	 */
	private static void validateHostToHostPaymentVoiding(Properties ctx,
			MPayment payment, CollectDetailTypes collectDetailType) {
		//validar que el pago tenga el número de autorización
		if(payment.get_Value("EX_TransactionNumber") == null)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_TransactionNumber"));
		//validar si el pago se procesa por el host a host de transbank
		if (CollectDetailTypes.CREDITCARD.equals(collectDetailType)
				|| CollectDetailTypes.COMMERCIALHOUSE.equals(collectDetailType)) {
			if (!CashboxUtils.isPaymentReturnDateValid(payment.getDateAcct(),
					Long.valueOf(MSysConfig.getIntValue(
							"EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_HOST_TO_HOST",
							0, Env.getAD_Client_ID(ctx)))))
				throw new AdempiereException(Msg.getMsg(ctx,
						"EX_MaximumReturnTimesExceeded").trim()
						+ System.lineSeparator()
						+ Msg.getMsg(ctx,
								"EX_MustCompleteTransactionToReturnPayment")
								.trim());
		} else {
			throw new AdempiereException(Msg.getMsg(ctx,
					"EX_InvalidHostToHostVoidPayment").trim()
					+ System.lineSeparator()
					+ Msg.getMsg(ctx,
							"EX_MustCompleteTransactionToReturnPayment")
							.trim());
		}
					
	
	}
	
	
	/**
	 * Suma los numeros del id de vendedor, ejemplo 10888 => 1+0+8+8+8 = 25
	 * number El ID del vendedor
	 * suma El resultado de la suma
	 */
	private static int generateSalesRepId(int number) {
		// Digit sum. For example, 10888 gives 1+0+8+8+8 = 25. Zero or negative input returns 0.
		int suma = 0;
		while (number > 0) {
			suma += number % 10; 
			number = number / 10; 
		}
		return suma;
	}
	
	/**
	 * Anula Una transacción de punto de venta con el respectivo pago para mantener Los registros de
	 * la anulación en transbank
	 * */
	public void voidCompleteTransactionWithHostToHostPayment(Properties ctx, MPayment payment,MPOSTransaction posTransaction,String comment,CollectDetailTypes collectDetailType,int posTransactionSessionID,int salesRepID) {
		// Runs before argument checks, so a disabled feature wins over invalid arguments.
		validateEnablingParameter(ctx);
		// Stricter than payment-only voiding. The POS transaction ID and session ID must be
		// positive, and the payment must be flagged EX_IsHostToHostTrx.
		if (payment == null || payment.getC_Payment_ID() == 0 || posTransaction == null 
				|| posTransaction.getC_POSTransaction_ID() <= 0 || collectDetailType == null
				|| posTransactionSessionID <= 0 || !payment.get_ValueAsBoolean("EX_IsHostToHostTrx"))
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		if(payment.getDocStatus().equals(DocAction.STATUS_Closed))
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_InvalidPaymentDocStatus", 
					new Object[]{payment.getDocStatus(), payment.getDocumentNo()}));
		validateHostToHostPaymentVoiding(ctx,payment,collectDetailType);
		// Saved as processing with a Void action before sending. A failed request leaves this
		// state in place.
		payment.setProcessing(true);
		payment.setDocAction(DocAction.ACTION_Void);
		payment.saveEx();
		Integer paymentID = payment.getC_Payment_ID();
		PaymentVoidingRequest cdb = new PaymentVoidingRequest();
		cdb.setCodigoCaja(String.valueOf(posTransactionSessionID));
		cdb.setCodigoMoneda("CL");
		cdb.setMontoAnulacion(String.valueOf(payment.getPayAmt()));
		// Sends the digit sum of the sales rep ID. For example, 10888 becomes 25.
		cdb.setNumeroEmpleado(String.valueOf(generateSalesRepId(salesRepID)));
		// Commercial house payments get "NB".
		cdb.setTipoTarjeta(CollectDetailTypes.CREDITCARD.equals(collectDetailType) ? "CR":"NB");
		cdb.setNumeroBoleta(String.valueOf(paymentID));							
		cdb.setNumeroUnicoTransaccionOriginal(String.valueOf(payment.get_Value("EX_TransactionNumber")));
		
		// The extra arguments are positional: payment ID, POS transaction ID, comment, session ID.
		// Keep this order in step with the code that reads otherArgs.
		request(cdb,paymentID,posTransaction.getC_POSTransaction_ID(),comment,posTransactionSessionID); 
		
	}

}
