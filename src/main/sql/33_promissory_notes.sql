-- The plug-in's schema: promissory notes (C_Invoice of type EX_PromissoryNote): status change (EXUpdatePromisoryNoteStatus) and print (EX_PrintPromisoryNote)
SELECT ex_process('EXUpdatePromisoryNoteStatus', 'cl.lannozo.pos.process.EXUpdatePromisoryNoteStatus', ARRAY['action1:10']);
SELECT ex_process('EX_PrintPromisoryNote', 'cl.lannozo.pos.process.EX_PrintPromisoryNote',
	ARRAY['C_BPartner_ID:30', 'EX_ThirdBPartner_ID:30', 'C_Invoice_ID:30']);
SELECT ex_message(k, t) FROM (VALUES
	('EX_ValidateThPartnerAge', 'The signer must be of age (18) and have a birthday'),
	('EX_ValidateEXBPartnerRUN', 'The signer''s RUT is not valid for a promissory note'),
	('EX_ValidatePatientsAge', 'The patient must be of age (18) to sign'),
	('EX_ValidatePatientsRUN', 'The patient''s RUT is not valid for a promissory note')) m(k, t);
