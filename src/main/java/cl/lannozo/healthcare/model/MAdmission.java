/*
 * Turns an admission into a clinical episode. createEpisode first makes sure the admission has a
 * business partner. If C_BPartner_ID is unset, it creates a partner with a location, partner
 * location and contact user; otherwise it rewrites the linked partner. It then copies the
 * admission fields into a new HIS_Episode row. Partner and episode objects are built on
 * Env.getCtx() with no transaction name, and any failed saveEx throws and stops the remaining
 * steps.
 */
package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_EX_Admission;
import org.adempiere.core.domains.models.X_HIS_Episode;
import org.compiere.model.MBPartner;
import org.compiere.model.MBPartnerLocation;
import org.compiere.model.MLocation;
import org.compiere.model.MSysConfig;
import org.compiere.model.MUser;
import org.compiere.util.Env;

public class MAdmission extends X_EX_Admission {

	private static final long serialVersionUID = 1214257626676646623L;

	public MAdmission(Properties ctx, int EX_Admission_ID, String trxName) {
		super(ctx, EX_Admission_ID, trxName);
	}

	public MAdmission(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

	/**
	 * The partner step must come first: createBPartner stores the new partner ID on the admission,
	 * and the episode below reads it through getC_BPartner_ID.
	 */
	public void createEpisode() {

		if (getC_BPartner_ID() <= 0) {
			createBPartner();
		} else {
			updateBPartner();
		}

		X_HIS_Episode episode = new X_HIS_Episode(Env.getCtx(), 0, null);
		episode.setLocationType(getEX_AdmissionType());
		episode.setC_BPartner_ID(getC_BPartner_ID());
		episode.setAdmissionDate(getEX_AdmissionDate());
		episode.setAdmissionHour(getEX_AdmissionHour());
		episode.setHealthCenter(getHealthCenter());
		episode.setConsultationType(getEX_ConsultationType());
		episode.setDescription(getLineDescription());
		episode.setPatientOrigin(getEX_PatientOrigin());
		episode.setRefHealthCenter(getRefHealthCenter());
		episode.setArrivalType(getEX_ArrivalType());
		episode.setAdministrativeMark(getEX_AdministrativeMark());
		episode.setComments(getComments());
		episode.setM_PriceList_Version_ID(getC_Opportunity_ID());
		episode.setValue(getValue());
		episode.setServiceType(getEX_ServiceType());
		episode.saveEx();

	}

	/**
	 * Update BPartner data from admission
	 */
	private void updateBPartner() {

		// Overwrites the linked partner's name, value and demographic columns. Unlike
		// createBPartner, values are written even when null or zero, and TaxID, group and
		// organization are left as they are.
		MBPartner partner = new MBPartner(Env.getCtx(), getC_BPartner_ID(), null);
		// Example: Name Ana, paternal surname Soto, maternal surname Rojas and social name Andi
		// give "Ana Soto Rojas (Andi)"; a null or empty social name leaves the parentheses out.
		partner.setName(getName() + " " + getEX_PaternalSurname() + " " + getEX_MaternalSurname());
		if (getEX_SocialName() != null && !getEX_SocialName().isEmpty())
			partner.setName(partner.getName() + " (" + getEX_SocialName() + ")");
		partner.setBirthday(getBirthday());
		partner.setValue(getTaxID() + getName());
		partner.setGender(getGender());
		partner.set_ValueOfColumn("EX_Name", getName());
		partner.set_ValueOfColumn("EX_PaternalSurname", getEX_PaternalSurname());
		partner.set_ValueOfColumn("EX_MaternalSurname", getEX_MaternalSurname());
		partner.set_ValueOfColumn("BirthCountry_ID", getBirthCountry_ID());
		partner.set_ValueOfColumn("Age", getAge());
		partner.set_ValueOfColumn("EX_EstimatedAge", isEX_EstimatedAge());
		partner.set_ValueOfColumn("EX_SocialName", getEX_SocialName());
		partner.set_ValueOfColumn("EX_SocialNamePreferred", isEX_SocialNamePreferred());
		partner.set_ValueOfColumn("EX_NativeCountry", getEX_NativeCountry());
		partner.setMaritalStatus(getMaritalStatus());
		partner.set_ValueOfColumn("EX_IsForeign", isEX_IsForeign());
		partner.set_ValueOfColumn("EX_Profession", getEX_Profession());
		partner.set_ValueOfColumn("EX_GenderIdentity", getEX_GenderIdentity());
		partner.set_ValueOfColumn("EX_IsNative", isEX_IsNative());
		partner.set_ValueOfColumn("EX_IsAfroNative", isEX_IsAfroNative());
		partner.set_ValueOfColumn("EX_Religion", getEX_Religion());
		partner.set_ValueOfColumn("EX_HasDisability", isEX_HasDisability());
		partner.set_ValueOfColumn("EX_StudyLevel", getEX_StudyLevel());
		partner.set_ValueOfColumn("EX_WorkStatus", getEX_WorkStatus());
		partner.set_ValueOfColumn("EX_Payor_ID", getEX_RefPayor_ID());
		partner.saveEx();

		// Only the first location and its address are updated, re-queried from the database; a
		// partner with no location gets none created here.
		MBPartnerLocation[] partnerLocs = partner.getLocations(true);
		if (partnerLocs.length > 0) {
			partnerLocs[0].setPhone(getPhone());
			partnerLocs[0].saveEx();

			MLocation location = new MLocation(Env.getCtx(), partnerLocs[0].getC_Location_ID(), null);
			location.setAddress1(getAddress1());
			location.setAddress2(getAddress2());
			location.setAddress3(getAddress3());
			location.setC_Country_ID(getNationality_ID());
			location.setC_Region_ID(getC_Region_ID());
			location.set_ValueOfColumn("EX_Subdivision_ID", getEX_Subdivision_ID());
			location.setC_City_ID(getC_City_ID());

			location.saveEx();
		}

		// Likewise only the first contact user is renamed and given the admission's email and
		// phones; with no users nothing is created.
		MUser[] users = MUser.getOfBPartner(Env.getCtx(), partner.getC_BPartner_ID(), null);
		if (users.length > 0) {
			MUser user = users[0];
			user.setName(partner.getName());
			user.setEMail(getEMail());
			user.setPhone(getMobilePhone());
			user.setPhone2(getPhone2());
			user.saveEx();
		}
	}

	/**
	 * Create new BPartner from admission
	 */
	private void createBPartner() {

		// Creates the partner in organization 0 as a customer, in the group read from the
		// CUSTOMER_GROUP system setting for the admission's client, or group 0 when that setting
		// is absent.
		MBPartner partner = new MBPartner(Env.getCtx(), 0, null);
		partner.setAD_Org_ID(0);
		partner.setIsCustomer(true);
		partner.setC_BP_Group_ID(MSysConfig.getIntValue("CUSTOMER_GROUP", 0, getAD_Client_ID()));
		partner.setTaxID(getTaxID());
		partner.setName(getName() + " " + getEX_PaternalSurname() + " " + getEX_MaternalSurname());
		if (getEX_SocialName() != null && !getEX_SocialName().isEmpty())
			partner.setName(partner.getName() + " (" + getEX_SocialName() + ")");
		if (getBirthday() != null)
			partner.setBirthday(getBirthday());
		// Value joins TaxID and Name with no separator, so TaxID 123 and Name Ana give 123Ana.
		partner.setValue(getTaxID() + getName());
		partner.setGender(getGender());
		partner.set_ValueOfColumn("EX_Name", getName());
		partner.set_ValueOfColumn("EX_PaternalSurname", getEX_PaternalSurname());
		partner.set_ValueOfColumn("EX_MaternalSurname", getEX_MaternalSurname());
		partner.set_ValueOfColumn("BirthCountry_ID", getBirthCountry_ID());
		partner.set_ValueOfColumn("Age", getAge());
		partner.set_ValueOfColumn("EX_Sync", getTaxID());
		// Saving here assigns C_BPartner_ID, which the partner location and contact user below
		// need.
		partner.saveEx();

		// The address gets only Address1; country, region, subdivision and city are set only when
		// their IDs are positive, so unset values keep the MLocation defaults.
		MLocation location = new MLocation(Env.getCtx(), 0, null);
		location.setAD_Org_ID(0);
		location.setAddress1(getAddress1());
		if (getNationality_ID() > 0)
		    location.setC_Country_ID(getNationality_ID());
		if (getC_Region_ID() > 0)
		    location.setC_Region_ID(getC_Region_ID());
		if (getEX_Subdivision_ID() > 0)
		    location.set_ValueOfColumn("EX_Subdivision_ID", getEX_Subdivision_ID());
		if (getC_City_ID() > 0)
		    location.setC_City_ID(getC_City_ID());
		location.saveEx();

		// Links the saved location to the partner as both bill-to and ship-to; location.saveEx
		// above must run first so C_Location_ID exists.
		MBPartnerLocation partnerLocation = new MBPartnerLocation(Env.getCtx(), 0, null);
		partnerLocation.setAD_Org_ID(0);
		partnerLocation.setC_BPartner_ID(partner.getC_BPartner_ID());
		partnerLocation.setC_Location_ID(location.getC_Location_ID());
		partnerLocation.setIsBillTo(true);
		partnerLocation.setIsShipTo(true);
		partnerLocation.setPhone(getPhone());
		partnerLocation.saveEx();

		// The contact user is built from the saved partner and is neither a login, internal nor
		// webstore user; null email and phones are skipped.
		MUser user = new MUser(partner);
		user.setAD_Org_ID(0);
		user.setName(partner.getName());
		if (getEMail() != null)
			user.setEMail(getEMail());
		if (getMobilePhone() != null)
		    user.setPhone(getMobilePhone());
		if (getPhone2() != null)
			user.setPhone2(getPhone2());
		user.setIsLoginUser(false);
		user.setIsInternalUser(false);
		user.setIsWebstoreUser(false);
		user.saveEx();

		// Storing the new partner on the admission and saving it lets createEpisode read the ID,
		// and a later call takes the update path.
		setC_BPartner_ID(partner.getC_BPartner_ID());
		this.saveEx();

	}
}
