package cl.lannozo.pos.imed.service.payload;

import java.util.Arrays;
import java.util.List;

/**
 * Holds one request line and renders it as a run of typed XML elements. The others list has
 * accessors, but toString never writes it.
 */
public class LineMessage
{

	public static final String LABEL_VALUE = "CodPrestacion";
	public static final String LABEL_CODIGO_ITEM = "CodItem";
	public static final String LABEL_QTY = "Cantidad";
	public static final String LABEL_RECHARGE = "RecargoHora";
	public static final String LABEL_GRANDTOTAL = "MtoTotal";
	public static final String LABEL_PRICE = "MontoPrest";
	public static final String LABEL_BONUS_AMT = "MontoBon";
	public static final String LABEL_COPAYMENT_AMT = "MontoCopago";
	public static final String LABEL_GES = "EsGes";
	public static final String LABEL_PATHOLOGY_ID = "CodPatologia";
	public static final String LABEL_HEALTH_INSTITUTION = "CodIntSanitaria";
	public static final String LABEL_PARTNUMBER = "NumPieza";
	public static final String LABEL_OTHERBONUS = "ListaOtrasBonType";
	
	// '&' is replaced by the tag name, '#' by the value
	public static final String STRING_FORMAT = "<& xsi:type=\"xsd:string\">#</&>";
	/**
	 * Uses the same placeholders as STRING_FORMAT, but the element is typed xsd:int.
	 */
	public static final String INT_FORMAT = "<& xsi:type=\"xsd:int\">#</&>";
	
	private String value;
	private CodItem codItem;
	private int qty;
	private String isRecharge;
	private int grandTotal;
	private int priceActual;
	private int bonusAmt;
	private int copaymenAmt;
	private String isGes;
	private String pathologyId;
	private String healthInstitutionId;
	private String partNumber;
	private List<OtherBonusMessage> others;

	public static enum CodItem
	{
		OTROS("0"),
		HONORARIOS("1"),
		ANESTESIA("2"),
		PABELLON("8"),
		ARSENALERA("9"),
		INSUMOS("I")
		;
		private String key;

		CodItem(String key)
		{
			this.key = key;
		}
		
		public String getKey()
		{
			return this.key;
		}
		
		/**
		 * The argument is trimmed and the stored keys are compared exactly, so " 8 " gives
		 * PABELLON while "i" matches nothing. A null key throws NullPointerException from trim(),
		 * and an unknown key throws IllegalStateException.
		 */
		public static CodItem forKey(String key)
		{
			return Arrays.stream(values())
				    	.filter(e -> e.key.equals(key.trim()))
			    		.findFirst()
			    		.orElseThrow(() -> new IllegalStateException(String.format("Unsupported type %s.", key)));
		}
	}

	
	/**
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * @return the codItem
	 */
	public CodItem getCodItem()
	{
		return codItem;
	}

	/**
	 * @param codItem the codItem to set
	 */
	public void setCodItem(CodItem codItem)
	{
		this.codItem = codItem;
	}

	/**
	 * @return the qty
	 */
	public int getQty()
	{
		return qty;
	}

	/**
	 * @param qty the qty to set
	 */
	public void setQty(int qty)
	{
		this.qty = qty;
	}

	/**
	 * @return the isRecharge
	 */
	public String getIsRecharge()
	{
		return isRecharge;
	}

	/**
	 * @param isRecharge the isRecharge to set
	 */
	public void setIsRecharge(String isRecharge)
	{
		this.isRecharge = isRecharge;
	}

	/**
	 * @return the grantTotal
	 */
	public int getGrantTotal()
	{
		// grandTotal is sent as MtoTotal, and only when it is positive.
		return grandTotal;
	}

	/**
	 * @param grantTotal the grantTotal to set
	 */
	public void setGrantTotal(int grantTotal)
	{
		this.grandTotal = grantTotal;
	}

	/**
	 * @return the priceActual
	 */
	public int getPriceActual()
	{
		return priceActual;
	}

	/**
	 * @param priceActual the priceActual to set
	 */
	public void setPriceActual(int priceActual)
	{
		this.priceActual = priceActual;
	}

	/**
	 * @return the bonusAmt
	 */
	public int getBonusAmt()
	{
		return bonusAmt;
	}

	/**
	 * @param bonusAmt the bonusAmt to set
	 */
	public void setBonusAmt(int bonusAmt)
	{
		this.bonusAmt = bonusAmt;
	}

	/**
	 * @return the copaymenAmt
	 */
	public int getCopaymenAmt()
	{
		return copaymenAmt;
	}

	/**
	 * @param copaymenAmt the copaymenAmt to set
	 */
	public void setCopaymenAmt(int copaymenAmt)
	{
		this.copaymenAmt = copaymenAmt;
	}

	/**
	 * @return the isGes
	 */
	public String getIsGes()
	{
		return isGes;
	}

	/**
	 * @param isGes the isGes to set
	 */
	public void setIsGes(String isGes)
	{
		this.isGes = isGes;
	}

	/**
	 * @return the pathologyId
	 */
	public String getPathologyId()
	{
		return pathologyId;
	}

	/**
	 * @param pathologyId the pathologyId to set
	 */
	public void setPathologyId(String pathologyId)
	{
		this.pathologyId = pathologyId;
	}

	/**
	 * @return the healthInstitutionId
	 */
	public String getHealthInstitutionId()
	{
		return healthInstitutionId;
	}

	/**
	 * @param healthInstitutionId the healthInstitutionId to set
	 */
	public void setHealthInstitutionId(String healthInstitutionId)
	{
		this.healthInstitutionId = healthInstitutionId;
	}

	/**
	 * @return the partId
	 */
	public String getPartId()
	{
		// getPartId and setPartId read and write partNumber, which is sent as NumPieza.
		return partNumber;
	}

	/**
	 * @param partId the partId to set
	 */
	public void setPartId(String partId)
	{
		this.partNumber = partId;
	}

	/**
	 * @return the others
	 */
	public List<OtherBonusMessage> getOthers()
	{
		return others;
	}

	/**
	 * @param others the others to set
	 */
	public void setOthers(List<OtherBonusMessage> others)
	{
		this.others = others;
	}

	/**
	 * Elements come out in a fixed order, with MontoCopago written before MontoBon, unlike the
	 * label order. Null or empty strings and ints of zero or less are left out, so a zero amount
	 * never reaches the output.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(500);
		
		if(value != null && !value.isEmpty())
			sb.append(STRING_FORMAT.replace("&", LABEL_VALUE).replace("#", value));
		if(codItem != null)
			sb.append(STRING_FORMAT.replace("&", LABEL_CODIGO_ITEM).replace("#", codItem.getKey()));
		if(qty>0)
			sb.append(INT_FORMAT.replace("&", LABEL_QTY).replace("#", String.valueOf(qty)));
		if(isRecharge != null && !isRecharge.isEmpty())
			sb.append(STRING_FORMAT.replace("&", LABEL_RECHARGE).replace("#", isRecharge));
		if(grandTotal>0)
			sb.append(INT_FORMAT.replace("&", LABEL_GRANDTOTAL).replace("#", String.valueOf(grandTotal)));
		if(priceActual>0)
			sb.append(INT_FORMAT.replace("&", LABEL_PRICE).replace("#", String.valueOf(priceActual)));
		if(copaymenAmt>0)
			sb.append(INT_FORMAT.replace("&", LABEL_COPAYMENT_AMT).replace("#", String.valueOf(copaymenAmt)));
		if(bonusAmt>0)
			sb.append(INT_FORMAT.replace("&", LABEL_BONUS_AMT).replace("#", String.valueOf(bonusAmt)));
		if(isGes != null && !isGes.isEmpty())
			sb.append(STRING_FORMAT.replace("&", LABEL_GES).replace("#", isGes));
		if(pathologyId != null && !pathologyId.isEmpty())
			sb.append(STRING_FORMAT.replace("&", LABEL_PATHOLOGY_ID).replace("#", pathologyId));
		if(healthInstitutionId != null && !healthInstitutionId.isEmpty())
			sb.append(STRING_FORMAT.replace("&", LABEL_HEALTH_INSTITUTION).replace("#", healthInstitutionId));
		if(partNumber != null && !partNumber.isEmpty())
			sb.append(STRING_FORMAT.replace("&", LABEL_PARTNUMBER).replace("#", partNumber));

		sb.length();
		return sb.toString();
	}
}
