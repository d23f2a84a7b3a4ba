-- Stand-in for ADempiere's seed data: ADempiere's own messages the plug-in names.
SELECT ex_message(k, t) FROM (VALUES ('DBExecuteError', 'Database error'), ('InvalidArguments', 'Invalid arguments'),
	('InvalidDocType', 'Invalid document type'), ('SearchQueryError', 'Search query error')) m(k, t);
