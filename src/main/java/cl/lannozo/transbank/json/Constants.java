/*
 * Collects the string keys the payment integration shares: REST paths, parameter and column names,
 * message keys, Spanish tooltip labels, system-config keys and context variable names. All members
 * are static, and the private constructor throws, so the class is only a holder. The two MSG_
 * constants are not literals: Msg.getMsg resolves them once, when the class is first loaded,
 * against Env.getCtx(). Their text therefore follows whatever language that context holds at that
 * moment and does not change later.
 */
package cl.lannozo.transbank.json;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class Constants {
	
	/*
	 *  Constants for PATH
	 */
	
	public static final String LASTRX = "/lastrx";
	/**
	 * Each starts with a slash, so these are path fragments rather than full URLs.
	 */
	public static final String CARDPAYMENT = "/cardpayment";
	public static final String VOIDINGTRX = "/voidTransaction";
	
	/*
	 * Constants for Transbank Params
	 */
	
	public static final String PARAM_PAYMENT_ID = "C_Payment_ID";
	/**
	 * Keys for payment data; PARAM_PAYMENT_ID, PARAM_PAY_AMT and PARAM_VOUCHER lack the EX_ prefix
	 * that the others carry.
	 */
	public static final String PARAM_INVOICE_NUMBER = "EX_InvoiceNumber";
	public static final String PARAM_PAY_AMT = "PayAmt";		
	public static final String PARAM_TENDER_TYPE_ID = "EX_TenderType_ID";		
	public static final String PARAM_RUT = "EX_RUT";
	public static final String PARAM_GUARANTEE_ID = "EX_Guarantee_ID";
	public static final String PARAM_EXPIRATION_DATE = "EX_ExpirationDate";
	public static final String PARAM_PHONE = "EX_Phone";
	public static final String PARAM_ADDRESS = "EX_Address";
	public static final String PARAM_REGION = "EX_Region";
	public static final String PARAM_CITY = "EX_City";
	public static final String PARAM_EMAIL = "EX_Email";
	public static final String PARAM_CHECK_NO = "EX_CheckNo";
	public static final String PARAM_BANK_CODE = "EX_BankCode";
	public static final String PARAM_BANK_ID = "EX_Bank_ID";
	public static final String PARAM_ROUTE_NO = "EX_RouteNo";
	public static final String PARAM_CODE_PLAZA = "EX_CodePlaza";
	public static final String PARAM_CHECK_NAME = "EX_CheckName";
	public static final String PARAM_COMMERCE_CODE = "EX_CommerceCode";
	public static final String PARAM_CARD_NAME = "EX_CardName";
	public static final String PARAM_CARD_NUMBER = "EX_CardNumber";
	public static final String PARAM_QUOTA = "EX_Quota";
	public static final String PARAM_QUOTA_TYPE = "EX_QuotaType";
	public static final String PARAM_OPERATION_NUMBER = "EX_OperationNumber";	
	public static final String PARAM_AUTHORIZATION_CODE = "EX_AuthorizationCode";
	public static final String PARAM_TRANSACTION_NUMBER = "EX_TransactionNumber";
	public static final String PARAM_VOUCHER = "Voucher";
	
	
	/*
	 * Constants for Transbank Errors
	 */
	
	public final static String EX_INVALID_PAYMENT_DOC_STATUS = "EX_InvalidPaymentDocStatus";
	/**
	 * JSON_PAGO_ID and JSON_VOUCHER_DUPLICADO sit in this group of message keys, although their
	 * names mark them as JSON field names.
	 */
	public final static String EX_COMPLETED_PAYMENT =  "EX_CompletedPayment";	
	public final static String EX_LAST_TRANSBANK_TRX_INCORRECTLY_PROCESSED = "EX_LastTransbankTrxIncorrectlyProcessed";
	public final static String PAYMENT_NOT_PROCESSED = "PaymentNotProcessed";
	public final static String JSON_PAGO_ID = "PagoID";
	public static final String JSON_VOUCHER_DUPLICADO = "VoucherDuplicado";	
	public final static String EX_COULD_NOT_VOID_PAYMENT = "EX_CouldNotVoidPayment";
	public final static String EX_VOIDED_PAYMENT= "EX_VoidedPayment";
	
	
	/*
	 * Path Constants
	 */
	
	public static final String PATH_VOID_TRX = "voidPayment";
	/**
	 * These path names have no leading slash, so PATH_VOID_COMPLETE_TRX is "voidTransaction" while
	 * VOIDINGTRX above is "/voidTransaction"; the two are not interchangeable.
	 */
	public static final String PATH_GENERATE_TRX = "generate";
	public static final String PATH_REPLACE_TRX = "reemplazar";
	public static final String PATH_VOID_COMPLETE_TRX = "voidTransaction";
	public static final String PATH_PRINT_TRX = "imprimir";
	
	/*
	 * Tooltips Constants
	 */
	
	public final static String TOOLTIP_OPERATIONTYPE = "Tipo de Operación";
	/**
	 * Labels are stored as literal Spanish text rather than as message keys, so they do not follow
	 * the context language.
	 */
	public final static String TOOLTIP_PAYAMT = "Monto";
	public final static String TOOLTIP_HOSTTOHOST = "Host to Host";
	public final static String TOOLTIP_COMMERCECODE = "Código de Comercio";
	public final static String TOOLTIP_CARDTYPE = "Tipo de Tarjeta";
	public final static String TOOLTIP_CARDNUMBER = "Número de Tarjeta";
	public final static String TOOLTIP_RUT = "RUT Pagador";
	public final static String TOOLTIP_QUOTA = "Cuotas";
	public final static String TOOLTIP_QUOTATYPE = "Tipo de Cuotas";
	public final static String TOOLTIP_OPERATIONNO = "Número de Operación";
	public final static String TOOLTIP_AUTHORIZATIONCODE = "Código de Autorización";
	public final static String TOOLTIP_ADD = "Agregar";
	public final static String TOOLTIP_VOUCHER = "Voucher";
	public final static String TOOLTIP_TRANSACTIONNUMBER = "Número de Transacción";
	public final static String TOOLTIP_HOSTTOHOSTADD = "Agregar con Host To Host";
	
		
	/*
	 * SYS Config Parameters
	 */
	
	public static final String HIS_ENABLE_HOST_TO_HOST = "HIS_ENABLE_HOST_TO_HOST";
	/**
	 * TransbankRequestHelper reads HIS_HASAR_URL and HIS_HASAR_CALLBACK_URL through MSysConfig and
	 * throws with the matching MSG_ text when either value is null or empty.
	 */
	public static final String HIS_HASAR_URL = "HIS_HASAR_URL";
	public static final String HIS_HASAR_CALLBACK_URL = "HIS_HASAR_CALLBACK_URL";
	/**
	 * These are message keys, not config keys; each is resolved once into an MSG_ constant below.
	 */
	public static final String HIS_HASAR_URL_PARAM_UNDEFINED = "EX_HasarURLParameterUndefined";
	public static final String HIS_HASAR_CALLBACK_URL_PARAM_UNDEFINED = "EX_HasarCallBackURLParameterUndefined";
	public static final String INVALID_ARGUMENTS = "InvalidArguments";
	public static final String EX_TRANSACTION_NUMBER = "EX_TransactionNumber";
	public static final String EX_INVALID_HOST_TO_HOST_VOID_PAYMENT = "EX_InvalidHostToHostVoidPayment";
	public static final String EX_MUST_COMPLETE_TRANSACTION_TO_RETURN_PAYMENT = "EX_MustCompleteTransactionToReturnPayment";
	/**
	 * Both defaults are the string "-1", not a number.
	 */
	public static final String DEFAULT_PROPINA = "-1";
	public static final String DEFAULT_VUELTO = "-1";
	
	/*
	 * SPDH Path Constants
	 */
	
	public static final String PATH_API_SPDH_LAST_TRANSACTION = "/api/spdh/last-transaction";	
	/**
	 * Each of these is an absolute path under /api; PATH_API_STATUS is the only one outside the
	 * spdh group.
	 */
	public static final String PATH_API_SPDH_CLOSING = "/api/spdh/closing";
	public static final String PATH_API_SPDH_PAYMENT_VOID = "/api/spdh/payment/void";
	public static final String PATH_API_SPDH_DEBIT = "/api/spdh/debit";
	public static final String PATH_API_SPDH_CREDIT = "/api/spdh/credit";
	public static final String PATH_API_SPDH_CARD_READING = "/api/spdh/card-reading";
	public static final String PATH_API_STATUS = "/api/status";
	
	/**
	 * Throwing here means the class can never be instantiated, even reflectively.
	 */
	private Constants() {
		throw new IllegalStateException("Utility class");
	}

	/** Custom Hasar's URL undefined message **/
	public static final String MSG_HIS_HASAR_URL_UNDEFINED = Msg.getMsg(Env.getCtx(),HIS_HASAR_URL_PARAM_UNDEFINED);
	/** Custom Hasar's CallBack URL undefined message **/
	public static final String MSG_HIS_HASAR_CALLBACK_URL_UNDEFINED = Msg.getMsg(Env.getCtx(),HIS_HASAR_CALLBACK_URL_PARAM_UNDEFINED);
	
	//CONTEXT
	public static final String CTX_CURRENCY_ID = "$C_Currency_ID";
	/**
	 * These are keys into the Env context; the leading # or $ is part of the key and must be kept.
	 */
	public static final String CTX_CLIENT_ID = "#AD_Client_ID";
	public static final String CTX_LANGUAGE = "#AD_Language";
	
	/**
	 * Locale tag in language_COUNTRY form.
	 */
	public static final String ES_CO = "es_CO";
	
}
