package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.DTEDefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;

/**
 * Discounts and Surcharges apply to the total of the document
 */

public class DTEGlobalDiscountBuilder {

    /**
     * Set from Env.getCtx() when the builder is created.
     */
    private Properties ctx;

    private ObjectFactory factory = new ObjectFactory();

    private DTEDefType.Documento.DscRcgGlobal dscRcgGlobal;

    public DTEGlobalDiscountBuilder() {
        this.ctx = Env.getCtx();
        dscRcgGlobal = factory.createDTEDefTypeDocumentoDscRcgGlobal();
    }

    /**
     * Line number of the discount or surcharge
     */
    public DTEGlobalDiscountBuilder setNroLinDR(Long value) {
        DTEValidation.validate(null, value, false, 2, null, null, null);
        // BigInteger.valueOf unboxes the Long, so a null value throws NullPointerException here.
        dscRcgGlobal.setNroLinDR(BigInteger.valueOf(value));
        return this;
    }

    /**
     * Type of the movement: D= Discount; R= Surcharge
     */
    public DTEGlobalDiscountBuilder setTpoMov(String value) {
        DTEValidation.validate(null, value, false, 1, Arrays.asList("D", "R"), null, null);
        dscRcgGlobal.setTpoMov(value);
        return this;
    }

    /**
     * Discount or surcharge description
     */
    public DTEGlobalDiscountBuilder setGlosaDR(String value) {
        DTEValidation.validate(null, value, true, 45, null, null, null);
        dscRcgGlobal.setGlosaDR(value);
        return this;
    }

    /**
     * Type of the value of the global discount or surcharge
     * % = percentage value; $ = peso value for the document issuer
     */
    public DTEGlobalDiscountBuilder setTpoValor(String value) {
        DTEValidation.validate(null, value, false, 1, Arrays.asList("%", "$"), null, null);
        dscRcgGlobal.setTpoValor(value);
        return this;
    }

    /**
     * Discount or surcharge value in pesos for the document issuer
     */
    public DTEGlobalDiscountBuilder setValorDR(BigDecimal value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);
        dscRcgGlobal.setValorDR(value);
        return this;
    }

    /**
     * Discount or surcharge value in other currencies, if so specified in the header.
     */
    public DTEGlobalDiscountBuilder setValorDROtrMnda(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        dscRcgGlobal.setValorDROtrMnda(value);
        return this;
    }

    /**
     * if the amount corresponds wholly or partially to lines exempt from VAT,
     * this indicator should come informed, with the same specifications as for the detail
     */
    public DTEGlobalDiscountBuilder setIndExeDR(Long value) {
        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L, 2L), null, null);
        // Null is allowed for this optional field: the guard avoids unboxing null and leaves
        // IndExeDR unset.
        if (value != null) {
            dscRcgGlobal.setIndExeDR(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Checks only the three fields set by the required setters. It returns the same instance every
     * call, so setter calls made after build() still change the returned element.
     */
    DTEDefType.Documento.DscRcgGlobal build() throws DTEBuildException {
        if (dscRcgGlobal.getNroLinDR() == null) {
            throw new DTEBuildException("Empty NroLinDR");
        }
        if (dscRcgGlobal.getTpoMov() == null) {
            throw new DTEBuildException("Empty TpoMov");
        }
        if (dscRcgGlobal.getTpoValor() == null) {
            throw new DTEBuildException("Empty TpoValor");
        }
        return dscRcgGlobal;
    }

}
