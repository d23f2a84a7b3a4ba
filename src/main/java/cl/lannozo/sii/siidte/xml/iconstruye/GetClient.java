package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper of the GetClient operation
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "username",
    "password"
})
@XmlRootElement(name = "GetClient")
public class GetClient {

    // Element names follow the field names (username, password), as the @WebParam names of
    // IIntegraciones.getClient; the web service runtime reads and writes the fields directly.
    protected String username;
    protected String password;

}
