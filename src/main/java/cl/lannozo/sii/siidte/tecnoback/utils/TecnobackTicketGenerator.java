/*
 * Turns one invoice into a filled TecnobackBoletaBuilder, reading all values through database
 * functions instead of model objects. generateTicket is the only entry point. It loads the header
 * row with getHeaderValues, picks the document type and builds the header. It then calls
 * addDetails, which loads the line rows with getLineValues and adds one detail per row, and
 * addEpisodeInfo, which adds the attachment texts. Values move between steps as column-name maps,
 * and every amount and text passes through the small get...FromMap helpers. Those helpers fix the
 * rounding, sign and null rules for the whole ticket.
 */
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
 * Generate {@link TecnobackBoletaBuilder} instances based on DocType type and DB data
 */
public final class TecnobackTicketGenerator
{
    /** DocType name */
    private static final String DOCTYPENAME_AR_TICKET = "AR Ticket"; //$NON-NLS-1$
    /** DocType name */
    private static final String DOCTYPENAME_AR_EXEMPT_TICKET = "AR Exempt Ticket"; //$NON-NLS-1$
    /** System configurator key */
    private static final String EX_SII_TICKETS_VERSION = "EX_SII_TICKETS_VERSION"; //$NON-NLS-1$
    /** System configurator key */
    private static final String EX_SII_DEFAULT_TICKET_TAX_ID = "EX_SII_DEFAULT_TICKET_TAX_ID"; //$NON-NLS-1$

    /**
     * Utility class
     */
    private TecnobackTicketGenerator()
    {
        // Throwing here, not just keeping the constructor private, also stops creation through
        // reflection, so the class is only used through its static methods.
        throw new IllegalStateException("Utility class"); //$NON-NLS-1$
    }

    /**
     * Generates {@link TecnobackBoletaBuilder} instance for specified C_Invoice_ID
     *
     * @param ctx
     *          Application context
     * @param invoiceID
     *          {@link org.compiere.model.MInvoice} ID
     * @param trxName
     *          Atomic transaction name
     * @return {@link TecnobackBoletaBuilder} instance
     */
    public static TecnobackBoletaBuilder generateTicket(final Properties ctx, final int invoiceID,
            final String trxName)
    {
        // Zero and negative IDs are rejected before any configuration or database access happens.
        if (invoiceID <= 0)
        {
            throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments")); //$NON-NLS-1$
        }

        // A null context falls back to the global one. Every later lookup then uses context, but
        // addEpisodeInfo and getRUTFromMap read Env.getCtx() directly instead.
        final Properties context = ctx == null ? Env.getCtx() : ctx;
        final int clientID = Env.getAD_Client_ID(context);
        final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");  //$NON-NLS-1$
        Timestamp minDate = null;
        Timestamp maxDate = null;

        // Both date bounds are optional system configuration values for this client. When a key is
        // unset, getValue returns the null default, the bound stays null and getDateFromMap skips
        // that check.
        final String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE", null, clientID); //$NON-NLS-1$
        if (minDateParam != null)
        {
            // The bound is midnight at the start of the configured day. A value that does not
            // match yyyy-MM-dd makes LocalDate.parse throw DateTimeParseException, and that stops
            // ticket generation.
            minDate = Timestamp.valueOf(LocalDate.parse(minDateParam, dtf).atStartOfDay());
        }

        final String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE", null, clientID); //$NON-NLS-1$
        if (maxDateParam != null)
        {
            maxDate = Timestamp.valueOf(LocalDate.parse(maxDateParam, dtf).atStartOfDay());
        }

        // Get header info
        final Map<String, Object> headerMap = getHeaderValues(context, invoiceID, trxName);
        // String.valueOf turns a missing document type name into the text "null", so docTypeName
        // is never null and getDTEType rejects it through its default case. Next, the ticket ID is
        // "ID-" plus the invoice ID, for example ID-1000123. The version defaults to 1.0 when
        // EX_SII_TICKETS_VERSION is unset, and a non-numeric setting makes the BigDecimal
        // constructor throw NumberFormatException.
        final String docTypeName = String.valueOf(headerMap.get(SIIDBColumns.DOCTYPE_NAME.getName()));

        // Create ticket
        final TecnobackBoletaBuilder ticket = new TecnobackBoletaBuilder()
                .setID("ID-" + getStringFromMap(headerMap, SIIDBColumns.C_INVOICE_ID.getName())); //$NON-NLS-1$

        // Handle ticket version
        ticket.getDefType().setVersion(new BigDecimal(MSysConfig.getValue(EX_SII_TICKETS_VERSION, "1.0", //$NON-NLS-1$
                clientID
                ))
        );

        // Add header to ticket
        final String giro = "CLINICAS"; //$NON-NLS-1$
        // getDTEType and getDateFromMap can each throw here, and so can the RUT validation, so a
        // bad document type or an out-of-range accounting date aborts the whole ticket. MntExe is
        // null when the exempt amount is zero. MntTotal is the absolute grand total with its
        // fraction dropped, so 1190.75 becomes 1190.
        final TecnobackBoletaHeaderBuilder header = new TecnobackBoletaHeaderBuilder()
                .setIdDoc(
                        getDTEType(context, docTypeName),
                        "", //$NON-NLS-1$
                        getDateFromMap(context, headerMap, SIIDBColumns.INVOICE_DATEACCT.getName(), minDate, maxDate)
                )
                .setIndServicio(
                        getIndServicio(headerMap)
                )
                .setTicketEmisor(
                        getRUTFromMap(headerMap, SIIDBColumns.ORG_TAXID.getName()),
                        getStringFromMap(headerMap, SIIDBColumns.ORG_NAME.getName()),
                        giro
                )
                .setDirOrigen(
                        getStringFromMap(headerMap, SIIDBColumns.ORG_ADDRESS.getName())
                )
                .setCmnaOrigen(
                        getStringFromMap(headerMap, SIIDBColumns.ORG_SUBDIVISION.getName())
                )
                .setCiudadOrigen(
                        getStringFromMap(headerMap, SIIDBColumns.ORG_CITY.getName())
                )
                .setReceptor(
                        getRUTRecep(headerMap, clientID),
                        getRznSocRecep(headerMap)
                )
                .setDirRecep(
                        getStringFromMap(headerMap, SIIDBColumns.BPARTNER_ADDRESS.getName())
                )
                .setCmnaRecep(
                        getStringFromMap(headerMap, SIIDBColumns.BPARTNER_SUBDIVISION.getName())
                )
                .setMntExe(
                        getMntExe(headerMap)
                )
                .setMntTotal(
                        getLongFromMap(headerMap, SIIDBColumns.INVOICE_GRANDTOTAL.getName(), 4)
                );

        // The tax amount is also an absolute value with its fraction dropped, so the check below
        // compares a whole number.
        final Long taxAmt = getLongFromMap(headerMap, SIIDBColumns.TAXED_TAXAMT.getName(), 4);
        // IVA and MntNeto are only set when tax is above zero. A ticket with no taxed amount, such
        // as a fully exempt one, therefore carries neither field.
        if (taxAmt > 0)
        {
            // The net amount uses the same 4-decimal rounding and truncation as the tax amount, so
            // 10000.6 becomes 10000.
            header.setIVA(
                    taxAmt
            ).setMntNeto(
                    getLongFromMap(headerMap, SIIDBColumns.TAXED_LINENETAMT.getName(), 4)
            );
        }

        // The header is attached before the details and attachments are added.
        ticket.setHeader(header);

        // addDetails reuses docTypeName so that each line's exemption flag follows the same
        // document type that chose the DTE code.
        addDetails(ticket, headerMap, context, invoiceID, docTypeName, trxName);
        // This step does not touch the database. It only reads the header map and the current user
        // from the global context.
        addEpisodeInfo(ticket, headerMap);

        // The builder is returned unbuilt, so callers can still change it before it is serialized.
        return ticket;
    }

    /**
     * Add line/detail items to ticket
     *
     * @param ticket
     *          {@link TecnobackBoletaBuilder} instance
     * @param headerMap
     *          Values from {@link org.compiere.model.MInvoice}
     * @param ctx
     *          Application context
     * @param invoiceID
     *          {@link org.compiere.model.MInvoice#get_ID()}
     * @param docTypeName
     *          {@link org.compiere.model.MDocType#getName()}
     * @param trxName
     *          Atomic transaction name
     */
    private static void addDetails(final TecnobackBoletaBuilder ticket, final Map<String, Object> headerMap,
            final Properties ctx, final int invoiceID, final String docTypeName, final String trxName)
    {
        // The row number is counted here and not taken from the ROW_NO column, so details are
        // numbered 1, 2, 3 in the order the database function returns the lines.
        int rowNo = 0;
        // The provisory patient tax ID comes from the header, not the lines, because it is
        // appended once to the last detail only.
        final String provisoryTaxID = getStringFromMap(headerMap, SIIDBColumns.BPARTNER_PROVISORYTAXID.getName());
        // Passing detailed=false and isV2=true always selects the V2 line function, because isV2
        // overrides detailed. An invoice with no lines throws in getLineValues before this loop
        // runs.
        final List<Map<String, Object>> lineMapArray = getLineValues(ctx, invoiceID, trxName, false, true);
        final int lineSize = lineMapArray.size();

        // An index loop is used instead of for-each because the last iteration must be recognised
        // for the provisory tax ID.
        for (int i = 0; i < lineSize; i++)
        {
            // Get line values
            final Map<String, Object> lineMap = lineMapArray.get(i);
            // Missing text columns come back as null. A present value is turned into a String
            // through String.valueOf.
            final String productName = getStringFromMap(lineMap, SIIDBColumns.PRODUCT_NAME.getName());
            final String medicName = getStringFromMap(lineMap, SIIDBColumns.MEDIC_NAME.getName());
            final String medicTaxID = getStringFromMap(lineMap, SIIDBColumns.MEDIC_TAXID.getName());

            // Create detail item
            final TecnobackBoletaDetailBuilder builder = new TecnobackBoletaDetailBuilder();
            // The product name is cut to its first 80 characters. The line total keeps six
            // decimals while rounding, but the Long conversion drops the fraction, so 15000.499999
            // becomes 15000. The quantity keeps up to six decimals, with trailing zeros stripped.
            // The price is the line net amount rounded half-up to a whole number, so 1234.5
            // becomes 1235.
            final TecnobackBoletaDetailBuilder detail = builder.
                    setDetalle(
                            ++rowNo,
                            productName.length() > 80 ? productName.substring(0, 80) : productName,
                            getLongFromMap(lineMap, SIIDBColumns.LINETOTALAMT.getName(), 6)
                    )
                    .setQtyItem(
                            getBigDecimalFromMap(lineMap, SIIDBColumns.QTYINVOICED.getName(), 6)
                    )
                    .setIndExe(
                            getIndExe(docTypeName, lineMap)
                    )
                    .setPrcItem(
                            getBigDecimalFromMap(lineMap, SIIDBColumns.LINENETAMT.getName(), 0)
                    );

            // Set DscItem
            String dscItem = ""; //$NON-NLS-1$
            // The professional text is only added when both the name and the tax ID are non-empty.
            // With only one of them, no professional text is written.
            if (medicName != null && !medicName.isEmpty() && medicTaxID != null && !medicTaxID.isEmpty())
            {
                final String concatenatedMedicName = "Profesional " + medicName + " RUT " + medicTaxID; //$NON-NLS-1$ //$NON-NLS-2$
                dscItem += concatenatedMedicName;
            }

            // Provisory patient tax ID goes only on the last line
            if (i == lineSize - 1 && provisoryTaxID != null && !provisoryTaxID.isEmpty())
            {
                // When there is no professional text, this leaves a leading space, so the item
                // text starts with " RUT Provisorio".
                dscItem += " RUT Provisorio Paciente: " + provisoryTaxID; //$NON-NLS-1$
            }
            // An empty string, not null, is set when neither text applies.
            detail.setDscItem(
                    dscItem
            );

            // Add detail
            ticket.addDetail(
                    detail
            );
        }
    }

    /**
     * Add episode and current user additional information
     *
     * @param ticket
     *          {@link TecnobackBoletaBuilder} instance
     * @param headerMap
     *          Values from {@link org.compiere.model.MInvoice}
     */
    private static void addEpisodeInfo(final TecnobackBoletaBuilder ticket, final Map<String, Object> headerMap)
    {
        // A new Adjuntos object is filled and set for each call, so calling this twice replaces
        // the earlier attachments.
        final TecnobackBoletaType.Documento.Adjuntos adjuntos = new TecnobackBoletaType.Documento.Adjuntos();
        // The episode value is a string from the header row, so a missing episode gives null and
        // Adj1 stays unset.
        final String episodeValue = getStringFromMap(headerMap, SIIDBColumns.EPISODE_VALUE.getName());
        if (episodeValue != null && !episodeValue.isEmpty())
        {
            // Adj1 is only set when an episode value exists and is not empty.
            adjuntos.setAdj1("N°Atención: " + episodeValue); //$NON-NLS-1$
        }
        // Adj2 is always set. It names the user from the global context, not from the context
        // passed to generateTicket.
        adjuntos.setAdj2("Usuario: " + MUser.get(Env.getCtx()).getName()); //$NON-NLS-1$
        // The attachments are set after the details, but they live in their own object, so the
        // order does not affect the details.
        ticket.setAdjuntos(adjuntos);
    }

    /**
     * @param headerMap
     *          Values from {@link org.compiere.model.MInvoice}
     * @return Null if 0, actual amount if greater that 0
     */
    private static Long getMntExe(final Map<String, Object> headerMap)
    {
        // The exempt amount is rounded to four decimals, made absolute, and then its fraction is
        // dropped. For example, 0.4 becomes 0, which the check below turns into null.
        final Long exemptAmount = getLongFromMap(headerMap, SIIDBColumns.EXEMPT_LINENETAMT.getName(), 4);
        // The comparison unboxes the Long. Zero is mapped to null so that the header gets no
        // exempt amount at all instead of an amount of zero.
        if (exemptAmount == 0)
        {
            return null;
        }
        return exemptAmount;
    }

    /**
     * Get invoice header (C_Invoice) required values using stored procedure
     *
     * @param ctx
     *          Application context
     * @param invoiceID
     *          {@link org.compiere.model.MInvoice#get_ID()}
     * @param trxName
     *          Atomic transaction name
     * @return Map with Key (DB column) - Value (DB value)
     */
    private static Map<String, Object> getHeaderValues(final Properties ctx, final int invoiceID,
            final String trxName)
    {
        // One map holds the whole header. Each row returned by the function writes the same keys,
        // so if the function returns several rows, the last row's values are the ones kept.
        final Map<String, Object> headerMap = new HashMap<>();
        // The database function takes the invoice ID and a language code, and returns the header
        // columns the switch and helper methods below read by name.
        final String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_F(?, ?)"; //$NON-NLS-1$

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // The statement runs inside the caller's transaction, so it sees uncommitted changes
            // made under the same trxName.
            pstmt = DB.prepareStatement(sql, trxName);
            pstmt.setInt(1, invoiceID);
            // The language comes from the context passed in, which is the fallback context when
            // generateTicket got null.
            pstmt.setString(2, Env.getAD_Language(ctx));

            rs = pstmt.executeQuery();
            // Integer columns are read with getInt, which returns 0 for SQL NULL. String,
            // timestamp and decimal columns return null instead, and the helpers treat that null
            // as "missing".
            while (rs.next())
            {
                // A null invoice ID is stored as 0, so the ticket ID becomes "ID-0" instead of
                // failing.
                headerMap.put(
                        SIIDBColumns.C_INVOICE_ID.getName(),
                        rs.getInt(SIIDBColumns.C_INVOICE_ID.getName())
                );

                headerMap.put(
                        SIIDBColumns.AD_ORG_ID.getName(),
                        rs.getInt(SIIDBColumns.AD_ORG_ID.getName())
                );

                headerMap.put(
                        SIIDBColumns.C_CURRENCY_ID.getName(),
                        rs.getInt(SIIDBColumns.C_CURRENCY_ID.getName())
                );

                headerMap.put(
                        SIIDBColumns.C_BPARTNER_ID.getName(),
                        rs.getInt(SIIDBColumns.C_BPARTNER_ID.getName())
                );

                headerMap.put(
                        SIIDBColumns.C_PAYMENT_ID.getName(),
                        rs.getInt(SIIDBColumns.C_PAYMENT_ID.getName())
                );

                headerMap.put(
                        SIIDBColumns.DOCTYPE_NAME.getName(),
                        rs.getString(SIIDBColumns.DOCTYPE_NAME.getName())
                );

                headerMap.put(
                        SIIDBColumns.INVOICE_SEQUENCE.getName(),
                        rs.getString(SIIDBColumns.INVOICE_SEQUENCE.getName())
                );

                // Timestamps are stored as java.sql.Timestamp, because getDateFromMap casts the
                // value straight to that type.
                headerMap.put(
                        SIIDBColumns.INVOICE_DATEACCT.getName(),
                        rs.getTimestamp(SIIDBColumns.INVOICE_DATEACCT.getName())
                );

                headerMap.put(
                        SIIDBColumns.INVOICE_SERVICEINDICATOR.getName(),
                        rs.getString(SIIDBColumns.INVOICE_SERVICEINDICATOR.getName())
                );

                headerMap.put(
                        SIIDBColumns.INVOICE_PAYMENTRULE.getName(),
                        rs.getString(SIIDBColumns.INVOICE_PAYMENTRULE.getName())
                );

                headerMap.put(
                        SIIDBColumns.PAYMENT_DATEACCT.getName(),
                        rs.getTimestamp(SIIDBColumns.PAYMENT_DATEACCT.getName())
                );

                headerMap.put(
                        SIIDBColumns.PAYMENT_PAYAMT.getName(),
                        rs.getBigDecimal(SIIDBColumns.PAYMENT_PAYAMT.getName())
                );

                headerMap.put(
                        SIIDBColumns.PAYMENT_TENDERTYPE.getName(),
                        rs.getString(SIIDBColumns.PAYMENT_TENDERTYPE.getName())
                );

                headerMap.put(
                        SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName(),
                        rs.getString(SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName())
                );

                headerMap.put(
                        SIIDBColumns.PAYMENT_ACCOUNTNO.getName(),
                        rs.getString(SIIDBColumns.PAYMENT_ACCOUNTNO.getName())
                );

                headerMap.put(
                        SIIDBColumns.PAYMENT_BANKNAME.getName(),
                        rs.getString(SIIDBColumns.PAYMENT_BANKNAME.getName())
                );

                headerMap.put(
                        SIIDBColumns.INVOICE_EXPIRATIONDATE.getName(),
                        rs.getTimestamp(SIIDBColumns.INVOICE_EXPIRATIONDATE.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_ISFOREIGN.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_ISFOREIGN.getName())
                );

                headerMap.put(
                        SIIDBColumns.ORG_TAXID.getName(),
                        rs.getString(SIIDBColumns.ORG_TAXID.getName())
                );

                headerMap.put(
                        SIIDBColumns.ORG_NAME.getName(),
                        rs.getString(SIIDBColumns.ORG_NAME.getName())
                );

                headerMap.put(
                        SIIDBColumns.ORG_PHONE.getName(),
                        rs.getString(SIIDBColumns.ORG_PHONE.getName())
                );

                headerMap.put(
                        SIIDBColumns.ORG_EMAIL.getName(),
                        rs.getString(SIIDBColumns.ORG_EMAIL.getName())
                );

                headerMap.put(
                        SIIDBColumns.ORG_ADDRESS.getName(),
                        rs.getString(SIIDBColumns.ORG_ADDRESS.getName())
                );

                headerMap.put(
                        SIIDBColumns.ORG_SUBDIVISION.getName(),
                        rs.getString(SIIDBColumns.ORG_SUBDIVISION.getName())
                );

                headerMap.put(
                        SIIDBColumns.ORG_CITY.getName(),
                        rs.getString(SIIDBColumns.ORG_CITY.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_TAXID.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_TAXID.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_VALUE.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_VALUE.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_NAME.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_NAME.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_PROVISORYTAXID.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_PROVISORYTAXID.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_ADDRESS.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_ADDRESS.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_SUBDIVISION.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_SUBDIVISION.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_CITY.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_CITY.getName())
                );

                headerMap.put(
                        SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName(),
                        rs.getString(SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName())
                );

                headerMap.put(
                        SIIDBColumns.APPLICANT_TAXID.getName(),
                        rs.getString(SIIDBColumns.APPLICANT_TAXID.getName())
                );

                headerMap.put(
                        SIIDBColumns.CURRENCY_ISO_CODE.getName(),
                        rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName())
                );

                headerMap.put(
                        SIIDBColumns.TAXED_LINENETAMT.getName(),
                        rs.getBigDecimal(SIIDBColumns.TAXED_LINENETAMT.getName())
                );

                headerMap.put(SIIDBColumns.TAXED_TAXAMT.getName(),
                        rs.getBigDecimal(SIIDBColumns.TAXED_TAXAMT.getName())
                );

                headerMap.put(
                        SIIDBColumns.TAXED_RATE.getName(),
                        rs.getBigDecimal(SIIDBColumns.TAXED_RATE.getName())
                );

                headerMap.put(
                        SIIDBColumns.EXEMPT_LINENETAMT.getName(),
                        rs.getBigDecimal(SIIDBColumns.EXEMPT_LINENETAMT.getName())
                );

                headerMap.put(
                        SIIDBColumns.INVOICE_GRANDTOTAL.getName(),
                        rs.getBigDecimal(SIIDBColumns.INVOICE_GRANDTOTAL.getName())
                );

                headerMap.put(
                        SIIDBColumns.CURRENCY_DESCRIPTION.getName(),
                        rs.getString(SIIDBColumns.CURRENCY_DESCRIPTION.getName())
                );

                headerMap.put(
                        SIIDBColumns.EPISODE_VALUE.getName(),
                        rs.getString(SIIDBColumns.EPISODE_VALUE.getName())
                );

            }
        }
        catch (final SQLException e)
        {
            // SQL failures are wrapped with a translated message and the original exception as the
            // cause. The finally block still closes the statement and result set.
            throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e); //$NON-NLS-1$
        }
        finally
        {
            // Closing happens on success and on failure, and also before the empty check below
            // throws.
            DB.close(rs, pstmt);
        }

        // An empty map means the function returned no row for the invoice. That is reported with
        // the same message as a query error.
        if (headerMap.isEmpty())
        {
            throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError")); //$NON-NLS-1$
        }

        return headerMap;
    }

    /**
     * Get invoice item (C_InvoiceLine) required values using stored procedure
     *
     * @param ctx
     *          Application context
     * @param invoiceID
     *          {@link org.compiere.model.MInvoice#get_ID()}
     * @param trxName
     *          Atomic transaction name
     * @param detailed
     *          True to use the detailed DB function
     * @param isV2
     *          True to use the version 2 DB function (takes precedence over detailed)
     * @return List of maps with Key (DB column) - Value (DB value)
     */
    private static List<Map<String, Object>> getLineValues(final Properties ctx, final int invoiceID,
            final String trxName, final boolean detailed, final boolean isV2)
    {
        // Each result row becomes its own map in this list, and the list keeps the row order the
        // database function returns.
        final List<Map<String, Object>> lineMapArray = new ArrayList<>();
        // detailed picks between the plain and detailed line functions.
        String sql = detailed ? "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_Detailed_F(?)" //$NON-NLS-1$
                : "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_F(?)"; //$NON-NLS-1$

        // isV2 replaces whichever query detailed chose, so with isV2 true the detailed flag has no
        // effect.
        if (isV2)
        {
            sql = "SELECT * FROM EX_SII_ElectronicTributaryDocumentLines_V2_F(?)";
        }

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // Like the header query, this runs in the caller's transaction.
            pstmt = DB.prepareStatement(sql, trxName);
            pstmt.setInt(1, invoiceID);

            rs = pstmt.executeQuery();
            // Integer ID columns read as 0 when NULL, while text and amount columns read as null.
            while (rs.next())
            {
                // A new map is created for each row so that rows never share entries.
                final Map<String, Object> lineMap = new HashMap<>();
                lineMap.put(
                        SIIDBColumns.C_INVOICE_ID.getName(),
                        rs.getInt(SIIDBColumns.C_INVOICE_ID.getName())
                );

                lineMap.put(
                        SIIDBColumns.C_INVOICELINE_ID.getName(),
                        rs.getInt(SIIDBColumns.C_INVOICELINE_ID.getName())
                );

                lineMap.put(
                        SIIDBColumns.M_PRODUCT_ID.getName(),
                        rs.getInt(SIIDBColumns.M_PRODUCT_ID.getName())
                );

                lineMap.put(
                        SIIDBColumns.ROW_NO.getName(),
                        rs.getInt(SIIDBColumns.ROW_NO.getName())
                );

                lineMap.put(
                        SIIDBColumns.PRODUCT_VALUETYPE.getName(),
                        rs.getString(SIIDBColumns.PRODUCT_VALUETYPE.getName())
                );

                lineMap.put(
                        SIIDBColumns.PRODUCT_VALUE.getName(),
                        rs.getString(SIIDBColumns.PRODUCT_VALUE.getName())
                );

                lineMap.put(
                        SIIDBColumns.LINETAXRATE.getName(),
                        rs.getBigDecimal(SIIDBColumns.LINETAXRATE.getName())
                );

                lineMap.put(
                        SIIDBColumns.PRODUCT_NAME.getName(),
                        rs.getString(SIIDBColumns.PRODUCT_NAME.getName())
                );

                lineMap.put(
                        SIIDBColumns.QTYINVOICED.getName(),
                        rs.getBigDecimal(SIIDBColumns.QTYINVOICED.getName())
                );

                lineMap.put(
                        SIIDBColumns.PRICEACTUAL.getName(),
                        rs.getBigDecimal(SIIDBColumns.PRICEACTUAL.getName())
                );

                lineMap.put(
                        SIIDBColumns.PRICETAX.getName(),
                        rs.getBigDecimal(SIIDBColumns.PRICETAX.getName())
                );

                lineMap.put(
                        SIIDBColumns.LINENETAMT.getName(),
                        rs.getBigDecimal(SIIDBColumns.LINENETAMT.getName())
                );

                lineMap.put(
                        SIIDBColumns.LINETOTALAMT.getName(),
                        rs.getBigDecimal(SIIDBColumns.LINETOTALAMT.getName())
                );

                lineMap.put(
                        SIIDBColumns.CURRENCY_ISO_CODE.getName(),
                        rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName())
                );

                lineMap.put(
                        SIIDBColumns.MEDIC_NAME.getName(),
                        rs.getString(SIIDBColumns.MEDIC_NAME.getName())
                );

                lineMap.put(
                        SIIDBColumns.MEDIC_TAXID.getName(),
                        rs.getString(SIIDBColumns.MEDIC_TAXID.getName())
                );


                // Only maps with every column filled in, from a successful read, are added. A
                // column missing from the function's result raises SQLException, which becomes the
                // exception below.
                lineMapArray.add(lineMap);
            }
        }
        catch (final SQLException e)
        {
            throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e); //$NON-NLS-1$
        }
        finally
        {
            DB.close(rs, pstmt);
        }

        // An invoice with no lines is treated as an error, so a ticket can never be built without
        // detail items.
        if (lineMapArray.isEmpty())
        {
            throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError")); //$NON-NLS-1$
        }

        return lineMapArray;
    }

    /**
     * Get {@link String} from DB values map
     *
     * @param map
     *          DB values map
     * @param name
     *          {@link SIIDBColumns#getName()} or {@link SIIDBColumns#getValue()}
     * @return {@link String}
     */
    private static String getStringFromMap(final Map<String, Object> map, final String name)
    {
        // A missing key and a stored null both return null.
        final Object value = map.get(name);
        if (value == null)
        {
            return null;
        }
        // Non-string values are printed with String.valueOf, so an Integer 42 becomes "42" and a
        // Timestamp uses its toString form.
        return String.valueOf(value);
    }

    /**
     * Get RUT from DB values map
     *
     * @param map
     *          DB values map
     * @param name
     *          {@link SIIDBColumns#getName()} or {@link SIIDBColumns#getValue()}
     * @return {@link String}
     */
    private static String getRUTFromMap(final Map<String, Object> map, final String name)
    {
        // A null or empty tax ID is passed unchanged to the validator.
        final String taxID = getStringFromMap(map, name);
        // Validation uses the global context, not the caller's context, for its messages. The
        // returned value is the tax ID exactly as read.
        SIIUtil.validateTaxIDPattern(taxID, Env.getCtx());

        return taxID;
    }

    /**
     * Get {@link Long} from DB values map
     *
     * @param map
     *          DB values map
     * @param name
     *          {@link SIIDBColumns#getName()} or {@link SIIDBColumns#getValue()}
     * @param decimals
     *          {@link java.math.BigDecimal#setScale(int, RoundingMode)} precision
     * @return {@link Long}
     */
    private static Long getLongFromMap(final Map<String, Object> map, final String name, final int decimals)
    {
        // unscale=false keeps major units, so only rounding, absolute value and truncation apply.
        return getLongFromMap(map, name, decimals, false);
    }

    /**
     * Get {@link Long} from DB values map
     *
     * @param map
     *          DB values map
     * @param name
     *          {@link SIIDBColumns#getName()} or {@link SIIDBColumns#getValue()}
     * @param decimals
     *          {@link java.math.BigDecimal#setScale(int, RoundingMode)} precision
     * @param unscale
     *          Multiply minor units to get SII amount
     * @return {@link Long}
     */
    private static Long getLongFromMap(final Map<String, Object> map, final String name, final int decimals,
            final boolean unscale)
    {
        // All sign handling and rounding happen in getBigDecimalFromMap. This step only narrows
        // the result to a Long.
        final BigDecimal bd = getBigDecimalFromMap(map, name, decimals, unscale);
        // longValue drops any fraction without rounding, so the rounding mode only matters at the
        // decimals scale. For example, 99.99995 at four decimals becomes 100.0000, then 100. Null
        // stays null, so callers that unbox the result depend on the column being present.
        return bd != null ? Long.valueOf(bd.longValue()) : null;
    }

    /**
     * Get {@link BigDecimal} from DB values map
     *
     * @param map
     *          DB values map
     * @param name
     *          {@link SIIDBColumns#getName()} or {@link SIIDBColumns#getValue()}
     * @param decimals
     *          {@link BigDecimal#setScale(int, RoundingMode)} precision
     * @return {@link BigDecimal}
     */
    private static BigDecimal getBigDecimalFromMap(final Map<String, Object> map, final String name,
            final int decimals)
    {
        // The short form never unscales, which matches every call made in this class.
        return getBigDecimalFromMap(map, name, decimals, false);
    }

    /**
     * Get {@link BigDecimal} from DB values map
     *
     * @param map
     *          DB values map
     * @param name
     *          {@link SIIDBColumns#getName()} or {@link SIIDBColumns#getValue()}
     * @param decimals
     *          {@link BigDecimal#setScale(int, RoundingMode)} precision
     * @param unscale
     *          Multiply minor units to get SII amount
     * @return {@link BigDecimal}
     */
    private static BigDecimal getBigDecimalFromMap(final Map<String, Object> map, final String name,
            final int decimals, final boolean unscale)
    {
        // A missing key or a null database value returns null before any parsing.
        final Object value = map.get(name);
        if (value == null)
        {
            return null;
        }
        // Going through String.valueOf lets Integer, BigDecimal and numeric strings all parse the
        // same way. Half-up rounding to the given scale comes first, then trailing zeros are
        // stripped. This can leave a negative scale, for example 1200 becomes 1.2E+3, although the
        // numeric value and its longValue stay 1200.
        final BigDecimal bd = new BigDecimal(String.valueOf(value))
                .setScale(
                        decimals,
                        RoundingMode.HALF_UP
                )
                .stripTrailingZeros();
        // With unscale set, the value is shifted by the decimals count, so 12.34 with 2 decimals
        // becomes 1234.
        if (unscale)
        {
            // The absolute value is taken before shifting, so negative amounts come out positive
            // either way.
            return bd.abs().scaleByPowerOfTen(decimals);
        }
        // Dropping the sign means amounts from negative invoice lines are written as positive
        // numbers.
        return bd.abs();
    }

    /**
     * Get {@link LocalDate} from DB values map
     *
     * @param ctx
     *          Application context
     * @param map
     *          DB values map
     * @param name
     *          {@link SIIDBColumns#getName()} or {@link SIIDBColumns#getValue()}
     * @param minDate
     *          Minimum date allowed
     * @param maxDate
     *          Maximum date allowed (can't be lower than minDate)
     * @return {@link LocalDate}
     */
    private static LocalDate getDateFromMap(final Properties ctx, final Map<String, Object> map,
            final String name, final Timestamp minDate, final Timestamp maxDate)
    {
        // A missing date returns null without checking the bounds.
        final Object value = map.get(name);
        if (value == null)
        {
            return null;
        }

        // The cast relies on getHeaderValues storing dates with rs.getTimestamp.
        final Timestamp ts = (Timestamp) value;
        // The bounds are midnight at the start of their configured days. A timestamp earlier than
        // minDate fails, and so does any instant later than midnight of the maximum day.
        if (minDate != null && ts.before(minDate))
        {
            throw new IllegalArgumentException(
                    Msg.getMsg(ctx, "EX_DateValueBeforeMinDate", //$NON-NLS-1$
                            new Object[]{
                                    ts,
                                    minDate
                            }
                    )
            );
        }

        // The translated message receives both the value and the bound so they can be shown to the
        // user.
        if (maxDate != null && ts.after(maxDate))
        {
            throw new IllegalArgumentException(
                    Msg.getMsg(ctx, "EX_DateValueAfterMaxDate", //$NON-NLS-1$
                            new Object[]{
                                    ts,
                                    maxDate
                            }
                    )
            );
        }

        // The date part is taken from the timestamp's local date-time, which drops the time of
        // day.
        return ts.toLocalDateTime().toLocalDate();
    }

    /**
     * Get {@link TecnobackBoletaType.Documento.Encabezado.IdDoc#tipoDTE}
     *
     * @param ctx
     *          Application context
     * @param docTypeName
     *          {@link org.compiere.model.MDocType#getName()} with which the system
     *          decides whether ticket is "Boleta Electrónica" or "Boleta Electrónica Exenta"
     * @return {@link Long}
     */
    private static Long getDTEType(final Properties ctx, final String docTypeName)
    {
        // docTypeName cannot be null here, because generateTicket builds it with String.valueOf.
        switch(docTypeName)
        {
            case DOCTYPENAME_AR_TICKET:
                return Long.valueOf(39);  // SII document type: Boleta Electrónica
            case DOCTYPENAME_AR_EXEMPT_TICKET:
                return Long.valueOf(41);  // SII document type: Boleta Electrónica Exenta
            default:
                // Any other document type name, including the text "null" for a missing one, is
                // rejected so that no ticket is built with an unknown type.
                throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_InvalidDocType")); //$NON-NLS-1$
        }
    }

    /**
     * Get {@link TecnobackBoletaType.Documento.Encabezado.IdDoc#indServicio}
     *
     * @param headerMap
     *          Values from method {@link #getHeaderValues(Properties, int, String)}
     * @return {@link Long}
     */
    private static Long getIndServicio(final Map<String, Object> headerMap)
    {
        // A null indicator leaves the header's service indicator unset.
        final String serviceIndicator = getStringFromMap(headerMap, SIIDBColumns.INVOICE_SERVICEINDICATOR.getName());
        if (serviceIndicator == null)
        {
            return null;
        }

        // Only the values "6" to "9" are recognised, and they map in order to 1 to 4. For example,
        // "8" becomes 3.
        switch (serviceIndicator)
        {
            case "6": //$NON-NLS-1$
                return Long.valueOf(1);
            case "7": //$NON-NLS-1$
                return Long.valueOf(2);
            case "8": //$NON-NLS-1$
                return Long.valueOf(3);
            case "9": //$NON-NLS-1$
                return Long.valueOf(4);
        }

        // Any other indicator value also returns null instead of failing.
        return null;
    }

    /**
     * Get {@link TecnobackBoletaType.Documento.Encabezado.Receptor#rutRecep}
     *
     * @param headerMap
     *          Values from method {@link #getHeaderValues(Properties, int, String)}
     * @param clientID
     *          AD_Client_ID
     * @return {@link String}
     */
    private static String getRUTRecep(final Map<String, Object> headerMap, final int clientID)
    {
        // The partner tax ID is validated even when it is about to be replaced by the default
        // below.
        String rutRecep = getRUTFromMap(headerMap, SIIDBColumns.BPARTNER_TAXID.getName());
        // String.valueOf turns a missing foreign flag into "null", which is not "Y", so a partner
        // without the flag keeps their own tax ID.
        if (rutRecep == null || rutRecep.isEmpty()
                || "Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName())))) //$NON-NLS-1$
        {
            // An empty tax ID or a foreign partner falls back to the client's configured default
            // tax ID. If that key is unset, the result is null.
            rutRecep = MSysConfig.getValue(EX_SII_DEFAULT_TICKET_TAX_ID, null, clientID);
        }
        return rutRecep;
    }

    /**
     * Get {@link TecnobackBoletaType.Documento.Encabezado.Receptor#rznSocRecep}
     *
     * @param headerMap
     *          Values from method {@link #getHeaderValues(Properties, int, String)}
     * @return {@link String}
     */
    private static String getRznSocRecep(final Map<String, Object> headerMap)
    {
        // The partner name is passed through unchanged, and null when missing.
        return getStringFromMap(headerMap, SIIDBColumns.BPARTNER_NAME.getName());
    }

    /**
     * Get {@link TecnobackBoletaType.Documento.Detalle#indExe}
     *
     * @param docTypeName
     *          {@link org.compiere.model.MDocType#getName()}
     * @param lineMap
     *          Values for {@link org.compiere.model.MInvoiceLine}
     * @return {@link Long}
     */
    private static Long getIndExe(final String docTypeName, final Map<String, Object> lineMap)
    {
        // An exempt-ticket document never marks lines as exempt, because the whole document is
        // already exempt. A line with a non-zero rate is not exempt. The rate is truncated by
        // longValue, so 0.4 counts as 0 and that line is marked exempt.
        if (docTypeName.equals(DOCTYPENAME_AR_EXEMPT_TICKET)
                || getLongFromMap(lineMap, SIIDBColumns.LINETAXRATE.getName(), 2).longValue() != 0)
        {
            return null;
        }
        // This only applies to a regular ticket line whose truncated tax rate is 0. It flags that
        // single line as exempt.
        return Long.valueOf(1);
    }
}
