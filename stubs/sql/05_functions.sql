-- Stand-in for ADempiere's own SQL functions (part of its seed database), only those the jobs hit.
CREATE FUNCTION trunc(p_date timestamp, p_format varchar) RETURNS timestamp AS $$
	SELECT date_trunc(CASE upper(p_format) WHEN 'MM' THEN 'month' WHEN 'Q' THEN 'quarter' WHEN 'Y' THEN 'year'
		WHEN 'YY' THEN 'year' WHEN 'D' THEN 'week' ELSE 'day' END, p_date);
$$ LANGUAGE sql IMMUTABLE;
CREATE FUNCTION trunc(p_date timestamp) RETURNS timestamp AS $$ SELECT date_trunc('day', p_date); $$ LANGUAGE sql IMMUTABLE;
-- Amount converted from one currency to another on a date (rate of the conversion type, the client's default type when
-- 0, the most specific client/organization and latest ValidFrom first), rounded to the target currency's precision;
-- NULL without a rate.
CREATE FUNCTION C_Currency_Convert(p_amount numeric, p_curfrom_id numeric, p_curto_id numeric, p_convdate timestamptz,
		p_conversiontype_id numeric, p_client_id numeric, p_org_id numeric) RETURNS numeric AS $$
	SELECT CASE WHEN p_amount IS NULL OR p_curfrom_id = p_curto_id THEN p_amount ELSE round(p_amount * (
		SELECT r.MultiplyRate FROM C_Conversion_Rate r WHERE r.C_Currency_ID = p_curfrom_id AND r.C_Currency_ID_To = p_curto_id
			AND r.IsActive = 'Y' AND r.AD_Client_ID IN (0, p_client_id) AND r.AD_Org_ID IN (0, p_org_id)
			AND r.C_ConversionType_ID = COALESCE(NULLIF(p_conversiontype_id, 0), (SELECT C_ConversionType_ID FROM C_ConversionType
				WHERE IsDefault = 'Y' AND AD_Client_ID IN (0, p_client_id) ORDER BY AD_Client_ID DESC LIMIT 1))
			AND COALESCE(p_convdate, now())::date BETWEEN r.ValidFrom::date AND COALESCE(r.ValidTo, 'infinity')::date
		ORDER BY r.AD_Client_ID DESC, r.AD_Org_ID DESC, r.ValidFrom DESC LIMIT 1),
		(SELECT StdPrecision FROM C_Currency WHERE C_Currency_ID = p_curto_id)::int) END;
$$ LANGUAGE sql STABLE;
