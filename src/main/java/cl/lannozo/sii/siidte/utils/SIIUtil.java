/*
 * Static checks that an invoice and its business partner, organization and tax lines meet the
 * rules of its document type, each failing by throwing an exception with a translated message.
 * Most checks load the invoice's target document type and run only when that type's name is a key
 * of a named reference list, so which rules apply is set by data in those lists. The line count is
 * read by SQL, and the tax rate checks load each line's tax. No state is shared between calls, and
 * no check depends on another having run first. Two methods delegate to an overload: the
 * invoice-level foreign subdivision check and the invoice-level partner value check.
 */
package cl.lannozo.sii.siidte.utils;

import cl.lannozo.healthcare.model.MSubdivision;
import cl.lannozo.utils.ADReferenceUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MBPartner;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MLocation;
import org.compiere.model.MOrg;
import org.compiere.model.MOrgInfo;
import org.compiere.model.MSysConfig;
import org.compiere.model.MTax;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Final class with a private constructor, holding only constant keys and static methods.
 */
public final class SIIUtil {

    /** Properties */
    public static final String EX_SII_TAX_ID_PATTERN = "EX_SII_TAX_ID_PATTERN";
    /**
     * System configuration key read as a boolean that defaults to false, so the organization
     * subdivision check stays off unless this key is set.
     */
    public static final String EX_SII_APIGEE_ENABLE_FOREIGN_SUBDIV_VALIDATION = "EX_SII_APIGEE_ENABLE_FOREIGN_SUBDIV_VALIDATION";

    /** AD_Reference */
    public static final String EX_DOC_TYPE_FILTER_B_PARTNER_TAX_ID_REQUIRED = "EX_DocTypeFilter_BPartnerTaxIDRequired";
    /**
     * Each EX_DocTypeFilter_ reference holds document type names as list keys; a check runs only
     * when the invoice's target document type name equals one of those keys.
     */
    public static final String EX_DOC_TYPE_FILTER_B_PARTNER_VALUE_REQUIRED = "EX_DocTypeFilter_BPartnerValueRequired";
    public static final String EX_DOC_TYPE_FILTER_CLP_CURRENCY_REQUIRED = "EX_DocTypeFilter_CLPCurrencyRequired";
    public static final String EX_DOC_TYPE_FILTER_EXEMPT_TAX_RATE = "EX_DocTypeFilter_ExemptTaxRate";
    public static final String EX_DOC_TYPE_FILTER_MEMO_MOTIVE_AND_REF_REQUIRED = "EX_DocTypeFilter_MemoMotiveAndRefRequired";
    public static final String EX_DOC_TYPE_FILTER_NON_EXEMPT_TAX_RATE = "EX_DocTypeFilter_NonExemptTaxRate";
    public static final String EX_DOC_TYPE_FILTER_SERVICE_INDICATOR_REQUIRED = "EX_DocTypeFilter_ServiceIndicatorRequired";
    public static final String EX_DOC_TYPE_FILTER_VALIDATE_FOREIGN_SUBDIVISION = "EX_DocTypeFilter_ValidateForeignSubdivision";
    /**
     * Unlike the filter lists, this list is matched on its values, which must hold the accepted
     * subdivision names.
     */
    public static final String EX_SII_FOREIGN_SUBDIVISION = "EX_SIIForeignSubdivision";
    
    /** Message */
    public static final String EX_ALL_LINES_MUST_BE_TAX_EXEMPT = "EX_AllLinesMustBeTaxExempt";
    /**
     * Message keys are turned into user-facing text by Msg.getMsg for the context passed in, and
     * reading them never depends on the invoice.
     */
    public static final String EX_B_PARTNER_MUST_HAVE_FOREIGN_ID_DOC_NUMBER = "EX_BPartnerMustHaveForeignIDDocNumber";
    public static final String EX_B_PARTNER_MUST_HAVE_FOREIGN_ID_DOC_TYPE = "EX_BPartnerMustHaveForeignIDDocType";
    public static final String EX_B_PARTNER_MUST_HAVE_TAX_ID = "EX_BPartnerMustHaveTaxID";
    public static final String EX_B_PARTNER_MUST_HAVE_VALUE = "EX_BPartnerMustHaveValue";
    public static final String EX_CURRENCY_MUST_BE_CLP = "EX_CurrencyMustBeCLP";
    public static final String EX_DOCUMENT_REFERENCE_MUST_BE_SIGNED = "EX_DocumentReferenceMustBeSigned";
    public static final String EX_DOCUMENT_REQUIRES_MEMO_MOTIVE = "EX_DocumentRequiresMemoMotive";
    public static final String EX_DOCUMENT_REQUIRES_REF_INVOICE_ID = "EX_DocumentRequiresRefInvoiceID";
    public static final String EX_DOCUMENT_REQUIRES_SERVICE_INDICATOR = "EX_DocumentRequiresServiceIndicator";
    public static final String EX_INVALID_FOREIGN_SUBDIVISION = "EX_InvalidForeignSubdivision";
    public static final String EX_INVALID_MAXIMUM_LINE_COUNT = "EX_InvalidMaximumLineCount";
    public static final String EX_INVALID_MINIMUM_LINE_COUNT = "EX_InvalidMinimumLineCount";
    public static final String EX_INVALID_TAX_ID_PATTERN = "EX_InvalidTaxIDPattern";
    public static final String EX_MUST_HAVE_NON_EXEMPT_TAX_RATE = "EX_MustHaveNonExemptTaxRate";
    public static final String EX_MUST_HAVE_UNIQUE_TAX_RATE = "EX_MustHaveUniqueTaxRate";

    /** Error messages */
    public static final String DB_EXECUTE_ERROR = "DBExecuteError";
    public static final String SEARCH_QUERY_ERROR = "SearchQueryError";
    public static final String NAME = "Name";
    public static final String VALUE = "Value";
    
    /** Private constructor to enforce non-instantiability */
    private SIIUtil() {
        // The private constructor already blocks normal instantiation, and this throw also stops
        // construction through reflection.
        throw new IllegalStateException("Utility class");
    }
    
    /**
     * Called afresh by every document-type-gated check, so each validation reads the list at the
     * time it runs.
     */
    public static Map<String, String> getRefListAsMap(String referenceName) {
        return ADReferenceUtils.getRefListAsMap(referenceName);
    }
    
    /**
     * Validates the Tax ID against the EX_SII_TAX_ID_PATTERN sysconfig pattern.
     * @param taxID String
     * @param ctx Properties
     */
    public static void validateTaxIDPattern(String taxID, Properties ctx) {
    	// A null or empty tax ID returns before the pattern is read, so blank IDs pass this check.
    	if ((taxID == null) || taxID.isEmpty())
    		return;
    	// The pattern is read per client and compiled on each call, and matches() requires the
    	// whole tax ID to fit it, not just a substring.
    	Pattern pat = Pattern.compile(MSysConfig.getValue(EX_SII_TAX_ID_PATTERN, null, Env.getAD_Client_ID(ctx)));
    	Matcher mat = pat.matcher(taxID);
    	if (!mat.matches()) {
    		// A null context falls back to the global context only for resolving the message text.
    		throw new AdempiereException(Msg.getMsg(ctx != null ? ctx : Env.getCtx(), EX_INVALID_TAX_ID_PATTERN));
    	}
    }
    
	/**
	 * Validates that the invoice has between 1 and 500 non-split lines.
	 * @param ctx Properties
	 * @param invoice MInvoice
	 * @param trxName String
	 */
	public static void validateLineCount(Properties ctx, MInvoice invoice, String trxName) {
		// COUNT over the join returns exactly one row, and lines flagged IsSPlit = 'Y' are left
		// out of the total.
		String sql = "SELECT"
				+ " COUNT(il.C_InvoiceLine_ID) AS Count "
				+ " FROM C_Invoice i "
				+ " JOIN C_InvoiceLine il ON il.C_Invoice_ID = i.C_Invoice_ID "
				+ " WHERE i.C_Invoice_ID = ?"
				+ " AND il.IsSPlit = 'N' ";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
		try {
			// The query runs in the caller's transaction, so lines saved but not yet committed in
			// it are counted.
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoice.getC_Invoice_ID());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				count = rs.getInt("Count");
			}
		} catch (SQLException e) {
			// An SQLException is wrapped with the cause kept, and the finally block closes the
			// result set and statement on both paths.
			throw new AdempiereException(Msg.getMsg(ctx, DB_EXECUTE_ERROR), e);
		} finally {
			DB.close(rs, pstmt);
		}
		// The accepted range is 1 to 500 inclusive: 0 lines gives the minimum error, 500 passes,
		// and 501 gives the maximum error.
		if (count <= 0)
			throw new AdempiereException(Msg.getMsg(ctx, EX_INVALID_MINIMUM_LINE_COUNT));
		if (count > 500)
			throw new AdempiereException(Msg.getMsg(ctx, EX_INVALID_MAXIMUM_LINE_COUNT));
	}

    /**
     * Validates the C_Invoice and its related entities for the Service Indicator requirement.
     * @param ctx Properties
     * @param invoice MInvoice
     */
    public static void validateServiceIndicator(Properties ctx, MInvoice invoice) {
        // The document type is the target type, not C_DocType_ID, and it is matched by name
        // against the list keys.
        MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_SERVICE_INDICATOR_REQUIRED);
        if (map.keySet().contains(docType.getName())) {
            String serviceIndicator = invoice.get_ValueAsString("EX_ServiceIndicator");
            // Both null and empty count as missing; a value of only spaces passes because no trim
            // is done.
            if (serviceIndicator == null || serviceIndicator.isEmpty()) {
                throw new AdempiereException(Msg.getMsg(ctx, EX_DOCUMENT_REQUIRES_SERVICE_INDICATOR));
            }
        }
    }

    /**
     * Validates the C_Invoice and its related entities for the Memo Motive and Reference requirement.
     * @param ctx Properties
     * @param invoice MInvoice
     */
    public static void validateMemoMotiveAndReference(Properties ctx, MInvoice invoice) {
        MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_MEMO_MOTIVE_AND_REF_REQUIRED);
        // The memo is checked before the reference, so an invoice missing both reports only the
        // missing memo.
        if (map.keySet().contains(docType.getName())) {
            String memoMotive = invoice.get_ValueAsString("EX_MemoMotive");
            if (memoMotive == null || memoMotive.isEmpty()) {
                throw new AdempiereException(Msg.getMsg(ctx, EX_DOCUMENT_REQUIRES_MEMO_MOTIVE));
            }
            int refInvoiceID = invoice.getRef_Invoice_ID();
            if (refInvoiceID <= 0) {
                throw new AdempiereException(Msg.getMsg(ctx, EX_DOCUMENT_REQUIRES_REF_INVOICE_ID));
            }
        }
    }
    
    /**
     * Validates the C_Invoice and its related entities for the Memo Reference SII Doc Status.
     * @param ctx Properties
     * @param invoice MInvoice
     */
    public static void validateMemoReferenceSIIDocStatus(Properties ctx, MInvoice invoice, String trxName) {
        // Gated by the same list as the memo check, so the same document types also need a signed
        // referenced invoice.
        MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_MEMO_MOTIVE_AND_REF_REQUIRED);
        if (map.keySet().contains(docType.getName())) {
            int refInvoiceID = invoice.getRef_Invoice_ID();
            if (refInvoiceID <= 0) {
                throw new AdempiereException(Msg.getMsg(ctx, EX_DOCUMENT_REQUIRES_REF_INVOICE_ID));
            }
            // The referenced invoice is loaded in the caller's transaction.
            MInvoice refInvoice = new MInvoice(ctx, refInvoiceID, trxName);
            String siiDocStatus = refInvoice.get_ValueAsString("EX_SIIDocStatus");
            // Only the statuses AP, CO and CL are accepted; a blank or any other status fails, and
            // the referenced document number is passed as the message argument.
            if (!"AP".equals(siiDocStatus) && !"CO".equals(siiDocStatus) && !"CL".equals(siiDocStatus)) {
                throw new AdempiereException(Msg.getMsg(ctx, EX_DOCUMENT_REFERENCE_MUST_BE_SIGNED, new Object[] { refInvoice.getDocumentNo() } ));
            }
        }
    }
    
	/**
	 * Validates the foreign document data of a foreign BP and, if enabled by sysconfig,
	 * validates that the organization's location subdivision is a valid foreign subdivision.
	 * @param ctx Properties
	 * @param invoice MInvoice
	 */
	public static void validateForeignSubdivision(Properties ctx, MInvoice invoice, String trxName) {
        MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_VALIDATE_FOREIGN_SUBDIVISION);
        if (map.keySet().contains(docType.getName())) {
        	MBPartner bpartner = new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName);
        	// Partners not flagged EX_IsForeign skip every remaining step, including the
        	// subdivision check.
        	if (bpartner.get_ValueAsBoolean("EX_IsForeign")) {
                String foreignIDDocNumber = bpartner.get_ValueAsString("EX_ForeignIDDocNumber");
                // Trimmed here, so whitespace-only numbers and types are rejected, unlike the tax
                // ID and service indicator checks.
                if (foreignIDDocNumber == null || foreignIDDocNumber.trim().isEmpty()) {
                    throw new AdempiereException(Msg.getMsg(ctx, EX_B_PARTNER_MUST_HAVE_FOREIGN_ID_DOC_NUMBER));
                }
                String foreignIDDocType = bpartner.get_ValueAsString("EX_ForeignIDDocType");
                if (foreignIDDocType == null || foreignIDDocType.trim().isEmpty()) {
                    throw new AdempiereException(Msg.getMsg(ctx, EX_B_PARTNER_MUST_HAVE_FOREIGN_ID_DOC_TYPE));
                }
                // Read without a client ID, this flag is system-wide and false by default.
                if (MSysConfig.getBooleanValue(EX_SII_APIGEE_ENABLE_FOREIGN_SUBDIV_VALIDATION, false)) {
    	        	// The chain goes organization, then organization info, then location, then its
    	        	// EX_Subdivision_ID, then the subdivision name. It checks the invoicing
    	        	// organization's address, not the partner's.
    	        	MOrg org = MOrg.get(ctx, invoice.getAD_Org_ID());
    	        	MOrgInfo orgn = MOrgInfo.get(ctx, org.getAD_Org_ID(), trxName);
    	        	MLocation location = new MLocation(ctx, orgn.getC_Location_ID(), trxName);
    	        	MSubdivision subdivision = new MSubdivision(ctx, location.get_ValueAsInt("EX_Subdivision_ID"), trxName);
    	        	validateForeignSubdivision(subdivision.getName(), ctx);
                }
        	}
        }
	}
	
	/**
	 * Validates the subdivision name.
	 * @param subdivisionName String
	 * @param ctx Properties
	 */
	public static void validateForeignSubdivision(String subdivisionName, Properties ctx) {
		// A null or empty name fails at once with the same message as a name not found in the
		// list.
		if ((subdivisionName == null) || subdivisionName.isEmpty()) 
			throw new AdempiereException(Msg.getMsg(ctx != null ? ctx : Env.getCtx(), EX_INVALID_FOREIGN_SUBDIVISION));
		boolean validSubdivision = false;
        Map<String, String> map = getRefListAsMap(EX_SII_FOREIGN_SUBDIVISION);
        // Linear scan with exact, case-sensitive equality, so a name differing only in case or
        // surrounding spaces is rejected.
        for (String value: map.values()) {
            if (subdivisionName.equals(value)) {
            	validSubdivision = true;
                break;
            }            	
        }
        if (!validSubdivision) 
			throw new AdempiereException(Msg.getMsg(ctx != null ? ctx : Env.getCtx(), EX_INVALID_FOREIGN_SUBDIVISION));
	}

	/**
     * Validates the C_Invoice and its related entities for the BP Tax ID requirement.
     * @param ctx Properties
     * @param invoice MInvoice
     */
	public static void validateBPartnerTaxID(Properties ctx, MInvoice invoice, String trxName) {     
		MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_B_PARTNER_TAX_ID_REQUIRED);
        // Only presence is checked here; the pattern check lives in validateTaxIDPattern and is
        // not called from this method.
        if (map.keySet().contains(docType.getName())) {
        	MBPartner bpartner = new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName);
        	String taxid = bpartner.getTaxID();
        	if ((taxid == null || taxid.isEmpty())) {
        		throw new AdempiereException(Msg.getMsg(ctx, EX_B_PARTNER_MUST_HAVE_TAX_ID));
        	}
        }   	
	}

	/**
     * Validates the C_Invoice and its related entities for the BP Value requirement.
     * @param ctx Properties
     * @param invoice MInvoice
     */
	public static void validateBPartnerValue(Properties ctx, MInvoice invoice, String trxName) {     
		MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_B_PARTNER_VALUE_REQUIRED);
        if (map.keySet().contains(docType.getName())) {
        	MBPartner bpartner = new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName);
        	// Delegates to the partner-level overload, which can also be called on its own.
        	validateBPartnerValue(ctx, bpartner);
        }   	
	}

	/**
     * Validates the C_BPartner record for the BP Value requirement.
     * @param ctx Properties
     * @param bpartner MBPartner
     */
	public static void validateBPartnerValue(Properties ctx, MBPartner bpartner) {     
    	// Only foreign partners need a search key, and a value of only spaces counts as missing.
    	if (bpartner.get_ValueAsBoolean("EX_IsForeign")) {
	        String value = bpartner.getValue();
	        if (value == null || value.trim().isEmpty()) {
	    		throw new AdempiereException(Msg.getMsg(ctx, EX_B_PARTNER_MUST_HAVE_VALUE));
	        }
    	}
	}

    /**
     * Validates the C_Invoice and its related entities for the CLP Currency requirement.
     * @param ctx Properties
     * @param invoice MInvoice
     */
    public static void validateCurrency(Properties ctx, MInvoice invoice, String trxName) {        
        MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_CLP_CURRENCY_REQUIRED);
        if (map.keySet().contains(docType.getName())) {
            // Compares the invoice currency's ISO code exactly with "CLP"; a null code also fails.
            if (!"CLP".equals(invoice.getCurrencyISO())) {
        		throw new AdempiereException(Msg.getMsg(ctx, EX_CURRENCY_MUST_BE_CLP));
            }
        }    	
    }

    /**
     * Validates the C_Invoice and its related entities for the Non-Exempt Tax Rate requirement.
     * @param ctx Properties
     * @param invoice MInvoice
     */
    public static void validateNonExemptTaxRate(Properties ctx, MInvoice invoice, String trxName) {
		MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_NON_EXEMPT_TAX_RATE);
        if (map.keySet().contains(docType.getName())) {
        	// The set only needs to become non-empty, so at least one line with a non-zero rate
        	// passes. An invoice with no lines, or with only zero-rate lines, fails.
        	Set<BigDecimal> set = new HashSet<BigDecimal>();
        	MInvoiceLine[] lines = invoice.getLines();
        	for (MInvoiceLine line: lines) {
        		MTax tax = new MTax(ctx, line.getC_Tax_ID(), trxName);
        		BigDecimal rate = tax.getRate(); 
        		// compareTo ignores scale, so a rate stored as 0.00 is treated as exempt just like
        		// 0.
        		if (rate.compareTo(BigDecimal.ZERO) != 0) {
        			set.add(rate);
        		}
        	}
        	if (set.isEmpty())
        		throw new AdempiereException(Msg.getMsg(ctx, EX_MUST_HAVE_NON_EXEMPT_TAX_RATE));
        }
    }

    /**
     * Validates the C_Invoice and its related entities for the Exempt Tax Rate requirement.
     * @param ctx Properties
     * @param invoice MInvoice
     */
    public static void validateExemptTaxRate(Properties ctx, MInvoice invoice, String trxName) {
		MDocType docType = MDocType.get(ctx, invoice.getC_DocTypeTarget_ID());
        Map<String, String> map = getRefListAsMap(EX_DOC_TYPE_FILTER_EXEMPT_TAX_RATE);
        if (map.keySet().contains(docType.getName())) {
        	// Fails on the first line whose rate is non-zero; an invoice with no lines passes.
        	MInvoiceLine[] lines = invoice.getLines();
        	for (MInvoiceLine line: lines) {
        		MTax tax = new MTax(ctx, line.getC_Tax_ID(), trxName);
        		BigDecimal rate = tax.getRate(); 
        		if (rate.compareTo(BigDecimal.ZERO) != 0)
        			throw new AdempiereException(Msg.getMsg(ctx, EX_ALL_LINES_MUST_BE_TAX_EXEMPT));
        	}
        }
    }

    /**
     * Validates that all non-exempt invoice lines have the same Tax Rate
     * @param ctx Properties
     * @param invoice MInvoice
     * @param trxName
     */
    public static void validateUniqueTaxRate(Properties ctx, MInvoice invoice, String trxName) {
		// Not gated by any document type list, so it applies to every invoice it is called for. It
		// throws IllegalArgumentException rather than AdempiereException.
		Set<BigDecimal> set = new HashSet<BigDecimal>();
    	MInvoiceLine[] lines = invoice.getLines();
    	for (MInvoiceLine line: lines) {
    		MTax tax = new MTax(ctx, line.getC_Tax_ID(), trxName);
    		BigDecimal rate = tax.getRate(); 
    		// Zero rates are skipped, and set membership uses BigDecimal.equals, so the scale of a
    		// rate counts toward uniqueness.
    		if (rate.compareTo(BigDecimal.ZERO) != 0)
    			set.add(rate);
    		// Checked inside the loop, so it fails at the first line that brings in a second rate:
    		// with rates 19, 0, 10 it throws on the third line.
    		if (set.size() > 1)
    			throw new IllegalArgumentException(Msg.getMsg(ctx, EX_MUST_HAVE_UNIQUE_TAX_RATE));
    	}
    }
    
}
