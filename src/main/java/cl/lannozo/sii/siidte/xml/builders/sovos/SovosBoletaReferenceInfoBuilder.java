package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.sovos.SovosBoletaDefType;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.util.Properties;

import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 *         XML BOLETA Reference Info Referencia definition
 *
 */
public class SovosBoletaReferenceInfoBuilder {
  /**
   * Captured at construction and used to translate field labels for the validation messages.
   */
  private Properties ctx;
  private SovosBoletaDefType.Boleta.Referencia referencia;

  public SovosBoletaReferenceInfoBuilder() {
    super();
    ctx = Env.getCtx();
    referencia = new SovosBoletaDefType.Boleta.Referencia();
  }

  /***
   * Mandatory
   * 
   * @param value 2-digit line no.
   * @return SovosBoletaReferenceInfoBuilder
   */
  public SovosBoletaReferenceInfoBuilder setNroLinRef(Integer value) {
    // Passed false as for the mandatory line number; the optional setters below pass true.
    DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceLineNo"), value, false, 2, null, null, null);

    this.referencia.setNroLinRef(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value 18-characters code
   * @return SovosBoletaReferenceInfoBuilder
   */
  public SovosBoletaReferenceInfoBuilder setCodRef(String value) {
    DTEValidation.validate(Msg.translate(ctx, "EX_ReferenceCode"), value, true, 18, null, null, null);

    this.referencia.setCodRef(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value 90-characters line explanation
   * @return SovosBoletaReferenceInfoBuilder
   */
  public SovosBoletaReferenceInfoBuilder setRazonRef(String value) {
    DTEValidation.validate(null, value, true, 90, null, null, null);

    this.referencia.setRazonRef(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value seller code
   * @return SovosBoletaReferenceInfoBuilder
   */
  public SovosBoletaReferenceInfoBuilder setCodVndor(String value) {
    DTEValidation.validate(null, value, true, 8, null, null, null);

    this.referencia.setCodVndor(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value checkout code
   * @return SovosBoletaReferenceInfoBuilder
   */
  public SovosBoletaReferenceInfoBuilder setCodCaja(String value) {
    DTEValidation.validate(null, value, true, 8, null, null, null);

    this.referencia.setCodCaja(value);
    return this;
  }

  /**
   * Generates an instance of SovosBoletaDefType.Boleta.Referencia
   * 
   * @return SovosBoletaDefType.Boleta.Referencia
   * @throws DTEBuildException All mandatory fields must be set previously (check on each method for mandatory fields)
   */
  SovosBoletaDefType.Boleta.Referencia build() throws DTEBuildException {
    // Only NroLinRef is required. Unlike the global discount builder's check for zero or less,
    // only exactly 0 is rejected here.
    if (this.referencia.getNroLinRef() == 0)
      throw new DTEBuildException("Empty NroLinRef");
    // The same Referencia instance is returned each time, so later setter calls still change it.
    return this.referencia;
  }
}
