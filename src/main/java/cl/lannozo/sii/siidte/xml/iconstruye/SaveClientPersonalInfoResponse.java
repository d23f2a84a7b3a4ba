/*
 * JAXB binding for the SaveClientPersonalInfoResponse root element; it declares no fields, so
 * unmarshalling gives an object with no data.
 */
package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SaveClientPersonalInfoResponse")
public class SaveClientPersonalInfoResponse {

}
