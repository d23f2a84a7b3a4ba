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
    "getClientPersonalInfoResult"
})
@XmlRootElement(name = "GetClientPersonalInfoResponse")
public class GetClientPersonalInfoResponse {

    // The result element uses the service namespace, while the ClientPersonalInfo entries inside
    // it use the data-contract namespace. A null field means the response carried no result
    // element.
    @XmlElementRef(name = "GetClientPersonalInfoResult", namespace = "http://PITrusted.iconstruye.cl/", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfClientPersonalInfo> getClientPersonalInfoResult;

    /**
     * Gets the value of the getClientPersonalInfoResult property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfClientPersonalInfo }{@code >}
     *     
     */
    public JAXBElement<ArrayOfClientPersonalInfo> getGetClientPersonalInfoResult() {
        return getClientPersonalInfoResult;
    }

    /**
     * Sets the value of the getClientPersonalInfoResult property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfClientPersonalInfo }{@code >}
     *     
     */
    public void setGetClientPersonalInfoResult(JAXBElement<ArrayOfClientPersonalInfo> value) {
        this.getClientPersonalInfoResult = value;
    }

}
