-- The plug-in's schema: the view of DTEs pending signing (EXSignDTEScheduledProcess reads every C_Invoice column from it into MInvoice, so it
-- is made after all plug-in columns of C_Invoice): completed sales documents whose DTE is in process (IP), was refused
-- (NA) or waits for its PDF (WC).
CREATE VIEW EX_PendingDTESigning_V AS
SELECT i.* FROM C_Invoice i
WHERE i.IsSOTrx = 'Y' AND i.DocStatus IN ('CO', 'CL') AND i.EX_SIIDocStatus IN ('IP', 'NA', 'WC');
