/**
 * Binds every JAXB class in this package to the empty namespace, with unprefixed elements.
 */
@XmlSchema(namespace = "", xmlns = @XmlNs(prefix = "", namespaceURI = ""), elementFormDefault = XmlNsForm.QUALIFIED)
package cl.lannozo.sii.siidte.tecnoback.xml;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
