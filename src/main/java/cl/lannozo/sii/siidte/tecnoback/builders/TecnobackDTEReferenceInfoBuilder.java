package cl.lannozo.sii.siidte.tecnoback.builders;

import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackDteType.Documento.Referencia;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigInteger;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Properties;
import java.util.logging.Level;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.compiere.util.CLogger;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Used to build references informations
 *
 */
public class TecnobackDTEReferenceInfoBuilder {

    /**
     * Read once at construction and used to translate field names in validation messages.
     */
    private Properties ctx = null;
    private Referencia referencia = null;

    CLogger log = CLogger.getCLogger(TecnobackDTEReferenceInfoBuilder.class);

    /**
     * Initializes the Tecnoback reference builder
     */
    public TecnobackDTEReferenceInfoBuilder() {
        ctx = Env.getCtx();
        referencia = new Referencia();
    }

    /**
     * Sets the Reference Line Number
     *
     * @param value Number of line where the reference starts
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEReferenceInfoBuilder setNroLinRef(int value) {
        // NroLinRef is an int, so 0 also means unset. As a result, build rejects a reference whose
        // line number is 0.
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceLineNo"), value, false, 2, null, null, null);
        this.referencia.setNroLinRef(value);
        return this;
    }

    /**
     * Sets the Document Type
     *
     * @param value The reference document type
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEReferenceInfoBuilder setTpoDocRef(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceDocType"), value, false, 3, null, null, null);
        this.referencia.setTpoDocRef(value);
        return this;
    }

    /**
     * Sets the Folio of the reference document
     *
     * @param value document folio
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEReferenceInfoBuilder setFolioRef(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceFolio"), value, false, 18, null, null, null);
        this.referencia.setFolioRef(value);
        return this;
    }

    /**
     * Sets the Date of the reference document
     *
     * @param value document date
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEReferenceInfoBuilder setFchRef(LocalDate value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceDate"), value, false, 20, null, null, null);
        try {
            // toString yields yyyy-MM-dd, which is parsed as an xs:date with no time or timezone.
            // A factory configuration failure is logged and rethrown as DTEValidationException.
            this.referencia.setFchRef(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
        return this;
    }

    /**
     * Sets the reference code
     *
     * @param value Reference code. Valid values: 1, 2, 3
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEReferenceInfoBuilder setCodRef(Long value) {
        // Optional: null leaves CodRef unset. Otherwise only 1, 2 or 3 are accepted.
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceCode"), value, true, 1, Arrays.asList(1L, 2L, 3L), null, null);
        if (value != null) {
            this.referencia.setCodRef(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Sets the Motive for emitting the Reference document
     *
     * @param value Motive for emitting the Reference document
     *
     * @return This builder
     * @throws DTEValidationException
     */
    public TecnobackDTEReferenceInfoBuilder setRazonRef(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceReason"), value, true, 90, null, null, null);
        this.referencia.setRazonRef(value);
        return this;
    }

    /**
     * Builds the references section
     *
     * @return An instance of Reference
     * @throws cl.lannozo.sii.siidte.xml.exception.DTEBuildException
     */
    Referencia build() throws DTEBuildException {
        // Only line number, document type, folio and date are required; CodRef and RazonRef may be
        // absent. The builder's own Referencia instance is returned, so later setter calls also
        // change it.
        if (referencia.getNroLinRef() == 0) {
            throw new DTEBuildException("Empty NroLinRef");
        }
        if (referencia.getTpoDocRef() == null) {
            throw new DTEBuildException("Empty TpoDocRef");
        }
        if (referencia.getFolioRef() == null) {
            throw new DTEBuildException("Empty FolioRef");
        }
        if (referencia.getFchRef() == null) {
            throw new DTEBuildException("Empty FchRef");
        }

        return referencia;
    }
}
