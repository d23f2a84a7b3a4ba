-- Stand-in for ADempiere's own SQL functions (part of its seed database), only those the jobs hit.
CREATE FUNCTION trunc(p_date timestamp, p_format varchar) RETURNS timestamp AS $$
	SELECT date_trunc(CASE upper(p_format) WHEN 'MM' THEN 'month' WHEN 'Q' THEN 'quarter' WHEN 'Y' THEN 'year'
		WHEN 'YY' THEN 'year' WHEN 'D' THEN 'week' ELSE 'day' END, p_date);
$$ LANGUAGE sql IMMUTABLE;
CREATE FUNCTION trunc(p_date timestamp) RETURNS timestamp AS $$ SELECT date_trunc('day', p_date); $$ LANGUAGE sql IMMUTABLE;
-- currencyConvert(amount, from, to, date, conversion type, client, org): the amount at the latest valid rate, rounded to the target's precision
CREATE FUNCTION currencyConvert(p_amount numeric, p_from numeric, p_to numeric, p_date timestamp, p_type numeric, p_client numeric, p_org numeric)
RETURNS numeric AS $$
	SELECT CASE WHEN p_amount IS NULL OR p_amount = 0 OR p_from = p_to THEN p_amount ELSE
		(SELECT round(p_amount * r.MultiplyRate, c.StdPrecision::int) FROM C_Conversion_Rate r, C_Currency c
		WHERE c.C_Currency_ID = p_to AND r.C_Currency_ID = p_from AND r.C_Currency_ID_To = p_to AND r.IsActive = 'Y'
		AND r.AD_Client_ID IN (0, p_client) AND r.AD_Org_ID IN (0, p_org) AND COALESCE(p_date, now()) BETWEEN r.ValidFrom AND COALESCE(r.ValidTo, 'infinity')
		AND r.C_ConversionType_ID = COALESCE(NULLIF(p_type, 0), (SELECT C_ConversionType_ID FROM C_ConversionType WHERE IsDefault = 'Y' ORDER BY AD_Client_ID DESC LIMIT 1))
		ORDER BY r.AD_Client_ID DESC, r.ValidFrom DESC LIMIT 1) END;
$$ LANGUAGE sql STABLE;
-- currencyBase(amount, from, date, client, org): the amount in the currency of the client's accounting schema
CREATE FUNCTION currencyBase(p_amount numeric, p_from numeric, p_date timestamp, p_client numeric, p_org numeric) RETURNS numeric AS $$
	SELECT currencyConvert(p_amount, p_from, (SELECT a.C_Currency_ID FROM AD_ClientInfo ci JOIN C_AcctSchema a ON a.C_AcctSchema_ID = ci.C_AcctSchema1_ID
		WHERE ci.AD_Client_ID = p_client), p_date, 0, p_client, p_org);
$$ LANGUAGE sql STABLE;
-- the invoice and payment views: MultiplierAP -1 for AP documents, Multiplier -1 for credit memos (no pay schedules)
CREATE VIEW C_Invoice_v AS SELECT i.*, NULL::numeric AS C_InvoicePaySchedule_ID,
	CASE WHEN dt.DocBaseType LIKE 'AP%' THEN -1 ELSE 1 END AS MultiplierAP, CASE WHEN dt.DocBaseType LIKE '__C' THEN -1 ELSE 1 END AS Multiplier
	FROM C_Invoice i JOIN C_DocType dt ON dt.C_DocType_ID = i.C_DocType_ID;
CREATE VIEW C_Payment_v AS SELECT p.* FROM C_Payment p;
-- invoiceOpen(invoice, pay schedule): signed total (credit memos negative) less what completed allocations took, in its currency
CREATE FUNCTION invoiceOpen(p_invoice numeric, p_schedule numeric) RETURNS numeric AS $$
	SELECT i.GrandTotal * i.Multiplier - i.MultiplierAP * COALESCE((SELECT SUM(currencyConvert(al.Amount + al.DiscountAmt + al.WriteOffAmt,
		ah.C_Currency_ID, i.C_Currency_ID, ah.DateTrx, i.C_ConversionType_ID, al.AD_Client_ID, al.AD_Org_ID))
		FROM C_AllocationLine al JOIN C_AllocationHdr ah ON ah.C_AllocationHdr_ID = al.C_AllocationHdr_ID
		WHERE al.C_Invoice_ID = i.C_Invoice_ID AND ah.DocStatus IN ('CO', 'CL') AND ah.IsActive = 'Y' AND al.IsActive = 'Y'), 0)
	FROM C_Invoice_v i WHERE i.C_Invoice_ID = p_invoice;
$$ LANGUAGE sql STABLE;
-- paymentAvailable(payment): the amount not yet taken by completed allocations, in its currency
CREATE FUNCTION paymentAvailable(p_payment numeric) RETURNS numeric AS $$
	SELECT p.PayAmt - CASE WHEN p.IsReceipt = 'Y' THEN 1 ELSE -1 END * COALESCE((SELECT SUM(currencyConvert(al.Amount,
		ah.C_Currency_ID, p.C_Currency_ID, ah.DateTrx, p.C_ConversionType_ID, al.AD_Client_ID, al.AD_Org_ID))
		FROM C_AllocationLine al JOIN C_AllocationHdr ah ON ah.C_AllocationHdr_ID = al.C_AllocationHdr_ID
		WHERE al.C_Payment_ID = p.C_Payment_ID AND ah.DocStatus IN ('CO', 'CL') AND ah.IsActive = 'Y' AND al.IsActive = 'Y'), 0)
	FROM C_Payment p WHERE p.C_Payment_ID = p_payment;
$$ LANGUAGE sql STABLE;
-- bomPriceStd / bomPriceList / bomPriceLimit(product, price list version): the product's price in the version
-- (products without a bill of materials)
CREATE FUNCTION bomPriceStd(p_product numeric, p_version numeric) RETURNS numeric AS $$
	SELECT COALESCE((SELECT PriceStd FROM M_ProductPrice WHERE M_Product_ID = p_product AND M_PriceList_Version_ID = p_version AND IsActive = 'Y'), 0);
$$ LANGUAGE sql STABLE;
CREATE FUNCTION bomPriceList(p_product numeric, p_version numeric) RETURNS numeric AS $$
	SELECT COALESCE((SELECT PriceList FROM M_ProductPrice WHERE M_Product_ID = p_product AND M_PriceList_Version_ID = p_version AND IsActive = 'Y'), 0);
$$ LANGUAGE sql STABLE;
CREATE FUNCTION bomPriceLimit(p_product numeric, p_version numeric) RETURNS numeric AS $$
	SELECT COALESCE((SELECT PriceLimit FROM M_ProductPrice WHERE M_Product_ID = p_product AND M_PriceList_Version_ID = p_version AND IsActive = 'Y'), 0);
$$ LANGUAGE sql STABLE;
-- C_Currency_Convert: the same as currencyConvert, by its other name
CREATE FUNCTION C_Currency_Convert(p_amount numeric, p_from numeric, p_to numeric, p_date timestamp, p_type numeric, p_client numeric, p_org numeric)
RETURNS numeric AS $$ SELECT currencyConvert(p_amount, p_from, p_to, p_date, p_type, p_client, p_org); $$ LANGUAGE sql STABLE;
-- timestamp (with time zone) minus a number of days: the timestamp that many days earlier (CURRENT_TIMESTAMP - ?)
CREATE FUNCTION subtractDays(p_date timestamptz, p_days numeric) RETURNS timestamptz AS $$
	SELECT p_date - p_days * interval '1 day';
$$ LANGUAGE sql STABLE;
CREATE OPERATOR - (LEFTARG = timestamptz, RIGHTARG = numeric, FUNCTION = subtractDays);
