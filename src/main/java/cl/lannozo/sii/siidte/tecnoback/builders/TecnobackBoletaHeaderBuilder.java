/*
 * Collects the header of a boleta document into JAXB Encabezado parts held in separate IdDoc,
 * Emisor, Receptor and Totales objects, and checks each value through DTEValidation with a
 * translated field label before storing it. Setters return the builder so calls can be chained.
 * Getters hand out the live part objects, so changes made through them show up in the result.
 * build() then attaches the parts to the Encabezado in a fixed order, and refuses when TipoDTE,
 * RUTEmisor, RUTRecep or MntTotal is still null. The receiver address and subdivision checks read
 * IndServicio from idDoc, so setIndServicio should be called before them.
 */
package cl.lannozo.sii.siidte.tecnoback.builders;

import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType.Documento.Encabezado;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType.Documento.Encabezado.Emisor;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType.Documento.Encabezado.IdDoc;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType.Documento.Encabezado.Receptor;
import cl.lannozo.sii.siidte.tecnoback.xml.TecnobackBoletaType.Documento.Encabezado.Totales;
import cl.lannozo.sii.siidte.xml.enums.BOLETAEnum;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.sii.siidte.xml.validation.DTEValidation;

import java.math.BigInteger;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.compiere.util.CLogger;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class TecnobackBoletaHeaderBuilder {
  /**
   * Message key used to build the mandatory-field error text for the receiver address and
   * subdivision checks.
   */
  private static final String EX_DTE_FIELD_MANDATORY = "EX_DTEFieldMandatory";
  /**
   * Read once at construction from Env.getCtx() and used for every Msg.translate label in the
   * setters.
   */
  private Properties ctx;
  private Encabezado encabezado;
  private IdDoc idDoc;
  private Emisor emisor;
  private Receptor receptor;
  private Totales totales;
  /**
   * Allowed TipoDTE values, taken from getValue of each BOLETAEnum constant; setIdDoc rejects any
   * type outside this list.
   */
  private List<Long> validDteTypes = Arrays.stream(BOLETAEnum.values())
      .map(BOLETAEnum::getValue)
      .collect(Collectors.toList());
  /**
   * Stays 0L until setIdDoc passes both of its checks, so a rejected call leaves the earlier value
   * in place.
   */
  private Long currentDteType = 0L;
  CLogger log = CLogger.getCLogger(TecnobackBoletaHeaderBuilder.class);

  /**
   * Creates empty parts only; none of them is linked to the Encabezado until build() runs.
   */
  public TecnobackBoletaHeaderBuilder() {
    ctx = Env.getCtx();

    encabezado = new Encabezado();
    idDoc = new Encabezado.IdDoc();
    emisor = new Encabezado.Emisor();
    receptor = new Encabezado.Receptor();
    totales = new Encabezado.Totales();
  }

  public Encabezado getEncabezado() {
    return encabezado;
  }

  public IdDoc getIdDoc() {
    return idDoc;
  }

  public Emisor getEmisor() {
    return emisor;
  }

  public Receptor getReceptor() {
    return receptor;
  }

  public Totales getTotales() {
    return totales;
  }

  public List<Long> getValidDteTypes() {
    return validDteTypes;
  }

  public Long getCurrentBDteType() {
    return currentDteType;
  }

  /**
   * Validates the type and the issue date, but stores the folio as given without a check.
   */
  public TecnobackBoletaHeaderBuilder setIdDoc(Long tipoDte, String folio, LocalDate fchEmis) {
    DTEValidation.validate(Msg.translate(ctx, "EX_DTEType"), tipoDte, false, 3, validDteTypes, null, null);
    DTEValidation.validate(Msg.translate(ctx, "DateInvoiced"), fchEmis, false, null, null, null, null);
    currentDteType = tipoDte;
    idDoc.setTipoDTE(BigInteger.valueOf(tipoDte));
    idDoc.setFolio(folio);
    try {
      // LocalDate.toString gives ISO year-month-day text, which is the lexical form
      // newXMLGregorianCalendar parses as an xsd date. The checked DatatypeConfigurationException
      // is rethrown as DTEValidationException, which must be unchecked because the method declares
      // no throws clause. When that happens, TipoDTE, folio and currentDteType are already set.
      idDoc.setFchEmis(DatatypeFactory.newInstance().newXMLGregorianCalendar(fchEmis.toString()));
    } catch (DatatypeConfigurationException e) {
      log.log(Level.WARNING, e.getMessage(), e);
      throw new DTEValidationException(e.getMessage());
    }
    return this;
  }

  /**
   * Accepts only 1 to 4. The value is then unboxed with no null guard, unlike the optional totals
   * setters.
   */
  public TecnobackBoletaHeaderBuilder setIndServicio(Long value) {
    DTEValidation.validate(Msg.translate(ctx, "EX_ServiceIndicator"), value, false, 1,
        Arrays.asList(1L, 2L, 3L, 4L), null, null);
    idDoc.setIndServicio(BigInteger.valueOf(value));
    return this;
  }

  public TecnobackBoletaHeaderBuilder setEmisor(String rutEmisor, String rznSoc, String giroEmis, Long acteco) {
    DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
    DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
    DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);
    DTEValidation.validate(Msg.translate(ctx, "EX_ACTECO"), acteco, false, 6, null, null, null);
    emisor.setRUTEmisor(rutEmisor);
    emisor.setRznSocEmisor(rznSoc);
    emisor.setGiroEmisor(giroEmis);
    return this;
  }

  /**
   * Runs the same checks and assignments as setEmisor, but has no acteco argument.
   */
  public TecnobackBoletaHeaderBuilder setTicketEmisor(String rutEmisor, String rznSoc, String giroEmis) {
    DTEValidation.validate(Msg.translate(ctx, "EX_EmitterRUT"), rutEmisor, false, 10, null, null, null);
    DTEValidation.validate(Msg.translate(ctx, "EX_EmitterBusinessName"), rznSoc, false, 100, null, null, null);
    DTEValidation.validate(Msg.translate(ctx, "EX_EmitterCommercialActivity"), giroEmis, false, 80, null, null, null);
    emisor.setRUTEmisor(rutEmisor);
    emisor.setRznSocEmisor(rznSoc);
    emisor.setGiroEmisor(giroEmis);
    return this;
  }

  /**
   * Passes true as the third validate argument, as the setters for optional values do. The value
   * is stored even when it is null.
   */
  public TecnobackBoletaHeaderBuilder setDirOrigen(String value) {
    DTEValidation.validate(Msg.translate(ctx, "EX_OriginAddress"), value, true, 60, null, null, null);
    emisor.setDirOrigen(value);
    return this;
  }
  
  public TecnobackBoletaHeaderBuilder setCmnaOrigen(String value) {
	    DTEValidation.validate(Msg.translate(ctx, "EX_OriginSubdivision"), value, true, 20, null, null, null);
	    emisor.setCmnaOrigen(value);
	    return this;
	  }
  
  public TecnobackBoletaHeaderBuilder setCiudadOrigen(String value) {
	    DTEValidation.validate(Msg.translate(ctx, "EX_OriginCity"), value, true, 20, null, null, null);
	    emisor.setCiudadOrigen(value);
	    return this;
	  }
  
  public TecnobackBoletaHeaderBuilder setReceptor(String rutRecep, String rznSocRecep) {
	DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverRUT"), rutRecep, false, 10, null, null, null);
	DTEValidation.validate(Msg.translate(ctx, "EX_ReceiverBusinessName"), rznSocRecep, false, 100, null, null, null);
	receptor.setRUTRecep(rutRecep);
	receptor.setRznSocRecep(rznSocRecep);
	return this;
  }

  public TecnobackBoletaHeaderBuilder setDirRecep(String value) {
    String fieldNameReceiverAddress = Msg.translate(ctx, "EX_ReceiverAddress");
    // The check yields true when IndServicio is set to anything other than 1 or 2; otherwise it
    // yields whether value is non-empty. Example: with IndServicio 3 and a null value it yields
    // true. With IndServicio 1, or with none set, and an empty value it yields false, and validate
    // receives the text built from EX_DTE_FIELD_MANDATORY and the translated field name.
    DTEValidation.validate(fieldNameReceiverAddress, value, true, 70, null, (() -> {
      BigInteger serviceIndicator = idDoc.getIndServicio();
      // Only required when IndServicio is unset, 1 or 2
      if (serviceIndicator != null
          && !serviceIndicator.equals(BigInteger.valueOf(1))
          && !serviceIndicator.equals(BigInteger.valueOf(2))) {
        return true;
      }
      
      if (value == null || value.isEmpty()) 
        return false;
      else
        return true;
    }), Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameReceiverAddress}));
    receptor.setDirRecep(value);
    return this;
  }
  
  public TecnobackBoletaHeaderBuilder setCmnaRecep(String value) {
	    String fieldNameReceiverSubdivision = Msg.translate(ctx, "EX_ReceiverSubdivision");
	    // Uses the same rule as setDirRecep. IndServicio is read from idDoc when the check runs,
	    // so the outcome depends on what setIndServicio stored before this call.
	    DTEValidation.validate(fieldNameReceiverSubdivision, value, true, 20, null, (() -> {
	      BigInteger serviceIndicator = idDoc.getIndServicio();
	      // Only required when IndServicio is unset, 1 or 2
	      if (serviceIndicator != null
	          && !serviceIndicator.equals(BigInteger.valueOf(1))
	          && !serviceIndicator.equals(BigInteger.valueOf(2))) {
	        return true;
	      }
	      if (value == null || value.isEmpty()) 
		        return false;
		      else
		        return true;
	    }), Msg.getMsg(Env.getCtx(), EX_DTE_FIELD_MANDATORY, new Object[]{fieldNameReceiverSubdivision}));
	    receptor.setCmnaRecep(value);
	    return this;
	  }
  public TecnobackBoletaHeaderBuilder setCiudadRecep(String value) {
	    DTEValidation.validate(null, value, true, 20, null, null, null);
	    receptor.setCiudadRecep(value);
	    return this;
	  }
  
  /**
   * A null value passes and leaves MntNeto untouched, so any amount set earlier stays; setMntExe
   * and setIVA behave the same way.
   */
  public TecnobackBoletaHeaderBuilder setMntNeto(Long value) {
	  DTEValidation.validate(null, value, true, 18, null, null, null);
	  if(value != null)
		  totales.setMntNeto(BigInteger.valueOf(value));
      return this;
  }

  public TecnobackBoletaHeaderBuilder setMntExe(Long value) {
	DTEValidation.validate(Msg.translate(ctx, "EX_ExemptAmt"), value, true, 18, null, null, null);
    if(value != null)
    	totales.setMntExe(BigInteger.valueOf(value));
    return this;
  }

  public TecnobackBoletaHeaderBuilder setIVA(Long value) {
	DTEValidation.validate(Msg.translate(ctx, "TaxAmt"), value, true, 18, null, null, null);
    if(value != null)
    	totales.setIVA(BigInteger.valueOf(value));
      return this;
  }
  
  /**
   * MntTotal is the one total that build() requires. The value is unboxed without a null guard.
   */
  public TecnobackBoletaHeaderBuilder setMntTotal(Long value) {
    DTEValidation.validate(Msg.translate(ctx, "TotalAmt"), value, false, 18, null, null, null);
    totales.setMntTotal(BigInteger.valueOf(value));
    return this;
  }
  
  /**
   * Package-private, so only code in this package calls it. Checks run in order and stop at the
   * first null, but parts attached before that point stay on encabezado: with no RUTEmisor, idDoc
   * is already set when the exception is thrown. Each call returns the same Encabezado instance.
   */
  Encabezado build() throws DTEBuildException {
    if (idDoc.getTipoDTE() == null) {
      throw new DTEBuildException("Empty TipoDTE");
    }
    encabezado.setIdDoc(idDoc);
    if (emisor.getRUTEmisor() == null) {
      throw new DTEBuildException("Empty RUTEmisor");
    }
    encabezado.setEmisor(emisor);
    if (receptor.getRUTRecep() == null) {
      throw new DTEBuildException("Empty RUTRecep");
    }
    encabezado.setReceptor(receptor);
    if (totales.getMntTotal() == null) {
      throw new DTEBuildException("Empty MntTotal");
    }
    encabezado.setTotales(totales);
    return encabezado;
  }
}
