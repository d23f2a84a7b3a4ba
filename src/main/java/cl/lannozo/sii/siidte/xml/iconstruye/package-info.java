/**
 * Places this package's JAXB types in the PITrusted namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://PITrusted.iconstruye.cl/", elementFormDefault = XmlNsForm.QUALIFIED)
package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
