package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;
import org.compiere.util.Env;

/** Generated Model for HIS_POSPaymentSummary */
public class X_HIS_POSPaymentSummary extends PO implements I_HIS_POSPaymentSummary, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_HIS_POSPaymentSummary (Properties ctx, int HIS_POSPaymentSummary_ID, String trxName)
    {
      super (ctx, HIS_POSPaymentSummary_ID, trxName);
    }

    /** Load Constructor */
    public X_HIS_POSPaymentSummary (Properties ctx, ResultSet rs, String trxName)
    {
      super (ctx, rs, trxName);
    }

    /** AccessLevel */
    @Override
    protected int get_AccessLevel()
    {
      return accessLevel.intValue();
    }

    /** Load Meta Data */
    @Override
    protected POInfo initPO (Properties ctx)
    {
      POInfo poi = POInfo.getPOInfo (ctx, Table_ID, get_TrxName());
      return poi;
    }

    @Override
    public String toString()
    {
      StringBuffer sb = new StringBuffer ("X_HIS_POSPaymentSummary[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** Set Address.
		@param Address Address	  */
	@Override
	public void setAddress (String Address)
	{
		set_Value (COLUMNNAME_Address, Address);
	}

	/** Get Address.
		@return Address	  */
	@Override
	public String getAddress ()
	{
		return (String)get_Value(COLUMNNAME_Address);
	}

	/** Set Authorization Code.
		@param AuthorizationCode Authorization Code	  */
	@Override
	public void setAuthorizationCode (String AuthorizationCode)
	{
		set_Value (COLUMNNAME_AuthorizationCode, AuthorizationCode);
	}

	/** Get Authorization Code.
		@return Authorization Code	  */
	@Override
	public String getAuthorizationCode ()
	{
		return (String)get_Value(COLUMNNAME_AuthorizationCode);
	}

	/** Set BankCode.
		@param BankCode BankCode	  */
	@Override
	public void setBankCode (String BankCode)
	{
		set_Value (COLUMNNAME_BankCode, BankCode);
	}

	/** Get BankCode.
		@return BankCode	  */
	@Override
	public String getBankCode ()
	{
		return (String)get_Value(COLUMNNAME_BankCode);
	}

	@Override
	public I_C_Bank getC_Bank() throws RuntimeException
	{
		return (I_C_Bank)MTable.get(getCtx(), I_C_Bank.Table_Name)
			.getPO(getC_Bank_ID(), get_TrxName());
	}

	/** Set Bank.
		@param C_Bank_ID Bank	  */
	@Override
	public void setC_Bank_ID (int C_Bank_ID)
	{
		if (C_Bank_ID < 1)
			set_Value (COLUMNNAME_C_Bank_ID, null);
		else
			set_Value (COLUMNNAME_C_Bank_ID, Integer.valueOf(C_Bank_ID));
	}

	/** Get Bank.
		@return Bank	  */
	@Override
	public int getC_Bank_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Bank_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_BPartner getC_BPartner() throws RuntimeException
	{
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getC_BPartner_ID(), get_TrxName());
	}

	/** Set Business Partner.
		@param C_BPartner_ID Business Partner	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
		if (C_BPartner_ID < 1)
			set_Value (COLUMNNAME_C_BPartner_ID, null);
		else
			set_Value (COLUMNNAME_C_BPartner_ID, Integer.valueOf(C_BPartner_ID));
	}

	/** Get Business Partner.
		@return Business Partner	  */
	@Override
	public int getC_BPartner_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_BPartner_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_Charge getC_Charge() throws RuntimeException
	{
		return (I_C_Charge)MTable.get(getCtx(), I_C_Charge.Table_Name)
			.getPO(getC_Charge_ID(), get_TrxName());
	}

	/** Set Charge.
		@param C_Charge_ID Charge	  */
	@Override
	public void setC_Charge_ID (int C_Charge_ID)
	{
		if (C_Charge_ID < 1)
			set_Value (COLUMNNAME_C_Charge_ID, null);
		else
			set_Value (COLUMNNAME_C_Charge_ID, Integer.valueOf(C_Charge_ID));
	}

	/** Get Charge.
		@return Charge	  */
	@Override
	public int getC_Charge_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Charge_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_Invoice getC_Invoice() throws RuntimeException
	{
		return (I_C_Invoice)MTable.get(getCtx(), I_C_Invoice.Table_Name)
			.getPO(getC_Invoice_ID(), get_TrxName());
	}

	/** Set Invoice.
		@param C_Invoice_ID Invoice	  */
	@Override
	public void setC_Invoice_ID (int C_Invoice_ID)
	{
		if (C_Invoice_ID < 1)
			set_Value (COLUMNNAME_C_Invoice_ID, null);
		else
			set_Value (COLUMNNAME_C_Invoice_ID, Integer.valueOf(C_Invoice_ID));
	}

	/** Get Invoice.
		@return Invoice	  */
	@Override
	public int getC_Invoice_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Invoice_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_Payment getC_Payment() throws RuntimeException
	{
		return (I_C_Payment)MTable.get(getCtx(), I_C_Payment.Table_Name)
			.getPO(getC_Payment_ID(), get_TrxName());
	}

	/** Set Payment.
		@param C_Payment_ID Payment	  */
	@Override
	public void setC_Payment_ID (int C_Payment_ID)
	{
		if (C_Payment_ID < 1)
			set_Value (COLUMNNAME_C_Payment_ID, null);
		else
			set_Value (COLUMNNAME_C_Payment_ID, Integer.valueOf(C_Payment_ID));
	}

	/** Get Payment.
		@return Payment	  */
	@Override
	public int getC_Payment_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Payment_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set POS Payment Type.
		@param C_POSPaymentType_ID POS Payment Type	  */
	@Override
	public void setC_POSPaymentType_ID (int C_POSPaymentType_ID)
	{
		if (C_POSPaymentType_ID < 1)
			set_Value (COLUMNNAME_C_POSPaymentType_ID, null);
		else
			set_Value (COLUMNNAME_C_POSPaymentType_ID, Integer.valueOf(C_POSPaymentType_ID));
	}

	/** Get POS Payment Type.
		@return POS Payment Type	  */
	@Override
	public int getC_POSPaymentType_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSPaymentType_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set CardName.
		@param CardName CardName	  */
	@Override
	public void setCardName (String CardName)
	{
		set_Value (COLUMNNAME_CardName, CardName);
	}

	/** Get CardName.
		@return CardName	  */
	@Override
	public String getCardName ()
	{
		return (String)get_Value(COLUMNNAME_CardName);
	}

	/** Set CardNumber.
		@param CardNumber CardNumber	  */
	@Override
	public void setCardNumber (String CardNumber)
	{
		set_Value (COLUMNNAME_CardNumber, CardNumber);
	}

	/** Get CardNumber.
		@return CardNumber	  */
	@Override
	public String getCardNumber ()
	{
		return (String)get_Value(COLUMNNAME_CardNumber);
	}

	/** Set CheckName.
		@param CheckName CheckName	  */
	@Override
	public void setCheckName (String CheckName)
	{
		set_Value (COLUMNNAME_CheckName, CheckName);
	}

	/** Get CheckName.
		@return CheckName	  */
	@Override
	public String getCheckName ()
	{
		return (String)get_Value(COLUMNNAME_CheckName);
	}

	/** Set CheckNo.
		@param CheckNo CheckNo	  */
	@Override
	public void setCheckNo (String CheckNo)
	{
		set_Value (COLUMNNAME_CheckNo, CheckNo);
	}

	/** Get CheckNo.
		@return CheckNo	  */
	@Override
	public String getCheckNo ()
	{
		return (String)get_Value(COLUMNNAME_CheckNo);
	}

	/** Set City.
		@param City City	  */
	@Override
	public void setCity (String City)
	{
		set_Value (COLUMNNAME_City, City);
	}

	/** Get City.
		@return City	  */
	@Override
	public String getCity ()
	{
		return (String)get_Value(COLUMNNAME_City);
	}

	/** Set CodePlaza.
		@param CodePlaza CodePlaza	  */
	@Override
	public void setCodePlaza (String CodePlaza)
	{
		set_Value (COLUMNNAME_CodePlaza, CodePlaza);
	}

	/** Get CodePlaza.
		@return CodePlaza	  */
	@Override
	public String getCodePlaza ()
	{
		return (String)get_Value(COLUMNNAME_CodePlaza);
	}

	/** Set CommerceCode.
		@param CommerceCode CommerceCode	  */
	@Override
	public void setCommerceCode (String CommerceCode)
	{
		set_Value (COLUMNNAME_CommerceCode, CommerceCode);
	}

	/** Get CommerceCode.
		@return CommerceCode	  */
	@Override
	public String getCommerceCode ()
	{
		return (String)get_Value(COLUMNNAME_CommerceCode);
	}

	/** Set DiscountName.
		@param DiscountName DiscountName	  */
	@Override
	public void setDiscountName (String DiscountName)
	{
		set_Value (COLUMNNAME_DiscountName, DiscountName);
	}

	/** Get DiscountName.
		@return DiscountName	  */
	@Override
	public String getDiscountName ()
	{
		return (String)get_Value(COLUMNNAME_DiscountName);
	}

	/** Set EMail Address.
		@param EMail EMail Address	  */
	@Override
	public void setEMail (String EMail)
	{
		set_Value (COLUMNNAME_EMail, EMail);
	}

	/** Get EMail Address.
		@return EMail Address	  */
	@Override
	public String getEMail ()
	{
		return (String)get_Value(COLUMNNAME_EMail);
	}

	/** Set ExpirationDate.
		@param ExpirationDate ExpirationDate	  */
	@Override
	public void setExpirationDate (Timestamp ExpirationDate)
	{
		set_Value (COLUMNNAME_ExpirationDate, ExpirationDate);
	}

	/** Get ExpirationDate.
		@return ExpirationDate	  */
	@Override
	public Timestamp getExpirationDate ()
	{
		return (Timestamp)get_Value(COLUMNNAME_ExpirationDate);
	}

	/** Set External Folio.
		@param ExternalFolioSurplus External Folio	  */
	@Override
	public void setExternalFolioSurplus (String ExternalFolioSurplus)
	{
		set_Value (COLUMNNAME_ExternalFolioSurplus, ExternalFolioSurplus);
	}

	/** Get External Folio.
		@return External Folio	  */
	@Override
	public String getExternalFolioSurplus ()
	{
		return (String)get_Value(COLUMNNAME_ExternalFolioSurplus);
	}

	/** Set GenerateTicket.
		@param GenerateTicket GenerateTicket	  */
	@Override
	public void setGenerateTicket (boolean GenerateTicket)
	{
		set_Value (COLUMNNAME_GenerateTicket, Boolean.valueOf(GenerateTicket));
	}

	/** Get GenerateTicket.
		@return GenerateTicket	  */
	@Override
	public boolean isGenerateTicket ()
	{
		Object oo = get_Value(COLUMNNAME_GenerateTicket);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set HIS POSPayment  Summary.
		@param HIS_POSPaymentSummary_ID HIS POSPayment  Summary	  */
	@Override
	public void setHIS_POSPaymentSummary_ID (int HIS_POSPaymentSummary_ID)
	{
		if (HIS_POSPaymentSummary_ID < 1)
			set_ValueNoCheck (COLUMNNAME_HIS_POSPaymentSummary_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_HIS_POSPaymentSummary_ID, Integer.valueOf(HIS_POSPaymentSummary_ID));
	}

	/** Get HIS POSPayment  Summary.
		@return HIS POSPayment  Summary	  */
	@Override
	public int getHIS_POSPaymentSummary_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_POSPaymentSummary_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Bonus Payment.
		@param IsBonusPayment Bonus Payment	  */
	@Override
	public void setIsBonusPayment (boolean IsBonusPayment)
	{
		set_Value (COLUMNNAME_IsBonusPayment, Boolean.valueOf(IsBonusPayment));
	}

	/** Get Bonus Payment.
		@return Bonus Payment	  */
	@Override
	public boolean isBonusPayment ()
	{
		Object oo = get_Value(COLUMNNAME_IsBonusPayment);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Web Payment.
		@param IsWebPayment Web Payment	  */
	@Override
	public void setIsWebPayment (boolean IsWebPayment)
	{
		set_Value (COLUMNNAME_IsWebPayment, Boolean.valueOf(IsWebPayment));
	}

	/** Get Web Payment.
		@return Web Payment	  */
	@Override
	public boolean isWebPayment ()
	{
		Object oo = get_Value(COLUMNNAME_IsWebPayment);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Name.
		@param Name Name	  */
	@Override
	public void setName (String Name)
	{
		set_Value (COLUMNNAME_Name, Name);
	}

	/** Get Name.
		@return Name	  */
	@Override
	public String getName ()
	{
		return (String)get_Value(COLUMNNAME_Name);
	}

	/** Set Operation Number.
		@param OperationNumber Operation Number	  */
	@Override
	public void setOperationNumber (String OperationNumber)
	{
		set_Value (COLUMNNAME_OperationNumber, OperationNumber);
	}

	/** Get Operation Number.
		@return Operation Number	  */
	@Override
	public String getOperationNumber ()
	{
		return (String)get_Value(COLUMNNAME_OperationNumber);
	}

	/** Set Order Lines.
		@param OrderLines Order Lines	  */
	@Override
	public void setOrderLines (String OrderLines)
	{
		set_Value (COLUMNNAME_OrderLines, OrderLines);
	}

	/** Get Order Lines.
		@return Order Lines	  */
	@Override
	public String getOrderLines ()
	{
		return (String)get_Value(COLUMNNAME_OrderLines);
	}

	/** Set Payment amount.
		@param PayAmt Payment amount	  */
	@Override
	public void setPayAmt (BigDecimal PayAmt)
	{
		set_Value (COLUMNNAME_PayAmt, PayAmt);
	}

	/** Get Payment amount.
		@return Payment amount	  */
	@Override
	public BigDecimal getPayAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_PayAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Phone.
		@param Phone Phone	  */
	@Override
	public void setPhone (String Phone)
	{
		set_Value (COLUMNNAME_Phone, Phone);
	}

	/** Get Phone.
		@return Phone	  */
	@Override
	public String getPhone ()
	{
		return (String)get_Value(COLUMNNAME_Phone);
	}

	/** Set Quota.
		@param Quota Quota	  */
	@Override
	public void setQuota (String Quota)
	{
		set_Value (COLUMNNAME_Quota, Quota);
	}

	/** Get Quota.
		@return Quota	  */
	@Override
	public String getQuota ()
	{
		return (String)get_Value(COLUMNNAME_Quota);
	}

	/** Set QuotaAmount.
		@param QuotaAmount QuotaAmount	  */
	@Override
	public void setQuotaAmount (BigDecimal QuotaAmount)
	{
		set_Value (COLUMNNAME_QuotaAmount, QuotaAmount);
	}

	/** Get QuotaAmount.
		@return QuotaAmount	  */
	@Override
	public BigDecimal getQuotaAmount ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_QuotaAmount);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Quota Type.
		@param QuotaType Quota Type	  */
	@Override
	public void setQuotaType (String QuotaType)
	{
		set_Value (COLUMNNAME_QuotaType, QuotaType);
	}

	/** Get Quota Type.
		@return Quota Type	  */
	@Override
	public String getQuotaType ()
	{
		return (String)get_Value(COLUMNNAME_QuotaType);
	}

	/** Set Region.
		@param Region Region	  */
	@Override
	public void setRegion (String Region)
	{
		set_Value (COLUMNNAME_Region, Region);
	}

	/** Get Region.
		@return Region	  */
	@Override
	public String getRegion ()
	{
		return (String)get_Value(COLUMNNAME_Region);
	}

	/** Set RouteNo.
		@param RouteNo RouteNo	  */
	@Override
	public void setRouteNo (String RouteNo)
	{
		set_Value (COLUMNNAME_RouteNo, RouteNo);
	}

	/** Get RouteNo.
		@return RouteNo	  */
	@Override
	public String getRouteNo ()
	{
		return (String)get_Value(COLUMNNAME_RouteNo);
	}

	/** Set RUT.
		@param RUT RUT	  */
	@Override
	public void setRUT (String RUT)
	{
		set_Value (COLUMNNAME_RUT, RUT);
	}

	/** Get RUT.
		@return RUT	  */
	@Override
	public String getRUT ()
	{
		return (String)get_Value(COLUMNNAME_RUT);
	}

	/** Set RUT.
		@param RUTInsurerImed RUT	  */
	@Override
	public void setRUTInsurerImed (String RUTInsurerImed)
	{
		set_Value (COLUMNNAME_RUTInsurerImed, RUTInsurerImed);
	}

	/** Get RUT.
		@return RUT	  */
	@Override
	public String getRUTInsurerImed ()
	{
		return (String)get_Value(COLUMNNAME_RUTInsurerImed);
	}

	/** Set Tender Type.
		@param TenderType Tender Type	  */
	@Override
	public void setTenderType (String TenderType)
	{
		set_Value (COLUMNNAME_TenderType, TenderType);
	}

	/** Get Tender Type.
		@return Tender Type	  */
	@Override
	public String getTenderType ()
	{
		return (String)get_Value(COLUMNNAME_TenderType);
	}

	/** Set TerminalNumber.
		@param TerminalNumber TerminalNumber	  */
	@Override
	public void setTerminalNumber (String TerminalNumber)
	{
		set_Value (COLUMNNAME_TerminalNumber, TerminalNumber);
	}

	/** Get TerminalNumber.
		@return TerminalNumber	  */
	@Override
	public String getTerminalNumber ()
	{
		return (String)get_Value(COLUMNNAME_TerminalNumber);
	}

	/** Set TransactionNumber.
		@param TransactionNumber TransactionNumber	  */
	@Override
	public void setTransactionNumber (String TransactionNumber)
	{
		set_Value (COLUMNNAME_TransactionNumber, TransactionNumber);
	}

	/** Get TransactionNumber.
		@return TransactionNumber	  */
	@Override
	public String getTransactionNumber ()
	{
		return (String)get_Value(COLUMNNAME_TransactionNumber);
	}

	/** Set Immutable Universally Unique Identifier.
		@param UUID Immutable Universally Unique Identifier	  */
	@Override
	public void setUUID (String UUID)
	{
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get Immutable Universally Unique Identifier.
		@return Immutable Universally Unique Identifier	  */
	@Override
	public String getUUID ()
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}

	/** Set VoucherNumber.
		@param VoucherNumber VoucherNumber	  */
	@Override
	public void setVoucherNumber (String VoucherNumber)
	{
		set_Value (COLUMNNAME_VoucherNumber, VoucherNumber);
	}

	/** Get VoucherNumber.
		@return VoucherNumber	  */
	@Override
	public String getVoucherNumber ()
	{
		return (String)get_Value(COLUMNNAME_VoucherNumber);
	}
}
