/*
 * Builds one global discount or surcharge line of a boleta. Setters validate each value and store
 * it on a single DscRcgGlobal object. build rejects the line unless its line number, movement type
 * and value type are set, then returns that same object to BOLETABuilder.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.BOLETADefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Properties;

import org.compiere.util.Env;

public class BOLETAGlobalDiscountBuilder {

    private Properties ctx;
    private ObjectFactory factory = new ObjectFactory();
    private BOLETADefType.Documento.DscRcgGlobal dscRcgGlobal;

    public BOLETAGlobalDiscountBuilder() {
        this.ctx = Env.getCtx();
        this.dscRcgGlobal = factory.createBOLETADefTypeDocumentoDscRcgGlobal();
    }

    public BOLETAGlobalDiscountBuilder setNroLinDR(int value) {
        // Line numbers are validated to at most two digits.
        DTEValidation.validate(null, value, false, 2, null, null, null);
        this.dscRcgGlobal.setNroLinDR(value);

        return this;
    }

    // D = Descuento; R = Recargo
    public BOLETAGlobalDiscountBuilder setTpoMov(String value) {
        // Only "D" or "R" is accepted here.
        DTEValidation.validate(null, value, false, 1, Arrays.asList("D", "R"), null, null);
        this.dscRcgGlobal.setTpoMov(value);

        return this;
    }

    public BOLETAGlobalDiscountBuilder setGlosaDR(String value) {
        DTEValidation.validate(null, value, true, 45, null, null, null);
        this.dscRcgGlobal.setGlosaDR(value);

        return this;
    }

    // % = Porcentaje; $ = Monto
    public BOLETAGlobalDiscountBuilder setTpoValor(String value) {
        // Only "%" or "$" is accepted here.
        DTEValidation.validate(null, value, false, 1, Arrays.asList("%", "$"), null, null);
        this.dscRcgGlobal.setTpoValor(value);

        return this;
    }

    public BOLETAGlobalDiscountBuilder setValorDR(BigDecimal value) {
        DTEValidation.validate(null, value, true, 18, null, null, null);
        this.dscRcgGlobal.setValorDR(value);

        return this;
    }

    // 1 = No Afecto o Exento; 2 = No facturable
    public BOLETAGlobalDiscountBuilder setIndExeDR(Long value) {
        // Allowed values are 1 or 2; a null is not unboxed and leaves IndExeDR unset.
        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L, 2L), null, null);
        if (value != null) this.dscRcgGlobal.setIndExeDR(BigInteger.valueOf(value));

        return this;
    }

    BOLETADefType.Documento.DscRcgGlobal build() throws DTEBuildException {
        // A line number of zero or below counts as missing, so numbering must start at 1.
        if (this.dscRcgGlobal.getNroLinDR() <= 0) throw new DTEBuildException("Empty NroLinDR");
        if (this.dscRcgGlobal.getTpoMov() == null) throw new DTEBuildException("Empty TpoMov");
        if (this.dscRcgGlobal.getTpoValor() == null) throw new DTEBuildException("Empty TpoValor");

        return this.dscRcgGlobal;
    }

}
