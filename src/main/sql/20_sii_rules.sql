-- The plug-in's schema: the SII partner, organization and invoice rules (validators and callouts)
SELECT ex_callout('C_BPartner', 'TaxID', 'cl.lannozo.sii.siidte.callouts.CalloutBPartner.checkTaxid');
SELECT ex_message('EX_INVALID_TAXID', 'Invalid RUT: it must be 6 to 8 digits, a hyphen and a check digit (e.g. 12345678-9)');
SELECT ex_validator('cl.lannozo.sii.siidte.validators.OrgInfoValidator');
SELECT ex_sysconfig('EX_SII_TAX_ID_PATTERN', '^[0-9]{6,8}-[0-9kK]$');
SELECT ex_message('EX_InvalidTaxIDPattern', 'The tax ID does not match the SII pattern');
SELECT ex_callout('AD_OrgInfo', 'TaxID', 'cl.lannozo.sii.siidte.callouts.CalloutOrganization.checkTaxid');
