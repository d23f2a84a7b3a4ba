-- Stand-in for ADempiere's seed data: the few rows the host needs to start, log in and save records.
-- System (client 0) and one business client 1000000 with org 1000000, user SuperUser (100) and role 1000000.
INSERT INTO AD_System (AD_System_ID, Name, Version, ReleaseNo, IDRangeStart, IDRangeEnd, IsJustMigrated, SystemStatus, ReplicationType)
VALUES (0, 'System', '3.9.4', '3.9.4', 1000000, 9999999, 'N', 'E', 'L');
INSERT INTO AD_Language (AD_Language_ID, AD_Language, Name, LanguageISO, CountryCode, IsBaseLanguage, IsSystemLanguage, IsDecimalPoint)
VALUES (100, 'en_US', 'English (USA)', 'en', 'US', 'Y', 'Y', 'Y'), (101, 'es_CL', 'Español (Chile)', 'es', 'CL', 'N', 'N', 'N');
INSERT INTO AD_EntityType (AD_EntityType_ID, EntityType, Name, Version) VALUES (100, 'D', 'Dictionary', '3.9.4');
INSERT INTO AD_Client (AD_Client_ID, Value, Name, AD_Language, IsMultiLingualDocument, IsCostImmediate, IsPostImmediate, IsServerEMail, IsUseASP, IsUseBetaFunctions, MMPolicy, AutoArchive, StoreArchiveOnFileSystem, StoreAttachmentsOnFileSystem)
VALUES (0, 'SYSTEM', 'System', 'en_US', 'N', 'N', 'N', 'N', 'N', 'N', 'F', 'N', 'N', 'N'),
       (1000000, 'CLINIC', 'Clinic', 'en_US', 'N', 'N', 'N', 'N', 'N', 'N', 'F', 'N', 'N', 'N');
INSERT INTO AD_Tree (AD_Tree_ID, AD_Client_ID, Name, TreeType, AD_Table_ID, IsAllNodes, IsDefault)
SELECT 100 + row_number() OVER (ORDER BY t.TableName), 1000000, t.TableName, x.tt, t.AD_Table_ID, 'Y', 'Y'
FROM (VALUES ('AD_Org', 'OO'), ('C_BPartner', 'BP'), ('M_Product', 'PR'), ('AD_Menu', 'MM')) x(tn, tt)
JOIN AD_Table t ON t.TableName = x.tn;
INSERT INTO AD_ClientInfo (AD_Client_ID, AD_Tree_Org_ID, AD_Tree_BPartner_ID, AD_Tree_Product_ID, AD_Tree_Menu_ID, IsDiscountLineAmt)
SELECT 0, NULL, NULL, NULL, NULL, 'N' UNION ALL
SELECT 1000000, (SELECT AD_Tree_ID FROM AD_Tree WHERE TreeType = 'OO'), (SELECT AD_Tree_ID FROM AD_Tree WHERE TreeType = 'BP'),
       (SELECT AD_Tree_ID FROM AD_Tree WHERE TreeType = 'PR'), (SELECT AD_Tree_ID FROM AD_Tree WHERE TreeType = 'MM'), 'N';
INSERT INTO AD_Org (AD_Client_ID, AD_Org_ID, Value, Name, IsSummary) VALUES (0, 0, '0', '*', 'N'), (1000000, 1000000, 'HQ', 'Clinic HQ', 'N');
INSERT INTO AD_OrgInfo (AD_Client_ID, AD_Org_ID) VALUES (0, 0), (1000000, 1000000);
INSERT INTO AD_Role (AD_Client_ID, AD_Role_ID, Name, UserLevel, IsAccessAllOrgs, IsManual, IsCanReport, IsCanExport, IsShowAcct, IsPersonalAccess,
  IsCanApproveOwnDoc, IsChangeLog, IsUseUserOrgAccess, PreferenceType, MaxQueryRecords, ConfirmQueryRecords, AmtApproval, Allow_HTML_View, Allow_XLS_View)
VALUES (0, 0, 'System Administrator', 'S  ', 'Y', 'N', 'Y', 'Y', 'Y', 'Y', 'Y', 'N', 'N', 'S', 0, 0, 0, 'Y', 'Y'),
       (1000000, 1000000, 'Clinic Admin', ' CO', 'Y', 'N', 'Y', 'Y', 'Y', 'Y', 'Y', 'N', 'N', 'C', 0, 0, 0, 'Y', 'Y');
INSERT INTO AD_User (AD_Client_ID, AD_User_ID, Name, Value, Password, IsLoginUser, IsInternalUser, NotificationType)
VALUES (0, 0, 'System', 'system', 'System', 'Y', 'Y', 'X'), (0, 100, 'SuperUser', 'superuser', 'System', 'Y', 'Y', 'X');
INSERT INTO AD_User_Roles (AD_Client_ID, AD_User_ID, AD_Role_ID) VALUES (0, 100, 0), (1000000, 100, 1000000);
INSERT INTO AD_Role_OrgAccess (AD_Client_ID, AD_Org_ID, AD_Role_ID, IsReadOnly) VALUES (1000000, 1000000, 1000000, 'N'), (1000000, 0, 1000000, 'N');
INSERT INTO C_BP_Group (AD_Client_ID, C_BP_Group_ID, Value, Name, IsDefault, IsConfidentialInfo, PriorityBase)
VALUES (1000000, 1000000, 'Standard', 'Standard', 'Y', 'N', 'S');
INSERT INTO C_Currency (AD_Client_ID, C_Currency_ID, ISO_Code, CurSymbol, Description, StdPrecision, CostingPrecision, IsEuro, IsEMUMember, RoundOffFactor)
VALUES (0, 100, 'USD', '$', 'US Dollar', 2, 4, 'N', 'N', 1), (0, 228, 'CLP', '$', 'Peso chileno', 0, 0, 'N', 'N', 1);
INSERT INTO C_Country (AD_Client_ID, C_Country_ID, CountryCode, Name, C_Currency_ID, HasRegion, HasPostal_Add, IsAddressLinesReverse, IsAddressLinesLocalReverse, DisplaySequence, DisplaySequenceLocal, CaptureSequence, AllowCitiesOutOfList, IsPostcodeLookup)
VALUES (0, 100, 'US', 'United States', 100, 'N', 'N', 'N', 'N', '@C@, @R@ @P@', '@C@, @R@ @P@', '@A1@ @A2@ @C@ @R@ @P@', 'Y', 'N'),
       (0, 152, 'CL', 'Chile', 228, 'N', 'N', 'N', 'N', '@C@', '@C@', '@A1@ @A2@ @C@', 'Y', 'N');
