package cl.lannozo.sii.siidte.utils;

import static cl.lannozo.sii.siidte.utils.SIIDBColumns.*;

import cl.lannozo.sii.siidte.xml.builders.BOLETABuilder;
import cl.lannozo.sii.siidte.xml.builders.BOLETADetailBuilder;
import cl.lannozo.sii.siidte.xml.builders.BOLETAHeaderBuilder;
import cl.lannozo.sii.siidte.xml.builders.BOLETAReferenceInfoBuilder;
import cl.lannozo.sii.siidte.xml.builders.sovos.SovosBoletaBuilder;
import cl.lannozo.sii.siidte.xml.builders.sovos.SovosBoletaDetailBuilder;
import cl.lannozo.sii.siidte.xml.builders.sovos.SovosBoletaHeaderBuilder;
import cl.lannozo.sii.siidte.xml.sovos.SovosBoletaDefType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MSysConfig;
import org.compiere.model.MUser;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * A helper class that generates a {@link BOLETABuilder} class with the data from the specified invoice.
 * 
 * @see BOLETABuilder
 */
public final class SIITicketGenerator {

	// some constants for validating details:
	public static final String DOCTYPENAME_AR_TICKET = "AR Ticket";
	/**
	 * These names must equal the document type name returned by the header function, since
	 * getDTEType and getIndExe compare against them exactly.
	 */
	public static final String DOCTYPENAME_AR_EXEMPT_TICKET = "AR Exempt Ticket";

	// some SysConfigs for validating details:
	public static final String EX_SII_TICKETS_VERSION = "EX_SII_TICKETS_VERSION";
	public static final String EX_SII_DEFAULT_TICKET_TAX_ID = "EX_SII_DEFAULT_TICKET_TAX_ID";

	// some default USI detail message components:
	public static final String EX_USI_PAYOR_TICKET_MESSAGE = "EX_USI_PAYOR_TICKET_MESSAGE";
	public static final String EX_USI_PAYOR_VALUE = "EX_USI_PAYOR_VALUE";

	/**
	 * Sole constructor for utility class.
	 * 
	 * @throws IllegalStateException if called, because this is a utility class.
	 */
	private SIITicketGenerator() {
		throw new IllegalStateException("Utility class");
	}

	// ---------------------------------------------------------------------------------------------------------------

	/**
	 * Populates a new instance of {@link BOLETABuilder} with data obtained from the specified invoice.
	 * 
	 * @param ctx       The context. {@link Env#getCtx()} is used if {@code null}.
	 * @param invoiceID Required. The internal ID of the {@link org.compiere.model.MInvoice} for which an eDTE document
	 *                  is to be generated.
	 * @param trxName   The transaction name.
	 * @return An instance of {@link BOLETABuilder} populated with information from the specified
	 *         {@link org.compiere.model.MInvoice}.
	 * @exception IllegalArgumentException if {@code invoiceID} is less than or equal to zero.
	 * @see BOLETABuilder
	 */
	public static BOLETABuilder generateTicket(Properties ctx, int invoiceID, String trxName) {
		// validate arguments:
		if (invoiceID <= 0) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		}

		// fix null arguments:
		if (ctx == null) {
			ctx = Env.getCtx();
		}

		// get dates from SysConfig:
		final int clientID = Env.getAD_Client_ID(ctx);
		final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		Timestamp minDate = null;
		Timestamp maxDate = null;

		// get the min invoice date from SysConfig:
		final String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE", null, clientID);
		if (minDateParam != null) {
			// The SysConfig value must be yyyy-MM-dd, or parse throws DateTimeParseException. The
			// bound is taken at midnight.
			minDate = Timestamp.valueOf(LocalDate.parse(minDateParam, dtf).atStartOfDay());
		}

		// get the max invoice date from SysConfig:
		final String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE", null, clientID);
		if (maxDateParam != null) {
			// The max bound is also midnight of that day, and the check is strictly after. A
			// timestamp later that same day is therefore rejected, while one at exactly midnight
			// passes.
			maxDate = Timestamp.valueOf(LocalDate.parse(maxDateParam, dtf).atStartOfDay());
		}

		// first, get values from the database:
		final Map<String, Object> headerMap = getHeaderValues(ctx, invoiceID, trxName);
		// String.valueOf turns a missing document type into the text "null". getDTEType then
		// rejects it with EX_InvalidDocType instead of failing on a null switch.
		final String docTypeName = String.valueOf(headerMap.get(DOCTYPE_NAME.getName()));

		// build a new ticket:
		final BOLETABuilder ticket = new BOLETABuilder().setID("ID-" + getStringFromMap(headerMap, C_INVOICE_ID.getName()));
		// The version SysConfig must be set and numeric. A missing value makes BigDecimal throw
		// NullPointerException, and a malformed one throws NumberFormatException.
		ticket.getDefType().setVersion(new BigDecimal(MSysConfig.getValue(EX_SII_TICKETS_VERSION, null, clientID)));

		// set the ticket header:
		final BOLETAHeaderBuilder header = new BOLETAHeaderBuilder()
				.setIdDoc(getDTEType(ctx, docTypeName), getLongFromMap(headerMap, INVOICE_SEQUENCE.getName(), 0), getDateFromMap(ctx, headerMap, INVOICE_DATEACCT.getName(), minDate, maxDate)) //
				.setIndServicio(getIndServicio(headerMap)) //
				.setFchVenc(getFchVenc(ctx, headerMap, minDate, maxDate)) //
				.setTicketEmisor(getRUTFromMap(headerMap, ORG_TAXID.getName()), getStringFromMap(headerMap, ORG_NAME.getName()), getFirstGiroEmis(ctx, headerMap)) //
				.setDirOrigen(getStringFromMap(headerMap, ORG_ADDRESS.getName())) //
				.setCmnaOrigen(getStringFromMap(headerMap, ORG_SUBDIVISION.getName())) //
				.setCiudadOrigen(getStringFromMap(headerMap, ORG_CITY.getName())) //
				.setReceptor(getRUTRecep(headerMap, clientID), getRznSocRecep(headerMap)) //
				.setCdgIntRecep(getStringFromMap(headerMap, BPARTNER_VALUE.getName())) //
				.setDirRecep(getStringFromMap(headerMap, BPARTNER_ADDRESS.getName())) //
				.setCmnaRecep(getStringFromMap(headerMap, BPARTNER_SUBDIVISION.getName())) //
				.setMntExe(getMntExe(headerMap)) //
				.setMntTotal(getLongFromMap(headerMap, INVOICE_GRANDTOTAL.getName(), 4)); // Decimals = 4

		// add the header to the ticket:
		ticket.setHeader(header);

		// add detail lines to the ticket:
		addDetails(ticket, headerMap, ctx, invoiceID, clientID, docTypeName, trxName);

		// add reference info to the ticket as needed:
		addReferenceInfos(ticket, headerMap);

		// return the new ticket:
		return ticket;
	}

	/**
	 * Populates a new instance of {@link SovosBoletaBuilder} with data obtained from the specified invoice.
	 * 
	 * @param ctx       The context. {@link Env#getCtx()} is used if {@code null}.
	 * @param invoiceID Required. The internal ID of the {@link org.compiere.model.MInvoice} for which an eDTE document
	 *                  is to be generated.
	 * @param trxName   The transaction name.
	 * @return An instance of {@link SovosBoletaBuilder} populated with information from the specified
	 *         {@link org.compiere.model.MInvoice}.
	 * @exception IllegalArgumentException if {@code invoiceID} is less than or equal to zero.
	 * @see SovosBoletaBuilder
	 */
	public static SovosBoletaBuilder generateSovosTicket(Properties ctx, int invoiceID, String trxName) {
		// validate arguments:
		if (invoiceID <= 0) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		}

		// fix null arguments:
		if (ctx == null) {
			ctx = Env.getCtx();
		}

		// get dates from SysConfig:
		final int clientID = Env.getAD_Client_ID(ctx);
		final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		Timestamp minDate = null;
		Timestamp maxDate = null;

		// get the min invoice date from SysConfig:
		final String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE", null, clientID);
		if (minDateParam != null) {
			minDate = Timestamp.valueOf(LocalDate.parse(minDateParam, dtf).atStartOfDay());
		}

		// get the max invoice date from SysConfig:
		final String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE", null, clientID);
		if (maxDateParam != null) {
			maxDate = Timestamp.valueOf(LocalDate.parse(maxDateParam, dtf).atStartOfDay());
		}

		// first, get values from the database:
		final Map<String, Object> headerMap = getHeaderValues(ctx, invoiceID, trxName);
		final String docTypeName = String.valueOf(headerMap.get(DOCTYPE_NAME.getName()));

		// build a new ticket:
		final SovosBoletaBuilder ticket = new SovosBoletaBuilder().setID("ID-" + getStringFromMap(headerMap, C_INVOICE_ID.getName()));
		ticket.getDefType().setVersion(new BigDecimal(MSysConfig.getValue(EX_SII_TICKETS_VERSION, null, clientID)));

		// set the ticket header:
		final SovosBoletaHeaderBuilder header = new SovosBoletaHeaderBuilder() //
				.setIdDoc(getDTEType(ctx, docTypeName), "", getDateFromMap(ctx, headerMap, INVOICE_DATEACCT.getName(), minDate, maxDate)) //
				.setIndServicio(getIndServicio(headerMap)) //
				.setFchVenc(getFchVenc(ctx, headerMap, minDate, maxDate)) //
				.setTicketEmisor(getRUTFromMap(headerMap, ORG_TAXID.getName()), getStringFromMap(headerMap, ORG_NAME.getName()), getFirstGiroEmis(ctx, headerMap)) //
				.setDirOrigen(getStringFromMap(headerMap, ORG_ADDRESS.getName())) //
				.setCmnaOrigen(getStringFromMap(headerMap, ORG_SUBDIVISION.getName())) //
				.setCiudadOrigen(getStringFromMap(headerMap, ORG_CITY.getName())) //
				.setReceptor(getRUTRecep(headerMap, clientID), getRznSocRecep(headerMap)) //
				.setCdgIntRecep(getStringFromMap(headerMap, BPARTNER_VALUE.getName())) //
				.setDirRecep(getStringFromMap(headerMap, BPARTNER_ADDRESS.getName())) //
				.setCmnaRecep(getStringFromMap(headerMap, BPARTNER_SUBDIVISION.getName())) //
				.setMntExe(getMntExe(headerMap)) //
				.setMntTotal(getLongFromMap(headerMap, INVOICE_GRANDTOTAL.getName(), 4)); // Decimals = 4

		// check for taxed amount:
		final Long taxAmt = getLongFromMap(headerMap, TAXED_TAXAMT.getName(), 4);
		// The same unboxing rule applies: a null taxed tax amount throws. Amounts are made
		// absolute, so a negative tax also counts as positive here and fills IVA and MntNeto.
		if (taxAmt > 0L) {
			header.setIVA(taxAmt).setMntNeto(getLongFromMap(headerMap, TAXED_LINENETAMT.getName(), 4));
		}

		// add the header to the ticket:
		ticket.setHeader(header);

		// add detail lines to the ticket:
		addSovosDetails(ticket, headerMap, ctx, invoiceID, docTypeName, trxName);

		// add episode info to the ticket:
		addEpisodeInfo(ticket, headerMap);

		// return the new ticket:
		return ticket;
	}

	/**
	 * A helper method that adds details to specified ticket when {@link BOLETABuilder ticket} is being generated.
	 * 
	 * @param ticket      Required. An instance of {@link BOLETABuilder} to be generated.
	 * @param headerMap   Required. A map containing invoice header values.
	 * @param ctx         The context.
	 * @param invoiceID   Required. The invoice ID.
	 * @param clientID    Required. The client ID.
	 * @param docTypeName Required. The invoice document type name.
	 * @param trxName     The transaction name.
	 */
	public static void addDetails(BOLETABuilder ticket, Map<String, Object> headerMap, Properties ctx, int invoiceID, int clientID, String docTypeName, String trxName) {
		int rowNo = 0;
		// if exists, add provisory tax id detail
		String provisoryTaxID = getStringFromMap(headerMap, BPARTNER_PROVISORYTAXID.getName());
		// When present, the provisional tax ID always takes row 1, so invoice lines start
		// numbering at 2.
		if (provisoryTaxID != null && !provisoryTaxID.isEmpty()) {
			var builder = new BOLETADetailBuilder();
			rowNo++;
			var provisoryTaxIDDetail = builder
					.setDetalle(rowNo, "RUT Provisorio: " + provisoryTaxID, 0L) //
					.setIndExe(2L); // not taxed. not billed. only informational.
			ticket.addDetail(provisoryTaxIDDetail);
		}
		// next, get new values from the database:
		final List<Map<String, Object>> lineMapArray = getLineValues(ctx, invoiceID, trxName);
		for (final Map<String, Object> lineMap : lineMapArray) {
			//  product name and medic name and medic tax id if they exist
			String productName = getStringFromMap(lineMap, PRODUCT_NAME.getName());
			String medicName = getStringFromMap(lineMap, MEDIC_NAME.getName());
			String medicTaxID = getStringFromMap(lineMap, MEDIC_TAXID.getName());
			// Both the professional name and tax ID must be non-empty. With only one of them, the
			// line is emitted without professional text.
			if (medicName != null && !medicName.isEmpty() && medicTaxID != null && !medicTaxID.isEmpty()) { 
				String concatenatedMedicName = "Profesional " + medicName + " RUT " + medicTaxID;
				String concatenatedProductName = productName + " " + concatenatedMedicName;
				// Product and professional text share one line only when together they fit the
				// 80-character limit. For example, a 50-character product plus a 40-character
				// "Profesional ... RUT ..." text gives 91 characters, so the product is cut to 80
				// and the professional text goes on its own zero-amount line. A null product name
				// is concatenated as "null" here.
				if (concatenatedProductName.length() <= 80) {
					var builder = new BOLETADetailBuilder();
					rowNo++;
					var detail = builder
							.setDetalle(rowNo, concatenatedProductName, getLongFromMap(lineMap, LINETOTALAMT.getName(), 6)) //
							.addCdgItem(getStringFromMap(lineMap, PRODUCT_VALUETYPE.getName()), getStringFromMap(lineMap, PRODUCT_VALUE.getName())) //
							.setQtyItem(getBigDecimalFromMap(lineMap, QTYINVOICED.getName(), 6)) //
							.setIndExe(getIndExe(docTypeName, lineMap)) //
							.setPrcItem(getPrcItem(lineMap)); //
					
					ticket.addDetail(detail);
					continue;
				} else { 
					var builder = new BOLETADetailBuilder();
					rowNo++;
					var detail = builder
							.setDetalle(rowNo, productName.length() > 80 ? productName.substring(0, 80) : productName, getLongFromMap(lineMap, LINETOTALAMT.getName(), 6)) //
							.addCdgItem(getStringFromMap(lineMap, PRODUCT_VALUETYPE.getName()), getStringFromMap(lineMap, PRODUCT_VALUE.getName())) //
							.setQtyItem(getBigDecimalFromMap(lineMap, QTYINVOICED.getName(), 6)) //
							.setIndExe(getIndExe(docTypeName, lineMap)) //
							.setPrcItem(getPrcItem(lineMap)); //

					ticket.addDetail(detail);

					var medicDetail = new BOLETADetailBuilder()
							.setDetalle(++rowNo, concatenatedMedicName, 0L) //
							.setIndExe(2L); //
					ticket.addDetail(medicDetail);
					continue;
				}
			} else {
				var builder = new BOLETADetailBuilder();
				rowNo++;
				var detail = builder
						.setDetalle(rowNo, productName.length() > 80 ? productName.substring(0, 80) : productName, getLongFromMap(lineMap, LINETOTALAMT.getName(), 6)) //
						.addCdgItem(getStringFromMap(lineMap, PRODUCT_VALUETYPE.getName()), getStringFromMap(lineMap, PRODUCT_VALUE.getName())) //
						.setQtyItem(getBigDecimalFromMap(lineMap, QTYINVOICED.getName(), 6)) //
						.setIndExe(getIndExe(docTypeName, lineMap)) //
						.setPrcItem(getPrcItem(lineMap)); //

				ticket.addDetail(detail);
			}
		}

		// USI payor detail line:
		rowNo++;
		addUSIDetail(ticket, ctx, invoiceID, clientID, rowNo, trxName);
	}

	/**
	 * A helper method that adds details to specified ticket when {@link SovosBoletaBuilder ticket} is being generated.
	 * 
	 * @param ticket      Required. An instance of {@link SovosBoletaBuilder} to be generated.
	 * @param headerMap   Required. A map containing invoice header values.
	 * @param ctx         The context.
	 * @param invoiceID   Required. The invoice ID.
	 * @param docTypeName Required. The invoice document type name.
	 * @param trxName     The transaction name.
	 */
	public static void addSovosDetails(SovosBoletaBuilder ticket, Map<String, Object> headerMap, Properties ctx, int invoiceID, String docTypeName, String trxName) {
		int rowNo = 0;
		String provisoryTaxID = getStringFromMap(headerMap, BPARTNER_PROVISORYTAXID.getName());

		// next, get new values from the database:
		final List<Map<String, Object>> lineMapArray = getLineValues(ctx, invoiceID, trxName, false, true);
		// getLineValues throws on an empty result, so lineSize is at least 1 and exactly one line
		// satisfies the last-line check below.
		int lineSize = lineMapArray.size();
		// An index loop is used so the last line can be recognised.
		for (int i = 0; i < lineSize; i++) {
			var lineMap = lineMapArray.get(i);

			String productName = getStringFromMap(lineMap, PRODUCT_NAME.getName());
			String medicName = getStringFromMap(lineMap, MEDIC_NAME.getName());
			String medicTaxID = getStringFromMap(lineMap, MEDIC_TAXID.getName());

			var builder = new SovosBoletaDetailBuilder();
			rowNo++;
			// This format prices items with the V2 function's LINENETAMT (the unit price with tax)
			// rounded to whole units.
			var detail = builder
					.setDetalle(rowNo, productName.length() > 80 ? productName.substring(0, 80) : productName, getLongFromMap(lineMap, LINETOTALAMT.getName(), 6)) //
					.addCdgItem(getStringFromMap(lineMap, PRODUCT_VALUETYPE.getName()), getStringFromMap(lineMap, PRODUCT_VALUE.getName())) //
					.setQtyItem(getBigDecimalFromMap(lineMap, QTYINVOICED.getName(), 6)) //
					.setIndExe(getIndExe(docTypeName, lineMap)) //
					.setPrcItem(getBigDecimalFromMap(lineMap, LINENETAMT.getName(), 0)); //
			
			// DscItem is always set, as an empty string when there is no professional or
			// provisional tax ID text.
			String dscItem = "";
			if (medicName != null && !medicName.isEmpty() && medicTaxID != null && !medicTaxID.isEmpty()) {
				String concatenatedMedicName = "Profesional " + medicName + " RUT " + medicTaxID;
				dscItem += concatenatedMedicName;
			}
			// add provisory tax id to last line
			if (i == lineSize - 1 && provisoryTaxID != null && !provisoryTaxID.isEmpty()) {
				dscItem += (" RUT Provisorio Paciente: " + provisoryTaxID);
			}
			detail.setDscItem(dscItem);
			ticket.addDetail(detail);
		}
	}

	/**
	 * Reads the USI payor values from SysConfig. No detail line is currently added to the ticket.
	 * 
	 * @param ticket  Required. An instance of {@link BOLETABuilder} to be generated.
	 * @param ctx     The context.
	 * @param trxName The transaction name.
	 */
	public static void addUSIDetail(BOLETABuilder ticket, Properties ctx, int invoiceID, int clientID, int rowNo, String trxName) {
		// get the message from sysconfig:
		final String usiPayorValue = MSysConfig.getValue(EX_USI_PAYOR_VALUE, null, clientID);
		final String usiPayorMessage = MSysConfig.getValue(EX_USI_PAYOR_TICKET_MESSAGE, null, clientID);
		if (usiPayorValue != null && !usiPayorValue.isEmpty() && usiPayorMessage != null && !usiPayorMessage.isEmpty()) {
			return;
		}
	}

	/**
	 * Adds the episode value as reference info to the specified {@link BOLETABuilder ticket}, if present.
	 * 
	 * @param ticket    Required. An instance of {@link BOLETABuilder} to be generated.
	 * @param headerMap Required. A map containing invoice header values.
	 */
	public static void addReferenceInfos(BOLETABuilder ticket, Map<String, Object> headerMap) {
		String episodeValue = getStringFromMap(headerMap, EPISODE_VALUE.getName());
		if (episodeValue != null && !episodeValue.isEmpty()) {
			final BOLETAReferenceInfoBuilder reference = new BOLETAReferenceInfoBuilder() //
					.setNroLinRef(1) //
					.setCodRef("TRANSACCION") //
					.setRazonRef(episodeValue);
			ticket.addReferenceInfo(reference);
		}
	}

	/**
	 * Adds printer, user and episode info as attachments to the specified {@link SovosBoletaBuilder ticket}.
	 * 
	 * @param ticket    Required. An instance of {@link SovosBoletaBuilder} to be generated.
	 * @param headerMap Required. A map containing invoice header values.
	 */
	public static void addEpisodeInfo(SovosBoletaBuilder ticket, Map<String, Object> headerMap) {
		// set the printer info:
		final SovosBoletaDefType.Boleta.Adjuntos adjuntos = new SovosBoletaDefType.Boleta.Adjuntos();
		adjuntos.setImpresora(" ");
		adjuntos.setAdj3("Adempiere");
		// The user comes from Env.getCtx(), not from the context passed to generateSovosTicket,
		// since this method receives none.
		adjuntos.setAdj2(MUser.get(Env.getCtx()).getC_BPartner().getTaxID());

		// get the episode info:
		String episodeValue = getStringFromMap(headerMap, EPISODE_VALUE.getName());
		if (episodeValue != null && !episodeValue.isEmpty()) {
			adjuntos.setAdj1(episodeValue);
		}
		ticket.setAdjuntos(adjuntos);
	}

	// ---------------------------------------------------------------------------------------------------------------

	/**
	 * Gets the {@code MntExe} (Monto Exento) value, returning {@code null} instead of {@code 0L}.
	 * 
	 * @param headerMap Required.
	 * @return The MntExe value in Chilean Pesos, or {@code null} if the value is {@code 0L}.
	 */
	public static Long getMntExe(Map<String, Object> headerMap) {
		final Long exemptAmount = getLongFromMap(headerMap, EXEMPT_LINENETAMT.getName(), 4); // Decimals = 4
		// The comparison unboxes the Long, so a null exempt amount in the header throws
		// NullPointerException rather than returning null.
		if (exemptAmount == 0L) {
			return null;
		}
		return exemptAmount;
	}

	/**
	 * Gets the {@code PrcItem} (Price Item) value: the actual price plus the price tax, if present.
	 * 
	 * @param lineMap Required.
	 * @return The price plus tax, the price alone if there is no tax value, or {@code null} if there is no price
	 *         value in {@code lineMap}.
	 */
	public static BigDecimal getPrcItem(Map<String, Object> lineMap) {
		final BigDecimal priceActual = getBigDecimalFromMap(lineMap, PRICEACTUAL.getName(), 0);
		final BigDecimal priceTax = getBigDecimalFromMap(lineMap, PRICETAX.getName(), 0);
		// Both parts are rounded to whole units before adding; for example, 1000.5 and 190.4 give
		// 1001 + 190 = 1191.
		if (priceActual == null) {
			return null;
		}
		if (priceTax == null) {
			return priceActual;
		}
		return priceActual.add(priceTax);
	}

	// ---------------------------------------------------------------------------------------------------------------

	/**
	 * Fetches header values from the database function into a map.
	 * 
	 * @param ctx       Required. The context.
	 * @param invoiceID Required. The invoice ID.
	 * @param trxName   Required. The transaction name.
	 * @return A map containing key-value pairs.
	 */
	public static Map<String, Object> getHeaderValues(Properties ctx, int invoiceID, String trxName) {
		// create a new map:
		final Map<String, Object> headerMap = new HashMap<>();

		// SQL string:
		final String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_F(?, ?)";

		// JDBC resources:
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// create and set:
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoiceID);
			pstmt.setString(2, Env.getAD_Language(ctx));
			rs = pstmt.executeQuery();
			// Each row overwrites the previous one, so if the function returns several rows only
			// the last is kept. rs.getInt gives 0 for SQL NULL, so ID entries are never null,
			// while string, amount and timestamp entries may be.
			while (rs.next()) {
				// invoice values:
				headerMap.put(C_INVOICE_ID.getName(), rs.getInt(C_INVOICE_ID.getName()));
				headerMap.put(AD_ORG_ID.getName(), rs.getInt(AD_ORG_ID.getName()));
				headerMap.put(C_CURRENCY_ID.getName(), rs.getInt(C_CURRENCY_ID.getName()));
				headerMap.put(C_BPARTNER_ID.getName(), rs.getInt(C_BPARTNER_ID.getName()));
				headerMap.put(C_PAYMENT_ID.getName(), rs.getInt(C_PAYMENT_ID.getName()));
				headerMap.put(DOCTYPE_NAME.getName(), rs.getString(DOCTYPE_NAME.getName()));
				headerMap.put(INVOICE_SEQUENCE.getName(), rs.getString(INVOICE_SEQUENCE.getName()));
				headerMap.put(INVOICE_DATEACCT.getName(), rs.getTimestamp(INVOICE_DATEACCT.getName()));
				headerMap.put(INVOICE_SERVICEINDICATOR.getName(), rs.getString(INVOICE_SERVICEINDICATOR.getName()));
				headerMap.put(INVOICE_PAYMENTRULE.getName(), rs.getString(INVOICE_PAYMENTRULE.getName()));
				headerMap.put(PAYMENT_DATEACCT.getName(), rs.getTimestamp(PAYMENT_DATEACCT.getName()));
				headerMap.put(PAYMENT_PAYAMT.getName(), rs.getBigDecimal(PAYMENT_PAYAMT.getName()));
				headerMap.put(PAYMENT_TENDERTYPE.getName(), rs.getString(PAYMENT_TENDERTYPE.getName()));
				headerMap.put(PAYMENT_BANKACCOUNTTYPE.getName(), rs.getString(PAYMENT_BANKACCOUNTTYPE.getName()));
				headerMap.put(PAYMENT_ACCOUNTNO.getName(), rs.getString(PAYMENT_ACCOUNTNO.getName()));
				headerMap.put(PAYMENT_BANKNAME.getName(), rs.getString(PAYMENT_BANKNAME.getName()));
				headerMap.put(INVOICE_EXPIRATIONDATE.getName(), rs.getTimestamp(INVOICE_EXPIRATIONDATE.getName()));
				headerMap.put(BPARTNER_ISFOREIGN.getName(), rs.getString(BPARTNER_ISFOREIGN.getName()));
				headerMap.put(ORG_TAXID.getName(), rs.getString(ORG_TAXID.getName()));
				headerMap.put(ORG_NAME.getName(), rs.getString(ORG_NAME.getName()));
				headerMap.put(ORG_PHONE.getName(), rs.getString(ORG_PHONE.getName()));
				headerMap.put(ORG_EMAIL.getName(), rs.getString(ORG_EMAIL.getName()));
				headerMap.put(ORG_ADDRESS.getName(), rs.getString(ORG_ADDRESS.getName()));
				headerMap.put(ORG_SUBDIVISION.getName(), rs.getString(ORG_SUBDIVISION.getName()));
				headerMap.put(ORG_CITY.getName(), rs.getString(ORG_CITY.getName()));
				headerMap.put(ORG_COMMERCIALACTIVITYNAME.getName(), rs.getString(ORG_COMMERCIALACTIVITYNAME.getName()));
				headerMap.put(BPARTNER_TAXID.getName(), rs.getString(BPARTNER_TAXID.getName()));
				headerMap.put(BPARTNER_VALUE.getName(), rs.getString(BPARTNER_VALUE.getName()));
				headerMap.put(BPARTNER_NAME.getName(), rs.getString(BPARTNER_NAME.getName()));
				headerMap.put(BPARTNER_FOREIGNIDDOCNUMBER.getName(), rs.getString(BPARTNER_FOREIGNIDDOCNUMBER.getName()));
				headerMap.put(BPARTNER_FOREIGNIDDOCTYPE.getName(), rs.getString(BPARTNER_FOREIGNIDDOCTYPE.getName()));
				headerMap.put(BPARTNER_PROVISORYTAXID.getName(), rs.getString(BPARTNER_PROVISORYTAXID.getName()));
				headerMap.put(BPARTNER_COMMERCIALACTIVITYNAME.getName(), rs.getString(BPARTNER_COMMERCIALACTIVITYNAME.getName()));
				headerMap.put(BPARTNER_ADDRESS.getName(), rs.getString(BPARTNER_ADDRESS.getName()));
				headerMap.put(BPARTNER_SUBDIVISION.getName(), rs.getString(BPARTNER_SUBDIVISION.getName()));
				headerMap.put(BPARTNER_CITY.getName(), rs.getString(BPARTNER_CITY.getName()));
				headerMap.put(BPARTNER_ISJURIDICALPERSON.getName(), rs.getString(BPARTNER_ISJURIDICALPERSON.getName()));
				headerMap.put(APPLICANT_TAXID.getName(), rs.getString(APPLICANT_TAXID.getName()));
				headerMap.put(CURRENCY_ISO_CODE.getName(), rs.getString(CURRENCY_ISO_CODE.getName()));
				headerMap.put(TAXED_LINENETAMT.getName(), rs.getBigDecimal(TAXED_LINENETAMT.getName()));
				headerMap.put(TAXED_TAXAMT.getName(), rs.getBigDecimal(TAXED_TAXAMT.getName()));
				headerMap.put(TAXED_RATE.getName(), rs.getBigDecimal(TAXED_RATE.getName()));
				headerMap.put(EXEMPT_LINENETAMT.getName(), rs.getBigDecimal(EXEMPT_LINENETAMT.getName()));
				headerMap.put(INVOICE_GRANDTOTAL.getName(), rs.getBigDecimal(INVOICE_GRANDTOTAL.getName()));
				headerMap.put(CURRENCY_DESCRIPTION.getName(), rs.getString(CURRENCY_DESCRIPTION.getName()));
				headerMap.put(EPISODE_VALUE.getName(), rs.getString(EPISODE_VALUE.getName()));
			}
		} catch (SQLException e) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
		} finally {
			// clean up:
			DB.close(rs, pstmt);
		}
		// No row means the function found nothing for this invoice. This fails rather than
		// building a ticket from an empty map.
		if (headerMap.isEmpty()) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
		}
		// return map of values:
		return headerMap;
	}

	/**
	 * Fetches all invoice line values from the database function into a list of maps.
	 * 
	 * @param ctx       Required. The context.
	 * @param invoiceID Required. The invoice ID.
	 * @param trxName   Required.
	 * @return A list of maps containing key-value pairs.
	 */
	public static List<Map<String, Object>> getLineValues(Properties ctx, int invoiceID, String trxName) {
		return getLineValues(ctx, invoiceID, trxName, false, false);
	}

	/**
	 * Fetches all invoice line values from the database function into a list of maps.
	 * 
	 * @param ctx       Required. The context.
	 * @param invoiceID Required. The invoice ID.
	 * @param trxName   Required.
	 * @param detailed  Required. Setting this to true will use the detailed lines function.
	 * @param isV2      Required. Setting this to true will use the V2 lines function, regardless of
	 *                  {@code detailed}.
	 * @return A list of maps containing key-value pairs.
	 */
	public static List<Map<String, Object>> getLineValues(Properties ctx, int invoiceID, String trxName, boolean detailed, boolean isV2) {

		// create a new list to contain the maps:
		final List<Map<String, Object>> lineMapArray = new ArrayList<>();

		// SQL string:
		String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_F(?)";
		if (detailed) {
			sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_Detailed_F(?)";
		}
		// V2 is checked last, so it wins when both flags are true.
		if (isV2) {
			sql = "SELECT * FROM EX_SII_ElectronicTributaryDocumentLines_V2_F(?)";
		}


		// JDBC resources:
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// create and set:
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoiceID);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// create a new map:
				Map<String, Object> lineMap = new HashMap<>();

				// invoice line values:
				lineMap.put(C_INVOICE_ID.getName(), rs.getInt(C_INVOICE_ID.getName()));
				lineMap.put(C_INVOICELINE_ID.getName(), rs.getInt(C_INVOICELINE_ID.getName()));
				lineMap.put(M_PRODUCT_ID.getName(), rs.getInt(M_PRODUCT_ID.getName()));
				lineMap.put(ROW_NO.getName(), rs.getInt(ROW_NO.getName()));
				lineMap.put(PRODUCT_VALUETYPE.getName(), rs.getString(PRODUCT_VALUETYPE.getName()));
				lineMap.put(PRODUCT_VALUE.getName(), rs.getString(PRODUCT_VALUE.getName()));
				lineMap.put(LINETAXRATE.getName(), rs.getBigDecimal(LINETAXRATE.getName()));
				lineMap.put(PRODUCT_NAME.getName(), rs.getString(PRODUCT_NAME.getName()));
				lineMap.put(QTYINVOICED.getName(), rs.getBigDecimal(QTYINVOICED.getName()));
				lineMap.put(PRICEACTUAL.getName(), rs.getBigDecimal(PRICEACTUAL.getName()));
				lineMap.put(PRICETAX.getName(), rs.getBigDecimal(PRICETAX.getName()));
				lineMap.put(LINENETAMT.getName(), rs.getBigDecimal(LINENETAMT.getName()));
				lineMap.put(LINETOTALAMT.getName(), rs.getBigDecimal(LINETOTALAMT.getName()));
				lineMap.put(CURRENCY_ISO_CODE.getName(), rs.getString(CURRENCY_ISO_CODE.getName()));
				lineMap.put(MEDIC_NAME.getName(), rs.getString(MEDIC_NAME.getName()));
				lineMap.put(MEDIC_TAXID.getName(), rs.getString(MEDIC_TAXID.getName()));

				// populate final map:
				lineMapArray.add(lineMap);
			}
		} catch (SQLException e) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
		} finally {
			// clean up:
			DB.close(rs, pstmt);
		}
		// An invoice without lines fails here, so callers never receive an empty list.
		if (lineMapArray.isEmpty()) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
		}

		// return the list of values:
		return lineMapArray;
	}

	/**
	 * Gets a String from map value.
	 * 
	 * @param map  Required.
	 * @param name Required.
	 * @return A String, or {@code null} if it doesn't exist.
	 */
	public static String getStringFromMap(Map<String, Object> map, String name) {
		Object value = map.get(name);
		if (value == null) {
			return null;
		}
		// Non-string values go through String.valueOf; for example, an Integer invoice ID 1000
		// becomes "1000", giving the ticket ID "ID-1000".
		return String.valueOf(value);
	}

	/**
	 * Gets a String from map value as a taxID and validates the tax id pattern.
	 * 
	 * @param map  Required.
	 * @param name Required.
	 * @return A String, or {@code null} if it doesn't exist.
	 */
	public static String getRUTFromMap(Map<String, Object> map, String name) {
		String taxID = getStringFromMap(map, name);
		// Validation uses Env.getCtx(), not the caller's context.
		SIIUtil.validateTaxIDPattern(taxID, Env.getCtx());
		return taxID;
	}

	/**
	 * Gets a Long value from map.
	 * 
	 * @param map      Required.
	 * @param name     Required.
	 * @param decimals Required.
	 * @return A Long value, or {@code null} if it doesn't exist.
	 */
	public static Long getLongFromMap(Map<String, Object> map, String name, int decimals) {
		return getLongFromMap(map, name, decimals, false);
	}

	/**
	 * Gets a Long value from map. Can choose to unscale value by multiplying by {@code 10^decimals}.
	 * 
	 * @param map      Required.
	 * @param name     Required.
	 * @param decimals Required.
	 * @param unscale  Optional.
	 * @return A Long value, or {@code null} if it doesn't exist.
	 */
	public static Long getLongFromMap(Map<String, Object> map, String name, int decimals, boolean unscale) {
		BigDecimal bd = getBigDecimalFromMap(map, name, decimals, unscale);
		// longValue drops any fraction left after rounding instead of rounding again. With
		// decimals 4, 1234.5679 becomes 1234 and 0.9999 becomes 0. Values outside the long range
		// wrap silently, because BigDecimal.longValue keeps only the low 64 bits.
		return bd != null ? bd.longValue() : null;
	}

	/**
	 * Gets a BigDecimal value from map.
	 * 
	 * @param map      Required.
	 * @param name     Required.
	 * @param decimals Required.
	 * @return A BigDecimal value, or {@code null} if it doesn't exist.
	 */
	public static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name, int decimals) {
		return getBigDecimalFromMap(map, name, decimals, false);
	}

	/**
	 * Gets a BigDecimal value from map. Can choose to unscale value by multiplying by {@code 10^decimals}.
	 * 
	 * @param map      Required.
	 * @param name     Required.
	 * @param decimals Required.
	 * @param unscale  Required.
	 * @return A BigDecimal value, or {@code null} if it doesn't exist.
	 */
	public static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name, int decimals, boolean unscale) {
		Object value = map.get(name);
		if (value == null) {
			return null;
		}
		// Every amount passes through here. It is rounded half-up to the given scale, trailing
		// zeros are dropped and the sign is removed, so a negative database amount comes back
		// positive. For example, "-1234.56789" with decimals 4 gives 1234.5679. Dropping zeros can
		// leave a negative scale: 1000 with decimals 0 becomes 1E+3, and its toString uses
		// exponent notation.
		BigDecimal bd = new BigDecimal(String.valueOf(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
		if (unscale) {
			return bd.abs().scaleByPowerOfTen(decimals);
		}
		return bd.abs();
	}

	/**
	 * Gets a LocalDate from map.
	 * 
	 * @param ctx     Required.
	 * @param map     Required.
	 * @param name    Required.
	 * @param minDate Optional. Also validated if not null.
	 * @param maxDate Optional. Also validated if not null.
	 * @return A LocalDate value, or {@code null} if it doesn't exist.
	 */
	public static LocalDate getDateFromMap(Properties ctx, Map<String, Object> map, String name, Timestamp minDate, Timestamp maxDate) {
		Object value = map.get(name);
		if (value == null) {
			return null;
		}
		// The entry must be a Timestamp, or the cast throws ClassCastException. Both bounds are
		// inclusive.
		final Timestamp ts = (Timestamp) value;
		if (minDate != null) {
			if (ts.before(minDate)) {
				throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueBeforeMinDate", new Object[] { ts, minDate }));
			}
		}
		if (maxDate != null) {
			if (ts.after(maxDate)) {
				throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueAfterMaxDate", new Object[] { ts, maxDate }));
			}
		}
		// The date is taken from the timestamp's local fields, i.e. in the JVM default time zone.
		return ts.toLocalDateTime().toLocalDate();
	}

	// ---------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------------------

	/**
	 * Converts and returns a DocType.Name value into a Long value that the SII identifies.
	 * 
	 * @param docTypeName The invoice {@code C_DocType_ID.Name} value.
	 * @return The {@code IdDoc.TipoDTE} (DTE Type) value.
	 * @exception IllegalArgumentException if the specified document type cannot be linked with an enumerated
	 *                                     {@code IdDoc.TipoDTE} value.
	 */
	public static Long getDTEType(Properties ctx, String docTypeName) {

		// Names must match exactly, case included. A null name would make the switch throw
		// NullPointerException.
		switch (docTypeName) {

		case DOCTYPENAME_AR_TICKET: // Boleta
			return 39L;

		case DOCTYPENAME_AR_EXEMPT_TICKET: // Boleta Exenta
			return 41L;

		default:
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_InvalidDocType"));
		}
	}

	/**
	 * Converts and returns a String value into a Long value that SII identifies.
	 * 
	 * @param headerMap A map containing header values.
	 * @return The {@code IdDoc.IndServicio} (Service Indicator) value.
	 */
	public static Long getIndServicio(Map<String, Object> headerMap) {
		// get the service indicator (6, 7, 8, or 9):
		final String serviceIndicator = getStringFromMap(headerMap, INVOICE_SERVICEINDICATOR.getName());
		if (serviceIndicator == null) {
			return null;
		}
		// Stored indicators 6 to 9 map to codes 1 to 4; anything else yields no indicator.
		switch (serviceIndicator) {

		case "6": // Servicios Periodicos
			return 1L;

		case "7": // Servicios Periodicos Domiciliarios
			return 2L;

		case "8": // Servicios Domiciliarios (Indicador)
			return 3L;

		case "9": // Otros Servicios (Indicador)
			return 4L;

		default:
			return null;
		}
	}

	/**
	 * Gets the {@code FchVenc} (expiration date) value, only when the service indicator is {@code 2}.
	 * 
	 * @param ctx       The context.
	 * @param headerMap A map containing all necessary values.
	 * @param minDate   The minimum acceptable date.
	 * @param maxDate   The maximum acceptable date.
	 * @return The invoice expiration date, or {@code null}.
	 * @exception IllegalArgumentException if the date is outside the acceptable range.
	 */
	public static LocalDate getFchVenc(Properties ctx, Map<String, Object> headerMap, Timestamp minDate, Timestamp maxDate) {
		final Long indServicio = getIndServicio(headerMap);
		// Only code 2, stored as "7", carries an expiration date, and it is range-checked like the
		// accounting date.
		if (indServicio != null && indServicio == 2L) {
			return getDateFromMap(ctx, headerMap, INVOICE_EXPIRATIONDATE.getName(), minDate, maxDate);
		}
		return null;
	}

	/**
	 * Gets the first {@code GiroEmis} (issuer business activity) value.
	 * 
	 * @return The emitter's commercial activity name.
	 */
	public static String getFirstGiroEmis(Properties ctx, Map<String, Object> headerMap) {
		return getStringFromMap(headerMap, ORG_COMMERCIALACTIVITYNAME.getName());
	}

	/**
	 * Gets the {@code RUTRecep} (ticket receptor) value: the business partner tax ID, or the
	 * {@code EX_SII_DEFAULT_TICKET_TAX_ID} SysConfig value if the tax ID is empty or the business partner is foreign.
	 * 
	 * @return The {@code RUTRecep} (ticket receptor) value.
	 */
	public static String getRUTRecep(Map<String, Object> headerMap, int clientID) {
		// The pattern check runs on the partner tax ID before it may be replaced. The SysConfig
		// fallback itself is not checked.
		String rutRecep = getRUTFromMap(headerMap, BPARTNER_TAXID.getName());
		// A foreign partner always gets the fallback, even when it has a tax ID.
		if (rutRecep == null || rutRecep.isEmpty() || "Y".equals(String.valueOf(headerMap.get(BPARTNER_ISFOREIGN.getName())))) {
			rutRecep = MSysConfig.getValue(EX_SII_DEFAULT_TICKET_TAX_ID, null, clientID);
		}
		return rutRecep;
	}

	/**
	 * Gets the {@code RznSocRecep} (ticket receptor social reason) value. This is just the invoice's business partner
	 * name value.
	 * 
	 * @param headerMap Required.
	 * @return The {@code RznSocRecep} (ticket receptor social reason) value, or {@code null} if empty.
	 */
	public static String getRznSocRecep(Map<String, Object> headerMap) {
		return getStringFromMap(headerMap, BPARTNER_NAME.getName());
	}

	/**
	 * Gets the {@code IndExe} (exemption indicator) value. If the document type name is not "AR Exempt Ticket" and
	 * the line tax rate is 0, this method will return 1, indicating the item is exempt from taxes.
	 * 
	 * @param docTypeName Required.
	 * @param lineMap     Required.
	 * @return 1 if the line is exempt in a non-exempt document, otherwise {@code null}.
	 */
	public static Long getIndExe(String docTypeName, Map<String, Object> lineMap) {
		// The rate is rounded to 2 decimals and then truncated, so any rate below 1, such as 0.40,
		// compares as 0 and marks the line exempt. A null tax rate makes the unboxing throw
		// NullPointerException. Lines of an exempt ticket never get an indicator.
		if (!docTypeName.equals(DOCTYPENAME_AR_EXEMPT_TICKET) && getLongFromMap(lineMap, LINETAXRATE.getName(), 2) == 0L) { // Decimals=2
			return 1L;
		}
		return null;
	}
}
