/**
 * Gives this package's JAXB types an empty namespace and binds the default prefix to it, so
 * elements carry no namespace.
 */
@XmlSchema(namespace = "", xmlns = @XmlNs(prefix = "", namespaceURI = ""), elementFormDefault = XmlNsForm.QUALIFIED)
package cl.lannozo.sii.siidte.xml.sovos;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
