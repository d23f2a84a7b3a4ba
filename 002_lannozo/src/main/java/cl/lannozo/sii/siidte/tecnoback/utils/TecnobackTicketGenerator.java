package cl.lannozo.sii.siidte.tecnoback.utils;

import cl.lannozo.sii.siidte.tecnoback.builders.TecnobackBoletaBuilder;
import cl.lannozo.sii.siidte.tecnoback.builders.TecnobackBoletaDetailBuilder;
import cl.lannozo.sii.siidte.tecnoback.builders.TecnobackBoletaHeaderBuilder;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType;
import cl.lannozo.sii.siidte.utils.SIIDBColumns;
import cl.lannozo.sii.siidte.utils.SIIUtil;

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
 * Class to generate Tecnoback Boleta objects
 * 
 */
public final class TecnobackTicketGenerator
{

	/**
	 * No Constructor
	 */
	private TecnobackTicketGenerator()
	{
		// Throws so that even a reflective call cannot create an instance.
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Ticket doc type name
	 */
	private static final String DOCTYPENAME_AR_TICKET = "Boleta (Venta)";
	/**
	 * Exempt ticket doc type name
	 */
	private static final String DOCTYPENAME_AR_EXEMPT_TICKET = "Boleta Exenta(Venta)";
	/**
	 * SysConfig for DTE version
	 */
	private static final String EX_SII_TICKETS_VERSION = "EX_SII_TICKETS_VERSION";
	/**
	 * SysConfig for Default Ticket tax ID when not provided by partner
	 */
	private static final String EX_SII_DEFAULT_TICKET_TAX_ID = "EX_SII_DEFAULT_TICKET_TAX_ID";

	/**
	 * Generate boleta ticket type object
	 * 
	 * @param ctx
	 *            Session context
	 * @param invoiceID
	 *            Invoice ID
	 * @param trxName
	 *            Transaction
	 * @return Boleta Ticket object
	 */
	public static TecnobackBoletaBuilder generateTicket(Properties ctx,
			int invoiceID, String trxName)
	{
		// The ID is checked before the context fallback, so this message is looked up with ctx
		// exactly as given.
		if (invoiceID <= 0)
		{
			throw new IllegalArgumentException(
					Msg.getMsg(ctx, "InvalidArguments"));
		}
		if (ctx == null)
		{
			ctx = Env.getCtx();
		}

		int clientID = Env.getAD_Client_ID(ctx);
		// min date
		Timestamp minDate = null;
		Timestamp maxDate = null;
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE", null,
				clientID);
		if (minDateParam != null)
		{
			// The bound is midnight of the configured day. On the max day, any accounting date
			// with a later time counts as after it and is rejected. A value not in yyyy-MM-dd form
			// fails here with a parse exception.
			minDate = Timestamp
					.valueOf(LocalDate.parse(minDateParam, dtf).atStartOfDay());
		}
		// max date
		String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE", null,
				clientID);
		if (maxDateParam != null)
		{
			maxDate = Timestamp
					.valueOf(LocalDate.parse(maxDateParam, dtf).atStartOfDay());
		}
		Map<String, Object> headerMap = getHeaderValues(ctx, invoiceID, trxName);
		// String.valueOf turns a missing doc type into the text "null". getDTEType then rejects it
		// with EX_InvalidDocType instead of failing on null.
		String docTypeName = String
				.valueOf(headerMap.get(SIIDBColumns.DOCTYPE_NAME.getName()));
		//
		TecnobackBoletaBuilder ticket = new TecnobackBoletaBuilder()
				.setID("ID-" + getStringFromMap(headerMap,
						SIIDBColumns.C_INVOICE_ID.getName()));
		// If the SysConfig value is unset, the version falls back to 1.0. A value that is not a
		// plain decimal number throws NumberFormatException here.
		ticket.getDefType().setVersion(new BigDecimal(MSysConfig
				.getValue(EX_SII_TICKETS_VERSION, "1.0", clientID)));
		//
		// FIXME GIRO
		String giro = "CLINICAS";
		TecnobackBoletaHeaderBuilder header = new TecnobackBoletaHeaderBuilder()
				.setIdDoc(getDTEType(ctx, docTypeName), "",
						getDateFromMap(ctx, headerMap,
								SIIDBColumns.INVOICE_DATEACCT.getName(),
								minDate, maxDate))
				.setIndServicio(getIndServicio(headerMap))
				.setTicketEmisor(
						getRUTFromMap(headerMap,
								SIIDBColumns.ORG_TAXID.getName()),
						getStringFromMap(headerMap,
								SIIDBColumns.ORG_NAME.getName()),
						giro)
				.setDirOrigen(getStringFromMap(headerMap,
						SIIDBColumns.ORG_ADDRESS.getName()))
				.setCmnaOrigen(getStringFromMap(headerMap,
						SIIDBColumns.ORG_SUBDIVISION.getName()))
				.setCiudadOrigen(getStringFromMap(headerMap,
						SIIDBColumns.ORG_CITY.getName()))
				.setReceptor(getRUTRecep(headerMap, clientID),
						getRznSocRecep(headerMap))
				.setDirRecep(getStringFromMap(headerMap,
						SIIDBColumns.BPARTNER_ADDRESS.getName()))
				.setCmnaRecep(getStringFromMap(headerMap,
						SIIDBColumns.BPARTNER_SUBDIVISION.getName()))
				.setMntExe(getMntExe(headerMap))
				.setMntTotal(getLongFromMap(headerMap,
						SIIDBColumns.INVOICE_GRANDTOTAL.getName(), 4));
		Long taxAmt = getLongFromMap(headerMap,
				SIIDBColumns.TAXED_TAXAMT.getName(), 4);
		// The header query must return a tax amount, because this comparison unboxes it. When the
		// amount is zero, IVA and MntNeto stay unset rather than being sent as 0.
		if (taxAmt > 0)
		{
			header.setIVA(taxAmt).setMntNeto(getLongFromMap(headerMap,
					SIIDBColumns.TAXED_LINENETAMT.getName(), 4));

		}

		ticket.setHeader(header);

		addDetails(ticket, headerMap, ctx, invoiceID, docTypeName, trxName);
		addEpisodeInfo(ticket, headerMap);

		return ticket;
	}

	/**
	 * Add detail rows
	 * 
	 * @param ticket
	 *            Ticket object
	 * @param headerMap
	 *            Possible Header values
	 * @param ctx
	 *            Session context
	 * @param invoiceID
	 *            Invoice ID
	 * @param docTypeName
	 *            Doctype Name value
	 * @param trxName
	 *            Transaction
	 */
	private static void addDetails(TecnobackBoletaBuilder ticket,
			Map<String, Object> headerMap, Properties ctx, int invoiceID,
			String docTypeName, String trxName)
	{
		int rowNo = 0;
		// add provisional ID to suffix of last detail row as RUT provisorio Paciente
		String provisoryTaxID = getStringFromMap(headerMap, SIIDBColumns.BPARTNER_PROVISORYTAXID.getName());

		List<Map<String, Object>> lineMapArray = getLineValues(ctx, invoiceID,
				trxName, false, true);
		//
		int lineSize = lineMapArray.size();
		for(int i = 0; i < lineSize; i++)
		{
			Map<String, Object> lineMap = lineMapArray.get(i);
			String productName = getStringFromMap(lineMap,
					SIIDBColumns.PRODUCT_NAME.getName());
			// concatenar nombre profesional y rut que lo atiende
			String medicName = getStringFromMap(lineMap,
					SIIDBColumns.MEDIC_NAME.getName());
			String medicTaxID = getStringFromMap(lineMap,
					SIIDBColumns.MEDIC_TAXID.getName());
			// Row numbers start at 1 and follow query order. The product name must be non-null and
			// is cut to its first 80 characters. The line total is rounded to 6 places and then
			// truncated to a whole number. The price is rounded half up to 0 places. Both are sent
			// as absolute values.
			TecnobackBoletaDetailBuilder detail = new TecnobackBoletaDetailBuilder()
					.setDetalle(++rowNo,
							productName.length() > 80
									? productName.substring(0, 80)
									: productName,
							getLongFromMap(lineMap,
									SIIDBColumns.LINETOTALAMT.getName(), 6))
					.setQtyItem(getBigDecimalFromMap(lineMap,
							SIIDBColumns.QTYINVOICED.getName(), 6))
					.setIndExe(getIndExe(docTypeName, lineMap))
					.setPrcItem(getBigDecimalFromMap(lineMap,
							SIIDBColumns.LINENETAMT.getName(), 0));
			String dscItem="";
			if (medicName != null && !medicName.isEmpty()
					&& medicTaxID != null && !medicTaxID.isEmpty())
			{
				String concatenatedMedicName = "Profesional " + medicName + " RUT "
						+ medicTaxID;
				dscItem += concatenatedMedicName;
			}
			// The provisional tax ID goes only on the last line. Without medic data the
			// description then starts with a space, and with neither part it stays an empty
			// string.
			if(i == lineSize-1 && provisoryTaxID!=null && !provisoryTaxID.isEmpty())
			{
				dscItem+=" RUT Provisorio Paciente: "+provisoryTaxID;
			}
				
			detail.setDscItem(dscItem);
			

			ticket.addDetail(detail);
		}
	}

	private static void addEpisodeInfo(TecnobackBoletaBuilder ticket,
			Map<String, Object> headerMap)
	{
		TecnobackBoletaType.Documento.Adjuntos adjuntos = new TecnobackBoletaType.Documento.Adjuntos();
		String episodeValue = getStringFromMap(headerMap,
				SIIDBColumns.EPISODE_VALUE.getName());
		// Adj1 is left unset when there is no episode value. Observacion is set even when the
		// description is null.
		if (episodeValue != null && !episodeValue.isEmpty())
		{
			adjuntos.setAdj1(episodeValue);
		}
		// The user name is taken from the global context, not from the ctx passed to
		// generateTicket.
		adjuntos.setAdj2(MUser.get(Env.getCtx()).getName());
		adjuntos.setObservacion(getStringFromMap(headerMap,
				SIIDBColumns.INVOICE_DESCRIPTION.getName()));
		ticket.setAdjuntos(adjuntos);
	}

	/**
	 * @param headerMap
	 *            Header values map
	 * @return MntExe
	 */
	private static Long getMntExe(Map<String, Object> headerMap)
	{
		// The exempt amount must be present, because it is unboxed below. Amounts below 1 are
		// already truncated to 0 here and are omitted too.
		Long exemptAmount = getLongFromMap(headerMap,
				SIIDBColumns.EXEMPT_LINENETAMT.getName(), 4);
		// If = 0, disable it
		if (exemptAmount.longValue() == 0)
		{
			return null;
		}
		return exemptAmount;
	}

	/**
	 * Run DB Function _F for header values and return them as a map
	 * 
	 * @param ctx
	 *            Session context
	 * @param invoiceID
	 *            Queried value
	 * @param trxName
	 *            Transaction
	 * @return Resulting map
	 */
	private static Map<String, Object> getHeaderValues(Properties ctx,
			int invoiceID, String trxName)
	{
		Map<String, Object> headerMap = new HashMap<>();
		String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_F(?, ?)";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoiceID);
			pstmt.setString(2, Env.getAD_Language(ctx));
			rs = pstmt.executeQuery();
			// Each row overwrites the same keys, so if the function returns several rows only the
			// last one is kept.
			while (rs.next())
			{
				headerMap.put(SIIDBColumns.C_INVOICE_ID.getName(),
						rs.getInt(SIIDBColumns.C_INVOICE_ID.getName()));
				headerMap.put(SIIDBColumns.AD_ORG_ID.getName(),
						rs.getInt(SIIDBColumns.AD_ORG_ID.getName()));
				headerMap.put(SIIDBColumns.C_CURRENCY_ID.getName(),
						rs.getInt(SIIDBColumns.C_CURRENCY_ID.getName()));
				headerMap.put(SIIDBColumns.C_BPARTNER_ID.getName(),
						rs.getInt(SIIDBColumns.C_BPARTNER_ID.getName()));
				headerMap.put(SIIDBColumns.C_PAYMENT_ID.getName(),
						rs.getInt(SIIDBColumns.C_PAYMENT_ID.getName()));
				headerMap.put(SIIDBColumns.DOCTYPE_NAME.getName(),
						rs.getString(SIIDBColumns.DOCTYPE_NAME.getName()));
				headerMap.put(SIIDBColumns.INVOICE_SEQUENCE.getName(),
						rs.getString(SIIDBColumns.INVOICE_SEQUENCE.getName()));
				headerMap.put(SIIDBColumns.INVOICE_DATEACCT.getName(), rs
						.getTimestamp(SIIDBColumns.INVOICE_DATEACCT.getName()));
				headerMap.put(
						SIIDBColumns.INVOICE_SERVICEINDICATOR.getName(),
						rs.getString(SIIDBColumns.INVOICE_SERVICEINDICATOR
								.getName()));
				headerMap.put(SIIDBColumns.INVOICE_PAYMENTRULE.getName(),
						rs.getString(SIIDBColumns.INVOICE_PAYMENTRULE.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_DATEACCT.getName(),
						rs.getTimestamp(SIIDBColumns.PAYMENT_DATEACCT.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_PAYAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.PAYMENT_PAYAMT.getName()));
				headerMap.put(
						SIIDBColumns.PAYMENT_TENDERTYPE.getName(),
						rs.getString(SIIDBColumns.PAYMENT_TENDERTYPE.getName()));
				headerMap.put(
						SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName(),
						rs.getString(SIIDBColumns.PAYMENT_BANKACCOUNTTYPE
								.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_ACCOUNTNO.getName(),
						rs.getString(SIIDBColumns.PAYMENT_ACCOUNTNO.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_BANKNAME.getName(),
						rs.getString(SIIDBColumns.PAYMENT_BANKNAME.getName()));
				headerMap.put(SIIDBColumns.INVOICE_EXPIRATIONDATE.getName(),
						rs.getTimestamp(SIIDBColumns.INVOICE_EXPIRATIONDATE
								.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_ISFOREIGN.getName(),
						rs.getString(SIIDBColumns.BPARTNER_ISFOREIGN.getName()));
				headerMap.put(SIIDBColumns.ORG_TAXID.getName(),
						rs.getString(SIIDBColumns.ORG_TAXID.getName()));
				headerMap.put(SIIDBColumns.ORG_NAME.getName(),
						rs.getString(SIIDBColumns.ORG_NAME.getName()));
				headerMap.put(SIIDBColumns.ORG_PHONE.getName(),
						rs.getString(SIIDBColumns.ORG_PHONE.getName()));
				headerMap.put(SIIDBColumns.ORG_EMAIL.getName(),
						rs.getString(SIIDBColumns.ORG_EMAIL.getName()));
				headerMap.put(SIIDBColumns.ORG_ADDRESS.getName(),
						rs.getString(SIIDBColumns.ORG_ADDRESS.getName()));
				headerMap.put(SIIDBColumns.ORG_SUBDIVISION.getName(),
						rs.getString(SIIDBColumns.ORG_SUBDIVISION.getName()));
				headerMap.put(SIIDBColumns.ORG_CITY.getName(),
						rs.getString(SIIDBColumns.ORG_CITY.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_TAXID.getName(),
						rs.getString(SIIDBColumns.BPARTNER_TAXID.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_VALUE.getName(),
						rs.getString(SIIDBColumns.BPARTNER_VALUE.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_NAME.getName(),
						rs.getString(SIIDBColumns.BPARTNER_NAME.getName()));
				headerMap.put(
						SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName(),
						rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER
								.getName()));
				headerMap.put(
						SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE.getName(),
						rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE
								.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_PROVISORYTAXID.getName(),
						rs.getString(SIIDBColumns.BPARTNER_PROVISORYTAXID
								.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME
						.getName(), rs
								.getString(SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME
										.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_ADDRESS.getName(),
						rs.getString(SIIDBColumns.BPARTNER_ADDRESS.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_SUBDIVISION.getName(),
						rs.getString(SIIDBColumns.BPARTNER_SUBDIVISION.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_CITY.getName(),
						rs.getString(SIIDBColumns.BPARTNER_CITY.getName()));
				headerMap.put(
						SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName(),
						rs.getString(SIIDBColumns.BPARTNER_ISJURIDICALPERSON
								.getName()));
				headerMap.put(SIIDBColumns.APPLICANT_TAXID.getName(),
						rs.getString(SIIDBColumns.APPLICANT_TAXID.getName()));
				headerMap.put(SIIDBColumns.CURRENCY_ISO_CODE.getName(),
						rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName()));
				headerMap.put(SIIDBColumns.TAXED_LINENETAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.TAXED_LINENETAMT
								.getName()));
				headerMap.put(SIIDBColumns.TAXED_TAXAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.TAXED_TAXAMT.getName()));
				headerMap.put(SIIDBColumns.TAXED_RATE.getName(),
						rs.getBigDecimal(SIIDBColumns.TAXED_RATE.getName()));
				headerMap.put(SIIDBColumns.EXEMPT_LINENETAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.EXEMPT_LINENETAMT
								.getName()));
				headerMap.put(SIIDBColumns.INVOICE_GRANDTOTAL.getName(),
						rs.getBigDecimal(SIIDBColumns.INVOICE_GRANDTOTAL
								.getName()));
				headerMap.put(SIIDBColumns.CURRENCY_DESCRIPTION.getName(),
						rs.getString(SIIDBColumns.CURRENCY_DESCRIPTION
								.getName()));
				headerMap.put(SIIDBColumns.EPISODE_VALUE.getName(),
						rs.getString(SIIDBColumns.EPISODE_VALUE.getName()));
				headerMap.put(SIIDBColumns.INVOICE_DESCRIPTION.getName(),
						rs.getString(SIIDBColumns.INVOICE_DESCRIPTION
								.getName()));

			}
		}
		catch (SQLException e)
		{
			throw new AdempiereException(
					Msg.getMsg(ctx, "SearchQueryError"), e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}
		// An invoice with no row is treated as a query error, so callers can rely on a non-empty
		// map.
		if (headerMap.isEmpty())
		{
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
		}
		return headerMap;
	}

	/**
	 * Run DB Function _Lines/_Lines_Detailed_F/Lines_V2_F for line values and
	 * return them as a list of maps
	 * 
	 * @param ctx
	 *            Session context
	 * @param invoiceID
	 *            Queried value
	 * @param trxName
	 *            Transaction
	 * @param detailed
	 *            Run detailed or not
	 * @param isV2 use the V2 lines function, overrides detailed
	 * @return Resulting list of maps
	 */
	private static List<Map<String, Object>> getLineValues(Properties ctx,
			int invoiceID, String trxName, boolean detailed, boolean isV2)
	{
		List<Map<String, Object>> lineMapArray = new ArrayList<>();
		String sql = detailed
				? "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_Detailed_F(?)"
				: "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_F(?)";
		// The V2 function takes precedence over the detailed flag.
		if (isV2)
		{
			sql = "SELECT * FROM EX_SII_ElectronicTributaryDocumentLines_V2_F(?)";
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoiceID);
			rs = pstmt.executeQuery();
			while (rs.next())
			{
				Map<String, Object> lineMap = new HashMap<>();
				lineMap.put(SIIDBColumns.C_INVOICE_ID.getName(),
						rs.getInt(SIIDBColumns.C_INVOICE_ID.getName()));
				lineMap.put(SIIDBColumns.C_INVOICELINE_ID.getName(),
						rs.getInt(SIIDBColumns.C_INVOICELINE_ID.getName()));
				lineMap.put(SIIDBColumns.M_PRODUCT_ID.getName(),
						rs.getInt(SIIDBColumns.M_PRODUCT_ID.getName()));
				lineMap.put(SIIDBColumns.ROW_NO.getName(),
						rs.getInt(SIIDBColumns.ROW_NO.getName()));
				lineMap.put(SIIDBColumns.PRODUCT_VALUETYPE.getName(),
						rs.getString(SIIDBColumns.PRODUCT_VALUETYPE.getName()));
				lineMap.put(SIIDBColumns.PRODUCT_VALUE.getName(),
						rs.getString(SIIDBColumns.PRODUCT_VALUE.getName()));
				lineMap.put(SIIDBColumns.LINETAXRATE.getName(), rs
						.getBigDecimal(SIIDBColumns.LINETAXRATE.getName()));
				lineMap.put(SIIDBColumns.PRODUCT_NAME.getName(),
						rs.getString(SIIDBColumns.PRODUCT_NAME.getName()));
				lineMap.put(SIIDBColumns.QTYINVOICED.getName(), rs
						.getBigDecimal(SIIDBColumns.QTYINVOICED.getName()));
				lineMap.put(SIIDBColumns.PRICEACTUAL.getName(), rs
						.getBigDecimal(SIIDBColumns.PRICEACTUAL.getName()));
				lineMap.put(SIIDBColumns.PRICETAX.getName(), rs
						.getBigDecimal(SIIDBColumns.PRICETAX.getName()));
				lineMap.put(SIIDBColumns.LINENETAMT.getName(), rs
						.getBigDecimal(SIIDBColumns.LINENETAMT.getName()));
				lineMap.put(SIIDBColumns.LINETOTALAMT.getName(), rs
						.getBigDecimal(SIIDBColumns.LINETOTALAMT.getName()));
				lineMap.put(SIIDBColumns.CURRENCY_ISO_CODE.getName(),
						rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName()));

				lineMap.put(SIIDBColumns.MEDIC_NAME.getName(),
						rs.getString(SIIDBColumns.MEDIC_NAME.getName()));

				lineMap.put(SIIDBColumns.MEDIC_TAXID.getName(),
						rs.getString(SIIDBColumns.MEDIC_TAXID.getName()));
				lineMapArray.add(lineMap);
			}
		}
		catch (SQLException e)
		{
			throw new AdempiereException(
					Msg.getMsg(ctx, "SearchQueryError"), e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}
		// Lines follow the same rule: an invoice with no lines throws, so addDetails always builds
		// at least one detail.
		if (lineMapArray.isEmpty())
		{
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
		}
		return lineMapArray;
	}

	/**
	 * Returns a string value from the given map
	 * 
	 * @param map
	 *            Values
	 * @param name
	 *            Value name key
	 * @return null if value is missing, stringValue otherwise
	 */
	private static String getStringFromMap(Map<String, Object> map, String name)
	{
		Object value = map.get(name);
		if (value == null)
		{
			return null;
		}
		// Non-string values are rendered as text, so an Integer invoice ID of 1000123 becomes
		// "1000123".
		return String.valueOf(value);
	}

	/**
	 * Returns a string value from the given map after validating RUT format
	 * 
	 * @param map
	 *            Values
	 * @param name
	 *            Value name key
	 * @return null if value is missing, stringValue otherwise
	 */
	private static String getRUTFromMap(Map<String, Object> map, String name)
	{
		String taxID = getStringFromMap(map, name);
		SIIUtil.validateTaxIDPattern(taxID, Env.getCtx());
		return taxID;
	}

	/**
	 * Returns a Long value from the given map
	 * 
	 * @param map
	 *            Values
	 * @param name
	 *            Value name key
	 * @param decimals
	 *            Decimal places to round
	 * @return null if value is missing, longValue otherwise
	 */
	private static Long getLongFromMap(Map<String, Object> map, String name,
			int decimals)
	{
		return getLongFromMap(map, name, decimals, false);
	}

	/**
	 * Returns a Long value from the given map
	 * 
	 * @param map
	 *            Values
	 * @param name
	 *            Value name key
	 * @param decimals
	 *            Decimal places to round
	 * @param unscale
	 *            Unscale the value after decimal rounding
	 * @return null if value is missing, longValue otherwise
	 */
	private static Long getLongFromMap(Map<String, Object> map, String name,
			int decimals, boolean unscale)
	{
		BigDecimal bd = getBigDecimalFromMap(map, name, decimals, unscale);
		// longValue truncates any fraction left after rounding, so the decimals argument never
		// rounds to a whole number. For example, 1190.5 at 4 places yields 1190, and 0.4 yields 0.
		return bd != null ? bd.longValue() : null;
	}

	/**
	 * Returns a BigDecimal value from the given map
	 * 
	 * @param map
	 *            Values
	 * @param name
	 *            Value name key
	 * @param decimals
	 *            Decimal places to round
	 * @return null if value is missing, absolute BigDecimal value otherwise
	 */
	private static BigDecimal getBigDecimalFromMap(Map<String, Object> map,
			String name, int decimals)
	{
		return getBigDecimalFromMap(map, name, decimals, false);
	}

	/**
	 * Returns a BigDecimal value from the given map
	 * 
	 * @param map
	 *            Values
	 * @param name
	 *            Value name key
	 * @param decimals
	 *            Decimal places to round
	 * @param unscale
	 *            Unscale the value after decimal rounding
	 * @return null if value is missing, absolute BigDecimal value otherwise
	 */
	private static BigDecimal getBigDecimalFromMap(Map<String, Object> map,
			String name, int decimals, boolean unscale)
	{
		Object value = map.get(name);
		if (value == null)
		{
			return null;
		}
		// Rounds half up to the given places, then drops trailing zeros and the sign, so negative
		// amounts come out positive. For example, -1234.565 at 2 places gives 1234.57. A value of
		// 100 may come back as 1E+2, which is still 100.
		BigDecimal bd = new BigDecimal(String.valueOf(value))
				.setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
		// Negative lines not allowed
		if (unscale)
		{
			return bd.abs().scaleByPowerOfTen(decimals);
		}
		return bd.abs();

	}

	/**
	 * Returns a LocalDate value from the given map
	 * 
	 * @param ctx
	 *            Session context
	 * @param map
	 *            Values
	 * @param name
	 *            Value name key
	 * @param minDate
	 *            Minimum allowed date, not checked if null
	 * @param maxDate
	 *            Maximum allowed date, not checked if null
	 * @return null if value is missing, localDateValue otherwise
	 */
	private static LocalDate getDateFromMap(Properties ctx,
			Map<String, Object> map, String name, Timestamp minDate,
			Timestamp maxDate)
	{
		Object value = map.get(name);
		if (value == null)
		{
			return null;
		}
		// The stored value must be a Timestamp. A missing date returns null without checking the
		// bounds.
		Timestamp ts = (Timestamp) value;
		if (minDate != null && ts.before(minDate))
		{
			throw new IllegalArgumentException(Msg.getMsg(ctx,
					"EX_DateValueBeforeMinDate", new Object[]
					{ts, minDate}));
		}
		if (maxDate != null && ts.after(maxDate))
		{
			throw new IllegalArgumentException(Msg.getMsg(ctx,
					"EX_DateValueAfterMaxDate", new Object[]
					{ts, maxDate}));
		}
		return ts.toLocalDateTime().toLocalDate();
	}

	/**
	 * Return DTE Type based on doc type name
	 * 
	 * @param ctx
	 *            the ctx
	 * @param docTypeName
	 *            Doc type name
	 * @return resulting DTE Type Long value
	 */
	private static Long getDTEType(Properties ctx, String docTypeName)
	{
		// Any other doc type name, including the text "null", throws. docTypeName itself must not
		// be null, because the switch would fail on it.
		switch (docTypeName)
		{
			case DOCTYPENAME_AR_TICKET:
				return 39L;
			case DOCTYPENAME_AR_EXEMPT_TICKET:
				return 41L;
		}
		throw new IllegalArgumentException(
				Msg.getMsg(ctx, "EX_InvalidDocType"));

	}

	/**
	 * Return Indicador de Servicio Long value based on header map values.
	 * Service indicator values 6, 7, 8 and 9 map to 1, 2, 3 and 4.
	 * 
	 * @param headerMap
	 *            Headermap values
	 * @return resulting Indicador de Servicio Long value, null if not mapped
	 */
	private static Long getIndServicio(Map<String, Object> headerMap)
	{
		String serviceIndicator = getStringFromMap(headerMap,
				SIIDBColumns.INVOICE_SERVICEINDICATOR.getName());
		if (serviceIndicator == null)
		{
			return null;
		}
		// Only indicators 6 to 9 are mapped. Any other value, or none, leaves IndServicio null.
		switch (serviceIndicator)
		{
			case "6":
				return 1L;
			case "7":
				return 2L;
			case "8":
				return 3L;
			case "9":
				return 4L;
		}
		return null;
	}

	/**
	 * Get RUT Receptor from partner tax ID, returns default value if tax ID is
	 * missing or partner is foreign
	 * 
	 * @param headerMap
	 *            Header values map
	 * @param clientID
	 *            Client ID for the default value lookup
	 * @return RUTRecep Value
	 */
	private static String getRUTRecep(Map<String, Object> headerMap,
			int clientID)
	{
		// The partner tax ID is checked against the RUT pattern before the empty and foreign
		// tests, so it is checked even when the default replaces it. A missing foreign flag reads
		// as "null" and so as not foreign. If the SysConfig default is unset, the result is null.
		String rutRecep = getRUTFromMap(headerMap,
				SIIDBColumns.BPARTNER_TAXID.getName());
		if (rutRecep == null || rutRecep.isEmpty()
				|| "Y".equals(String.valueOf(
						headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName()))))
		{
			rutRecep = MSysConfig.getValue(EX_SII_DEFAULT_TICKET_TAX_ID, null,
					clientID);
		}
		return rutRecep;
	}

	/**
	 * Get RznSocRecep from partner name
	 * 
	 * @param headerMap
	 *            Header values map
	 * @return RznSocRecep Value
	 */
	private static String getRznSocRecep(Map<String, Object> headerMap)
	{
		return getStringFromMap(headerMap,
				SIIDBColumns.BPARTNER_NAME.getName());

	}

	/**
	 * Calculate indicador de exencion based on DocTypeName and line tax rate
	 * @param docTypeName Document type name
	 * @param lineMap Line values to check for line taxation
	 * @return 1 if line tax rate is 0 and doctype is not exempt, null otherwise
	 */
	private static Long getIndExe(String docTypeName, Map<String, Object> lineMap)
	{
		// Short-circuits on the exempt ticket type, so the line rate is read only for other types
		// and must then be present. The rate is rounded to 2 places and then truncated, so any
		// rate below 1, such as 0.5, counts as zero and marks the line exempt.
		if (docTypeName.equals(DOCTYPENAME_AR_EXEMPT_TICKET) || getLongFromMap(lineMap,
				SIIDBColumns.LINETAXRATE.getName(), 2).longValue() != 0)
		{
			return null;
		}
		// Rate = 0 on a non exempt doctype
		return 1L;
	}

}
