/*
 * Fixes the set of currency texts that JAXB accepts and writes for TipMonType. Each constant is
 * bound by @XmlEnumValue to a text and stores that same text in its field. Java names replace
 * spaces with underscores, so CORONA_DIN stands for "CORONA DIN" and DOLAR_USA stands for "DOLAR
 * USA".
 */
package cl.lannozo.sii.siidte.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

// Currency names of the SII schema (OtraMoneda/TpoMoneda); value() is the text written to the XML.
@XmlType(name = "TipMonType")
@XmlEnum
public enum TipMonType {

    /**
     * JAXB maps text to a constant through these annotations. The enum has no method for that
     * lookup, so Java code that needs it must loop over values() and compare value().
     */
    @XmlEnumValue("BOLIVAR")
    BOLIVAR("BOLIVAR"),
    @XmlEnumValue("BOLIVIANO")
    BOLIVIANO("BOLIVIANO"),
    @XmlEnumValue("CHELIN")
    CHELIN("CHELIN"),
    @XmlEnumValue("CORONA DIN")
    CORONA_DIN("CORONA DIN"),
    @XmlEnumValue("CORONA NOR")
    CORONA_NOR("CORONA NOR"),
    @XmlEnumValue("CORONA SC")
    CORONA_SC("CORONA SC"),
    @XmlEnumValue("CRUZEIRO REAL")
    CRUZEIRO_REAL("CRUZEIRO REAL"),
    @XmlEnumValue("DIRHAM")
    DIRHAM("DIRHAM"),
    @XmlEnumValue("DOLAR AUST")
    DOLAR_AUST("DOLAR AUST"),
    @XmlEnumValue("DOLAR CAN")
    DOLAR_CAN("DOLAR CAN"),
    @XmlEnumValue("DOLAR HK")
    DOLAR_HK("DOLAR HK"),
    @XmlEnumValue("DOLAR NZ")
    DOLAR_NZ("DOLAR NZ"),
    @XmlEnumValue("DOLAR SIN")
    DOLAR_SIN("DOLAR SIN"),
    @XmlEnumValue("DOLAR TAI")
    DOLAR_TAI("DOLAR TAI"),
    @XmlEnumValue("DOLAR USA")
    DOLAR_USA("DOLAR USA"),
    @XmlEnumValue("DRACMA")
    DRACMA("DRACMA"),
    @XmlEnumValue("ESCUDO")
    ESCUDO("ESCUDO"),
    @XmlEnumValue("EURO")
    EURO("EURO"),
    @XmlEnumValue("FLORIN")
    FLORIN("FLORIN"),
    @XmlEnumValue("FRANCO BEL")
    FRANCO_BEL("FRANCO BEL"),
    @XmlEnumValue("FRANCO FR")
    FRANCO_FR("FRANCO FR"),
    @XmlEnumValue("FRANCO SZ")
    FRANCO_SZ("FRANCO SZ"),
    @XmlEnumValue("GUARANI")
    GUARANI("GUARANI"),
    @XmlEnumValue("LIBRA EST")
    LIBRA_EST("LIBRA EST"),
    @XmlEnumValue("LIRA")
    LIRA("LIRA"),
    @XmlEnumValue("MARCO AL")
    MARCO_AL("MARCO AL"),
    @XmlEnumValue("MARCO FIN")
    MARCO_FIN("MARCO FIN"),
    @XmlEnumValue("NUEVO SOL")
    NUEVO_SOL("NUEVO SOL"),
    @XmlEnumValue("OTRAS MONEDAS")
    OTRAS_MONEDAS("OTRAS MONEDAS"),
    @XmlEnumValue("PESETA")
    PESETA("PESETA"),
    @XmlEnumValue("PESO")
    PESO("PESO"),
    @XmlEnumValue("PESO CL")
    PESO_CL("PESO CL"),
    @XmlEnumValue("PESO COL")
    PESO_COL("PESO COL"),
    @XmlEnumValue("PESO MEX")
    PESO_MEX("PESO MEX"),
    @XmlEnumValue("PESO URUG")
    PESO_URUG("PESO URUG"),
    @XmlEnumValue("RAND")
    RAND("RAND"),
    @XmlEnumValue("RENMINBI")
    RENMINBI("RENMINBI"),
    @XmlEnumValue("RUPIA")
    RUPIA("RUPIA"),
    @XmlEnumValue("SUCRE")
    SUCRE("SUCRE"),
    @XmlEnumValue("YEN")
    YEN("YEN");

    private final String value;

    TipMonType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

}
