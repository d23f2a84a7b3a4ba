package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Clase para autenticar al cliente de iConstruye
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientAuthenticationPassword", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", propOrder = {
    "password",
    "username"
})
public class ClientAuthenticationPassword
    extends ClientAuthentication
{

    // A JAXBElement keeps an absent Password (null field) apart from one that is present but nil
    // or empty. Its name and namespace must match this declaration.
    @XmlElementRef(name = "Password", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", type = JAXBElement.class, required = false)
    protected JAXBElement<String> password;
    // JAXB writes the inherited IdCliente and IsAuthenticated first, then Password and Username in
    // that propOrder.
    @XmlElementRef(name = "Username", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", type = JAXBElement.class, required = false)
    protected JAXBElement<String> username;

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setPassword(JAXBElement<String> value) {
        this.password = value;
    }

    /**
     * Gets the value of the username property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUsername(JAXBElement<String> value) {
        this.username = value;
    }

}
