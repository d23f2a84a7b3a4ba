package cl.lannozo.sii.siidte.xml.builders;

import cl.lannozo.sii.siidte.xml.DTEDefType;
import cl.lannozo.sii.siidte.xml.ObjectFactory;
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
 * These are optional, but they should be incorporated in cases of referring to other documents
 */

public class DTEReferenceInfoBuilder {

    private Properties ctx;

    private ObjectFactory factory = new ObjectFactory();

    private DTEDefType.Documento.Referencia referencia;

    /**
     * Receives only the date conversion failure in setFchRef.
     */
    CLogger log = CLogger.getCLogger(DTEReferenceInfoBuilder.class);

    public DTEReferenceInfoBuilder() {
        this.ctx = Env.getCtx();
        referencia = factory.createDTEDefTypeDocumentoReferencia();
    }

    /**
     * Sequential number of the reference line
     */
    public DTEReferenceInfoBuilder setNroLinRef(int value) {
        // Stored as a primitive int, so build() cannot tell an unset line number from 0. Passing 0
        // is reported as "Empty NroLinRef".
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceLineNo"), value, false, 2, null, null, null);
        referencia.setNroLinRef(value);
        return this;
    }

    /**
     * Document type of the referred document
     */
    public DTEReferenceInfoBuilder setTpoDocRef(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceDocType"), value, false, 3, null, null, null);
        referencia.setTpoDocRef(value);
        return this;
    }

    /**
     * Indicator of global reference (only value 1 is allowed)
     */
    public DTEReferenceInfoBuilder setIndGlobal(Long value) {
        DTEValidation.validate(null, value, true, 1, Arrays.asList(1L), null, null);
        // The guard avoids unboxing null, so a null value leaves IndGlobal unset instead of
        // throwing.
        if (value != null) {
            referencia.setIndGlobal(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Number of the document to which it is referred
     */
    public DTEReferenceInfoBuilder setFolioRef(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceFolio"), value, false, 18, null, null, null);
        referencia.setFolioRef(value);
        return this;
    }

    /**
     * RUT of another contributor referred to by the document
     */
    public DTEReferenceInfoBuilder setRUTOtr(String value) {
        DTEValidation.validate(null, value, true, 10, null, null, null);
        referencia.setRUTOtr(value);
        return this;
    }

    /**
     * Date of the document to which it is referred AAAA-MM-DD format
     */
    public DTEReferenceInfoBuilder setFchRef(LocalDate value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceDate"), value, false, 20, null, null, null);
        // LocalDate.toString() gives the ISO yyyy-MM-dd form that newXMLGregorianCalendar parses.
        // Because toString() is called on value, a null value fails here with
        // NullPointerException.
        try {
            referencia.setFchRef(DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString()));
        } catch (DatatypeConfigurationException e) {
            log.log(Level.WARNING, e.getMessage(), e);
            throw new DTEValidationException(e.getMessage());
        }
        return this;
    }

    /**
     * Code of the reference which can be: 1 = Cancels the referenced document;
     * 2 = Corrects text of the document
     * 3 = Corrects amounts in the document
     */
    public DTEReferenceInfoBuilder setCodRef(Long value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceCode"), value, true, 1, Arrays.asList(1L, 2L, 3L), null, null);
        // A null code is accepted and leaves CodRef unset.
        if (value != null) {
            referencia.setCodRef(BigInteger.valueOf(value));
        }
        return this;
    }

    /**
     * Detail of the reason for the reference
     */
    public DTEReferenceInfoBuilder setRazonRef(String value) {
        DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceReason"), value, true, 90, null, null, null);
        referencia.setRazonRef(value);
        return this;
    }

    /**
     * Requires NroLinRef, TpoDocRef, FolioRef and FchRef. IndGlobal, RUTOtr, CodRef and RazonRef
     * may stay empty.
     */
    DTEDefType.Documento.Referencia build() throws DTEBuildException {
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
