/*
 * Assembles one SubTotInfo element of a document. Each fluent setter hands its value to
 * DTEValidation and then copies it onto a single SubTotInfo created in the constructor. build()
 * returns that same instance once its number and description are present. Setters may be called in
 * any order and repeated, and the last call wins, except addLineasDeta, which appends.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.DTEDefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Properties;

import org.compiere.util.Env;

public class DTESubTotalInfoBuilder {

    private Properties ctx;

    private ObjectFactory factory = new ObjectFactory();

    /**
     * Created once per builder and returned by build() itself, not a copy, so setters called after
     * build() still change the element that was returned.
     */
    private DTEDefType.Documento.SubTotInfo subTotInfo;

    public DTESubTotalInfoBuilder() {
        this.ctx = Env.getCtx();
        subTotInfo = factory.createDTEDefTypeDocumentoSubTotInfo();
    }

    /**
     * Number of the partial total
     */
    public DTESubTotalInfoBuilder setNroSTI(int value) {
        DTEValidation.validate(null, value, false, 2, null, null, null);
        subTotInfo.setNroSTI(value);
        return this;
    }

    /**
     * Description of the partial total
     */
    public DTESubTotalInfoBuilder setGlosaSTI(String value) {
        DTEValidation.validate(null, value, false, 40, null, null, null);
        subTotInfo.setGlosaSTI(value);
        return this;
    }

    /**
     * Display order of the partial total
     */
    public DTESubTotalInfoBuilder setOrdenSTI(Integer value) {
        DTEValidation.validate(null, value, true, 2, null, null, null);
        subTotInfo.setOrdenSTI(value);
        return this;
    }

    /**
     * Net amount of the partial total
     */
    public DTESubTotalInfoBuilder setSubTotNetoSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotNetoSTI(value);
        return this;
    }

    public DTESubTotalInfoBuilder setSubTotIVASTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotIVASTI(value);
        return this;
    }

    public DTESubTotalInfoBuilder setSubTotAdicSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotAdicSTI(value);
        return this;
    }

    public DTESubTotalInfoBuilder setSubTotExeSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setSubTotExeSTI(value);
        return this;
    }

    public DTESubTotalInfoBuilder setValSubtotSTI(BigDecimal value) {
        DTEValidation.validate(null, value, true, 19, null, null, null);
        subTotInfo.setValSubtotSTI(value);
        return this;
    }

    /**
     * Number of a detail line to which the subtotal applies
     */
    public DTESubTotalInfoBuilder addLineasDeta(Long value) {
        // A null line number is skipped rather than added. Non-null numbers are appended in call
        // order and repeats are kept, so calling with 3, 5, 3 lists three lines.
        DTEValidation.validate(null, value, true, 2, null, null, null);
        if (value != null) {
            subTotInfo.getLineasDeta().add(BigInteger.valueOf(value));
        }
        return this;
    }

    DTEDefType.Documento.SubTotInfo build() throws DTEBuildException {
        // NroSTI is a primitive int, so an unset number reads as 0. Zero is therefore treated as
        // missing, and setNroSTI(0) cannot produce a buildable element.
        if (subTotInfo.getNroSTI() == 0) {
            throw new DTEBuildException("Empty NroSTI");
        }
        // Only NroSTI and GlosaSTI are required here; the amount fields, the display order and the
        // line list may all stay empty.
        if (subTotInfo.getGlosaSTI() == null) {
            throw new DTEBuildException("Empty GlosaSTI");
        }
        return subTotInfo;
    }

}
