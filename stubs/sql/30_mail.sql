-- Stand-in for the client's mail settings in ADempiere's seed: the clinic's mail server (AD_EMailConfig, SMTP and IMAPS)
-- is the local stand-in of stubs/java/stubs/StandIns.java; stubs/setup.sh adds LANNOZO_PORT_OFFSET to the ports.
INSERT INTO AD_EMailConfig (AD_Client_ID, AD_Org_ID, AD_EMailConfig_ID, Name, SMTPHost, Port, Protocol, EncryptionType, AuthMechanism,
  IsSmtpAuthorization, Timeout, ConnectionTimeout)
VALUES (1000000, 0, 1000000, 'Clinic SMTP', 'localhost', 18025, 'S', 'N', 'L', 'N', 10000, 10000),
       (1000000, 0, 1000001, 'Clinic IMAPS', 'localhost', 18093, 'I', 'S', 'L', 'Y', 10000, 10000);
UPDATE AD_Client SET AD_EMailConfig_ID = 1000000 WHERE AD_Client_ID = 1000000;
-- the sender of the approval mails (SendApprovalEmail): SuperUser's address and mail login
UPDATE AD_User SET EMail = 'superuser@clinic.example', EMailUser = 'superuser@clinic.example' WHERE AD_User_ID = 100;
