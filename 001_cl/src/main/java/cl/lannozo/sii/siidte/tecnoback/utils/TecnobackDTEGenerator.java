/*
 * Builds a populated electronic tax document (DTE) builder for one invoice from two database
 * functions: one returns the header row and the other returns the invoice lines, each copied into
 * maps keyed by column name. generateDTE reads optional date bounds, loads both maps and maps the
 * document type name to a DTE code. It then fills the header builder, adds one detail builder per
 * line, and finishes with the reference and attachment data. Static helpers turn raw map values
 * into strings, integers, longs, rounded absolute BigDecimals and range-checked dates, returning
 * null for absent or SQL NULL values. Problems surface as exceptions: unknown document types,
 * out-of-range dates, and failed or empty queries.
 */
package cl.lannozo.sii.siidte.tecnoback.utils;

import cl.lannozo.sii.siidte.tecnoback.builders.TecnobackDTEBuilder;
import cl.lannozo.sii.siidte.tecnoback.builders.TecnobackDTEDetailBuilder;
import cl.lannozo.sii.siidte.tecnoback.builders.TecnobackDTEHeaderBuilder;
import cl.lannozo.sii.siidte.tecnoback.builders.TecnobackDTEReferenceInfoBuilder;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType;
import cl.lannozo.sii.siidte.utils.SIIDBColumns;
import cl.lannozo.sii.siidte.utils.SIIUtil;
import cl.lannozo.sii.siidte.xml.enums.BOLETAEnum;
import cl.lannozo.sii.siidte.xml.enums.DTEEnum;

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
 * Stateless utility: every member is static, and the private constructor throws, so no instance is
 * ever created.
 */
public final class TecnobackDTEGenerator {

	/**
	 * Compared by exact string against the DOCTYPE_NAME returned by the header query. The two
	 * ticket names are accepted only as referenced document types, because getDTEType has no case
	 * for them.
	 */
	private static final String DOCTYPENAME_AR_INVOICE 		= "AR Invoice";
	private static final String DOCTYPENAME_AR_EXEMPT_INVOICE = "AR Exempt Invoice";
	private static final String DOCTYPENAME_AR_DEBIT_MEMO 	= "AR Debit Memo";
	private static final String DOCTYPENAME_AR_CREDIT_MEMO 	= "AR Credit Memo";
	private static final String DOCTYPENAME_AR_TICKET 		= "AR Ticket";
	private static final String DOCTYPENAME_AR_EXEMPT_TICKET 	= "AR Exempt Ticket";

	private static final String EX_SII_DTE_VERSION = "EX_SII_DTE_VERSION";

	private TecnobackDTEGenerator() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Requires invoiceID > 0, and a null ctx falls back to Env.getCtx(). Returns the builder with
	 * header, details, references and attachments already added.
	 */
	public static TecnobackDTEBuilder generateDTE(Properties ctx, int invoiceID, String trxName) {
		if(invoiceID <= 0)
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		if(ctx == null)
			ctx = Env.getCtx();

		// inicializacion de las variables generales
		final int clientID = Env.getAD_Client_ID(ctx);
		// The optional bounds must use yyyy-MM-dd, or LocalDate.parse throws out of this method.
		// Each bound becomes midnight of its day, so getDateFromMap rejects a timestamp later than
		// midnight on the max day.
		final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		Timestamp minDate = null;
		Timestamp maxDate = null;
		final String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE", null, clientID);
		if(minDateParam != null)
			minDate = Timestamp.valueOf(LocalDate.parse(minDateParam, dtf).atStartOfDay());
		final String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE", null, clientID);
		if(maxDateParam != null)
			maxDate = Timestamp.valueOf(LocalDate.parse(maxDateParam, dtf).atStartOfDay());

		// creacion de los mapas encapsuladores internos de datos
		Map<String, Object> headerMap = getHeaderValues(ctx, invoiceID, trxName, true);
		List<Map<String, Object>> lineMapArray = getLineValues(ctx, invoiceID, trxName, true);

		// determinacion del tipo de documento
		final String docTypeName = String.valueOf(headerMap.get(SIIDBColumns.DOCTYPE_NAME.getName()));

		// creacion del builder del DTE
		TecnobackDTEBuilder dte = new TecnobackDTEBuilder();
		// The version text is parsed with new BigDecimal, so a non-numeric configured value throws
		// NumberFormatException.
		dte.getDefType().setVersion(new BigDecimal(MSysConfig.getValue(EX_SII_DTE_VERSION, "1.0", clientID)));

		// creacion del builder del encabezado
		final String giro = "CLINICAS";
		// giro and acteco are fixed values passed to setEmisor for every invoice and are not read
		// from headerMap.
		final Long acteco = 12345L;
		// Amounts go through getLongFromMap: it rounds HALF_UP at the given decimals, takes the
		// absolute value, then longValue drops the fraction. For example, a total of 1190.5
		// becomes 1190.5000 and then 1190, and a tax of 190.499 at 2 decimals becomes 190.50 and
		// then 190.
		TecnobackDTEHeaderBuilder header = new TecnobackDTEHeaderBuilder()
				.setIdDoc(getDTEType(ctx, docTypeName), "", getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_DATEACCT.getName(), minDate, maxDate)) // IdDoc
				.setFmaPago(getFmaPago(headerMap))	// IdDoc::FmaPago
				.setFchVenc(getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_EXPIRATIONDATE.getName(), minDate, maxDate)) // IdDoc::FchVenc
				.setEmisor(getRUTEmisor(headerMap), 
						getRznSocEmisor(headerMap), giro, acteco) // Emisor
				.setDirOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_ADDRESS.getName()))	// Emisor::DirOrigen
				.setCmnaOrigen(getCmnaOrigen(ctx, headerMap)) // Emisor::CmnaOrigen
				.setCiudadOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_CITY.getName())) // Emisor::CiudadOrigen
				.setReceptor(getRUTRecep(headerMap, clientID), getRznSocRecep(headerMap, clientID)) // Receptor
				.setGiroRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName())) // Receptor::GiroRecep
				.setDirRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_ADDRESS.getName())) // Receptor::DirRecep
				.setCmnaRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_SUBDIVISION.getName())) // Receptor::CmnaRecep
				.setCiudadRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_CITY.getName())) // Receptor::CiudadRecep
				.setMntTotal(getLongFromMap(headerMap, SIIDBColumns.INVOICE_GRANDTOTAL.getName(), 4));
		// campos condicionales del encabezado
		header.setMntNeto(getMntNeto(docTypeName, headerMap)) // MntNeto
		.setMntExe(getLongFromMap(headerMap, SIIDBColumns.EXEMPT_LINENETAMT.getName(), 4)) // MntExe
		.setTasaIVA(getTasaIVA(headerMap)) // TasaIVA
		.setIVA(getLongFromMap(headerMap, SIIDBColumns.TAXED_TAXAMT.getName(), 2));
		// Set after the conditional fields. At this point MntNeto is null for exempt invoices and
		// TasaIVA is null when the rate is zero.
		dte.setHeader(header);

		// creacion de los builders de los detalles
		for(Map<String, Object> lineMap : lineMapArray) {
			// Names longer than 80 characters are cut to their first 80. A null product name
			// throws NullPointerException at length().
			final String productName = getStringFromMap(lineMap, SIIDBColumns.PRODUCT_NAME.getName());
			// ROW_NO becomes the line number. The item amount is LINETOTALAMT rounded to 6 places
			// and truncated to a long, and the quantity is kept as an absolute value rounded to 6
			// places.
			TecnobackDTEDetailBuilder detail = new TecnobackDTEDetailBuilder()
					.setDetalle(getIntegerFromMap(lineMap, SIIDBColumns.ROW_NO.getName()), 
							productName.length() > 80 ? productName.substring(0, 80) : productName, getLongFromMap(lineMap, SIIDBColumns.LINETOTALAMT.getName(), 6))
					.setQtyItem(getBigDecimalFromMap(lineMap, SIIDBColumns.QTYINVOICED.getName(), 6))
					.setIndExe(getIndExe(docTypeName, lineMap));
			
				// Price is LINENETAMT rounded HALF_UP to whole units, so 1234.5 becomes 1235.
				// stripTrailingZeros can leave a negative scale, for example 1240 becomes 1.24E+3,
				// whose toString uses exponent notation.
				detail = detail.setPrcItem(getBigDecimalFromMap(lineMap, SIIDBColumns.LINENETAMT.getName(), 0));
			// Details are added in the order the line query returned them.
			dte.addDetail(detail);
		}

		// creacion de los builders de las referencias
		addReferenceInfos(dte, ctx, invoiceID, trxName, headerMap, minDate, maxDate);

		return dte;
	}
	
	/**
	 * Adds at most one reference, and only when the header names a referenced document type. It
	 * then fills the attachments: Adj1 gets the invoice description and Adj2 gets a partner tax
	 * id.
	 */
	private static void addReferenceInfos(TecnobackDTEBuilder dte, Properties ctx, int invoiceID, String trxName, Map<String, Object> headerMap, Timestamp minDate, Timestamp maxDate) { 
		// Pre-incremented at use, so the single reference gets NroLinRef 1.
		int referenceNo = 0;
		
		// determinacion del tipo de documento referenciado
		final String referenceDocTypeName = getStringFromMap(headerMap, SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName());
		if(referenceDocTypeName != null && !referenceDocTypeName.isEmpty()) {
			// Unlike getDTEType, this also accepts ticket types. Any other name throws
			// IllegalArgumentException.
			final String referenceDTEType = getReferenceDTEType(ctx, referenceDocTypeName);// se imprime en el xml
		

		// FchRef is bounds-checked like the invoice date. CodRef parses INVOICE_MEMOMOTIVE as a
		// number, so non-numeric text throws NumberFormatException. RazonRef is the same fixed
		// text for every reference.
		final TecnobackDTEReferenceInfoBuilder referenceInfo = new TecnobackDTEReferenceInfoBuilder()
				.setNroLinRef(++referenceNo) // NroLinRef
				.setTpoDocRef(referenceDTEType)// TpoDocRef
				.setFolioRef(getStringFromMap(headerMap, SIIDBColumns.REFINVOICE_DOCUMENTNO.getName())) // FolioRef
				.setFchRef(getDateFromMap(ctx, headerMap, SIIDBColumns.REFINVOICE_DATEACCT.getName(), minDate, maxDate)) // FchRef
				.setCodRef(getLongFromMap(headerMap, SIIDBColumns.INVOICE_MEMOMOTIVE.getName(), 0)) // CodRef es igual a MotivoNotaCredito
				.setRazonRef("Devolucion de mercaderia"); // RazonRef
		dte.addReferenceInfo(referenceInfo);
		}
		TecnobackDteType.Documento.Adjuntos adjuntos = new TecnobackDteType.Documento.Adjuntos();
		final String description = getStringFromMap(headerMap, SIIDBColumns.INVOICE_DESCRIPTION.getName()); // Descripcion para el campo adicional, se imprimen hasta 90 caracteres
		if(description != null && !description.isEmpty()) {
			String description1 = null;
			// Keeps at most 90 characters; a 120-character description keeps its first 90.
			if(description.length() <= 90)
				description1 = description;
			else if(description.length() > 90)
				description1 = description.substring(0, 90);
				// Runs for every non-empty description, whichever branch picked description1.
				adjuntos.setAdj1(description1);
			dte.setAdjuntos(adjuntos);
		}	
			// Runs even when there is no description. It reads the tax id of the partner linked to
			// the user in the global Env.getCtx(), not in the ctx argument.
			adjuntos.setAdj2(MUser.get(Env.getCtx()).getC_BPartner().getTaxID());
			dte.setAdjuntos(adjuntos);
	}
	// Tasa de IVA
	private static BigDecimal getTasaIVA(Map<String, Object> headerMap) {
		final BigDecimal taxRate = getBigDecimalFromMap(headerMap, SIIDBColumns.TAXED_RATE.getName(), 2);
		if(BigDecimal.ZERO.compareTo(taxRate) == 0)
			return null;
		return taxRate;
	}

	/**
	 * isV2 picks which database function to query. Every row is copied into the same map, so if
	 * several rows come back the last one's values win. rs.getInt yields 0 for SQL NULL, so the id
	 * entries are never null, while string, date and decimal entries can be null.
	 */
	private static Map<String, Object> getHeaderValues(Properties ctx, int invoiceID, String trxName, boolean isV2) {
		Map<String, Object> headerMap = new HashMap<>();
		String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_F(?, ?)";
		if(isV2) sql = "SELECT * FROM EX_SII_ElectronicInvoice_F(?, ?)";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoiceID);
			// The second function argument is the AD language taken from ctx.
			pstmt.setString(2, Env.getAD_Language(ctx));
			rs = pstmt.executeQuery();
			while(rs.next()) {
				headerMap.put(SIIDBColumns.C_INVOICE_ID.getName(), rs.getInt(SIIDBColumns.C_INVOICE_ID.getName()));
				headerMap.put(SIIDBColumns.AD_ORG_ID.getName(), rs.getInt(SIIDBColumns.AD_ORG_ID.getName()));
				headerMap.put(SIIDBColumns.C_CURRENCY_ID.getName(), rs.getInt(SIIDBColumns.C_CURRENCY_ID.getName()));
				headerMap.put(SIIDBColumns.C_BPARTNER_ID.getName(), rs.getInt(SIIDBColumns.C_BPARTNER_ID.getName()));
				headerMap.put(SIIDBColumns.C_PAYMENT_ID.getName(), rs.getInt(SIIDBColumns.C_PAYMENT_ID.getName()));
				headerMap.put(SIIDBColumns.DOCTYPE_NAME.getName(), rs.getString(SIIDBColumns.DOCTYPE_NAME.getName()));
				headerMap.put(SIIDBColumns.INVOICE_SEQUENCE.getName(), rs.getString(SIIDBColumns.INVOICE_SEQUENCE.getName()));
				headerMap.put(SIIDBColumns.INVOICE_DATEACCT.getName(), rs.getTimestamp(SIIDBColumns.INVOICE_DATEACCT.getName()));
				headerMap.put(SIIDBColumns.INVOICE_SERVICEINDICATOR.getName(), rs.getString(SIIDBColumns.INVOICE_SERVICEINDICATOR.getName()));
				headerMap.put(SIIDBColumns.INVOICE_PAYMENTRULE.getName(), rs.getString(SIIDBColumns.INVOICE_PAYMENTRULE.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_DATEACCT.getName(), rs.getTimestamp(SIIDBColumns.PAYMENT_DATEACCT.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_PAYAMT.getName(), rs.getBigDecimal(SIIDBColumns.PAYMENT_PAYAMT.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_TENDERTYPE.getName(), rs.getString(SIIDBColumns.PAYMENT_TENDERTYPE.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName(), rs.getString(SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_ACCOUNTNO.getName(), rs.getString(SIIDBColumns.PAYMENT_ACCOUNTNO.getName()));
				headerMap.put(SIIDBColumns.PAYMENT_BANKNAME.getName(), rs.getString(SIIDBColumns.PAYMENT_BANKNAME.getName()));
				headerMap.put(SIIDBColumns.INVOICE_EXPIRATIONDATE.getName(), rs.getTimestamp(SIIDBColumns.INVOICE_EXPIRATIONDATE.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_ISFOREIGN.getName(), rs.getString(SIIDBColumns.BPARTNER_ISFOREIGN.getName()));
				headerMap.put(SIIDBColumns.ORG_TAXID.getName(), rs.getString(SIIDBColumns.ORG_TAXID.getName()));
				headerMap.put(SIIDBColumns.ORG_NAME.getName(), rs.getString(SIIDBColumns.ORG_NAME.getName()));
				headerMap.put(SIIDBColumns.ORG_PHONE.getName(), rs.getString(SIIDBColumns.ORG_PHONE.getName()));
				headerMap.put(SIIDBColumns.ORG_EMAIL.getName(), rs.getString(SIIDBColumns.ORG_EMAIL.getName()));
				headerMap.put(SIIDBColumns.ORG_ADDRESS.getName(), rs.getString(SIIDBColumns.ORG_ADDRESS.getName()));
				headerMap.put(SIIDBColumns.ORG_SUBDIVISION.getName(), rs.getString(SIIDBColumns.ORG_SUBDIVISION.getName()));
				headerMap.put(SIIDBColumns.ORG_CITY.getName(), rs.getString(SIIDBColumns.ORG_CITY.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_TAXID.getName(), rs.getString(SIIDBColumns.BPARTNER_TAXID.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_VALUE.getName(), rs.getString(SIIDBColumns.BPARTNER_VALUE.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_NAME.getName(), rs.getString(SIIDBColumns.BPARTNER_NAME.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName(), rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE.getName(), rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName(), rs.getString(SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_ADDRESS.getName(), rs.getString(SIIDBColumns.BPARTNER_ADDRESS.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_SUBDIVISION.getName(), rs.getString(SIIDBColumns.BPARTNER_SUBDIVISION.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_CITY.getName(), rs.getString(SIIDBColumns.BPARTNER_CITY.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName(), rs.getString(SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName()));
				headerMap.put(SIIDBColumns.APPLICANT_TAXID.getName(), rs.getString(SIIDBColumns.APPLICANT_TAXID.getName()));
				headerMap.put(SIIDBColumns.CURRENCY_ISO_CODE.getName(), rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName()));
				headerMap.put(SIIDBColumns.TAXED_LINENETAMT.getName(), rs.getBigDecimal(SIIDBColumns.TAXED_LINENETAMT.getName()));
				headerMap.put(SIIDBColumns.TAXED_TAXAMT.getName(), rs.getBigDecimal(SIIDBColumns.TAXED_TAXAMT.getName()));
				headerMap.put(SIIDBColumns.TAXED_RATE.getName(), rs.getBigDecimal(SIIDBColumns.TAXED_RATE.getName()));
				headerMap.put(SIIDBColumns.EXEMPT_LINENETAMT.getName(), rs.getBigDecimal(SIIDBColumns.EXEMPT_LINENETAMT.getName()));
				headerMap.put(SIIDBColumns.INVOICE_GRANDTOTAL.getName(), rs.getBigDecimal(SIIDBColumns.INVOICE_GRANDTOTAL.getName()));
				headerMap.put(SIIDBColumns.CURRENCY_DESCRIPTION.getName(), rs.getString(SIIDBColumns.CURRENCY_DESCRIPTION.getName()));
				headerMap.put(SIIDBColumns.INVOICE_MEMOMOTIVE.getName(), rs.getString(SIIDBColumns.INVOICE_MEMOMOTIVE.getName()));
				headerMap.put(SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName(), rs.getString(SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName()));
				headerMap.put(SIIDBColumns.REFINVOICE_DOCUMENTNO.getName(), rs.getString(SIIDBColumns.REFINVOICE_DOCUMENTNO.getName()));
				headerMap.put(SIIDBColumns.REFINVOICE_DATEACCT.getName(), rs.getTimestamp(SIIDBColumns.REFINVOICE_DATEACCT.getName()));
				headerMap.put(SIIDBColumns.INVOICE_DESCRIPTION.getName(), rs.getString(SIIDBColumns.INVOICE_DESCRIPTION.getName()));
			}
		} catch (SQLException e) {
			// Any SQLException is wrapped with the generic SearchQueryError message. The finally
			// block closes the result set and statement in either case.
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
		} finally {
			DB.close(rs, pstmt);
		}

		// An empty map means the function returned no row for this invoice.
		if(headerMap.isEmpty())
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));

		return headerMap;
	}

	/**
	 * Builds one map per returned row, in query order, and throws when the invoice has no lines.
	 */
	private static List<Map<String, Object>> getLineValues(Properties ctx, int invoiceID, String trxName, boolean isV2) {
		List<Map<String, Object>> lineMapArray = new ArrayList<>();
		String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_F(?)";
		if(isV2) sql = "SELECT * FROM EX_SII_ElectronicInvoiceLine_F(?)";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoiceID);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				Map<String, Object> lineMap = new HashMap<>();
				lineMap.put(SIIDBColumns.C_INVOICE_ID.getName(), rs.getInt(SIIDBColumns.C_INVOICE_ID.getName()));
				lineMap.put(SIIDBColumns.C_INVOICELINE_ID.getName(), rs.getInt(SIIDBColumns.C_INVOICELINE_ID.getName()));
				lineMap.put(SIIDBColumns.M_PRODUCT_ID.getName(), rs.getInt(SIIDBColumns.M_PRODUCT_ID.getName()));
				lineMap.put(SIIDBColumns.ROW_NO.getName(), rs.getInt(SIIDBColumns.ROW_NO.getName()));
				lineMap.put(SIIDBColumns.PRODUCT_VALUETYPE.getName(), rs.getString(SIIDBColumns.PRODUCT_VALUETYPE.getName()));
				lineMap.put(SIIDBColumns.PRODUCT_VALUE.getName(), rs.getString(SIIDBColumns.PRODUCT_VALUE.getName()));
				lineMap.put(SIIDBColumns.LINETAXRATE.getName(), rs.getBigDecimal(SIIDBColumns.LINETAXRATE.getName()));
				lineMap.put(SIIDBColumns.PRODUCT_NAME.getName(), rs.getString(SIIDBColumns.PRODUCT_NAME.getName()));
				lineMap.put(SIIDBColumns.QTYINVOICED.getName(), rs.getBigDecimal(SIIDBColumns.QTYINVOICED.getName()));
				lineMap.put(SIIDBColumns.PRICEACTUAL.getName(), rs.getBigDecimal(SIIDBColumns.PRICEACTUAL.getName()));
				lineMap.put(SIIDBColumns.PRICETAX.getName(), rs.getBigDecimal(SIIDBColumns.PRICETAX.getName()));
				lineMap.put(SIIDBColumns.LINENETAMT.getName(), rs.getBigDecimal(SIIDBColumns.LINENETAMT.getName()));
				lineMap.put(SIIDBColumns.LINETOTALAMT.getName(), rs.getBigDecimal(SIIDBColumns.LINETOTALAMT.getName()));
				lineMap.put(SIIDBColumns.CURRENCY_ISO_CODE.getName(), rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName()));
				lineMapArray.add(lineMap);
			}
		} catch (SQLException e) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
		} finally {
			DB.close(rs, pstmt);
		}

		if(lineMapArray.isEmpty())
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));

		return lineMapArray;
	}


	//********** FUNCTION WRAPPERS *********//

	private static String getStringFromMap(Map<String, Object> map, String name) {
		// Returns null for an absent or SQL NULL value; otherwise uses String.valueOf, so an
		// Integer 5 becomes "5".
		Object value = map.get(name);
		if(value == null)
			return null;
		return String.valueOf(value);
	}

	/**
	 * Hands the value to SIIUtil.validateTaxIDPattern using the global context and then returns it
	 * unchanged.
	 */
	private static String getRUTFromMap(Map<String, Object> map, String name) {
		String taxID = getStringFromMap(map, name);
		SIIUtil.validateTaxIDPattern(taxID, Env.getCtx());
		return taxID;
	}

	private static Integer getIntegerFromMap(Map<String, Object> map, String name) {
		Object value = map.get(name);
		if(value == null)
			return null;
		// Goes through text, so a value that is not a whole number throws NumberFormatException.
		return Integer.valueOf(String.valueOf(value));
	}

	private static Long getLongFromMap(Map<String, Object> map, String name, int decimals) {
		return getLongFromMap(map, name, decimals, false);
	}

	/**
	 * The fraction is discarded after rounding: 12.7 at 0 decimals becomes 13, but at 2 decimals
	 * it becomes 12.70 and then 12.
	 */
	private static Long getLongFromMap(Map<String, Object> map, String name, int decimals, boolean unscale) {
		BigDecimal bd = getBigDecimalFromMap(map, name, decimals, unscale);
		return bd != null ? bd.longValue() : null;
	}

	private static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name, int decimals) {
		return getBigDecimalFromMap(map, name, decimals, false);
	}

	private static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name, int decimals, boolean unscale) {
		Object value = map.get(name);
		if(value == null)
			return null;
		// The value is rounded HALF_UP at the given decimals and its sign is dropped: -12.3456 at
		// 2 decimals becomes 12.35. With unscale set, the result is shifted by 10^decimals, so
		// 12.35 becomes 1235.
		BigDecimal bd = new BigDecimal(String.valueOf(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
		if(unscale) {
			return bd.abs().scaleByPowerOfTen(decimals);
		} else {
			return bd.abs();
		}
	}

	/**
	 * The value must be a Timestamp for the cast to succeed. It is checked against each non-null
	 * bound, and the time of day is dropped from the returned date.
	 */
	private static LocalDate getDateFromMap(Properties ctx, Map<String, Object> map, String name, Timestamp minDate, Timestamp maxDate) {
		Object value = map.get(name);
		if(value == null)
			return null;
		Timestamp ts = (Timestamp) value;
		if(minDate != null && ts.before(minDate))
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueBeforeMinDate", new Object[] {ts, minDate}));
		if(maxDate != null && ts.after(maxDate))
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueAfterMaxDate", new Object[] {ts, maxDate}));
		return ts.toLocalDateTime().toLocalDate();
	}

	//********** FUNCTION HELPERS *********//

	private static Long getDTEType(Properties ctx, String docTypeName) {
		// Only the four invoice and memo names map to a DTE code; any other name throws.
		// generateDTE passes the result of String.valueOf, so docTypeName is never null here.
		switch (docTypeName) {
		case DOCTYPENAME_AR_INVOICE:
			return DTEEnum.FACT.getValue();
		case DOCTYPENAME_AR_EXEMPT_INVOICE:
			return DTEEnum.FACT_EXENT.getValue();
		case DOCTYPENAME_AR_DEBIT_MEMO:
			return DTEEnum.NOTA_DEBIT.getValue();
		case DOCTYPENAME_AR_CREDIT_MEMO:
			return DTEEnum.NOTA_CRED.getValue();
		default:
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_InvalidDocType"));
		}
	}

	private static Long getFmaPago(Map<String, Object> headerMap) {
		// A missing rule becomes "null" through String.valueOf and falls to the default branch.
		// Only B, D and T give 1; every other value gives 2.
		final String paymentRule = String.valueOf(headerMap.get(SIIDBColumns.INVOICE_PAYMENTRULE.getName())); // el tipo de pago esta definido en MInvoice
		switch (paymentRule) {
		case "B":
		case "D":
		case "T":
			return 1L; // CONTADO
		case "M":
		case "K":
		case "P":
		case "S":
			return 2L; // CREDITO
		default:
			return 2L;
		}
	}

	private static String getRznSocEmisor(Map<String, Object> headerMap) {
		return getStringFromMap(headerMap, SIIDBColumns.ORG_NAME.getName());// RznSocEmisor
	}

	private static String getRUTEmisor(Map<String, Object> headerMap) {
		return getRUTFromMap(headerMap, SIIDBColumns.ORG_TAXID.getName());// RUTEmisor
	}

	private static String getCmnaOrigen(Properties ctx, Map<String, Object> headerMap) {
		final String subdivisionName = getStringFromMap(headerMap, SIIDBColumns.ORG_SUBDIVISION.getName());
		// The subdivision is validated only when the configuration flag is on and the business
		// partner is marked foreign. Either way the name is returned unchanged.
		if(MSysConfig.getBooleanValue("EX_SII_APIGEE_ENABLE_FOREIGN_SUBDIV_VALIDATION", false) && 
				"Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName()))))
			SIIUtil.validateForeignSubdivision(subdivisionName, ctx);
		return subdivisionName;
	}

	private static String getRUTRecep(Map<String, Object> headerMap, int clientID) {
		// Foreign partners get the configured tax id instead of their own, which skips the pattern
		// check. The result is null when the key is unset.
		if("Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName()))))
			return MSysConfig.getValue("EX_SII_FOREIGN_TAX_ID", null, clientID);
		return getRUTFromMap(headerMap, SIIDBColumns.BPARTNER_TAXID.getName());// RUTRecep
	}

	private static String getRznSocRecep(Map<String, Object> headerMap, int clientID) {
		if("Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName()))))
			return MSysConfig.getValue("EX_SII_FOREIGN_NAME", null, clientID);
		return getStringFromMap(headerMap, SIIDBColumns.BPARTNER_NAME.getName());// RznSocRecep
	}

	private static Long getIndExe(String docTypeName, Map<String, Object> lineMap) {
		if(!docTypeName.equals(DOCTYPENAME_AR_EXEMPT_INVOICE) && 
				getLongFromMap(lineMap, SIIDBColumns.LINETAXRATE.getName(), 2) == 0L)
			return 1L; // NO AFECTO O EXENTO DE IVA
		else
			return null;
	}

	private static Long getMntNeto(String docTypeName, Map<String, Object> headerMap) {
		// Invoices, debit memos and credit memos carry the taxed net amount. Exempt invoices
		// return null so MntNeto is left unset.
		switch (docTypeName) {
		case DOCTYPENAME_AR_INVOICE:
		case DOCTYPENAME_AR_DEBIT_MEMO:
		case DOCTYPENAME_AR_CREDIT_MEMO:
			return getLongFromMap(headerMap, SIIDBColumns.TAXED_LINENETAMT.getName(), 4); // MntNeto
		default:
			return null; // Si tiene Excento no coloco MntNeto
		}
	}

	/**
	 * Returns the code as text for TpoDocRef, covering both ticket types as well as invoices and
	 * memos; unknown names throw.
	 */
	private static String getReferenceDTEType(Properties ctx, String docTypeName) {
		switch (docTypeName) {
		case DOCTYPENAME_AR_INVOICE:
			return DTEEnum.FACT.getValue().toString();
		case DOCTYPENAME_AR_EXEMPT_INVOICE:
			return DTEEnum.FACT_EXENT.getValue().toString();
		case DOCTYPENAME_AR_DEBIT_MEMO:
			return DTEEnum.NOTA_DEBIT.getValue().toString();
		case DOCTYPENAME_AR_CREDIT_MEMO:
			return DTEEnum.NOTA_CRED.getValue().toString();
		case DOCTYPENAME_AR_TICKET:
			return BOLETAEnum.BOLETA.getValue().toString(); 
		case DOCTYPENAME_AR_EXEMPT_TICKET:
			return BOLETAEnum.BOLETA_EXENT.getValue().toString();
		default:
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_InvalidDocType"));
		}
	}
}
