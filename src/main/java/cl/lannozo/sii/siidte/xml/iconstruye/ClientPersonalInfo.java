package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Informacion del cliente iconstruye
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClientPersonalInfo", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", propOrder = {
    "clientId",
    "id",
    "name",
    "value"
})
public class ClientPersonalInfo {

    // The element order on the wire is fixed by propOrder: ClientId, Id, Name, Value. Reordering
    // the fields does not change it.
    @XmlElement(name = "ClientId")
    protected Integer clientId;
    // Integer rather than int, so an unset id is null and the element is omitted.
    @XmlElement(name = "Id")
    protected Integer id;
    // Name and Value are wrapped in JAXBElement so that a missing element (null field) stays
    // distinct from a nil or empty string. Build replacements with the same element name and
    // namespace.
    @XmlElementRef(name = "Name", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", type = JAXBElement.class, required = false)
    protected JAXBElement<String> name;
    // A null JAXBElement here means no Value element. A JAXBElement holding a null value means the
    // element is present but empty or nil.
    @XmlElementRef(name = "Value", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", type = JAXBElement.class, required = false)
    protected JAXBElement<String> value;

    /**
     * Obtiene el identificador de cliente
     * 
     * @return possible object is
     *     {@link Integer }
     *     
     */
    public Integer getClientId() {
        return clientId;
    }

    /**
     * Set la identificación del cliente
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setClientId(Integer value) {
        this.clientId = value;
    }

    /**
     * Obtiene el id de la iformación personal del cliente
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getId() {
        return id;
    }

    /**
     * Set el id de la info personal del cliente
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setId(Integer value) {
        this.id = value;
    }

    /**
     * Obtiene el nombre de la info personal del cliente
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setName(JAXBElement<String> value) {
        this.name = value;
    }

    /**
     * Obtiene el valor del la ifnormación personal del cliente
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getValue() {
        return value;
    }

    /**
     * Set el valor de la info personal
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setValue(JAXBElement<String> value) {
        this.value = value;
    }

}
