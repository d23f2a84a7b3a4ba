/*
 * Binds the EnvioDTE root element for JAXB in the same shape as EnvioBOLETA, with its own static
 * SetDTE, Caratula and SubTotDTE classes. No fields are declared, so an instance marshals as an
 * empty element.
 */
package cl.lannozo.sii.siidte.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// Envelope of the SII schema; only created by the ObjectFactory, nothing fills it.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EnvioDTE")
public class EnvioDTE {

    /**
     * Static nesting lets ObjectFactory build this class without an EnvioDTE instance.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SetDTE {

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Caratula {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class SubTotDTE {
            }
        }
    }
}
