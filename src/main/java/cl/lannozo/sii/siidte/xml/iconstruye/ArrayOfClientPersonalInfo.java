/*
 * JAXB wrapper that binds a repeated, nillable ClientPersonalInfo element in the service's
 * business-domain namespace to a Java list, as returned by the GetClientPersonalInfo operation.
 */
package cl.lannozo.sii.siidte.xml.iconstruye;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Recopila la informacion adicional de la empresa
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfClientPersonalInfo", namespace = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain", propOrder = {
    "clientPersonalInfo"
})
public class ArrayOfClientPersonalInfo {

    @XmlElement(name = "ClientPersonalInfo", nillable = true)
    protected List<ClientPersonalInfo> clientPersonalInfo;

    /**
     * Gets the value of the clientPersonalInfo property.
     * 
     */
    public List<ClientPersonalInfo> getClientPersonalInfo() {
        // The list is created on first access, so the getter never returns null, and callers add
        // items through the live list it returns.
        if (clientPersonalInfo == null) {
            clientPersonalInfo = new ArrayList<ClientPersonalInfo>();
        }
        return this.clientPersonalInfo;
    }

}
