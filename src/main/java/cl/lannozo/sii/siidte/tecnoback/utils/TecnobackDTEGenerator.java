/*
 * Builds a Tecnobackdte builder for one invoice: it reads one header row and its line rows from
 * database functions into maps keyed by SIIDBColumns names, then turns those values into header,
 * detail, reference and attachment entries. generateDTE drives the whole flow. It reads optional
 * date bounds and a version from system configuration, calls getHeaderValues and getLineValues,
 * maps the document type name to a code, fills the builders, and finally calls addReferenceInfos.
 * Typed helpers convert map values, which may be null, by rounding, taking absolute values and
 * checking date ranges. All members are static and keep no mutable state between calls.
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

public final class TecnobackDTEGenerator {

    /**
     * These names must equal the document type names returned by the query character for
     * character: those TecnobackDTESender dispatches on.
     */
    private static final String DOCTYPENAME_AR_INVOICE = "AR Invoice";
    private static final String DOCTYPENAME_AR_EXEMPT_INVOICE = "AR Exempt Invoice";
    private static final String DOCTYPENAME_AR_DEBIT_MEMO = "AR Debit Memo";
    private static final String DOCTYPENAME_AR_CREDIT_MEMO = "AR Credit Memo";
    /**
     * The two ticket names are matched only by getReferenceDTEType. getDTEType rejects them, so a
     * ticket can be referenced but not issued through this generator.
     */
    private static final String DOCTYPENAME_AR_TICKET = "AR Ticket";
    private static final String DOCTYPENAME_AR_EXEMPT_TICKET = "AR Exempt Ticket";
    /**
     * System configuration key for the document version. generateDTE reads it per client, defaults
     * to "1.0", and parses it with new BigDecimal, so a non-numeric value throws
     * NumberFormatException.
     */
    private static final String EX_SII_DTE_VERSION = "EX_SII_DTE_VERSION";


    /**
     * Throwing here, and not just hiding the constructor, makes even a reflective instantiation
     * fail.
     */
    private TecnobackDTEGenerator() {
        throw new IllegalStateException("Utility class");
    }


    /**
     * Returns a fully populated builder for the given invoice, or throws if the ID is not
     * positive, either query returns nothing, the document type is unsupported, a date falls
     * outside the configured bounds, or a configuration value cannot be parsed. A null ctx falls
     * back to the global context before anything reads the client ID.
     */
    public static TecnobackDTEBuilder generateDTE(Properties ctx, int invoiceID, String trxName) {
        if (invoiceID <= 0) {
            throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
        }
        if (ctx == null) {
            ctx = Env.getCtx();
        }

        int clientID = Env.getAD_Client_ID(ctx);

        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        Timestamp minDate = null;
        Timestamp maxDate = null;

        // Both bounds must be written as yyyy-MM-dd or LocalDate.parse throws. Each is taken as
        // midnight at the start of that day, which getDateFromMap compares against with strict
        // before/after checks.
        String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE",null, clientID);
        if (minDateParam != null) {
            minDate = Timestamp.valueOf(LocalDate.parse(minDateParam, dtf).atStartOfDay());
        }

        String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE",null, clientID);
        if (maxDateParam != null) {
            maxDate = Timestamp.valueOf(LocalDate.parse(maxDateParam, dtf).atStartOfDay());
        }

        // The header query runs before the line query. Both run in the caller's transaction, and
        // both pass true so the EX_SII_ElectronicInvoice functions are used.
        Map<String, Object> headerMap = getHeaderValues(ctx, invoiceID, trxName, true);
        List<Map<String, Object>> lineMapArray = getLineValues(ctx, invoiceID, trxName, true);
        // String.valueOf turns a missing type name into the text "null". getDTEType then rejects
        // it with EX_InvalidDocType instead of failing with a NullPointerException.
        String docTypeName = String.valueOf(headerMap.get(SIIDBColumns.DOCTYPE_NAME.getName()));

        TecnobackDTEBuilder dte = new TecnobackDTEBuilder();
        dte.getDefType().setVersion(new BigDecimal(MSysConfig.getValue(EX_SII_DTE_VERSION, "1.0", clientID)));

        // The same giro and acteco values go to setEmisor for every invoice. Nothing from the
        // header row affects them.
        String giro = "CLINICAS";
        Long acteco =  12345L;
        
        // Amounts pass through getLongFromMap, which rounds half-up to the given decimals, takes
        // the absolute value and then truncates to a whole number. For example, a grand total of
        // -15990.6 becomes 15990, so credit memos also carry positive totals.
        TecnobackDTEHeaderBuilder header = new TecnobackDTEHeaderBuilder()
                .setIdDoc(getDTEType(ctx, docTypeName),
                		 "", //indServicio
                		 getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_DATEACCT.getName(), minDate, maxDate)) //fechaEmision
                .setFmaPago(getFmaPago(headerMap)) //METODO DE PAGO
                .setFchVenc(getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_EXPIRATIONDATE.getName(), minDate, maxDate)) 
                .setEmisor(getRUTEmisor(headerMap),//RUT Emisor
                		getRznSocEmisor(headerMap), //nombre del Emisor
                		giro,
                		acteco)
                .setDirOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_ADDRESS.getName())) //DIRECCION EMISOR
                .setCmnaOrigen(getCmnaOrigen(ctx, headerMap)) 									//COMUNA EMISOR
                .setCiudadOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_CITY.getName()))    //CIUDAD EMISOR              
                .setReceptor(getRUTRecep(headerMap, clientID), 									//RUT DEL CLIENTE
                		getRznSocRecep(headerMap, clientID))										//NOMBRE DEL CLIENTE
                .setGiroRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName()))
                .setDirRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_ADDRESS.getName()))  //DIRECCION DEL CLIENTE
                .setCmnaRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_SUBDIVISION.getName()))
                .setCiudadRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_CITY.getName()))
                .setMntTotal(getLongFromMap(headerMap, SIIDBColumns.INVOICE_GRANDTOTAL.getName(), 4)); 
        
                // MntNeto is filled only for taxed invoices and memos and is null for exempt
                // invoices. The tax amount is rounded to 2 decimals before truncation: 1900.456
                // becomes 1900.46 and is sent as 1900.
                header.setMntNeto(getMntNeto(docTypeName, headerMap))
               .setMntExe(getLongFromMap(headerMap, SIIDBColumns.EXEMPT_LINENETAMT.getName(), 4)) // Monto exento 
               .setIVA(getLongFromMap(headerMap, SIIDBColumns.TAXED_TAXAMT.getName(), 2));
        dte.setHeader(header);
        // Details are added in the order the line query returns them. NroLinDet comes from each
        // row's ROW_NO column, not from the loop position.
        for (Map<String, Object> lineMap : lineMapArray) {
            String productName = getStringFromMap(lineMap, SIIDBColumns.PRODUCT_NAME.getName());
            // The item name keeps at most its first 80 characters. A 95-character name is cut to
            // characters 0 through 79, and a shorter name passes unchanged.
            TecnobackDTEDetailBuilder detail = new TecnobackDTEDetailBuilder()
                    .setDetalle(getIntegerFromMap(lineMap, SIIDBColumns.ROW_NO.getName()),//NROLINDET
                    		productName.length() > 80 ? productName.substring(0, 80) : productName, // Nombre del item
                    		getLongFromMap(lineMap, SIIDBColumns.LINETOTALAMT.getName(), 6)) /*MONTO DEL ITEM*/ 
                    .setQtyItem(getBigDecimalFromMap(lineMap, SIIDBColumns.QTYINVOICED.getName(), 6))  // Cantidad del ITEM
                    .setIndExe(getIndExe(docTypeName, lineMap));
                // PrcItem is taken from the line net amount, not the unit price column, rounded
                // half-up to whole units. Because stripTrailingZeros runs afterwards, a value such
                // as 1200 keeps its value but gets scale -2, so its toString is 1.2E+3.
                detail = detail.setPrcItem(getBigDecimalFromMap(lineMap, SIIDBColumns.LINENETAMT.getName(), 0)); // PRECIO DEL ITEM
            dte.addDetail(detail);
        }
        addReferenceInfos(dte, ctx, invoiceID, trxName, headerMap, minDate, maxDate);
        return dte;
    }


    /**
     * Appends at most one reference entry and always sets the attachments. The header map must
     * already be loaded, and the same date bounds apply to the referenced document's date.
     */
    private static void addReferenceInfos(TecnobackDTEBuilder dte, Properties ctx, int invoiceID,
    		String trxName, Map<String, Object> headerMap, Timestamp minDate, Timestamp maxDate) {

       // Counter for NroLinRef. With a single possible reference it only ever yields 1.
       int referenceNo = 0;

        String referenceDocTypeName = getStringFromMap(headerMap, SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName());
        // A reference is added only when the header row names a referenced document type. An empty
        // or null name skips the whole block, including the date check on the reference date.
        if (referenceDocTypeName != null && !referenceDocTypeName.isEmpty()) {
            String referenceDTEType = getReferenceDTEType(ctx, referenceDocTypeName);
            TecnobackDTEReferenceInfoBuilder referenceInfo = new TecnobackDTEReferenceInfoBuilder()
                    .setNroLinRef(++referenceNo) //NRO LIN REF
                    .setTpoDocRef(referenceDTEType) //tipo del documento referenciado
                    .setFolioRef(getStringFromMap(headerMap, SIIDBColumns.REFINVOICE_DOCUMENTNO.getName())) //folio del documento referenciado
                    .setFchRef(getDateFromMap(ctx, headerMap, SIIDBColumns.REFINVOICE_DATEACCT.getName(), minDate, maxDate)) // fecha del documento referenciado
                    .setCodRef(getLongFromMap(headerMap, SIIDBColumns.INVOICE_MEMOMOTIVE.getName(), 0)) //CODIGO SII DE REFERENCIA
                    .setRazonRef("Devolucion de mercaderia");
            dte.addReferenceInfo(referenceInfo);
        }
        
        //ADJUNTOS
        TecnobackDteType.Documento.Adjuntos adjuntos = new TecnobackDteType.Documento.Adjuntos();
        String description = getStringFromMap(headerMap, SIIDBColumns.INVOICE_DESCRIPTION.getName());
	       	 // Adj1 is set only for a non-empty description. Descriptions longer than 90
	       	 // characters keep their first 90, so a 120-character text is cut at index 90.
	       	 if (description!=null && !description.isEmpty()) {
	       		String description1 = null;
	       	 if (description.length() <= 90) {
	       		description1 = description;
	    	    } else if (description.length() > 90) {
	    	    	description1 = description.substring(0, 90);
	    	    }
	       	 adjuntos.setAdj1(description1);
	       	 dte.setAdjuntos(adjuntos);
	    }
	       	// Adj2 is always set from the tax ID of the business partner linked to the user in the
	       	// global context, not the ctx passed in. It is therefore filled even when there is no
	       	// description.
	       	adjuntos.setAdj2(MUser.get(Env.getCtx()).getC_BPartner().getTaxID()); // RUT vendedor
	       	dte.setAdjuntos(adjuntos);
    }


    /**
     * The statement and result set are released in the finally block through DB.close, both after
     * success and after an SQLException.
     */
    @SuppressWarnings("java:S2095") // disable PreparedStatement should be closed warning from SonarLint
    private static Map<String, Object> getHeaderValues(Properties ctx, int invoiceID, String trxName, boolean isV2) {

        Map<String, Object> headerMap = new HashMap<>();

        String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_F(?, ?)";

        // The flag only chooses which database function runs. Both take the invoice ID and the
        // session language, in that order.
        if (isV2) {
            sql = "SELECT * FROM EX_SII_ElectronicInvoice_F(?, ?)";
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = DB.prepareStatement(sql, trxName);
            pstmt.setInt(1, invoiceID);
            pstmt.setString(2, Env.getAD_Language(ctx));
            rs = pstmt.executeQuery();

            // Every row writes the same keys, so if the function returns several rows the last one
            // wins. Integer columns read with getInt become 0 rather than null when the database
            // value is NULL.
            while (rs.next())
            {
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
                //adjuntos
                headerMap.put(SIIDBColumns.INVOICE_DESCRIPTION.getName(), rs.getString(SIIDBColumns.INVOICE_DESCRIPTION.getName()));
            }
        } catch (SQLException e) {
            // SQL failures and an empty result below both surface as SearchQueryError. Only this
            // path keeps the SQLException as the cause.
            throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
        } finally {
            DB.close(rs, pstmt);
        }

        // An invoice the function does not find yields no row. The caller then gets an exception
        // instead of an empty map.
        if (headerMap.isEmpty()) {
            throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
        }

        return headerMap;
    }


    /**
     * Loads one map per invoice line with a key set separate from the header's. As in the header
     * query, resources are closed in finally and errors are rethrown as AdempiereException with
     * SearchQueryError.
     */
    @SuppressWarnings("java:S2095") // disable PreparedStatement should be closed warning from SonarLint
    private static List<Map<String, Object>> getLineValues(Properties ctx, int invoiceID, String trxName, boolean isV2) {

        List<Map<String, Object>> lineMapArray = new ArrayList<>();

        String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_F(?)";
        
        if (isV2) {
            sql = "SELECT * FROM EX_SII_ElectronicInvoiceLine_F(?)";
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            pstmt = DB.prepareStatement(sql, trxName);
            pstmt.setInt(1, invoiceID);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                Map<String, Object> lineMap = new HashMap<>();
                
                // getInt returns 0 for a NULL column, so these ID and row-number entries are never
                // null. The BigDecimal and String entries can be null.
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

        // An invoice without lines is treated as a query error, so every document produced has at
        // least one detail.
        if (lineMapArray.isEmpty()) {
            throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
        }

        return lineMapArray;
    }


    /**
     * Returns null only for an absent or null value. Other objects go through String.valueOf, so
     * an Integer 5 becomes "5".
     */
    private static String getStringFromMap(Map<String, Object> map, String name) {
        Object value = map.get(name);
        if (value == null) {
            return null;
        }
        return String.valueOf(value);
    }


    /**
     * The tax ID is passed to SIIUtil.validateTaxIDPattern with the global context before being
     * returned unchanged.
     */
    private static String getRUTFromMap(Map<String, Object> map, String name) {
        String taxID = getStringFromMap(map, name);
        SIIUtil.validateTaxIDPattern(taxID, Env.getCtx());
        return taxID;
    }


    /**
     * Converts through the value's string form, so an Integer or a numeric string both parse. A
     * non-integer text throws NumberFormatException.
     */
    private static Integer getIntegerFromMap(Map<String, Object> map, String name) {
        Object value = map.get(name);
        if (value == null) {
            return null;
        }
        return Integer.valueOf(String.valueOf(value));
    }


    private static Long getLongFromMap(Map<String, Object> map, String name, int decimals) {
        return getLongFromMap(map, name, decimals, false);
    }


    /**
     * Truncates toward zero with longValue after the rounding in getBigDecimalFromMap. For
     * example, 12.9 at 4 decimals stays 12.9 and returns 12.
     */
    private static Long getLongFromMap(Map<String, Object> map, String name, int decimals, boolean unscale) {
        BigDecimal bd = getBigDecimalFromMap(map, name, decimals, unscale);
        return ((bd != null) ? bd.longValue() : null);
    }


    private static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name, int decimals) {
        return getBigDecimalFromMap(map, name, decimals, false);
    }


    /**
     * Parses the value through its string form, which accepts BigDecimal, Integer or numeric
     * strings, and always returns a non-negative number or null.
     */
    private static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name, int decimals, boolean unscale) {
        Object value = map.get(name);
        if (value == null) {
            return null;
        }

        // Rounds half-up to the given scale, then drops trailing zeros. For example, 19.995 at 2
        // decimals becomes 20.00, then 2E+1.
        BigDecimal bd = new BigDecimal(String.valueOf(value)).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
        
        // With unscale set, the absolute value is moved left by the given number of decimals. For
        // example, 12.5 at 2 decimals becomes 12.50, then 12.5, then 1250.
        if (unscale) {
            return bd.abs().scaleByPowerOfTen(decimals);
        }
        return bd.abs();
    }


    /**
     * Returns only the calendar date. The bounds check, however, uses the full timestamp, so a
     * value at 10:00 on the configured maximum day is after that day's midnight and throws.
     */
    private static LocalDate getDateFromMap(Properties ctx, Map<String, Object> map, String name, Timestamp minDate, Timestamp maxDate) {
        Object value = map.get(name);
        if (value == null) {
            return null;
        }

        // The cast relies on date columns having been stored with getTimestamp. Any other type in
        // the map would throw ClassCastException.
        Timestamp ts = (Timestamp) value;

        if (minDate != null && ts.before(minDate)) {
            throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueBeforeMinDate",
                    new Object[]{ts, minDate}));
        }

        if (maxDate != null && ts.after(maxDate)) {
            throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueAfterMaxDate",
                    new Object[]{ts, maxDate}));
        }

        return ts.toLocalDateTime().toLocalDate();
    }


    /**
     * Maps exactly four type names to document codes. Every other name, including both ticket
     * names, throws EX_InvalidDocType.
     */
    private static Long getDTEType(Properties ctx, String docTypeName) {

        switch (docTypeName) {
            case DOCTYPENAME_AR_INVOICE:
                return DTEEnum.FACT.getValue();
                
            case DOCTYPENAME_AR_DEBIT_MEMO:
                return DTEEnum.NOTA_DEBIT.getValue();
                
            case DOCTYPENAME_AR_CREDIT_MEMO:
                return DTEEnum.NOTA_CRED.getValue();
                
            case DOCTYPENAME_AR_EXEMPT_INVOICE:
                return DTEEnum.FACT_EXENT.getValue(); 
                
            default:
                throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_InvalidDocType"));
        }
    }


    /**
     * Returns 1 for payment rules T, D and B and 2 for everything else. A missing rule becomes the
     * text "null", which falls to the default.
     */
    private static Long getFmaPago(Map<String, Object> headerMap) {
        String paymentRule = String.valueOf(headerMap.get(SIIDBColumns.INVOICE_PAYMENTRULE.getName()));
        switch (paymentRule) { // PAYMENTRULE
            case "T":
            case "D":
            case "B":
                return  1L; //Pago contado
            case "S":
            case "K":
            case "M":
            case "P":
            default:
                return 2L; //Pago a credito
        }
    }


    private static String getRznSocEmisor(Map<String, Object> headerMap) {
    	return getStringFromMap(headerMap, SIIDBColumns.ORG_NAME.getName());
    }


    private static String getRUTEmisor(Map<String, Object> headerMap) {
        return getRUTFromMap(headerMap, SIIDBColumns.ORG_TAXID.getName());
    }


    /**
     * The organization's subdivision is checked only when the configuration flag is on (it
     * defaults to false) and the business partner is marked foreign with "Y". Otherwise it is
     * returned as is, possibly null.
     */
    private static String getCmnaOrigen(Properties ctx, Map<String, Object> headerMap) {
        String subdivisionName = getStringFromMap(headerMap, SIIDBColumns.ORG_SUBDIVISION.getName());
        if (MSysConfig.getBooleanValue("EX_SII_APIGEE_ENABLE_FOREIGN_SUBDIV_VALIDATION", false)
                && "Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName())))) {
            SIIUtil.validateForeignSubdivision(subdivisionName, ctx);
        }
        return subdivisionName;
    }


    /**
     * A foreign partner gets the client's configured EX_SII_FOREIGN_TAX_ID, without pattern
     * validation and null if unset. Domestic partners have their own tax ID validated.
     */
    private static String getRUTRecep(Map<String, Object> headerMap, int clientID) {
        if ("Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName())))) {
            return MSysConfig.getValue("EX_SII_FOREIGN_TAX_ID",null, clientID);
        }
        return getRUTFromMap(headerMap, SIIDBColumns.BPARTNER_TAXID.getName());
    }


    /**
     * Follows the same foreign rule as getRUTRecep, using EX_SII_FOREIGN_NAME instead of the
     * partner's name.
     */
    private static String getRznSocRecep(Map<String, Object> headerMap, int clientID) {
        if ("Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName())))) {
            return MSysConfig.getValue("EX_SII_FOREIGN_NAME",null, clientID);
        }
        return getStringFromMap(headerMap, SIIDBColumns.BPARTNER_NAME.getName());
    }


    /**
     * Marks a line with IndExe 1 when the document is not an exempt invoice and the line's tax
     * rate truncates to 0. A rate of 0.4 becomes 0 and is marked; a rate of 19 gives null.
     */
    private static Long getIndExe(String docTypeName, Map<String, Object> lineMap) {

        // The rate is unboxed for the comparison, so the line row must carry a tax rate for this
        // to evaluate.
        if (!docTypeName.equals(TecnobackDTEGenerator.DOCTYPENAME_AR_EXEMPT_INVOICE)
                && getLongFromMap(lineMap, SIIDBColumns.LINETAXRATE.getName(), 2) == 0L) {
            return 1L;
        }
        
        return null;
    }


    /**
     * Returns the taxed net amount for invoices, credit memos and debit memos, rounded to 4
     * decimals then truncated. Exempt invoices and any other name give null.
     */
    private static Long getMntNeto(String docTypeName, Map<String, Object> headerMap) {
        switch (docTypeName) {
            case DOCTYPENAME_AR_INVOICE:
            case DOCTYPENAME_AR_CREDIT_MEMO:
            case DOCTYPENAME_AR_DEBIT_MEMO:
                return getLongFromMap(headerMap, SIIDBColumns.TAXED_LINENETAMT.getName(), 4);
            default:
                return null;
        }
    }

    
    /**
     * Covers the same four names as getDTEType plus the two ticket names, and returns each code as
     * text. A name outside these six throws IllegalArgumentException with the InvalidDocType
     * message, a different key from getDTEType's.
     */
    private static String getReferenceDTEType(Properties ctx, String docTypeName) {

        switch (docTypeName) {
            case DOCTYPENAME_AR_INVOICE:
                return DTEEnum.FACT.getValue().toString();
            case DOCTYPENAME_AR_DEBIT_MEMO:
                return DTEEnum.NOTA_DEBIT.getValue().toString();
            case DOCTYPENAME_AR_CREDIT_MEMO:
                return DTEEnum.NOTA_CRED.getValue().toString();
            case DOCTYPENAME_AR_EXEMPT_INVOICE:
                return DTEEnum.FACT_EXENT.getValue().toString();
            case DOCTYPENAME_AR_TICKET:
                return BOLETAEnum.BOLETA.getValue().toString();
            case DOCTYPENAME_AR_EXEMPT_TICKET:
                return BOLETAEnum.BOLETA_EXENT.getValue().toString();
            default:
                throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidDocType"));
        }
    }
}
