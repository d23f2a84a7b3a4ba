/*
 * Holds the fields of a JSON document exchange as a bean that Gson maps by the declared names.
 * Each of the thirteen fields starts null. A field can be set through a chainable method that
 * returns this or through a plain setter, and read through a getter. equals and hashCode compare
 * all thirteen fields, and toString prints them one per line for logging.
 */
package cl.lannozo.sii.siidte.webservice;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one and fill the
 * fields afterwards.
 */
public class User {
    /**
     * Each SerializedName repeats the field name, so the JSON key stays the same even if a Java
     * field is renamed. With a default Gson instance, fields that are still null are left out of
     * the output.
     */
    @SerializedName("xmlBase64")
    private String xmlBase64 = null;

    @SerializedName("rutEmisor")
    private String rutEmisor = null;

    /**
     * Numeric fields use Integer rather than int, so an unset value stays null instead of becoming
     * 0.
     */
    @SerializedName("tipoDocumento")
    private Integer tipoDocumento = null;

    @SerializedName("impresora")
    private String impresora = null;

    @SerializedName("numeroCopiasImpresion")
    private Integer numeroCopiasImpresion = null;

    @SerializedName("numeroCopiasCedible")
    private Integer numeroCopiasCedible = null;

    @SerializedName("codigoInterno")
    private String codigoInterno = null;

    @SerializedName("correoAlternativo")
    private String correoAlternativo = null;

    @SerializedName("imprimeSinLogo")
    private Integer imprimeSinLogo = null;

    @SerializedName("logoDinamico")
    private String logoDinamico = null;

    @SerializedName("numeroFormato")
    private Integer numeroFormato = null;

    @SerializedName("folio")
    private String folio = null;

    @SerializedName("estado")
    private String estado = null;

    /**
     * Chainable form: new User().rutEmisor(r).tipoDocumento(t) sets two fields in one expression.
     * It differs from setXmlBase64 only in returning this.
     */
    public User xmlBase64(String xmlBase64) {
        this.xmlBase64 = xmlBase64;
        return this;
    }

    public String getXmlBase64() {
        return xmlBase64;
    }

    /**
     * Assigns the given reference as is, with no validation. Passing null clears the field.
     */
    public void setXmlBase64(String xmlBase64) {
        this.xmlBase64 = xmlBase64;
    }

    public User rutEmisor(String rutEmisor) {
        this.rutEmisor = rutEmisor;
        return this;
    }

    public String getRutEmisor() {
        return rutEmisor;
    }

    public void setRutEmisor(String rutEmisor) {
        this.rutEmisor = rutEmisor;
    }

    /**
     * Accepts null, which clears the field just like the plain setter does.
     */
    public User tipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
        return this;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public User impresora(String impresora) {
        this.impresora = impresora;
        return this;
    }

    public String getImpresora() {
        return impresora;
    }

    public void setImpresora(String impresora) {
        this.impresora = impresora;
    }

    public User numeroCopiasImpresion(Integer numeroCopiasImpresion) {
        this.numeroCopiasImpresion = numeroCopiasImpresion;
        return this;
    }

    public Integer getNumeroCopiasImpresion() {
        return numeroCopiasImpresion;
    }

    public void setNumeroCopiasImpresion(Integer numeroCopiasImpresion) {
        this.numeroCopiasImpresion = numeroCopiasImpresion;
    }

    public User numeroCopiasCedible(Integer numeroCopiasCedible) {
        this.numeroCopiasCedible = numeroCopiasCedible;
        return this;
    }

    public Integer getNumeroCopiasCedible() {
        return numeroCopiasCedible;
    }

    public void setNumeroCopiasCedible(Integer numeroCopiasCedible) {
        this.numeroCopiasCedible = numeroCopiasCedible;
    }

    public User codigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
        return this;
    }

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public User correoAlternativo(String correoAlternativo) {
        this.correoAlternativo = correoAlternativo;
        return this;
    }

    public String getCorreoAlternativo() {
        return correoAlternativo;
    }

    public void setCorreoAlternativo(String correoAlternativo) {
        this.correoAlternativo = correoAlternativo;
    }

    public User imprimeSinLogo(Integer imprimeSinLogo) {
        this.imprimeSinLogo = imprimeSinLogo;
        return this;
    }

    public Integer getImprimeSinLogo() {
        return imprimeSinLogo;
    }

    public void setImprimeSinLogo(Integer imprimeSinLogo) {
        this.imprimeSinLogo = imprimeSinLogo;
    }

    public User logoDinamico(String logoDinamico) {
        this.logoDinamico = logoDinamico;
        return this;
    }

    public String getLogoDinamico() {
        return logoDinamico;
    }

    public void setLogoDinamico(String logoDinamico) {
        this.logoDinamico = logoDinamico;
    }

    public User numeroFormato(Integer numeroFormato) {
        this.numeroFormato = numeroFormato;
        return this;
    }

    public Integer getNumeroFormato() {
        return numeroFormato;
    }

    public void setNumeroFormato(Integer numeroFormato) {
        this.numeroFormato = numeroFormato;
    }

    public User folio(String folio) {
        this.folio = folio;
        return this;
    }

    public String getFolio() {
        return folio;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public User estado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }


    /**
     * Comparing getClass means an instance of a subclass is never equal to a plain User, even with
     * identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        User user = (User) o;
        // Objects.equals treats two nulls as equal, so two freshly created instances compare
        // equal.
        return Objects.equals(this.xmlBase64, user.xmlBase64) &&
                Objects.equals(this.rutEmisor, user.rutEmisor) &&
                Objects.equals(this.tipoDocumento, user.tipoDocumento) &&
                Objects.equals(this.impresora, user.impresora) &&
                Objects.equals(this.numeroCopiasImpresion, user.numeroCopiasImpresion) &&
                Objects.equals(this.numeroCopiasCedible, user.numeroCopiasCedible) &&
                Objects.equals(this.codigoInterno, user.codigoInterno) &&
                Objects.equals(this.correoAlternativo, user.correoAlternativo) &&
                Objects.equals(this.imprimeSinLogo, user.imprimeSinLogo) &&
                Objects.equals(this.logoDinamico, user.logoDinamico) &&
                Objects.equals(this.numeroFormato, user.numeroFormato) &&
                Objects.equals(this.folio, user.folio) &&
                Objects.equals(this.estado, user.estado);
    }

    @Override
    public int hashCode() {
        // Hashes the same thirteen fields that equals compares, so equal objects share a hash.
        // Changing any field changes the hash, so an instance used as a map key must not be
        // modified while stored.
        return Objects.hash(xmlBase64, rutEmisor, tipoDocumento, impresora, numeroCopiasImpresion, numeroCopiasCedible, codigoInterno, correoAlternativo, imprimeSinLogo, logoDinamico, numeroFormato, folio, estado);
    }


    @Override
    public String toString() {
        // Fields print in declaration order. xmlBase64 is printed in full, so the output grows
        // with the size of the document.
        StringBuilder sb = new StringBuilder();
        sb.append("class User {\n");

        sb.append("    xmlBase64: ").append(toIndentedString(xmlBase64)).append("\n");
        sb.append("    rutEmisor: ").append(toIndentedString(rutEmisor)).append("\n");
        sb.append("    tipoDocumento: ").append(toIndentedString(tipoDocumento)).append("\n");
        sb.append("    impresora: ").append(toIndentedString(impresora)).append("\n");
        sb.append("    numeroCopiasImpresion: ").append(toIndentedString(numeroCopiasImpresion)).append("\n");
        sb.append("    numeroCopiasCedible: ").append(toIndentedString(numeroCopiasCedible)).append("\n");
        sb.append("    codigoInterno: ").append(toIndentedString(codigoInterno)).append("\n");
        sb.append("    correoAlternativo: ").append(toIndentedString(correoAlternativo)).append("\n");
        sb.append("    imprimeSinLogo: ").append(toIndentedString(imprimeSinLogo)).append("\n");
        sb.append("    logoDinamico: ").append(toIndentedString(logoDinamico)).append("\n");
        sb.append("    numeroFormato: ").append(toIndentedString(numeroFormato)).append("\n");
        sb.append("    folio: ").append(toIndentedString(folio)).append("\n");
        sb.append("    estado: ").append(toIndentedString(estado)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null rather than throwing.
        if (o == null) {
            return "null";
        }

        // Example: the value a\nb becomes a\n    b, so continuation lines get the same four-space
        // indent as the field names.
        return o.toString().replace("\n", "\n    ");
    }
}
