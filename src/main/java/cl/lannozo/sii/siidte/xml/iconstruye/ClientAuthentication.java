package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ClientAuthentication complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientAuthentication", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", propOrder = {
    "idCliente",
    "isAuthenticated"
})
@XmlSeeAlso({
    // Lists the subclass so that a JAXB context built for this type can also bind
    // ClientAuthenticationPassword.
    ClientAuthenticationPassword.class
})
public class ClientAuthentication {

    // Wrapper types are used, so a null value leaves the element out instead of writing 0 or
    // false.
    @XmlElement(name = "IdCliente")
    protected Integer idCliente;
    @XmlElement(name = "IsAuthenticated")
    protected Boolean isAuthenticated;

    /**
     * Gets the value of the idCliente property.
     * 
     */
    public Integer getIdCliente() {
        return idCliente;
    }

    /**
     * Sets the value of the idCliente property.
     * 
     */
    public void setIdCliente(Integer value) {
        this.idCliente = value;
    }

    /**
     * Gets the value of the isAuthenticated property.
     * 
     */
    public Boolean isIsAuthenticated() {
        return isAuthenticated;
    }

    /**
     * Sets the value of the isAuthenticated property.
     * 
     */
    public void setIsAuthenticated(Boolean value) {
        this.isAuthenticated = value;
    }

}
