-- Stand-in for ADempiere's own SQL functions (part of its seed database), only those the jobs hit.
CREATE FUNCTION trunc(p_date timestamp, p_format varchar) RETURNS timestamp AS $$
	SELECT date_trunc(CASE upper(p_format) WHEN 'MM' THEN 'month' WHEN 'Q' THEN 'quarter' WHEN 'Y' THEN 'year'
		WHEN 'YY' THEN 'year' WHEN 'D' THEN 'week' ELSE 'day' END, p_date);
$$ LANGUAGE sql IMMUTABLE;
CREATE FUNCTION trunc(p_date timestamp) RETURNS timestamp AS $$ SELECT date_trunc('day', p_date); $$ LANGUAGE sql IMMUTABLE;
CREATE FUNCTION currencyConvert(p_amount numeric, p_from numeric, p_to numeric, p_date timestamp, p_type numeric, p_client numeric, p_org numeric)
RETURNS numeric AS $$
	SELECT CASE WHEN p_amount IS NULL OR p_from = p_to THEN p_amount ELSE p_amount * (SELECT MultiplyRate FROM C_Conversion_Rate
		WHERE C_Currency_ID = p_from AND C_Currency_ID_To = p_to AND AD_Client_ID IN (0, p_client) AND ValidFrom <= p_date
		AND (ValidTo IS NULL OR ValidTo >= p_date) AND C_ConversionType_ID = COALESCE(NULLIF(p_type, 0), 114) ORDER BY ValidFrom DESC LIMIT 1) END;
$$ LANGUAGE sql STABLE;
