/*
 * Holds one tender line entered at a cash box (tender type, amount and the card, check, voucher,
 * transfer or refund data that goes with it) and checks it before it is used. validateValues
 * returns an empty string when the line is acceptable, or else a localized message for the first
 * failed check. For host-to-host card payments, executeHostToHostPayment checks the amount and
 * price lists, then either resends a last-transaction request for an unfinished payment found by
 * getPendingPayment, or creates a draft payment through preparePayment and sends a credit or debit
 * purchase request. The context and the host-to-host flag are read from the environment when the
 * object is built.
 */
package cl.lannozo.cashbox.payment.base;

import cl.lannozo.cashbox.base.info.CashBoxDetailInfo;
import cl.lannozo.cashbox.base.info.CashBoxTreatmentInfo;
import cl.lannozo.cashbox.base.interfaces.CashBox;
import cl.lannozo.cashbox.payment.CollectDetailTypes;
import cl.lannozo.transbank.json.beans.request.CreditCardPurchaseRequest;
import cl.lannozo.transbank.json.beans.request.DebitCardPurchaseRequest;
import cl.lannozo.transbank.json.beans.request.LastTransactionRequest;
import cl.lannozo.transbank.json.beans.request.helper.CreditCardPurchaseRequestHelper;
import cl.lannozo.transbank.json.beans.request.helper.DebitCardPurchaseRequestHelper;
import cl.lannozo.transbank.json.beans.request.helper.LastTransactionRequestHelper;
import cl.lannozo.utils.CashboxUtils;
import cl.lannozo.utils.DialogUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MOrderLine;
import org.compiere.model.MPOS;
import org.compiere.model.MPayment;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Mutable holder whose fields are filled through setters; only tenderType and name are set by the
 * constructors, and the rest stay null, zero or false until set.
 */
public class CashBoxCollectDetail {
/**
 * Operation types compared with operationType; only the manual value triggers the card-field
 * checks in validateValuesByType.
 */
public static final String OPERATIONTYPE_MANUAL = "M";
public static final String OPERATIONTYPE_TRANSBANK = "T";
protected static final String CREDITCARDTYPE_CREDIT = "CR";
protected static final String CREDITCARDTYPE_NONBANK = "NB";
protected Properties ctx;
protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
/**
 * Read once from the HIS_ENABLE_HOST_TO_HOST sysconfig of the current client at construction, so
 * later changes to that sysconfig don't affect an existing instance.
 */
protected boolean hostToHostEnabled;
private String tenderType;
private String name;
// Generic data
private Integer exTenderId;
private BigDecimal payAmt;
private String rutName;
// Voucher
private Integer guaranteeId;
private Timestamp expirationDate;
private String phone;
private String address;
private String region;
private String city;
private String email;
// Check
private String checkNo;
private String bankCode;
private Integer bankId;
private Integer bankAccountId;
private String routeNo;
private String codePlaza;
private String checkName;
private String commerceCode;
// Card
private String cardName;
private String cardNumber;
private String quota;
private String quotaType;
private BigDecimal quotaAmt;
private String operationNumber;
private String authorizationCode;
private String voucher;
private String transactionNumber;
private String terminalNumber;
private String operationType;
// Charge
private int chargeID;
// Discount
private String discountName;
// Refund
private Integer paymentID;
private boolean isBonusPayment;
private Integer invoiceID;
//Lib POS Historico Transbank
private String externalfoliosurplus;
private String vouchernumber;
private String rutinsurerimed;

/**
 * Defaults to true and is carried over by the copy constructor.
 */
private boolean generateTicket = true;

/**
 * Starts as an empty list, so a fresh instance never returns null here unless null is set
 * explicitly.
 */
private List<Integer> orderlineIds = new ArrayList<>();

// Utility
private static CLogger log = CLogger.getCLogger(CashBoxCollectDetail.class);

/**
 * Goes through the two-argument constructor, so ctx and hostToHostEnabled are taken again from the
 * current environment instead of from copy; the order-line list gets its own ArrayList, while
 * BigDecimal, Timestamp and String fields share their objects with the source.
 */
public CashBoxCollectDetail(CashBoxCollectDetail copy) {
	this(copy.tenderType, copy.name);

	exTenderId = copy.exTenderId;
	payAmt = copy.payAmt;
	paymentID = copy.paymentID;
	rutName = copy.rutName;
	guaranteeId = copy.guaranteeId;
	expirationDate = copy.expirationDate;
	phone = copy.phone;
	address = copy.address;
	region = copy.region;
	city = copy.city;
	email = copy.email;
	checkNo = copy.checkNo;
	bankCode = copy.bankCode;
	bankId = copy.bankId;
	bankAccountId = copy.bankAccountId;
	routeNo = copy.routeNo;
	codePlaza = copy.codePlaza;
	checkName = copy.checkName;
	commerceCode = copy.commerceCode;
	cardName = copy.cardName;
	cardNumber = copy.cardNumber;
	quota = copy.quota;
	quotaType = copy.quotaType;
	quotaAmt = copy.quotaAmt;
	operationNumber = copy.operationNumber;
	authorizationCode = copy.authorizationCode;
	voucher = copy.voucher;
	transactionNumber = copy.transactionNumber;
	terminalNumber = copy.terminalNumber;
	operationType = copy.operationType;
	chargeID = copy.chargeID;
	discountName = copy.discountName;
	invoiceID = copy.invoiceID;
	isBonusPayment = copy.isBonusPayment;
	orderlineIds = copy.orderlineIds == null ? null : new ArrayList<>(copy.orderlineIds);
	generateTicket = copy.generateTicket;
	externalfoliosurplus = copy.externalfoliosurplus;
	vouchernumber = copy.vouchernumber;
	rutinsurerimed = copy.rutinsurerimed;
}

public CashBoxCollectDetail(String tenderType, String name) {
	this.tenderType = tenderType;
	this.name = name;
	// Each instance captures the context current at construction; the messages and payments it
	// creates later all use this context.
	this.ctx = Env.getCtx();
	// By default, host to host transactions are disabled and depends on the
	// sysconfig HIS_ENABLE_HOST_TO_HOST
	this.hostToHostEnabled = MSysConfig.getBooleanValue("HIS_ENABLE_HOST_TO_HOST", false, Env.getAD_Client_ID(ctx));
}

public String getTenderType() {
	return tenderType;
}

public void setTenderType(String tenderType) {
	this.tenderType = tenderType;
}

public String getName() {
	return name;
}

public void setName(String name) {
	this.name = name;
}

public Integer getTenderId() {
	return exTenderId;
}

public void setTenderId(Integer exTenderId) {
	this.exTenderId = exTenderId;
}

public BigDecimal getPayAmt() {
	return payAmt;
}

public void setPayAmt(BigDecimal payAmt) {
	this.payAmt = payAmt;
}

public String getRutName() {
	return rutName;
}

public void setRutName(String rutName) {
	this.rutName = rutName;
}

public Integer getGuaranteeId() {
	return guaranteeId;
}

public void setGuaranteeId(Integer guaranteeId) {
	this.guaranteeId = guaranteeId;
}

public Timestamp getExpirationDate() {
	return expirationDate;
}

public void setExpirationDate(Timestamp expirationDate) {
	this.expirationDate = expirationDate;
}

public String getPhone() {
	return phone;
}

public void setPhone(String phone) {
	this.phone = phone;
}

public String getAddress() {
	return address;
}

public void setAddress(String address) {
	this.address = address;
}

public String getRegion() {
	return region;
}

public void setRegion(String region) {
	this.region = region;
}

public String getCity() {
	return city;
}

public void setCity(String city) {
	this.city = city;
}

public String getEmail() {
	return email;
}

public void setEmail(String email) {
	this.email = email;
}

public String getCheckNo() {
	return checkNo;
}

public void setCheckNo(String checkNo) {
	this.checkNo = checkNo;
}

public String getBankCode() {
	return bankCode;
}

public void setBankCode(String bankCode) {
	this.bankCode = bankCode;
}

public Integer getBankId() {
	return bankId;
}

public void setBankId(Integer bankId) {
	this.bankId = bankId;
}

public Integer getBankAccountId() {
	return bankAccountId;
}

public void setBankAccountId(Integer bankAccountId) {
	this.bankAccountId = bankAccountId;
}

public String getRouteNo() {
	return routeNo;
}

public void setRouteNo(String routeNo) {
	this.routeNo = routeNo;
}

public String getCodePlaza() {
	return codePlaza;
}

public void setCodePlaza(String codePlaza) {
	this.codePlaza = codePlaza;
}

public String getCheckName() {
	return checkName;
}

public void setCheckName(String checkName) {
	this.checkName = checkName;
}

public int getChargeID() {
	return chargeID;
}

public void setChargeID(int chargeID) {
	this.chargeID = chargeID;
}

public String getDiscountName() {
	return discountName;
}

public void setDiscountName(String discountName) {
	this.discountName = discountName;
}

public String getCommerceCode() {
	return commerceCode;
}

public void setCommerceCode(String commerceCode) {
	this.commerceCode = commerceCode;
}

public String getCardName() {
	return cardName;
}

public void setCardName(String cardName) {
	this.cardName = cardName;
}

public String getCardNumber() {
	return cardNumber;
}

public void setCardNumber(String cardNumber) {
	this.cardNumber = cardNumber;
}

public String getQuota() {
	return quota;
}

public void setQuota(String quota) {
	this.quota = quota;
}

public String getQuotaType() {
	return quotaType;
}

public void setQuotaType(String quotaType) {
	this.quotaType = quotaType;
}

public BigDecimal getQuotaAmt() {
	return quotaAmt;
}

public void setQuotaAmt(BigDecimal quotaAmt) {
	this.quotaAmt = quotaAmt;
}

public String getOperationNumber() {
	return operationNumber;
}

public void setOperationNumber(String operationNumber) {
	this.operationNumber = operationNumber;
}

public String getAuthorizationCode() {
	return authorizationCode;
}

public void setAuthorizationCode(String authorizationCode) {
	this.authorizationCode = authorizationCode;
}

public String getVoucher() {
	return voucher;
}

public void setVoucher(String voucher) {
	this.voucher = voucher;
}

public String getTransactionNumber() {
	return transactionNumber;
}

public void setTransactionNumber(String transactionNumber) {
	this.transactionNumber = transactionNumber;
}

public String getTerminalNumber() {
	return terminalNumber;
}

public void setTerminalNumber(String terminalNumber) {
	this.terminalNumber = terminalNumber;
}

public String getOperationType() {
	return operationType;
}

public void setOperationType(String operationType) {
	this.operationType = operationType;
}

public Integer getPaymentID() {
	return paymentID;
}

public void setPaymentID(Integer paymentID) {
	this.paymentID = paymentID;
}

public boolean isBonusPayment() {
	return isBonusPayment;
}

public void setBonusPayment(boolean isBonusPayment) {
	this.isBonusPayment = isBonusPayment;
}

public Integer getInvoiceID() {
	return invoiceID;
}

public void setInvoiceID(Integer invoiceID) {
	this.invoiceID = invoiceID;
}

public boolean isGenerateTicket() {
	return generateTicket;
}

public void setGenerateTicket(boolean generateTicket) {
	this.generateTicket = generateTicket;
}

public String getExternalFolioSurplus() {
	return externalfoliosurplus;
}

public void setExternalFolioSurplus(String externalfoliosurplus) {
	this.externalfoliosurplus = externalfoliosurplus;
}

public String getEX_VoucherNumber() {
	return vouchernumber;
}

public void setEX_VoucherNumber(String vouchernumber) {
	this.vouchernumber = vouchernumber;
}

public String EX_RutInsurerImed() {
	return rutinsurerimed;
}

public void setEX_RutInsurerImed(String rutinsurerimed) {
	this.rutinsurerimed = rutinsurerimed;
}

public List<Integer> getOrderlineIds() {
	return orderlineIds;
}

/**
 * Stores the given list itself, so later changes made by the caller show up in this object and in
 * copies made afterwards.
 */
public void setOrderlineIds(List<Integer> orderlineIds) {
	this.orderlineIds = orderlineIds;
}

/**
 * Checks run in a fixed order and the first failure wins: the cash amount, then the tax id, then
 * the fields required by the collect type.
 */
public String validateValues() {
	if ("X".equals(tenderType)) {
		// En el caso de que el monto sea en efectivo verificar
		// que sean múltiplos de diez
		BigDecimal remainder = this.payAmt.remainder(new BigDecimal("10"));
		// compareTo ignores scale, so a remainder of 0.00 counts as zero; equals would treat 0.00
		// and 0 as different.
		if (BigDecimal.ZERO.compareTo(remainder) != 0)
			return Msg.getMsg(ctx, "POSInvalidCashAmount");
	}
	// A null tax id skips this check; any exception thrown by the pattern check, not only a format
	// error, is logged and reported as an invalid tax id.
	if (rutName != null)
		try {
			CashboxUtils.validateTaxIDPattern(rutName, null);
		} catch (Exception e) {
			log.log(Level.WARNING, e.getMessage(), e);
			return Msg.getMsg(ctx, "POSInvalidRUT");
		}
	// Asegurar que al menos la información mínima de identificación este llena
	CollectDetailTypes type = CollectDetailTypes.getByName(name).orElse(null);
	// A name not known to CollectDetailTypes skips the type-specific checks, and the line counts
	// as valid.
	if (type != null)
		return validateValuesByType(type);
	return "";
}

/**
 * Returns an empty string when the fields required for the type are present, or a localized
 * message naming the first missing or duplicated field.
 */
private String validateValuesByType(CollectDetailTypes type) {
	switch (type) {
		case DEBITCARD:
		case CREDITCARD:
		case COMMERCIALHOUSE:
			// Only manual card entries are checked here; lines with any other operation type, or
			// none, pass without checks.
			if (operationType != null && operationType.equals(OPERATIONTYPE_MANUAL)) {
				if (cardName == null || cardName.trim().isEmpty())
					return Msg.getMsg(ctx, "POSInvalidCardName");
				// Verificar que el número de transacción no exista en otro pago
				if (MSysConfig.getBooleanValue("CASHBOX_UNIQUE_TRX_NUMBER", false)) {
					if (transactionNumber != null && !transactionNumber.isEmpty()) {
						int count = DB.getSQLValue(null, "SELECT COUNT(1) FROM C_Payment "
								+ "WHERE DocStatus IN ('CO','CL') AND C_POSPaymentType_ID = ? AND EX_TransactionNumber = ?",
								exTenderId.intValue(), transactionNumber);
						if (count > 0) { return Msg.getMsg(ctx, "POSTransactionNumberAlreadyExists"); }
					}
				}
				// En una operación manual de tarjeta se necesitan el número de operación
				// y el código de autorización
				if (operationNumber == null || operationNumber.trim().isEmpty())
					return Msg.getMsg(ctx, "POSInvalidOperationNumber");
				// The operation number is checked before the authorization code, so with both
				// missing only the operation-number message is returned.
				if (authorizationCode == null || authorizationCode.trim().isEmpty())
					return Msg.getMsg(ctx, "POSInvalidAuthorizationCode");
			}
			break;
		case FLOW:
			// Unlike the card case, this duplicate lookup always runs, and a blank or null
			// transaction number is itself an error.
			if (transactionNumber != null && !transactionNumber.trim().isEmpty()) {
				// Verificar que el número de transacción no exista en otro pago
				int count = DB.getSQLValue(null, "SELECT COUNT(1) FROM C_Payment "
						+ "WHERE DocStatus IN ('CO','CL') AND C_POSPaymentType_ID = ? AND EX_TransactionNumber = ?",
						exTenderId.intValue(), transactionNumber);
				if (count > 0) { return Msg.getMsg(ctx, "POSTransactionNumberAlreadyExists"); }
			} else
				return Msg.getMsg(ctx, "POSInvalidTransactionNumber");
			break;
		case DATECHECK:
		case DAYCHECK:
			// Both the check number and the route number are required; whitespace-only values
			// count as empty.
			if (checkNo == null || checkNo.trim().isEmpty())
				return Msg.getMsg(ctx, "POSInvalidCheckNo");
			if (routeNo == null || routeNo.trim().isEmpty())
				return Msg.getMsg(ctx, "POSInvalidAccountNo");
			break;
		case VOUCHER:
			if (operationNumber == null || operationNumber.trim().isEmpty())
				return Msg.getMsg(ctx, "POSInvalidVoucherNumber");
			break;
		case TRANSFER:
			// When the operation number is present, execution falls through into default, which
			// returns the same empty string as the final return.
			if (operationNumber == null || operationNumber.trim().isEmpty())
				return Msg.getMsg(ctx, "POSInvalidOperationNumber");
		default:
			return "";
	}
	return "";
}

/**
 * Builds a draft prepayment receipt for the cash box's business partner and amount, saves it, and
 * then writes its id into HostToHost_ID on every selected order line.
 */
protected MPayment preparePayment(CashBox posPanel) {
	MPOS pos = posPanel.getM_POS();
	List<CashBoxTreatmentInfo> programs = posPanel.getDetailPanel().getPrograms();

	MPayment payment = new MPayment(ctx, 0, null);
	payment.setAD_Org_ID(pos.getAD_Org_ID());
	payment.setC_POS_ID(pos.getC_POS_ID());
	payment.setTenderType(getTenderType());
	payment.setIsReceipt(true);
	payment.setIsPrepayment(true);
	payment.setC_BPartner_ID(posPanel.getBPartner().getC_BPartner_ID());
	payment.setDateTrx(posPanel.getDateTrx());
	payment.setDateAcct(posPanel.getDateTrx());
	payment.setAmount(posPanel.getC_Currency_ID(), getPayAmt());
	payment.setC_BankAccount_ID(pos.getC_BankAccount_ID()); // TODO agregar un campo de banco en la caja
	// This flag, together with the draft status, is what getPendingPayment looks for to find a
	// payment that still has no POS transaction line.
	payment.set_ValueOfColumn("EX_IsHostToHostTrx", "Y");
	// El pago no se completa de inmediato, se deja en Borrador
	payment.setDocStatus(MPayment.DOCSTATUS_Drafted);

	// Only the first program's value is written, even when several programs are selected.
	if (!programs.isEmpty()) {
		// Aunque lleve otros programas los setea todos con el mismo programa
		Integer program = programs.get(0).getProgram();
		payment.set_ValueOfColumn("EX_Program", program);
	}
	payment.set_ValueOfColumn("HIS_Episode_ID", posPanel.getEpisodeId());
	// The save has to come first because the payment id used for the order lines is assigned on
	// save; each save uses no transaction name, so the payment stays saved even if a later
	// order-line save throws.
	payment.saveEx();
	for (CashBoxDetailInfo detailInfo : posPanel.getDetailPanel().getSelectedRowsInfo()) {
        MOrderLine oline = new MOrderLine(ctx, detailInfo.getOrderLineId(), null);
        oline.set_ValueOfColumn("HostToHost_ID", payment.getC_Payment_ID());
        oline.saveEx();
    }

	return payment;
}

/**
 * Rejects a zero or negative amount and any amount above what is still pending, showing a message
 * instead of throwing. For example, with 10,000 pending, 12,000 gives -2,000 and is refused, while
 * 10,000 gives 0 and goes on.
 */
protected void executeHostToHostPayment(CashBox posPanel, String creditCardType) {
	BigDecimal currentPending = posPanel.getPending();

	if (payAmt.compareTo(BigDecimal.ZERO) <= 0) {
		DialogUtils.info(Msg.getMsg(ctx, "POSAmountZero"));
	} else if (currentPending.subtract(payAmt).compareTo(Env.ZERO) < 0){
		DialogUtils.info(Msg.getMsg(ctx, "POSPendingNegative"));
	} else {
		boolean hasAgreement = false;
		// A single selected line whose price list version differs from the
		// ParticularPriceListVersionID sysconfig is enough to mark the sale as having an
		// agreement.
		for (CashBoxDetailInfo detailInfo : posPanel.getDetailPanel().getSelectedRowsInfo()){
			MOrderLine oline = new MOrderLine(ctx, detailInfo.getOrderLineId(), null);
			if (oline.get_ValueAsInt("M_PriceList_Version_ID") != MSysConfig.getIntValue("ParticularPriceListVersionID",1000206))
				hasAgreement = true;
		}
		// A sale with agreement lines and no bonus note stops here with a message, and no payment
		// or request is created.
		if (!posPanel.hasBonusNote() && hasAgreement){
			DialogUtils.info("No hay prestaciones bonificadas, debe valorizar cuenta a Particular");
		}else {
			// Se busca un pago que tenga estado borrador o en progreso sin ninguna transacción de POS
			// El estado final debe ser completado/cerrado
			MPayment pendingPayment = getPendingPayment(ctx, posPanel, null);
			if (pendingPayment != null) {
				// Si se tiene un pago pendiente
				// Se realiza una request a transbank a ver si ya se completó el pago
				transbankRequestLastTrx(posPanel, pendingPayment);
			} else {
				// En cambio si no se tiene ningún pago pendiente
				// Se prepara el nuevo pago y se procesa la request de transbank
				transbankRequestPurchase(posPanel, creditCardType);
			}
		}
	}
}

/**
 * Marks the unfinished payment as in progress and processed, with Complete as its next action, and
 * saves it before asking the terminal for its last transaction. The request carries the POS
 * session id as the box code, and the payment id is passed to the helper with it.
 */
private void transbankRequestLastTrx(CashBox posPanel, MPayment pendingPayment) {
	pendingPayment.setDocStatus(MPayment.DOCSTATUS_InProgress);
	pendingPayment.setDocAction(MPayment.DOCACTION_Complete);
	pendingPayment.setProcessed(true);
	pendingPayment.saveEx();

	LastTransactionRequest lastTrx = new LastTransactionRequest();
	lastTrx.setCodigoCaja(String.valueOf(posPanel.getPOSSessionID()));

	LastTransactionRequestHelper helper = new LastTransactionRequestHelper();
	helper.request(lastTrx, pendingPayment.getC_Payment_ID());
}

/**
 * Creates and saves the payment first, so its id can be sent as the receipt number. A non-null
 * creditCardType selects a credit purchase carrying that card type; null selects a debit purchase,
 * which also sets the change amount.
 */
private void transbankRequestPurchase(CashBox posPanel, String creditCardType) {
	MPayment payment = preparePayment(posPanel);
	int paymentId = payment.getC_Payment_ID();
	if (creditCardType != null) {
		BigDecimal amt = getPayAmt();
		// Repeats the positive-amount guard for callers that skip executeHostToHostPayment; at
		// this point the draft payment is already saved.
		if (amt == null || BigDecimal.ZERO.compareTo(amt) >= 0) throw new IllegalArgumentException("Invalid amt");

		CreditCardPurchaseRequest cdb = new CreditCardPurchaseRequest();
		cdb.setCodigoCaja(String.valueOf(posPanel.getPOSSessionID()));
		cdb.setCodigoMoneda("CL");
		// String.valueOf keeps the BigDecimal scale, so an amount of 15000 is sent as "15000" and
		// 15000.00 as "15000.00".
		cdb.setMontoOperacion(String.valueOf(amt));
		cdb.setMontoPropina("-1");
		// The employee number is the digit sum of the logged-in user id, not the id itself.
		cdb.setNumeroEmpleado(String.valueOf(generateSalesRepId(Env.getAD_User_ID(ctx))));
		cdb.setTipoTarjeta(creditCardType);
		cdb.setNumeroBoleta(String.valueOf(paymentId));

		CreditCardPurchaseRequestHelper helper = new CreditCardPurchaseRequestHelper();
		helper.request(cdb, paymentId);
	} else {
		BigDecimal amt = getPayAmt();
		int sessionId = posPanel.getPOSSessionID();
		int salesRep = Env.getAD_User_ID(ctx);
		String trxId = String.valueOf(paymentId);

		if (amt == null || BigDecimal.ZERO.compareTo(amt) >= 0) throw new IllegalArgumentException("Invalid amt");

		DebitCardPurchaseRequest cdb = new DebitCardPurchaseRequest();
		cdb.setCodigoCaja(String.valueOf(sessionId));
		cdb.setCodigoMoneda("CL");
		cdb.setMontoOperacion(String.valueOf(amt));
		cdb.setMontoPropina("-1");
		cdb.setMontoVuelto("-1");
		cdb.setNumeroEmpleado(String.valueOf(generateSalesRepId(salesRep)));
		cdb.setNumeroBoleta(trxId);

		DebitCardPurchaseRequestHelper helper = new DebitCardPurchaseRequestHelper();
		helper.request(cdb, paymentId);
	}
}

// Suma de los dígitos del número
private static int generateSalesRepId(int number) {
	// Example: for 1000123 the loop adds 3, 2, 1, 0, 0, 0, 1 and returns 7. Zero or a negative
	// number returns 0, and different ids can give the same sum, such as 16 and 70, which both
	// give 7.
	int sum = 0;
	while (number > 0) {
		sum += number % 10;
		number = number / 10;
	}
	return sum;
}

/**
 * Maps each active list Value to its Name for the reference with the given name; an unknown name
 * gives an empty map, and a repeated Value keeps the last row read.
 */
protected static Map<String, String> getRefListAsMap(String referenceName, String trxName) {
	Map<String, String> map = new HashMap<>();
	String sql = "SELECT rl.Value, rl.Name "
			+ "FROM AD_Ref_List rl " + "JOIN AD_Reference r ON r.AD_Reference_ID = rl.AD_Reference_ID "
			+ "WHERE r.Name = ? AND rl.IsActive = 'Y'";
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
		pstmt = DB.prepareStatement(sql, trxName);
		pstmt.setString(1, referenceName);
		rs = pstmt.executeQuery();
		while (rs.next())
			map.put(rs.getString("Value"), rs.getString("Name"));
	} catch (SQLException e) {
		log.log(Level.SEVERE, "Error ", e);
		// SQL errors are logged and rethrown as a localized AdempiereException; the finally block
		// still closes the result set and statement.
		throw new AdempiereException(Msg.getMsg(Env.getCtx(), "SearchQueryError"), e);
	} finally {
		DB.close(rs, pstmt);
	}
	return map;
}

/**
 * Returns the most recently created active host-to-host payment in draft or in-progress status
 * that has no POS transaction line, for the cash box's business partner, or null when none exists.
 * A null cash box throws IllegalArgumentException.
 */
public static MPayment getPendingPayment(Properties ctx, CashBox cashBox, String trxName) {
	if(cashBox == null) {
		throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
	}
	MPayment payment = null;
	String sql = "SELECT * FROM C_Payment p "
			+ "WHERE p.DocStatus IN ('DR', 'IP')" // Borrador o En progreso
			+ " AND p.EX_IsHostToHostTrx = 'Y'"
			+ " AND p.IsActive = 'Y'" // Activo
			+ " AND NOT EXISTS (SELECT 1 FROM C_POSTransactionLine WHERE C_Payment_ID = p.C_Payment_ID)"
			+ " AND p.C_BPartner_ID = ?"
			+ " ORDER BY p.Created DESC";
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
		pstmt = DB.prepareStatement(sql, trxName);
		pstmt.setInt(1, cashBox.getBPartner().getC_BPartner_ID());
		rs = pstmt.executeQuery();
		if(rs.next()) {
			payment = new MPayment(ctx, rs, trxName);
		}
	} catch (SQLException e) {
		// A SQL error is logged and gives null, the same result as no pending payment, so the
		// caller goes on to start a new purchase.
		log.log(Level.SEVERE, "Error while trying to check if there is a missing transbank trx", e);
		return payment;
	} finally {
		DB.close(rs, pstmt);
	}
	return payment;
}
}
