package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.sovos.SovosBoletaDefType;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

/**
 *         XML BOLETA Global Discount definition
 *
 */
public class SovosBoletaGlobalDiscountBuilder {
  /**
   * The single instance every setter fills; build returns this same object rather than a copy, so
   * setter calls made after build still change it.
   */
  private SovosBoletaDefType.Boleta.DscRcgGlobal dscRcgGlobal;

  public SovosBoletaGlobalDiscountBuilder() {
    dscRcgGlobal = new SovosBoletaDefType.Boleta.DscRcgGlobal();
  }

  /***
   * Mandatory 
   * @param value 2-digit line no.
   * @return SovosBoletaGlobalDiscountBuilder
   */
  public SovosBoletaGlobalDiscountBuilder setNroLinDR(int value) {
    // Passed false here, as in every setter documented as Mandatory; the optional setters pass
    // true. The 2 matches the two-digit line number.
    DTEValidation.validate(null, value, false, 2, null, null, null);

    dscRcgGlobal.setNroLinDR(value);

    return this;
  }

  /***
   * Mandatory
   * @param value Movement type: D (discount) or R (surcharge)
   * @return SovosBoletaGlobalDiscountBuilder
   */
  public SovosBoletaGlobalDiscountBuilder setTpoMov(String value) {
    // Only the single letters D and R are accepted.
    DTEValidation
        .validate(null, value, false, 1, Arrays.asList(new String[] {"D", "R"}), null, null);

    dscRcgGlobal.setTpoMov(value);

    return this;
  }

  /***
   * Optional 
   * @param value 45-characters line explanation
   * @return SovosBoletaGlobalDiscountBuilder
   */
  public SovosBoletaGlobalDiscountBuilder setGlosaDR(String value) {
    DTEValidation.validate(null, value, true, 45, null, null, null);

    dscRcgGlobal.setGlosaDR(value);

    return this;
  }

  /***
   * Mandatory
   * @param value Value type: % or $
   * @return SovosBoletaGlobalDiscountBuilder
   */
  public SovosBoletaGlobalDiscountBuilder setTpoValor(String value) {
    DTEValidation.validate(null, value, false, 1, Arrays.asList(new String[] {"%", "$"}),
        null, null);

    dscRcgGlobal.setTpoValor(value);

    return this;
  }

  /***
   * Optional 
   * @param value 18-digit discount value
   * @return SovosBoletaGlobalDiscountBuilder
   */
  public SovosBoletaGlobalDiscountBuilder setValorDR(BigDecimal value) {
    DTEValidation.validate(null, value, true, 18, null, null, null);

    dscRcgGlobal.setValorDR(value);

    return this;
  }

  /**
   * Optional exemption indicator; only 1 and 2 pass the allowed-values list.
   */
  public SovosBoletaGlobalDiscountBuilder setIndExeDR(Long value) {
    DTEValidation.validate(null, value, true, 1, Arrays.asList(new Long[] {1L, 2L}),
        null, null);

    dscRcgGlobal.setIndExeDR(value == null ? null : BigInteger.valueOf(value));

    return this;
  }

  /**
   * Generates an instance of SovosBoletaDefType.Boleta.DscRcgGlobal
   * 
   * @return SovosBoletaDefType.Boleta.DscRcgGlobal
   * @throws DTEBuildException All mandatory fields must be set previously (check on each method for
   *         mandatory fields)
   */
  SovosBoletaDefType.Boleta.DscRcgGlobal build() throws DTEBuildException {
    // Only NroLinDR, TpoMov and TpoValor are required; GlosaDR, ValorDR and IndExeDR may stay
    // unset. A line number of zero or less is rejected.
    if (dscRcgGlobal.getNroLinDR() <= 0) {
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
