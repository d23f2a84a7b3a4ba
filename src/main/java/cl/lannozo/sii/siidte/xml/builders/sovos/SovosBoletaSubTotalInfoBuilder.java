package cl.lannozo.sii.siidte.xml.builders.sovos;

import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.sovos.SovosBoletaDefType;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigDecimal;

/**
 *         XML BOLETA Subtotal Info definition
 *
 */
public class SovosBoletaSubTotalInfoBuilder {
  /**
   * Filled by the setters and returned as is by build, not copied.
   */
  private SovosBoletaDefType.Boleta.SubTotInfo subTotInfo;

  public SovosBoletaSubTotalInfoBuilder() {
    super();
    subTotInfo = new SovosBoletaDefType.Boleta.SubTotInfo();
  }

  /***
   * Mandatory
   * 
   * @param value 2-digit subtotal number
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setNroSTI(int value) {
    // Passed false because the subtotal number is mandatory; the 2 matches its two-digit width.
    DTEValidation.validate(null, value, false, 2, null, null, null);
    subTotInfo.setNroSTI(value);
    return this;
  }

  /***
   * Mandatory
   * 
   * @param value 40-characters explaining body text
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setGlosaSTI(String value) {
    // Mandatory as well, with a limit of 40 characters.
    DTEValidation.validate(null, value, false, 40, null, null, null);
    subTotInfo.setGlosaSTI(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value 2-digit order
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setOrdenSTI(Integer value) {
    DTEValidation.validate(null, value, true, 2, null, null, null);
    subTotInfo.setOrdenSTI(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value Net subtotal
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setSubTotNetoSTI(BigDecimal value) {
    // Subtotal amounts allow 19 digits, one more than the 18 used for the global discount value.
    DTEValidation.validate(null, value, true, 19, null, null, null);
    subTotInfo.setSubTotNetoSTI(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value Tax based on subtotal
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setSubTotIVASTI(BigDecimal value) {
    DTEValidation.validate(null, value, true, 19, null, null, null);
    subTotInfo.setSubTotIVASTI(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value Additional Taxes
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setSubTotAdicSTI(BigDecimal value) {
    DTEValidation.validate(null, value, true, 19, null, null, null);
    subTotInfo.setSubTotAdicSTI(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value subtotal corresponding to line amount for exempt items
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setSubTotExeSTI(BigDecimal value) {
    DTEValidation.validate(null, value, true, 19, null, null, null);
    subTotInfo.setSubTotExeSTI(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value Subtotal value
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder setValSubtotSTI(BigDecimal value) {
    DTEValidation.validate(null, value, true, 19, null, null, null);
    subTotInfo.setValSubtotSTI(value);
    return this;
  }

  /***
   * Optional
   * 
   * @param value line number where the subtotal is applicable
   * @return SovosBoletaSubTotalInfoBuilder
   */
  public SovosBoletaSubTotalInfoBuilder addLineasDeta(Integer value) {
    // Each call appends one line number; calls keep their order and duplicates are not filtered.
    DTEValidation.validate(null, value, true, 2, null, null, null);
    // Writes through the list returned by getLineasDeta, since there is no setter for the line
    // numbers.
    subTotInfo.getLineasDeta().add(value);
    return this;
  }

  /**
   * Generates an instance of SovosBoletaDefType.Boleta.SubTotInfo
   * 
   * @return SovosBoletaDefType.Boleta.SubTotInfo
   * @throws DTEBuildException All mandatory fields must be set previously (check on each method for mandatory fields)
   */
  SovosBoletaDefType.Boleta.SubTotInfo build() throws DTEBuildException {
    // NroSTI and GlosaSTI are the only required fields; an NroSTI of 0 is treated as unset.
    if (subTotInfo.getNroSTI() == 0)
      throw new DTEBuildException("Empty NroSTI");
    if (subTotInfo.getGlosaSTI() == null)
      throw new DTEBuildException("Empty GlosaSTI");
    // The same instance is returned on every call, so setter calls after build still change it.
    return subTotInfo;
  }

}
