-- Stand-in for ADempiere's own SQL functions (part of its seed database), only those the jobs hit.
CREATE FUNCTION trunc(p_date timestamp, p_format varchar) RETURNS timestamp AS $$
	SELECT date_trunc(CASE upper(p_format) WHEN 'MM' THEN 'month' WHEN 'Q' THEN 'quarter' WHEN 'Y' THEN 'year'
		WHEN 'YY' THEN 'year' WHEN 'D' THEN 'week' ELSE 'day' END, p_date);
$$ LANGUAGE sql IMMUTABLE;
CREATE FUNCTION trunc(p_date timestamp) RETURNS timestamp AS $$ SELECT date_trunc('day', p_date); $$ LANGUAGE sql IMMUTABLE;
