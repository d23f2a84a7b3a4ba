/*
 * JAXB root element for the reply to Procesar. It holds one ProcesarResult, whose content is kept
 * as a single untyped element rather than a fixed schema type.
 */
package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Respuesta de la operación Procesar.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "procesarResult"
})
@XmlRootElement(name = "ProcesarResponse")
public class ProcesarResponse {

	// Null when the reply carries no ProcesarResult element.
	@XmlElement(name = "ProcesarResult")
    protected ProcesarResult procesarResult;

	/** Constructor defecto */
	public ProcesarResponse() {
	}

    public ProcesarResult getProcesarResult() {
        return procesarResult;
    }

    public void setProcesarResult(ProcesarResult value) {
        this.procesarResult = value;
    }

    /**
     * Respuesta del proceso de enviar
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "any"
    })
    public static class ProcesarResult {

        // Because lax is true, a child element whose name is known to the JAXB context is
        // unmarshalled into its bound class. An unknown child is kept as a DOM Element, so callers
        // must check the runtime type returned by getAny.
        @XmlAnyElement(lax = true)
        protected Object any;

        public Object getAny() {
            return any;
        }

        public void setAny(Object value) {
            this.any = value;
        }

    }

}
