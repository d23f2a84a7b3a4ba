package cl.lannozo.transbank.json.beans.request.helper;

import cl.lannozo.cashbox.payment.CollectDetailTypes;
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
 * Genera el json con la información necesaria para pasarlo a la comunicacion con el host de transbank
 *
 */
public class PaymentVoidingRequestHelper extends TransbankRequestHelper{

	@Override
	protected String getHasarUrlPath() {
		
		return "api/spdh/payment/void";
	}

	@Override
	protected String getCallbackUrlPath() {
		
		return "";
	}

	@Override
	protected String getJSFunsctionName() {
		return "paymentVoid";
	}

	/**
	 * permite realizar la anulación directa por punto de venta para mantener el registro de la anulación
	 * en transbank
	 * 
	 */
	public void voidHostToHostPayment(Properties ctx, MPayment payment,CollectDetailTypes collectDetailType,int posTransactionSessionID,int salesRepID) {
		// This runs first, so when the feature is disabled an AdempiereException is raised even if
		// the other arguments are invalid.
		validateEnablingParameter(ctx);
		if (payment == null || payment.getC_Payment_ID() == 0 || collectDetailType == null)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		if(payment.getDocStatus().equals(DocAction.STATUS_Closed))
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_InvalidPaymentDocStatus", 
					new Object[]{payment.getDocStatus(), payment.getDocumentNo()}));
		validateHostToHostPaymentVoiding(ctx,payment,collectDetailType);
		// The payment is saved as processing with a Void action before the request is sent. If
		// sending fails, that saved state stays.
		payment.setProcessing(true);
		payment.setDocAction(DocAction.ACTION_Void);
		payment.saveEx();
		Integer paymentID = payment.getC_Payment_ID();
		PaymentVoidingRequest cdb = new PaymentVoidingRequest();
		cdb.setCodigoCaja(String.valueOf(posTransactionSessionID));
		cdb.setCodigoMoneda("CL");
		// Amount text keeps the scale of getPayAmt. For example, 15000.00 becomes "15000.00".
		cdb.setMontoAnulacion(String.valueOf(payment.getPayAmt()));
		// The digit sum of the sales rep ID is sent, not the ID itself. For example, 10888 becomes
		// 25.
		cdb.setNumeroEmpleado(String.valueOf(generateSalesRepId(salesRepID)));
		// "CR" is used only for credit cards. After validation, the other accepted type,
		// commercial house, gets "NB".
		cdb.setTipoTarjeta(CollectDetailTypes.CREDITCARD.equals(collectDetailType) ? "CR":"NB");
		// The payment ID serves as the receipt number and is also passed on as the extra argument.
		cdb.setNumeroBoleta(String.valueOf(paymentID));							
		cdb.setNumeroUnicoTransaccionOriginal(String.valueOf(payment.get_Value("EX_TransactionNumber")));
		request(cdb, paymentID); 
	}	
		
	/**validar si está activo el parámetro que permite habilitar esta funcionalidad*/
	private static void validateEnablingParameter(Properties ctx) {
		// Off unless the client explicitly sets the parameter to true.
		if(!MSysConfig.getBooleanValue("HIS_ENABLE_HOST_TO_HOST", false, Env.getAD_Client_ID(ctx)))
			throw new AdempiereException(Msg.getMsg(ctx, "EX_HostToHostParameterDisabled"));		
	}
	
	/**valida si la tarjeta está configurada para el modulo de host a host de transbank y la anulación 
	 * se procese dentro del margen configurado
	 * **/
	private static void validateHostToHostPaymentVoiding(Properties ctx,
			MPayment payment, CollectDetailTypes collectDetailType) {
		//validar que el pago tenga el número de autorización
		if(payment.get_Value("EX_TransactionNumber") == null)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_TransactionNumber"));
		//validar si el pago se procesa por el host a host de transbank
		if (CollectDetailTypes.CREDITCARD.equals(collectDetailType)
				|| CollectDetailTypes.COMMERCIALHOUSE.equals(collectDetailType)) {
			// If the hours parameter is unset, a limit of 0 is passed. Only credit card and
			// commercial house types reach this check.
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
			// Any other collect type is always rejected.
			throw new AdempiereException(Msg.getMsg(ctx,
					"EX_InvalidHostToHostVoidPayment").trim()
					+ System.lineSeparator()
					+ Msg.getMsg(ctx,
							"EX_MustCompleteTransactionToReturnPayment")
							.trim());
		}
					
	
	}
	
	
	
	/**
	 * 
	 * Suma los numeros del id de vendedor, ejemplo 10888 => 1+0+8+8+8 = 25
	 * number El ID del vendedor
	 * suma El resultado de la suma
	 * 
	 */
	private static int generateSalesRepId(int number) {
		int suma = 0;
		// Loops only while positive, so 0 and negative IDs return 0.
		while (number > 0) {
			suma += number % 10; 
			number = number / 10; 
		}
		return suma;
	}

}
