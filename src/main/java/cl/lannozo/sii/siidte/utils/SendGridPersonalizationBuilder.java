package cl.lannozo.sii.siidte.utils;

import com.sendgrid.helpers.mail.objects.Email;
import com.sendgrid.helpers.mail.objects.Personalization;

/**
 * Collects the recipient and template values for one SendGrid Personalization. Each field can be
 * set through a plain setter or a chained method returning this. build() reads the fields at call
 * time, so the builder can be reused after changing them.
 */
public class SendGridPersonalizationBuilder {
	
	/**
	 * Defaults to false, which makes build() use legacy substitutions instead of dynamic template
	 * data.
	 */
	boolean enableDynamicTemplates;
	private String targetEmail;
	private String emailBCC;
	private String episodeValue;
	private String formattedDate;
	private String formattedTime;
	private String patientName;
	private String attentionType;
	private String healthProfessionalName;
	private String specialityName;
	private String orgName;
	private String documentNo;
	private String bPartnerName;
	private String bonusDocTypeName;
	private String observation;

    
    /**
	 * @return the enableDynamicTemplates
	 */
	public boolean isEnableDynamicTemplates() {
		return enableDynamicTemplates;
	}

	/**
	 * @param enableDynamicTemplates the enableDynamicTemplates to set
	 */
	public void setEnableDynamicTemplates(boolean enableDynamicTemplates) {
		this.enableDynamicTemplates = enableDynamicTemplates;
	}

	/**
	 * @param enableDynamicTemplates the enableDynamicTemplates to set
	 */
    public SendGridPersonalizationBuilder enableDynamicTemplates(boolean enableDynamicTemplates) {
    	this.enableDynamicTemplates = enableDynamicTemplates;
    	return this;
    }

	/**
	 * @return the targetEmail
	 */
	public String getTargetEmail() {
		return targetEmail;
	}

	/**
	 * @param targetEmail the targetEmail to set
	 */
	public void setTargetEmail(String targetEmail) {
		this.targetEmail = targetEmail;
	}

	/**
	 * @param targetEmail the targetEmail to set
	 */
    public SendGridPersonalizationBuilder targetEmail(String targetEmail) {
    	this.targetEmail = targetEmail;
    	return this;
    }

	/**
	 * @return the emailBCC
	 */
	public String getEmailBCC() {
		return emailBCC;
	}

	/**
	 * @param emailBCC the emailBCC to set
	 */
	public void setEmailBCC(String emailBCC) {
		this.emailBCC = emailBCC;
	}

	/**
	 * @param emailBCC the emailBCC to set
	 */
    public SendGridPersonalizationBuilder emailBCC(String emailBCC) {
    	this.emailBCC = emailBCC;
    	return this;
    }

	/**
	 * @return the episodeValue
	 */
	public String getEpisodeValue() {
		return episodeValue;
	}

	/**
	 * @param episodeValue the episodeValue to set
	 */
	public void setEpisodeValue(String episodeValue) {
		this.episodeValue = episodeValue;
	}

	/**
	 * @param episodeValue the episodeValue to set
	 */
    public SendGridPersonalizationBuilder episodeValue(String episodeValue) {
    	this.episodeValue = episodeValue;
    	return this;
    }

	/**
	 * @return the formattedDate
	 */
	public String getFormattedDate() {
		return formattedDate;
	}

	/**
	 * @param formattedDate the formattedDate to set
	 */
	public void setFormattedDate(String formattedDate) {
		this.formattedDate = formattedDate;
	}

	/**
	 * @param formattedDate the formattedDate to set
	 */
    public SendGridPersonalizationBuilder formattedDate(String formattedDate) {
    	this.formattedDate = formattedDate;
    	return this;
    }

	/**
	 * @return the formattedTime
	 */
	public String getFormattedTime() {
		return formattedTime;
	}

	/**
	 * @param formattedTime the formattedTime to set
	 */
	public void setFormattedTime(String formattedTime) {
		this.formattedTime = formattedTime;
	}

	/**
	 * @param formattedTime the formattedTime to set
	 */
    public SendGridPersonalizationBuilder formattedTime(String formattedTime) {
    	this.formattedTime = formattedTime;
    	return this;
    }

	/**
	 * @return the patientName
	 */
	public String getPatientName() {
		return patientName;
	}

	/**
	 * @param patientName the patientName to set
	 */
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	/**
	 * @param patientName the patientName to set
	 */
    public SendGridPersonalizationBuilder patientName(String patientName) {
    	this.patientName = patientName;
    	return this;
    }

	/**
	 * @return the attentionType
	 */
	public String getAttentionType() {
		return attentionType;
	}

	/**
	 * @param attentionType the attentionType to set
	 */
	public void setAttentionType(String attentionType) {
		this.attentionType = attentionType;
	}

	/**
	 * @param attentionType the attentionType to set
	 */
    public SendGridPersonalizationBuilder attentionType(String attentionType) {
    	this.attentionType = attentionType;
    	return this;
    }

	/**
	 * @return the healthProfessionalName
	 */
	public String getHealthProfessionalName() {
		return healthProfessionalName;
	}

	/**
	 * @param healthProfessionalName the healthProfessionalName to set
	 */
	public void setHealthProfessionalName(String healthProfessionalName) {
		this.healthProfessionalName = healthProfessionalName;
	}

	/**
	 * @param healthProfessionalName the healthProfessionalName to set
	 */
    public SendGridPersonalizationBuilder healthProfessionalName(String healthProfessionalName) {
    	this.healthProfessionalName = healthProfessionalName;
    	return this;
    }

	/**
	 * @return the specialityName
	 */
	public String getSpecialityName() {
		return specialityName;
	}

	/**
	 * @param specialityName the specialityName to set
	 */
	public void setSpecialityName(String specialityName) {
		this.specialityName = specialityName;
	}

	/**
	 * @param specialityName the specialityName to set
	 */
    public SendGridPersonalizationBuilder specialityName(String specialityName) {
    	this.specialityName = specialityName;
    	return this;
    }

	/**
	 * @return the orgName
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * @param orgName the orgName to set
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * @param orgName the orgName to set
	 */
    public SendGridPersonalizationBuilder orgName(String orgName) {
    	this.orgName = orgName;
    	return this;
    }

	/**
	 * @return the documentNo
	 */
	public String getDocumentNo() {
		return documentNo;
	}

	/**
	 * @param documentNo the documentNo to set
	 */
	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	/**
	 * @param documentNo the documentNo to set
	 */
    public SendGridPersonalizationBuilder documentNo(String documentNo) {
    	this.documentNo = documentNo;
    	return this;
    }

	/**
	 * @return the bPartnerName
	 */
	public String getBPartnerName() {
		return bPartnerName;
	}

	/**
	 * @param bPartnerName the bPartnerName to set
	 */
	public void setBPartnerName(String bPartnerName) {
		this.bPartnerName = bPartnerName;
	}

	/**
	 * @param bPartnerName the bPartnerName to set
	 */
    public SendGridPersonalizationBuilder bPartnerName(String bPartnerName) {
    	this.bPartnerName = bPartnerName;
    	return this;
    }

	/**
	 * @return the bonusDocTypeName
	 */
	public String getBonusDocTypeName() {
		return bonusDocTypeName;
	}

	/**
	 * @param bonusDocTypeName the bonusDocTypeName to set
	 */
	public void setBonusDocTypeName(String bonusDocTypeName) {
		this.bonusDocTypeName = bonusDocTypeName;
	}

	/**
	 * @param bonusDocTypeName the bonusDocTypeName to set
	 */
    public SendGridPersonalizationBuilder bonusDocTypeName(String bonusDocTypeName) {
    	this.bonusDocTypeName = bonusDocTypeName;
    	return this;
    }

	/**
	 * @return the observation
	 */
	public String getObservation() {
		return observation;
	}

	/**
	 * @param observation the observation to set
	 */
	public void setObservation(String observation) {
		this.observation = observation;
	}

	/**
	 * @param observation the observation to set
	 */
    public SendGridPersonalizationBuilder observation(String observation) {
    	this.observation = observation;
    	return this;
    }

    public Personalization build() {

     
 	   Personalization pers = new Personalization();
 	   // The target address is added without any check, so a null or blank targetEmail still
 	   // produces a To entry.
 	   pers.addTo(new Email(targetEmail));
	   // BCC is added only when it is non-blank, and it is trimmed first. Only a single address is
	   // supported.
	   if (emailBCC!=null &&!emailBCC.trim().isEmpty())
		   pers.addBcc(new Email(emailBCC.trim()));
 	   
       
       // The two modes use different keys for the same value. Dynamic keys are bare names such as
       // dd_mm_aaaa, while substitution keys are %-wrapped tokens such as %dd/mm/aaaa%. The
       // attention key carries an accent only in dynamic mode. Templates must use the key set of
       // the mode that is enabled.
       if (enableDynamicTemplates) {
    	   // Null values are left out of the dynamic data, but empty strings are still sent.
    	   addDynamicTemplateData(pers, "Episodio", episodeValue );
    	   addDynamicTemplateData(pers, "dd_mm_aaaa", formattedDate );
    	   addDynamicTemplateData(pers, "hh:mm", formattedTime );
    	   addDynamicTemplateData(pers, "Nombre_del_paciente", patientName );
    	   addDynamicTemplateData(pers, "Atenci\u00f3n_programada", attentionType );
    	   addDynamicTemplateData(pers, "Nombre_del_profesional", healthProfessionalName );
    	   addDynamicTemplateData(pers, "Especialidad", specialityName );
    	   addDynamicTemplateData(pers, "Sociedad", orgName );
    	   addDynamicTemplateData(pers, "numero_factura", documentNo );
    	   addDynamicTemplateData(pers, "financiador", bPartnerName );
    	   addDynamicTemplateData(pers, "Tipo_Documento", bonusDocTypeName );
    	   addDynamicTemplateData(pers, "Observacion", observation );
       } else {
    	   // Note that substitutions cannot have empty or null values 
    	   addSubstitution(pers, "%Episodio%", episodeValue );
    	   addSubstitution(pers, "%dd/mm/aaaa%", formattedDate );
    	   addSubstitution(pers, "%hh:mm%", formattedTime );
    	   addSubstitution(pers, "%Nombre_del_paciente%", patientName );
    	   addSubstitution(pers, "%Atencion_programada%", attentionType );
    	   addSubstitution(pers, "%Nombre_del_profesional%", healthProfessionalName );
    	   addSubstitution(pers, "%Especialidad%", specialityName );
    	   addSubstitution(pers, "%Sociedad%", orgName );
    	   addSubstitution(pers, "%numero_factura%", documentNo );
    	   addSubstitution(pers, "%financiador%", bPartnerName );
    	   addSubstitution(pers, "%Tipo_Documento%", bonusDocTypeName );
    	   addSubstitution(pers, "%Observacion%", observation );
       }

  	   return pers;
    }
    
    /**
     * Only a null value is skipped, so an empty string is passed through as template data.
     */
    private void addDynamicTemplateData(Personalization pers, String key, Object value) {
    	if (key == null || key.isEmpty() )
    		return;
    	
    	if (value==null)
    		return;
    	
    	pers.addDynamicTemplateData(key, value);
    }
    
    /**
     * Null and empty values are both skipped, so no substitution is registered for that token.
     */
    private void addSubstitution(Personalization pers, String key, String value) {
    	if (key == null || key.isEmpty() )
    		return;
    	
    	if (value==null || value.isEmpty())
    		return;
    	
    	
    	pers.addSubstitution(key, value);
    }
    
}
