-- Seed stand-in: the client's request e-mail, the sender of the invoice mails
UPDATE AD_Client SET RequestEMail = 'facturacion@clinica.example' WHERE AD_Client_ID = 1000000;
