/**
 * Puts every JAXB element of this package in the declared namespace, qualified.
 */
@XmlSchema(namespace = "http://www.sii.cl/SiiDte", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.lannozo.sii.siidte.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
