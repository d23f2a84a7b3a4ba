package cl.lannozo.sii.siidte.utils;

import cl.lannozo.healthcare.model.MInvoiceReference;
import cl.lannozo.sii.siidte.xml.MedioPagoType;
import cl.lannozo.sii.siidte.xml.TipMonType;
import cl.lannozo.sii.siidte.xml.builders.DTEBuilder;
import cl.lannozo.sii.siidte.xml.builders.DTEDetailBuilder;
import cl.lannozo.sii.siidte.xml.builders.DTEHeaderBuilder;
import cl.lannozo.sii.siidte.xml.builders.DTEReferenceInfoBuilder;
import cl.lannozo.sii.siidte.xml.builders.sovos.SovosDTEBuilder;
import cl.lannozo.sii.siidte.xml.builders.sovos.SovosDTEDetailBuilder;
import cl.lannozo.sii.siidte.xml.builders.sovos.SovosDTEHeaderBuilder;
import cl.lannozo.sii.siidte.xml.builders.sovos.SovosDTEReferenceInfoBuilder;
import cl.lannozo.sii.siidte.xml.enums.BOLETAEnum;
import cl.lannozo.sii.siidte.xml.enums.DTEEnum;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType;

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

public final class SIIDTEGenerator {

	/** Doc type constants */
	public static final String DOCTYPENAME_AR_INVOICE = "AR Invoice";
	public static final String DOCTYPENAME_AR_EXEMPT_INVOICE = "AR Exempt Invoice";
	public static final String DOCTYPENAME_AR_DEBIT_MEMO = "AR Debit Memo";
	public static final String DOCTYPENAME_AR_CREDIT_MEMO = "AR Credit Memo";
	public static final String DOCTYPENAME_AR_TICKET = "AR Ticket";
	public static final String DOCTYPENAME_AR_EXEMPT_TICKET = "AR Exempt Ticket";
	
	/** Reference list of reference doc types */
	public static final String EX_DTE_REFERENCE_DOC_TYPE = "EX_DTE_ReferenceDocType";	

	/** SysConfig key for the DTE version */
	public static final String EX_SII_DTE_VERSION = "EX_SII_DTE_VERSION";	

	/** Reference list for TipMonType mapping */
	public static final String EX_SII_TIP_MON_TYPE = "EX_SIITipMonType";
	
	private SIIDTEGenerator () {
		// Throwing here also blocks instantiation through reflection.
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Generate a DTE for the given invoice
	 * 
	 * @param ctx application context
	 * @param C_Invoice_ID invoice internal ID
	 * @param trxName transaction name
	 * 
	 * @return DTEBuilder object with DTE info
	 */
	public static DTEBuilder generateDTE(Properties ctx, int C_Invoice_ID, 
			String trxName) {
		// Some validations
		if(C_Invoice_ID <= 0) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		}
		
		// Fix null ctx
		if (ctx == null) {
			// A null ctx falls back to the global context, which then also supplies the client ID
			// for all SysConfig lookups.
			ctx = Env.getCtx();
		}
		
		int AD_Client_ID = Env.getAD_Client_ID(ctx);
		
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		Timestamp minDate = null;
		Timestamp maxDate = null;
		String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE",
				null, AD_Client_ID);
		// The EX_MIN_INVOICE_DATE and EX_MAX_INVOICE_DATE settings must be in yyyy-MM-dd format,
		// or LocalDate.parse throws. When a setting is absent, that bound is not checked.
		if (minDateParam != null) {
			minDate = Timestamp.valueOf(LocalDate.parse(minDateParam, 
					dtf).atStartOfDay());
		}
		String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE",
				null, AD_Client_ID);
		if (maxDateParam != null) {
			maxDate = Timestamp.valueOf(LocalDate.parse(maxDateParam, 
					dtf).atStartOfDay());
		}
		
		// Fetch header info
		Map<String, Object> headerMap = getHeaderValues(ctx, C_Invoice_ID, trxName, 
				false);
		// Fetch line(s) info
		List<Map<String, Object>> lineMapArray = getLineValues(ctx, C_Invoice_ID, trxName);
		
		// String.valueOf turns a missing doc type into the text "null" instead of a null
		// reference. switch statements reject a null String with an exception, while "null" falls
		// to their default branch.
		String docTypeName = String.valueOf(headerMap.get(SIIDBColumns.DOCTYPE_NAME.getName()));
		
		// DTE definition & header initialization
		DTEBuilder dte = new DTEBuilder().setID("ID-"+getStringFromMap(headerMap,
				SIIDBColumns.C_INVOICE_ID.getName()));
		
		// Set version from sysconfig
		dte.getDefType().setVersion(new BigDecimal(MSysConfig.getValue(EX_SII_DTE_VERSION,
				null, AD_Client_ID)));
		// Every date taken through getDateFromMap is checked against the bounds: issue date,
		// payment date and expiration date. Any of them can abort generation. The folio comes from
		// INVOICE_SEQUENCE, a text column, parsed as a number with 0 decimals; "00123" becomes
		// 123.
		DTEHeaderBuilder header = new DTEHeaderBuilder()
				.setIdDoc(getDTEType(ctx, docTypeName), getLongFromMap(headerMap, 
						SIIDBColumns.INVOICE_SEQUENCE.getName(), 0),
						getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_DATEACCT.getName(),
								minDate, maxDate))
				.setIndServicio(getLongFromMap(headerMap, SIIDBColumns.INVOICE_SERVICEINDICATOR.getName(), 0))
				.setFmaPago(getFmaPago(headerMap))
				.addMntPagos(getDateFromMap(ctx, headerMap, headerMap.get(SIIDBColumns.PAYMENT_DATEACCT.getName()) != null
						? SIIDBColumns.PAYMENT_DATEACCT.getName() : SIIDBColumns.INVOICE_DATEACCT.getName(),
						minDate, maxDate), null, getLongFromMap(headerMap, 
								SIIDBColumns.PAYMENT_PAYAMT.getName(), 4))
				.setMedioPago(getMedioPago(headerMap))
				.setTpoCtaPago(getTipoCtaPago(headerMap))
				.setNumCtaPago(getStringFromMap(headerMap, SIIDBColumns.PAYMENT_ACCOUNTNO.getName()))
				.setBcoPago(getStringFromMap(headerMap, SIIDBColumns.PAYMENT_BANKNAME.getName()))
				.setFchVenc(getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_EXPIRATIONDATE.getName(),
						minDate, maxDate))
				.setEmisor(getRUTEmisor(headerMap), getRznSocEmisor(headerMap),
						getFirstGiroEmis(ctx, headerMap), getFirstActeco(ctx, headerMap))
				.addTelefono(getStringFromMap(headerMap, SIIDBColumns.ORG_PHONE.getName()))
				.setCorreoEmisor(getStringFromMap(headerMap, SIIDBColumns.ORG_EMAIL.getName()))
				.setDirOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_ADDRESS.getName()))
				.setCmnaOrigen(getCmnaOrigen(ctx, headerMap))
				.setCiudadOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_CITY.getName()))
				.setReceptor(getRUTRecep(headerMap, AD_Client_ID), getRznSocRecep(headerMap, AD_Client_ID))
				.setCdgIntRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_VALUE.getName()))
				.setNumId(getStringFromMap(headerMap,
						SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName()))
				.setGiroRecep(getStringFromMap(headerMap,
						SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName()))
				.setDirRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_ADDRESS.getName()))
				.setCmnaRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_SUBDIVISION.getName()))
				.setCiudadRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_CITY.getName()))
				.setRUTSolicita(getRUTSolicita(docTypeName, headerMap))
				.setMntTotal(getLongFromMap(headerMap, SIIDBColumns.INVOICE_GRANDTOTAL.getName(), 4));
		
		// Different values for CLP and foreign currencies
		if ("CLP".equals(getStringFromMap(headerMap, SIIDBColumns.CURRENCY_ISO_CODE.getName()))) {
			header = header.setMntNeto(getMntNeto(docTypeName, headerMap))
					.setMntExe(getLongFromMap(headerMap, SIIDBColumns.EXEMPT_LINENETAMT.getName(), 4))
					.setTasaIVA(getTasaIVA(headerMap))
					.setIVA(getLongFromMap(headerMap, SIIDBColumns.TAXED_TAXAMT.getName(), 2));
		} else {
			// For foreign currency, MntTotal above is still set from the grand total as a long,
			// and MntTotOtrMnda carries the same total at 4 decimals. IVAOtrMnda uses 4 decimals,
			// while the CLP IVA uses 2.
			header = header.setTpoMoneda(getTpoMoneda(headerMap, trxName))
					.setMntNetoOtrMnda(getMntNetoOtrMnda(docTypeName, headerMap))
					.setMntExeOtrMnda(getMntExeOtrMnda(docTypeName, headerMap))
					.setIVAOtrMnda(getIVAOtrMnda(docTypeName, headerMap))
					.setMntTotOtrMnda(getBigDecimalFromMap(headerMap,
							SIIDBColumns.INVOICE_GRANDTOTAL.getName(), 4));
		}
		
		// Add header
		dte.setHeader(header);
		
		// Process line(s)
		DTEDetailBuilder detail;
		for (Map<String, Object> lineMap : lineMapArray) {
			// Get product name & truncate it to 80 characters
			String productName = getStringFromMap(lineMap, SIIDBColumns.PRODUCT_NAME.getName());
			
			// The product name must not be null, since length() is called on it. substring counts
			// UTF-16 chars, so 80 is a char count, not a byte count.
			detail = new DTEDetailBuilder()
					.setDetalle(getIntegerFromMap(lineMap, SIIDBColumns.ROW_NO.getName()),
							productName.length() > 80 ? productName.substring(0, 80) : productName,
							getLongFromMap(lineMap, SIIDBColumns.LINENETAMT.getName(), 6))
					.addCdgItem(getStringFromMap(lineMap, SIIDBColumns.PRODUCT_VALUETYPE.getName()), 
							getStringFromMap(lineMap, SIIDBColumns.PRODUCT_VALUE.getName()))
					.setQtyItem(getBigDecimalFromMap(lineMap, SIIDBColumns.QTYINVOICED.getName(), 6))
					.setIndExe(getIndExe(docTypeName, lineMap));
			
			// Different values for CLP and foreign currencies
			if ("CLP".equals(getStringFromMap(lineMap, SIIDBColumns.CURRENCY_ISO_CODE.getName()))) {
				detail = detail.setPrcItem(getBigDecimalFromMap(lineMap, SIIDBColumns.PRICEACTUAL.getName(), 6));
			} else {
				// The foreign price keeps 4 decimals, while the CLP price keeps 6.
				detail = detail.setPrcOtrMon(getBigDecimalFromMap(lineMap, SIIDBColumns.PRICEACTUAL.getName(), 4))
						.setMoneda(getStringFromMap(lineMap, SIIDBColumns.CURRENCY_ISO_CODE.getName()))
						.setMontoItemOtrMnda(getBigDecimalFromMap(lineMap, SIIDBColumns.LINENETAMT.getName(), 4));
			}
			
			// Add detail
			dte.addDetail(detail);
		}
		
		// Add references (if any)
		addReferenceInfos(dte, ctx, C_Invoice_ID, trxName, headerMap, minDate, maxDate);
			
		return dte;
	}
	
	/**
	 * Generate a SOVOS DTE for the given invoice
	 * 
	 * @param ctx application context
	 * @param C_Invoice_ID invoice internal ID
	 * @param trxName transaction name
	 * 
	 * @return SovosDTEBuilder object with DTE info
	 */
	public static SovosDTEBuilder generateSovosDTE(Properties ctx, int C_Invoice_ID, 
			String trxName) {
		// Some validations
		if(C_Invoice_ID <= 0) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments"));
		}
		
		// Fix null ctx
		if (ctx == null) {
			ctx = Env.getCtx();
		}
		
		int AD_Client_ID = Env.getAD_Client_ID(ctx);
		
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
		Timestamp minDate = null;
		Timestamp maxDate = null;
		String minDateParam = MSysConfig.getValue("EX_MIN_INVOICE_DATE",
				null, AD_Client_ID);
		if (minDateParam != null) {
			minDate = Timestamp.valueOf(LocalDate.parse(minDateParam, 
					dtf).atStartOfDay());
		}
		String maxDateParam = MSysConfig.getValue("EX_MAX_INVOICE_DATE",
				null, AD_Client_ID);
		if (maxDateParam != null) {
			maxDate = Timestamp.valueOf(LocalDate.parse(maxDateParam, 
					dtf).atStartOfDay());
		}
		
		// Fetch header info
		Map<String, Object> headerMap = getHeaderValues(ctx, C_Invoice_ID, trxName, 
				true);
		// Fetch line(s) info
		List<Map<String, Object>> lineMapArray = getLineValues(ctx, C_Invoice_ID, trxName, true);
		
		String docTypeName = String.valueOf(headerMap.get(SIIDBColumns.DOCTYPE_NAME.getName()));
		
		// DTE definition & header initialization
		SovosDTEBuilder dte = new SovosDTEBuilder();
		
		// Set version from sysconfig
		dte.getDefType().setVersion(new BigDecimal(MSysConfig.getValue(EX_SII_DTE_VERSION,
				null, AD_Client_ID)));
		// The Sovos header sends an empty folio instead of INVOICE_SEQUENCE and leaves out the
		// payment, contact and applicant fields set in generateDTE.
		SovosDTEHeaderBuilder header = new SovosDTEHeaderBuilder()
				.setIdDoc(getDTEType(ctx, docTypeName), "",
						getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_DATEACCT.getName(),
								minDate, maxDate))
				.setFmaPago(getFmaPago(headerMap))
				.setEmisor(getRUTEmisor(headerMap), getRznSocEmisor(headerMap),
						getFirstGiroEmis(ctx, headerMap), getFirstActeco(ctx, headerMap))
				.setDirOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_ADDRESS.getName()))
				.setCmnaOrigen(getCmnaOrigen(ctx, headerMap))
				.setCiudadOrigen(getStringFromMap(headerMap, SIIDBColumns.ORG_CITY.getName()))
				.setReceptor(getRUTRecep(headerMap, AD_Client_ID), getRznSocRecep(headerMap, AD_Client_ID))
				.setCdgIntRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_VALUE.getName()))
				.setGiroRecep(getStringFromMap(headerMap,
						SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName()))
				.setDirRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_ADDRESS.getName()))
				.setCmnaRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_SUBDIVISION.getName()))
				.setCiudadRecep(getStringFromMap(headerMap, SIIDBColumns.BPARTNER_CITY.getName()))
				.setMntTotal(getLongFromMap(headerMap, SIIDBColumns.INVOICE_GRANDTOTAL.getName(), 4));
		
		// The Sovos header always sets the CLP-style amounts, with no currency branch. IVA is
		// rounded at 2 decimals and then truncated.
		header.setMntNeto(getMntNeto(docTypeName, headerMap))
				.setMntExe(getLongFromMap(headerMap, SIIDBColumns.EXEMPT_LINENETAMT.getName(), 4))
				.setTasaIVA(getTasaIVA(headerMap))
				.setIVA(getLongFromMap(headerMap, SIIDBColumns.TAXED_TAXAMT.getName(), 2));	
		
		// Add header
		dte.setHeader(header);
		
		// Process line(s)
		SovosDTEDetailBuilder detail;
		for (Map<String, Object> lineMap : lineMapArray) {
			// Get product name & truncate it to 80 characters
			String productName = getStringFromMap(lineMap, SIIDBColumns.PRODUCT_NAME.getName());
			
			// The same non-null product name rule and 80-char cut apply here.
			detail = new SovosDTEDetailBuilder()
					.setDetalle(getIntegerFromMap(lineMap, SIIDBColumns.ROW_NO.getName()),
							productName.length() > 80 ? productName.substring(0, 80) : productName,
							getLongFromMap(lineMap, SIIDBColumns.LINETOTALAMT.getName(), 6))
					.addCdgItem(getStringFromMap(lineMap, SIIDBColumns.PRODUCT_VALUETYPE.getName()), 
							getStringFromMap(lineMap, SIIDBColumns.PRODUCT_VALUE.getName()))
					.setQtyItem(getBigDecimalFromMap(lineMap, SIIDBColumns.QTYINVOICED.getName(), 6))
					.setIndExe(getIndExe(docTypeName, lineMap));
			
			
			// PrcItem is set from LINENETAMT rounded to whole units, for example 1234.5 becomes
			// 1235. The item amount above is LINETOTALAMT truncated after rounding at 6 decimals.
			detail = detail.setPrcItem(getBigDecimalFromMap(lineMap, SIIDBColumns.LINENETAMT.getName(), 0));

			// Add detail
			dte.addDetail(detail);
		}
		
		// Add references (if any)
		addSovosReferenceInfos(dte, ctx, C_Invoice_ID, trxName, headerMap, minDate, maxDate);
			
		return dte;
	}
	
	/**
	 * Add reference info(s) and attachments to the SOVOS DTE
	 * 
	 * @param dte DTE to add reference info(s) to
	 * @param ctx application context
	 * @param C_Invoice_ID invoice internal ID
	 * @param trxName transaction name
	 * @param headerMap header values
	 * @param minDate minimum date
	 * @param maxDate maximum date
	 */
	public static void addSovosReferenceInfos(SovosDTEBuilder dte, Properties ctx, int C_Invoice_ID,
			String trxName, Map<String, Object> headerMap, Timestamp minDate, Timestamp maxDate) {
		// One counter numbers every reference line, so NroLinRef runs 1, 2, 3 and so on across all
		// sources. The order is: the invoice's own referenced document, then active
		// MInvoiceReference rows, then the description lines.
		int referenceNo = 0;
		// Check for reference info in invoice
		String referenceDocTypeName = getStringFromMap(headerMap,
				SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName());
		Map<String, String> refListAsMap = SIIUtil.getRefListAsMap(EX_DTE_REFERENCE_DOC_TYPE);
		if (referenceDocTypeName != null && !referenceDocTypeName.isEmpty()) {			
			String referenceDTEType = getReferenceDTEType(ctx, referenceDocTypeName);
			SovosDTEReferenceInfoBuilder referenceInfo = new SovosDTEReferenceInfoBuilder()
					.setNroLinRef(++referenceNo)
					.setTpoDocRef(referenceDTEType)
					.setFolioRef(getStringFromMap(headerMap, 
							SIIDBColumns.REFINVOICE_DOCUMENTNO.getName()))
					.setFchRef(getDateFromMap(ctx, headerMap, SIIDBColumns.REFINVOICE_DATEACCT.getName(),
							minDate, maxDate))
					.setCodRef(getLongFromMap(headerMap, SIIDBColumns.INVOICE_MEMOMOTIVE.getName(), 0))
					.setRazonRef(refListAsMap.get(referenceDTEType));
			dte.addReferenceInfo(referenceInfo);
		}
		
		// Check for reference info in MInvoiceReference
		List<MInvoiceReference> referenceList = MInvoiceReference.getOfInvoice(ctx, C_Invoice_ID, trxName);
		if (referenceList != null && !referenceList.isEmpty()) {
			for (MInvoiceReference reference : referenceList) {
				// Null and inactive references are skipped without using a line number, so
				// numbering stays consecutive.
				if (reference != null && reference.isActive()) {
					String docTypeCode = reference.getEX_DocType();
					SovosDTEReferenceInfoBuilder referenceInfo = new SovosDTEReferenceInfoBuilder()
							.setNroLinRef(++referenceNo)
							.setTpoDocRef(docTypeCode)
							.setFolioRef(reference.getDocumentNo())
							.setFchRef(reference.getDateAcct().toLocalDateTime().toLocalDate())
							.setRazonRef(refListAsMap.get(docTypeCode));
					dte.addReferenceInfo(referenceInfo);
				}
			}
		}
		
		SovosFacturaDefType.Documento.Adjuntos adjuntos= new SovosFacturaDefType.Documento.Adjuntos();
		adjuntos.setImpresora(" ");
		adjuntos.setAdj3("Adempiere");
		// The tax ID comes from the business partner of the user in the global context, not the
		// ctx passed in.
		adjuntos.setAdj2(MUser.get(Env.getCtx()).getC_BPartner().getTaxID());
		
		
		// Invoice description as observation, truncated to 90 characters
		String description = getStringFromMap(headerMap, SIIDBColumns.INVOICE_DESCRIPTION.getName());
		// The observation is the description cut to 90 characters. The attachments are set on the
		// DTE whether or not a description exists.
		if (description != null && !description.isEmpty()) {
			String description1 = null;
			
			
			if (description.length() <= 90) {
				description1 = description;
			} 
			else if (description.length() > 90 ) {
				description1 = description.substring(0, 90);
			}
			adjuntos.setObservacion(description1);
			dte.setAdjuntos(adjuntos);
			
		}
		
		dte.setAdjuntos(adjuntos);
	}

	
	/**
	 * Add reference info(s) to the DTE
	 * 
	 * @param dte DTE to add reference info(s) to
	 * @param ctx application context
	 * @param C_Invoice_ID invoice internal ID
	 * @param trxName transaction name
	 * @param headerMap header values
	 * @param minDate minimum date
	 * @param maxDate maximum date
	 */
	public static void addReferenceInfos(DTEBuilder dte, Properties ctx, int C_Invoice_ID,
			String trxName, Map<String, Object> headerMap, Timestamp minDate, Timestamp maxDate) {
		int referenceNo = 0;
		// Check for reference info in invoice
		String referenceDocTypeName = getStringFromMap(headerMap,
				SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName());
		Map<String, String> refListAsMap = SIIUtil.getRefListAsMap(EX_DTE_REFERENCE_DOC_TYPE);
		if (referenceDocTypeName != null && !referenceDocTypeName.isEmpty()) {			
			// Unlike getDTEType, this mapping also accepts the two ticket doc types, so a ticket
			// can be referenced but cannot be issued here. Any other name throws.
			String referenceDTEType = getReferenceDTEType(ctx, referenceDocTypeName);
			DTEReferenceInfoBuilder referenceInfo = new DTEReferenceInfoBuilder()
					.setNroLinRef(++referenceNo)
					.setTpoDocRef(referenceDTEType)
					.setFolioRef(getStringFromMap(headerMap, 
							SIIDBColumns.REFINVOICE_DOCUMENTNO.getName()))
					.setFchRef(getDateFromMap(ctx, headerMap, SIIDBColumns.REFINVOICE_DATEACCT.getName(),
							minDate, maxDate))
					.setCodRef(getLongFromMap(headerMap, SIIDBColumns.INVOICE_MEMOMOTIVE.getName(), 0))
					.setRazonRef(refListAsMap.get(referenceDTEType));
			dte.addReferenceInfo(referenceInfo);
		}
		
		// Check for reference info in MInvoiceReference
		List<MInvoiceReference> referenceList = MInvoiceReference.getOfInvoice(ctx, C_Invoice_ID, trxName);
		if (referenceList != null && !referenceList.isEmpty()) {
			for (MInvoiceReference reference : referenceList) {
				if (reference != null && reference.isActive()) {
					String docTypeCode = reference.getEX_DocType();
					DTEReferenceInfoBuilder referenceInfo = new DTEReferenceInfoBuilder()
							.setNroLinRef(++referenceNo)
							.setTpoDocRef(docTypeCode)
							.setFolioRef(reference.getDocumentNo())
							.setFchRef(reference.getDateAcct().toLocalDateTime().toLocalDate())
							.setRazonRef(refListAsMap.get(docTypeCode));
					dte.addReferenceInfo(referenceInfo);
				}
			}
		}
		
		// Invoice description as up to two reference lines of 90 characters
		String description = getStringFromMap(headerMap, SIIDBColumns.INVOICE_DESCRIPTION.getName());
		if (description != null && !description.isEmpty()) {
			String description1 = null;
			String description2 = null;
			if (description.length() <= 90) {
				description1 = description;
			} else if (description.length() > 90 && description.length() <= 180) {
				description1 = description.substring(0, 90);
				description2 = description.substring(90);
			} else if (description.length() > 180) {
				description1 = description.substring(0, 90);
				description2 = description.substring(90, 180);
			}
			// First reference line
			if (description1 != null && !description1.isEmpty()) {
				DTEReferenceInfoBuilder referenceInfo = new DTEReferenceInfoBuilder()
						.setNroLinRef(++referenceNo)
						.setTpoDocRef("I01")
						.setFolioRef("0")
						.setFchRef(getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_DATEACCT.getName(),
								minDate, maxDate))
						.setRazonRef(description1);
				dte.addReferenceInfo(referenceInfo);
			}
			// Second reference line
			if (description2 != null && !description2.isEmpty()) {
				DTEReferenceInfoBuilder referenceInfo = new DTEReferenceInfoBuilder()
						.setNroLinRef(++referenceNo)
						.setTpoDocRef("I02")
						.setFolioRef("0")
						.setFchRef(getDateFromMap(ctx, headerMap, SIIDBColumns.INVOICE_DATEACCT.getName(),
								minDate, maxDate))
						.setRazonRef(description2);
				dte.addReferenceInfo(referenceInfo);
			}
		}
	}

	/**
	 * Get the tax rate
	 * 
	 * @param headerMap header values
	 * 
	 * @return tax rate
	 */
	public static BigDecimal getTasaIVA(Map<String, Object> headerMap) {
		BigDecimal taxRate = getBigDecimalFromMap(headerMap, SIIDBColumns.TAXED_RATE.getName(), 2);
		
		// If the tax rate is 0, then return null
		if(BigDecimal.ZERO.compareTo(taxRate) == 0) {
			return null;
		}
		
		return taxRate; 
	}

	/**
	 * Fetches header info from the database function
	 * 
	 * @param ctx application context
	 * @param C_Invoice_ID invoice internal ID
	 * @param trxName transaction name
	 * @param isV2 version 2
	 * 
	 * @return a map with header values
	 */
	public static Map<String, Object> getHeaderValues (Properties ctx, int C_Invoice_ID, String trxName, boolean isV2) {
		// Header info map
		Map<String, Object> headerMap = new HashMap<>();
		
		// Fetch header values from database function
		String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_F(?, ?)";
		
		// The Sovos path reads a different header function. Columns read by name below must exist
		// in both functions.
		if (isV2)
			sql = "SELECT * FROM EX_SII_ElectronicInvoice_F(?, ?)";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try { 
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, C_Invoice_ID);
			// The second argument is the session language, so the text columns returned depend on
			// the language.
			pstmt.setString(2, Env.getAD_Language(ctx));
			rs = pstmt.executeQuery();
			
			// Each named column must exist in the function result, or the SQLException is rethrown
			// as AdempiereException. If the function returns several rows, the last row overwrites
			// the earlier ones. rs.getInt yields 0 for a SQL NULL, so ID entries become 0, never
			// null.
			while (rs.next()) {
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
				headerMap.put(SIIDBColumns.INVOICE_DATEACCT.getName(),
						rs.getTimestamp(SIIDBColumns.INVOICE_DATEACCT.getName()));
				headerMap.put(SIIDBColumns.INVOICE_SERVICEINDICATOR.getName(),
						rs.getString(SIIDBColumns.INVOICE_SERVICEINDICATOR.getName()));
				headerMap.put(SIIDBColumns.INVOICE_PAYMENTRULE.getName(),
						rs.getString(SIIDBColumns.INVOICE_PAYMENTRULE.getName()));	
				headerMap.put(SIIDBColumns.PAYMENT_DATEACCT.getName(),
						rs.getTimestamp(SIIDBColumns.PAYMENT_DATEACCT.getName()));	
				headerMap.put(SIIDBColumns.PAYMENT_PAYAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.PAYMENT_PAYAMT.getName()));	
				headerMap.put(SIIDBColumns.PAYMENT_TENDERTYPE.getName(),
						rs.getString(SIIDBColumns.PAYMENT_TENDERTYPE.getName()));	
				headerMap.put(SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName(),
						rs.getString(SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName()));	
				headerMap.put(SIIDBColumns.PAYMENT_ACCOUNTNO.getName(),
						rs.getString(SIIDBColumns.PAYMENT_ACCOUNTNO.getName()));	
				headerMap.put(SIIDBColumns.PAYMENT_BANKNAME.getName(),
						rs.getString(SIIDBColumns.PAYMENT_BANKNAME.getName()));	
				headerMap.put(SIIDBColumns.INVOICE_EXPIRATIONDATE.getName(),
						rs.getTimestamp(SIIDBColumns.INVOICE_EXPIRATIONDATE.getName()));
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
				headerMap.put(SIIDBColumns.ORG_COMMERCIALACTIVITYNAME.getName(),
						rs.getString(SIIDBColumns.ORG_COMMERCIALACTIVITYNAME.getName()));
				headerMap.put(SIIDBColumns.ORG_ACTECO.getName(),
						rs.getString(SIIDBColumns.ORG_ACTECO.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_TAXID.getName(),
						rs.getString(SIIDBColumns.BPARTNER_TAXID.getName()));	
				headerMap.put(SIIDBColumns.BPARTNER_VALUE.getName(),
						rs.getString(SIIDBColumns.BPARTNER_VALUE.getName()));	
				headerMap.put(SIIDBColumns.BPARTNER_NAME.getName(),
						rs.getString(SIIDBColumns.BPARTNER_NAME.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName(),
						rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCNUMBER.getName()));
				headerMap.put(SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE.getName(),
						rs.getString(SIIDBColumns.BPARTNER_FOREIGNIDDOCTYPE.getName()));				
				headerMap.put(SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName(),
						rs.getString(SIIDBColumns.BPARTNER_COMMERCIALACTIVITYNAME.getName()));				
				headerMap.put(SIIDBColumns.BPARTNER_ADDRESS.getName(),
						rs.getString(SIIDBColumns.BPARTNER_ADDRESS.getName()));				
				headerMap.put(SIIDBColumns.BPARTNER_SUBDIVISION.getName(),
						rs.getString(SIIDBColumns.BPARTNER_SUBDIVISION.getName()));				
				headerMap.put(SIIDBColumns.BPARTNER_CITY.getName(),
						rs.getString(SIIDBColumns.BPARTNER_CITY.getName()));				
				headerMap.put(SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName(),
						rs.getString(SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName()));
				headerMap.put(SIIDBColumns.APPLICANT_TAXID.getName(),
						rs.getString(SIIDBColumns.APPLICANT_TAXID.getName()));
				headerMap.put(SIIDBColumns.CURRENCY_ISO_CODE.getName(),
						rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName()));
				headerMap.put(SIIDBColumns.TAXED_LINENETAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.TAXED_LINENETAMT.getName()));
				headerMap.put(SIIDBColumns.TAXED_TAXAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.TAXED_TAXAMT.getName()));
				headerMap.put(SIIDBColumns.TAXED_RATE.getName(),
						rs.getBigDecimal(SIIDBColumns.TAXED_RATE.getName()));				
				headerMap.put(SIIDBColumns.EXEMPT_LINENETAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.EXEMPT_LINENETAMT.getName()));
				headerMap.put(SIIDBColumns.INVOICE_GRANDTOTAL.getName(),
						rs.getBigDecimal(SIIDBColumns.INVOICE_GRANDTOTAL.getName()));
				headerMap.put(SIIDBColumns.CURRENCY_DESCRIPTION.getName(),
						rs.getString(SIIDBColumns.CURRENCY_DESCRIPTION.getName()));
				headerMap.put(SIIDBColumns.INVOICE_MEMOMOTIVE.getName(),
						rs.getString(SIIDBColumns.INVOICE_MEMOMOTIVE.getName()));
				headerMap.put(SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName(),
						rs.getString(SIIDBColumns.REFINVOICE_DOCTYPE_NAME.getName()));
				headerMap.put(SIIDBColumns.REFINVOICE_DOCUMENTNO.getName(),
						rs.getString(SIIDBColumns.REFINVOICE_DOCUMENTNO.getName()));
				headerMap.put(SIIDBColumns.REFINVOICE_DATEACCT.getName(),
						rs.getTimestamp(SIIDBColumns.REFINVOICE_DATEACCT.getName()));
				headerMap.put(SIIDBColumns.INVOICE_DESCRIPTION.getName(),
						rs.getString(SIIDBColumns.INVOICE_DESCRIPTION.getName()));
			}
		} catch (SQLException e) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
		} finally {
			DB.close(rs, pstmt);
		}
		
		// Check if the header map is empty, throw new exception
		if(headerMap.isEmpty()) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
		}
		
		return headerMap;
	}

	/**
	 * Fetches line(s) info from the database function
	 * 
	 * @param ctx application context
	 * @param C_Invoice_ID invoice internal ID
	 * @param trxName transaction name
	 * 
	 * @return a list of maps
	 */
	public static List<Map<String, Object>> getLineValues(Properties ctx, int C_Invoice_ID,
			String trxName) {
		return getLineValues(ctx, C_Invoice_ID, trxName, false);
	}
	
	/**
	 * Fetches line(s) info from the database function
	 * 
	 * @param ctx application context
	 * @param C_Invoice_ID invoice internal ID
	 * @param trxName transaction name
	 * @param isV2 version 2
	 * 
	 * @return a list of maps
	 */
	public static List<Map<String, Object>> getLineValues(Properties ctx, int C_Invoice_ID,
			String trxName, boolean isV2) {
		// Line(s) info map array
		List<Map<String, Object>> lineMapArray = new ArrayList<>();
		
		// Fetch line(s) values from database function
		String sql = "SELECT * FROM EX_SII_ElectronicTributaryDocument_Lines_F(?)";
		
		// The Sovos path reads a different line function, which must return the same column names,
		// including LINETOTALAMT.
		if (isV2)
			sql = "SELECT * FROM EX_SII_ElectronicInvoiceLine_F(?)";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, C_Invoice_ID);
			rs = pstmt.executeQuery();
			
			while (rs.next()) {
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
				lineMap.put(SIIDBColumns.LINETAXRATE.getName(),
						rs.getBigDecimal(SIIDBColumns.LINETAXRATE.getName()));
				lineMap.put(SIIDBColumns.PRODUCT_NAME.getName(),
						rs.getString(SIIDBColumns.PRODUCT_NAME.getName()));
				lineMap.put(SIIDBColumns.QTYINVOICED.getName(),
						rs.getBigDecimal(SIIDBColumns.QTYINVOICED.getName()));				
				lineMap.put(SIIDBColumns.PRICEACTUAL.getName(),
						rs.getBigDecimal(SIIDBColumns.PRICEACTUAL.getName()));				
				lineMap.put(SIIDBColumns.PRICETAX.getName(),
						rs.getBigDecimal(SIIDBColumns.PRICETAX.getName()));				
				lineMap.put(SIIDBColumns.LINENETAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.LINENETAMT.getName()));		
				lineMap.put(SIIDBColumns.LINETOTALAMT.getName(),
						rs.getBigDecimal(SIIDBColumns.LINETOTALAMT.getName()));		
				lineMap.put(SIIDBColumns.CURRENCY_ISO_CODE.getName(),
						rs.getString(SIIDBColumns.CURRENCY_ISO_CODE.getName()));		
					
				lineMapArray.add(lineMap);
			}
		} catch (SQLException e) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
		} finally {
			DB.close(rs, pstmt);
		}
		
		// Check if the line map array is empty, throw new exception
		if(lineMapArray.isEmpty()) {
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"));
		}
		
		return lineMapArray;
	}
	
	/**
	 * Gets a string from the map, given a key
	 * 
	 * @param map a map with values
	 * @param name the key
	 * 
	 * @return a String
	 */
	public static String getStringFromMap(Map<String, Object> map, String name) {
		Object value = map.get(name);

		if (value == null) {
			return null;
		}
		return String.valueOf(value);
	}
	
	/**
	 * Gets a RUT from the map and validates it
	 * 
	 * @param map a map with values
	 * @param name the key
	 * 
	 * @return a String (RUT)
	 */
	public static String getRUTFromMap(Map<String, Object> map, String name) {
		String taxID = getStringFromMap(map, name);
		// Validate tax ID pattern
		SIIUtil.validateTaxIDPattern(taxID, Env.getCtx());
		return taxID;
	}
	
	/**
	 * Gets an integer from the map, given a key
	 * 
	 * @param map a map with values
	 * @param name the key
	 * 
	 * @return an Integer
	 */
	public static Integer getIntegerFromMap(Map<String, Object> map, String name) {
		Object value = map.get(name);

		if (value == null) {
			return null;
		}
		// Non-integer text, such as "1.5", throws NumberFormatException.
		return Integer.valueOf(String.valueOf(value));
	}
	
	/**
	 * Gets a long from the map, given a key
	 * 
	 * @param map a map with values
	 * @param name the key
	 * @param decimals number of decimals (used for rounding)
	 * 
	 * @return a Long
	 */
	public static Long getLongFromMap(Map<String, Object> map, String name, int decimals) {
		return getLongFromMap(map, name, decimals, false);
	}
	
	public static Long getLongFromMap(Map<String, Object> map, String name, int decimals,
			boolean unscale) {
		BigDecimal bd = getBigDecimalFromMap(map, name, decimals, unscale);

		// longValue drops any fraction left after rounding. At 4 decimals, 1234.5678 becomes
		// 1234.5678 and then 1234; at 2 decimals a tax of 190.456 becomes 190.46 and then 190. A
		// missing key yields null, not 0.
		return bd != null ? bd.longValue() : null;
	}

	/**
	 * Gets a big decimal from the map, given a key
	 * 
	 * @param map a map with values
	 * @param name the key
	 * @param decimals number of decimals (used for rounding)
	 * 
	 * @return a BigDecimal
	 */
	public static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name,
			int decimals) {
		return getBigDecimalFromMap(map, name, decimals, false);
	}
	
	/**
	 * Gets a big decimal from the map, given a key
	 * 
	 * @param map a map with values
	 * @param name the key
	 * @param decimals number of decimals (used for rounding)
	 * 
	 * @return a BigDecimal
	 */
	public static BigDecimal getBigDecimalFromMap(Map<String, Object> map, String name,
			int decimals, boolean unscale) {
		Object value = map.get(name);

		if (value == null) {
			return null;
		}
		
		// Values are parsed from their text form, so Integer, BigDecimal and numeric String
		// entries all work, and non-numeric text throws NumberFormatException. Rounding is HALF_UP
		// at the given scale, then trailing zeros are stripped and the sign is dropped. For
		// example, -12.345 at 2 decimals becomes 12.35, and 100.00 becomes 1E+2, which still
		// equals 100. Credit memo amounts are therefore always sent as magnitudes.
		BigDecimal bd = new BigDecimal(String.valueOf(value))
				.setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros();
		
		if (unscale) {
			return bd.abs().scaleByPowerOfTen(decimals);
		}
		
		return bd.abs();
	}
	
	/**
	 * Gets a date from the map, given a key (converts it from a timestamp)
	 * 
	 * @param map a map with values
	 * @param name the key
	 * 
	 * @return a LocalDate
	 */
	public static LocalDate getDateFromMap(Properties ctx, Map<String, Object> map, String name,
			Timestamp minDate, Timestamp maxDate) {
		Object value = map.get(name);
		
		if (value == null) {
			return null;
		}
		
		Timestamp ts = (Timestamp) value;
		
		// Validate date according to min and max
		if (minDate != null && ts.before(minDate)) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueBeforeMinDate",
					new Object[] {ts, minDate}));
		}
		
		if (maxDate != null && ts.after(maxDate)) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, "EX_DateValueAfterMaxDate",
					new Object[] {ts, maxDate}));
		}
		
		return ts.toLocalDateTime().toLocalDate();
	}
	
	/**
	 * Gets the DTE type from the doc type name
	 * 
	 * @param ctx application context
	 * @param docTypeName doc type name
	 * 
	 * @return DTE type (Long)
	 */
	public static Long getDTEType(Properties ctx, String docTypeName) {
		// Tickets are not accepted as issued documents here; they are only accepted as references.
		// Any other name, including "null", throws.
		switch(docTypeName) {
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
	
	/**
	 * Gets the payment form from the invoice payment rule
	 * 
	 * @param headerMap header values
	 * 
	 * @return payment form (as Long)
	 */
	public static Long getFmaPago(Map<String, Object> headerMap) {
		String paymentRule = String.valueOf(headerMap.get(SIIDBColumns.INVOICE_PAYMENTRULE.getName()));
		
		// Only B, D and T give 1. Every other rule gives 2, including an unlisted or missing one
		// (the text "null").
		switch (paymentRule) {
			case "B":
			case "D":
			case "T":
				return 1L;
			case "M":
			case "K":
			case "P":
			case "S":
			default:
				return 2L;
		}
	}
	
	/**
	 * Gets the payment method
	 * 
	 * @param headerMap header values
	 * 
	 * @return payment method
	 */
	public static MedioPagoType getMedioPago(Map<String, Object> headerMap) {
		String tenderType = String.valueOf(headerMap.get(SIIDBColumns.PAYMENT_TENDERTYPE.getName()));
		
		// Because of String.valueOf, a missing tender type arrives as the text "null", which is
		// what this comparison catches.
		if (tenderType == null || "null".equals(tenderType)) {
			return null;
		}
		
		// Tender types T, D and A all map to PE, and any code not listed here maps to OT.
		switch (tenderType) {
			case "C":
				return MedioPagoType.TC;
			case "K":
				return MedioPagoType.CH;
			case "L":
				return MedioPagoType.LT;
			case "X":
				return MedioPagoType.EF;
			case "T":
			case "D":
			case "A":
				return MedioPagoType.PE;
			default:
				return MedioPagoType.OT;         // Others
		}
	}
	
	/**
	 * Gets the payment account type
	 * 
	 * @param headerMap header values
	 * 
	 * @return payment account type
	 */
	public static String getTipoCtaPago(Map<String, Object> headerMap) {
		String bankAccountType = String.valueOf(headerMap.get(SIIDBColumns.PAYMENT_BANKACCOUNTTYPE.getName()));

		// A missing account type arrives as the text "null" through String.valueOf and is returned
		// as null.
		if (bankAccountType == null || "null".equals(bankAccountType)) {
			return null;
		}
		
		switch (bankAccountType) {
			case "C": // Checking account
				return "CT";                     // Checking
			case "S": // Savings account
				return "AH";                     // Savings account
			default:
				return "OT";                     // Others
		}
	}
	
	/**
	 * Gets the legal name of the transmitter
	 * 
	 * @param headerMap header values
	 * 
	 * @return legal name of the transmitter
	 */
	public static String getRznSocEmisor(Map<String, Object> headerMap) {
		return getStringFromMap(headerMap, SIIDBColumns.ORG_NAME.getName());
	}
	
	/**
	 * Gets the tax ID of the transmitter
	 * 
	 * @param headerMap header values
	 * 
	 * @return tax ID of the transmitter
	 */
	public static String getRUTEmisor(Map<String, Object> headerMap) {
		// Validate tax ID of transmitter
		return getRUTFromMap(headerMap, SIIDBColumns.ORG_TAXID.getName());
	}

	/**
	 * Gets the commercial activity of the transmitter
	 * 
	 * @param ctx application context
	 * @param headerMap header values
	 * 
	 * @return commercial activity of the transmitter
	 */
	public static String getFirstGiroEmis(Properties ctx, Map<String, Object> headerMap) {
		return getStringFromMap(headerMap, SIIDBColumns.ORG_COMMERCIALACTIVITYNAME.getName());
	}
	
	/**
	 * Gets the economic activity code of the transmitter
	 * 
	 * @param ctx application context
	 * @param headerMap header values
	 * 
	 * @return economic activity code of the transmitter
	 */
	public static Long getFirstActeco(Properties ctx, Map<String, Object> headerMap) {
		return getLongFromMap(headerMap, SIIDBColumns.ORG_ACTECO.getName(), 0);
	}
	
	/**
	 * Gets the subdivision (cmna) of the transmitter
	 * 
	 * @param ctx application context
	 * @param headerMap header values
	 * 
	 * @return subdivision (cmna) of the transmitter
	 */
	public static String getCmnaOrigen(Properties ctx, Map<String, Object> headerMap) {
		String subdivisionName = getStringFromMap(headerMap, SIIDBColumns.ORG_SUBDIVISION.getName());
		
		// The flag is read without a client ID, and its default is false. When it is on, the org's
		// subdivision is checked only when the business partner is flagged foreign.
		if (MSysConfig.getBooleanValue("EX_SII_APIGEE_ENABLE_FOREIGN_SUBDIV_VALIDATION",
				false)) {
			if ("Y".equals(String.valueOf(headerMap.get(
					SIIDBColumns.BPARTNER_ISFOREIGN.getName())))) {
				SIIUtil.validateForeignSubdivision(subdivisionName, ctx);
			}
		}
		
		return subdivisionName;
	}
	
	/**
	 * Gets the RUT of the receptor
	 * 
	 * @param headerMap header values
	 * @param AD_Client_ID client internal ID
	 * 
	 * @return RUT of the receptor
	 */
	public static String getRUTRecep(Map<String, Object> headerMap, int AD_Client_ID) {
		// A foreign partner gets the configured generic tax ID, which has no pattern validation
		// and is null if not configured. Domestic partners' tax IDs are validated.
		if ("Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName())))) {
			return MSysConfig.getValue("EX_SII_FOREIGN_TAX_ID", null, AD_Client_ID);
		}
		return getRUTFromMap(headerMap, SIIDBColumns.BPARTNER_TAXID.getName());
	}
	
	/**
	 * Gets the legal name of the receptor
	 * 
	 * @param headerMap header values
	 * @param AD_Client_ID client internal ID
	 * 
	 * @return legal name of the receptor
	 */
	public static String getRznSocRecep(Map<String, Object> headerMap, int AD_Client_ID) {
		if ("Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISFOREIGN.getName())))) {
			return MSysConfig.getValue("EX_SII_FOREIGN_NAME", null, AD_Client_ID);
		}
		return getStringFromMap(headerMap, SIIDBColumns.BPARTNER_NAME.getName());
	}
	
	/**
	 * Gets the RUT of the applicant
	 * 
	 * @param docTypeName doc type name
	 * @param headerMap header values
	 * 
	 * @return RUT of the applicant
	 */
	public static String getRUTSolicita(String docTypeName, Map<String, Object> headerMap) {
		switch(docTypeName) {
			case DOCTYPENAME_AR_INVOICE:
			case DOCTYPENAME_AR_EXEMPT_INVOICE:
			case DOCTYPENAME_AR_DEBIT_MEMO:
			case DOCTYPENAME_AR_CREDIT_MEMO:
				// Only juridical persons on the four invoice and memo types get an applicant RUT,
				// and it is validated. Any other doc type returns null without a check.
				if ("Y".equals(String.valueOf(headerMap.get(SIIDBColumns.BPARTNER_ISJURIDICALPERSON.getName())))) {
					return getRUTFromMap(headerMap, SIIDBColumns.APPLICANT_TAXID.getName());
				} else {
					// No applicant RUT for natural persons
					return null;
				}
			default:
				return null;
		}
	}
	
	/**
	 * Gets the currency type
	 *
	 * @param headerMap - header values
	 * @param trxName - transaction name (unused)
	 * @return currency type
	 */
	public static TipMonType getTpoMoneda(Map<String, Object> headerMap, String trxName) {
		// trxName is not used. Null here means no currency code in the header.
		String isoCode = getStringFromMap(headerMap, SIIDBColumns.CURRENCY_ISO_CODE.getName());
		
		if (isoCode == null) {
			return null;
		}
		
		String currencyName = isoCode;
		
		// Map the ISO code to its description if it is in the list;
		// if no TipMonType matches, use "OTRAS MONEDAS"
		Map<String, String> tipMonTypeMap = SIIUtil.getRefListAsMap(EX_SII_TIP_MON_TYPE);
		
		// The ISO code is first replaced by its description from the reference list. The loop then
		// needs an exact match with TipMonType.value(), so a code that is not in the list is
		// compared as the raw ISO code. With no match the result is OTRAS_MONEDAS.
		if (tipMonTypeMap.containsKey(isoCode)) {
			currencyName = tipMonTypeMap.get(isoCode);
		}
		
		TipMonType[] tipMonTypeArray = TipMonType.values();
		
		for (TipMonType tipMonType : tipMonTypeArray) {
			if (tipMonType.value().equals(currencyName)) {
				return tipMonType;
			}
		}
		
		return TipMonType.OTRAS_MONEDAS;
	}
	
	/**
	 * Gets the exemption indicator
	 *
	 * @param docTypeName - doc type name
	 * @param lineMap - line values
	 * @return exemption indicator
	 */
	public static Long getIndExe(String docTypeName, Map<String, Object> lineMap) {
		// Lines with a zero tax rate are marked as exempt, except on exempt invoices
		if (!docTypeName.equals(DOCTYPENAME_AR_EXEMPT_INVOICE) &&
				getLongFromMap(lineMap, SIIDBColumns.LINETAXRATE.getName(), 2) == 0) {
			return 1L;
		} else {
			return null;
		}
	}

	/**
	 * Get mntNeto from local doc info
	 * 
	 * @param docTypeName doc type name
	 * @param headerMap header values
	 *
	 * @return mntNeto
	 */
	public static Long getMntNeto(String docTypeName, Map<String, Object> headerMap) {
		// Exempt invoices get no net taxed amount.
		switch(docTypeName) {
			case DOCTYPENAME_AR_INVOICE:
			case DOCTYPENAME_AR_DEBIT_MEMO:
			case DOCTYPENAME_AR_CREDIT_MEMO:
				return getLongFromMap(headerMap, SIIDBColumns.TAXED_LINENETAMT.getName(), 4);
			default:
				return null;
		}
	}

	/**
	 * Get mntNetoOtrMnda from local doc info
	 * 
	 * @param docTypeName doc type name
	 * @param headerMap header values
	 *
	 * @return mntNetoOtrMnda
	 */
	public static BigDecimal getMntNetoOtrMnda(String docTypeName, Map<String, Object> headerMap) {
		switch(docTypeName) {
			case DOCTYPENAME_AR_INVOICE:
			case DOCTYPENAME_AR_DEBIT_MEMO:
			case DOCTYPENAME_AR_CREDIT_MEMO:
				return getBigDecimalFromMap(headerMap, SIIDBColumns.TAXED_LINENETAMT.getName(), 4);
			default:
				return null;
		}
	}

	/**
	 * Get mntExeOtrMnda from local doc info
	 * 
	 * @param docTypeName doc type name
	 * @param headerMap header values
	 *
	 * @return mntExeOtrMnda
	 */
	public static BigDecimal getMntExeOtrMnda(String docTypeName, Map<String, Object> headerMap) {
		// Unlike the net amount, exempt invoices are included here.
		switch(docTypeName) {
			case DOCTYPENAME_AR_INVOICE:
			case DOCTYPENAME_AR_EXEMPT_INVOICE:
			case DOCTYPENAME_AR_DEBIT_MEMO:
			case DOCTYPENAME_AR_CREDIT_MEMO:
				return getBigDecimalFromMap(headerMap, SIIDBColumns.EXEMPT_LINENETAMT.getName(), 4);
			default:
				return null;
		}
	}

	/**
	 * Get IVAOtrMnda from local doc info
	 * 
	 * @param docTypeName doc type name
	 * @param headerMap header values
	 *
	 * @return IVAOtrMnda
	 */
	public static BigDecimal getIVAOtrMnda(String docTypeName, Map<String, Object> headerMap) {
		// Exempt invoices also get a value here, taken from the taxed tax amount at 4 decimals.
		switch(docTypeName) {
			case DOCTYPENAME_AR_INVOICE:
			case DOCTYPENAME_AR_EXEMPT_INVOICE:
			case DOCTYPENAME_AR_DEBIT_MEMO:
			case DOCTYPENAME_AR_CREDIT_MEMO:
				return getBigDecimalFromMap(headerMap, SIIDBColumns.TAXED_TAXAMT.getName(), 4);
			default:
				return null;
		}
	}

	/**
	 * Gets the reference DTE type given a doc type name
	 * 
	 * @param ctx application context
	 * @param docTypeName doc type name
	 * 
	 * @return the reference DTE type
	 */
	public static String getReferenceDTEType(Properties ctx, String docTypeName) {
		switch(docTypeName) {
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
