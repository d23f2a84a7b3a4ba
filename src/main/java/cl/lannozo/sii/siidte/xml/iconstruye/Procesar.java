package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Solicitud de la operación Procesar.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cliente",
    "password",
    "data"
})
@XmlRootElement(name = "Procesar")
public class Procesar {


	// Element names follow the field names in propOrder (cliente, password, data), so renaming a
	// field changes the request sent.
	protected String cliente;

	protected String password;

    protected String data;

	/**
	 * Constructor defecto
	 */
	public Procesar() {
	}

    /**
     * Obtiene la identificación del cliente
     * @return
     */
	public String getCliente() {
		return this.cliente;
	}

	public void setCliente(String cliente) {
		this.cliente = cliente;
	}

    /**
     * Obtiene la password del portal
     * @return
     */
	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

    /**
     * Obtiene la información a enviar
     * @return
     */
	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
