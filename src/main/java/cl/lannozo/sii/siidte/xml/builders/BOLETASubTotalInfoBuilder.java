/*
 * Fills one SubTotInfo entry of a BOLETA document through chained setters, each checking its value
 * with DTEValidation before writing it. The object is created in the constructor and returned by
 * build(), which checks for a number and a label first. Detail line numbers gathered with
 * addLineasDeta accumulate in the object's own list.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.BOLETADefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.util.Properties;

import org.compiere.util.Env;

public class BOLETASubTotalInfoBuilder {

    private Properties ctx;
    private ObjectFactory factory = new ObjectFactory();
    private BOLETADefType.Documento.SubTotInfo subTotInfo;

    public BOLETASubTotalInfoBuilder() {
        ctx = Env.getCtx();
        subTotInfo = factory.createBOLETADefTypeDocumentoSubTotInfo();
    }

    /**
     * Takes a primitive int, so the subtotal number cannot be null. Leaving it at 0 makes build()
     * fail.
     */
    public BOLETASubTotalInfoBuilder setNroSTI(int value) {
        DTEValidation.validate(null, value, false, 2, null, null, null);
        subTotInfo.setNroSTI(value);
        return this;
    }

    public BOLETASubTotalInfoBuilder setGlosaSTI(String value) {
        // The label is checked with limit 40. build() rejects the entry while the label is still
        // null.
        DTEValidation.validate(null, value, false, 40, null, null, null);
        subTotInfo.setGlosaSTI(value);
        return this;
    }

    public BOLETASubTotalInfoBuilder setOrdenSTI(Integer value) {
        DTEValidation.validate(null, value, true, 2, null, null, null);
        subTotInfo.setOrdenSTI(value);
        return this;
    }

    public BOLETASubTotalInfoBuilder setSubTotNetoSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotNetoSTI(value);
        return this;
    }

    public BOLETASubTotalInfoBuilder setSubTotIVASTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotIVASTI(value);
        return this;
    }

    public BOLETASubTotalInfoBuilder setSubTotAdicSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotAdicSTI(value);
        return this;
    }

    public BOLETASubTotalInfoBuilder setSubTotExeSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotExeSTI(value);
        return this;
    }

    public BOLETASubTotalInfoBuilder setValSubtotSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setValSubtotSTI(value);
        return this;
    }

    /**
     * Each call appends one detail line number to the list held by subTotInfo. Calls accumulate in
     * order, and nothing here removes a repeated number.
     */
    public BOLETASubTotalInfoBuilder addLineasDeta(Integer value) {
        DTEValidation.validate(null, value, true, 2, null, null, null);
        subTotInfo.getLineasDeta().add(value);
        return this;
    }

    /**
     * Needs a non-zero NroSTI and a non-null GlosaSTI, checked in that order. Later calls return
     * the same instance, including any values set since.
     */
    BOLETADefType.Documento.SubTotInfo build() throws DTEBuildException {
        if (subTotInfo.getNroSTI() == 0) {
            throw new DTEBuildException("Empty NroSTI");
        }
        if (subTotInfo.getGlosaSTI() == null) {
            throw new DTEBuildException("Empty GlosaSTI");
        }
        return subTotInfo;
    }
}
