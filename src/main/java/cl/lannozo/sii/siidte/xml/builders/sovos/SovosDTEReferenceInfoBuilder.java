/*
 * Fills one reference entry of a Sovos invoice document (SovosFacturaDefType.Documento.Referencia)
 * through chained setters, each of which returns the builder. Every setter first hands the value
 * to DTEValidation.validate, with a label translated through the stored context and fixed limits,
 * and only then writes it into the shared referencia object. The setters may be called in any
 * order, and build is called last; build checks that four of the fields are set and hands back
 * that same object.
 */
package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.sovos.SovosFacturaDefType;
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
 * DTE Reference info builder
 * @see SovosFacturaDefType.Documento.Referencia
 */
public class SovosDTEReferenceInfoBuilder {

    /**
     * Captured once from Env.getCtx in the constructor and used only to translate the field labels
     * passed to the validator.
     */
    private Properties ctx;

    private SovosFacturaDefType
            .Documento
            .Referencia referencia;

    CLogger log = CLogger.getCLogger(
            SovosDTEReferenceInfoBuilder.class
    );

    public SovosDTEReferenceInfoBuilder(){

        ctx = Env.getCtx();

        referencia = new SovosFacturaDefType.Documento.Referencia();

    }

    public SovosDTEReferenceInfoBuilder setNroLinRef(int lnRef) {

        // Validation runs before the assignment, so if validate throws, the reference keeps its
        // earlier line number.
        DTEValidation.validate(
                Msg.translate(
                        ctx,
                        "EX_ReferenceLineNo"
                ),
                lnRef,
                false,
                2,
                null,
                null,
                null
        );

        this.referencia.setNroLinRef(lnRef);

        return this;
    }

    public SovosDTEReferenceInfoBuilder setTpoDocRef(String tpoDocRef ){

        DTEValidation.validate(
                Msg.translate(
                        ctx,
                        "EX_ReferenceDocType"
                ),
                tpoDocRef,
                false,
                3,
                null,
                null,
                null
        );

        this.referencia.setTpoDocRef(
                tpoDocRef
        );

        return this;
    }

    public SovosDTEReferenceInfoBuilder setFolioRef(String folio){

        DTEValidation.validate(
                Msg.translate(
                        ctx,
                        "EX_ReferenceFolio"
                ),
                folio,
                false,
                18,
                null,
                null,
                null
        );

        this.referencia.setFolioRef(
                folio
        );

        return this;
    }

    public SovosDTEReferenceInfoBuilder setFchRef(LocalDate fecha){

        DTEValidation.validate(
                Msg.translate(
                        ctx,
                        "EX_ReferenceDate"
                ),
                fecha,
                false,
                20,
                null,
                null,
                null
        );

        try{

            // LocalDate.toString yields the ISO year-month-day form, which newXMLGregorianCalendar
            // parses into a date-only calendar with no time or timezone fields.
            this.referencia.setFchRef(
                    DatatypeFactory
                            .newInstance()
                            .newXMLGregorianCalendar(
                                    fecha.toString()
                            )
            );

        }catch (DatatypeConfigurationException e){

            // The factory failure is logged with its stack trace and then rethrown as a
            // DTEValidationException, so callers handle it like any other rejected field.
            log.log(Level.WARNING, e.getMessage(), e);

            throw new DTEValidationException(e.getMessage());

        }

        return this;
    }

    public SovosDTEReferenceInfoBuilder setCodRef(Long code){

        // Unlike the earlier setters, this call passes the list of 1, 2 and 3 to the validator;
        // the Long is unboxed to a BigInteger only after validation.
        DTEValidation.validate(
                Msg.translate(
                        ctx,
                        "EX_ReferenceCode"
                ),
                code,
                true,
                1,
                Arrays.asList(1L,2L,3L),
                null,
                null
        );

        this.referencia.setCodRef(BigInteger.valueOf(code));

        return this;
    }

    public SovosDTEReferenceInfoBuilder setRazonRef(String razon){

        DTEValidation.validate(
                Msg.translate(
                        ctx,
                        "EX_ReferenceReason"
                ),
                razon,
                true,
                90,
                null,
                null,
                null
        );

        this.referencia.setRazonRef(razon);

        return this;
    }

    SovosFacturaDefType
            .Documento
            .Referencia build() throws DTEBuildException {

        // An unset int line number reads as 0, so a zero line number counts as missing. Only line
        // number, document type, folio and date are checked here; CodRef and RazonRef may still be
        // absent.
        if (referencia.getNroLinRef() == 0)
            throw new DTEBuildException("Empty NroLinRef");

        if (referencia.getTpoDocRef() == null)
            throw new DTEBuildException("Empty TpoDocRef");

        if (referencia.getFolioRef() == null)
            throw new DTEBuildException("Empty FolioRef");

        if (referencia.getFchRef() == null)
            throw new DTEBuildException("Empty FchRef");

        // The builder's own instance is returned, not a copy, so setters called on the builder
        // after build still change the returned object.
        return referencia;
    }

}
