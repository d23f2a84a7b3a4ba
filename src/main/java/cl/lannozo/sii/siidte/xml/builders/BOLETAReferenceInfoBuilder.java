/*
 * Builds one Referencia entry of a BOLETA document. Each setter checks its value with
 * DTEValidation, using a translated field name where one is given, then writes it to a single
 * Referencia object created in the constructor. build() hands that object back once a line number
 * has been set.
 */
package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.BOLETADefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.util.Properties;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class BOLETAReferenceInfoBuilder {

    private Properties ctx;
    private ObjectFactory factory = new ObjectFactory();
    private BOLETADefType.Documento.Referencia referencia;

    public BOLETAReferenceInfoBuilder() {
        ctx = Env.getCtx();
        referencia = factory.createBOLETADefTypeDocumentoReferencia();
    }

    /**
     * The line number is validated with limit 2 and is the only value build() requires.
     */
    public BOLETAReferenceInfoBuilder setNroLinRef(Integer value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceLineNo"), value, false,
                               2, null, null, null);
        referencia.setNroLinRef(value);
        return this;
    }

    public BOLETAReferenceInfoBuilder setCodRef(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceCode"), value, true,
                               18, null, null, null);
        referencia.setCodRef(value);
        return this;
    }

    public BOLETAReferenceInfoBuilder setRazonRef(String value) {
        DTEValidation.validate(null, value, true, 90, null, null, null);
        referencia.setRazonRef(value);
        return this;
    }

    public BOLETAReferenceInfoBuilder setCodVndor(String value) {
        DTEValidation.validate(null, value, true, 8, null, null, null);
        referencia.setCodVndor(value);
        return this;
    }

    public BOLETAReferenceInfoBuilder setCodCaja(String value) {
        DTEValidation.validate(null, value, true, 8, null, null, null);
        referencia.setCodCaja(value);
        return this;
    }

    /**
     * A line number of zero counts as unset and blocks the build. Otherwise the same Referencia
     * instance is returned on every call.
     */
    BOLETADefType.Documento.Referencia build() throws DTEBuildException {
        if (referencia.getNroLinRef() == 0) {
            throw new DTEBuildException("Empty NroLinRef");
        }
        return referencia;
    }
}
