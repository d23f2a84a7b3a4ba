package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "getClientResult"
})
@XmlRootElement(name = "GetClientResponse")
public class GetClientResponse {

    // Null means the response had no GetClientResult element. A non-null wrapper may still hold a
    // nil ClientAuthenticationPassword.
    @XmlElementRef(name = "GetClientResult", namespace = "http://PITrusted.iconstruye.cl/", type = JAXBElement.class, required = false)
    protected JAXBElement<ClientAuthenticationPassword> getClientResult;

    /**
     * Gets the value of the getClientResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ClientAuthenticationPassword }{@code >}
     *     
     */
    public JAXBElement<ClientAuthenticationPassword> getGetClientResult() {
        return getClientResult;
    }

    /**
     * Sets the value of the getClientResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ClientAuthenticationPassword }{@code >}
     *     
     */
    public void setGetClientResult(JAXBElement<ClientAuthenticationPassword> value) {
        this.getClientResult = value;
    }

}
