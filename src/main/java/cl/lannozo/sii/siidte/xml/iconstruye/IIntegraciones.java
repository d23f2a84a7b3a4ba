/*
 * JAX-WS port interface describing four SOAP operations of the integration service: Procesar,
 * SaveClientPersonalInfo, GetClientPersonalInfo and GetClient. Each operation uses the wrapped
 * style. Its parameters become child elements of the named request wrapper class, in declared
 * order. The result is read back out of the named response wrapper. The action value is sent as
 * the SOAP action of each call. saveClientPersonalInfo returns nothing, procesar returns the
 * untyped ProcesarResult, and the other two return the domain objects carried inside their
 * responses. Proxies implementing this interface come from the Integraciones service class.
 */
package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Port interface of the Integraciones web service.
 * 
 */
@WebService(name = "IIntegraciones", targetNamespace = "http://PITrusted.iconstruye.cl/")
@XmlSeeAlso({
    // Listing the factory in XmlSeeAlso adds it to the JAXB binding context built for this port.
    // The JAXBElement-typed fields of the wrapper and domain classes rely on the element
    // declarations it registers to map their element names.
    ObjectFactory.class
})
public interface IIntegraciones {


    /**
     * 
     * @param data
     * @param password
     * @param cliente
     * @return
     *     returns cl.lannozo.sii.siidte.xml.iconstruye.ProcesarResponse.ProcesarResult
     */
    @WebMethod(operationName = "Procesar", action = "http://PITrusted.iconstruye.cl/IIntegraciones/Procesar")
    @WebResult(name = "ProcesarResult", targetNamespace = "http://PITrusted.iconstruye.cl/")
    @RequestWrapper(localName = "Procesar", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.Procesar")
    @ResponseWrapper(localName = "ProcesarResponse", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.ProcesarResponse")
    public ProcesarResponse.ProcesarResult procesar(
        @WebParam(name = "cliente", targetNamespace = "http://PITrusted.iconstruye.cl/")
        String cliente,
        @WebParam(name = "password", targetNamespace = "http://PITrusted.iconstruye.cl/")
        String password,
        @WebParam(name = "data", targetNamespace = "http://PITrusted.iconstruye.cl/")
        String data);

    /**
     * 
     * @param value
     * @param name
     * @param clientId
     * @param id
     */
    @WebMethod(operationName = "SaveClientPersonalInfo", action = "http://PITrusted.iconstruye.cl/IIntegraciones/SaveClientPersonalInfo")
    @RequestWrapper(localName = "SaveClientPersonalInfo", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.SaveClientPersonalInfo")
    @ResponseWrapper(localName = "SaveClientPersonalInfoResponse", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.SaveClientPersonalInfoResponse")
    public void saveClientPersonalInfo(
        @WebParam(name = "id", targetNamespace = "http://PITrusted.iconstruye.cl/")
        Integer id,
        @WebParam(name = "clientId", targetNamespace = "http://PITrusted.iconstruye.cl/")
        Integer clientId,
        @WebParam(name = "name", targetNamespace = "http://PITrusted.iconstruye.cl/")
        String name,
        @WebParam(name = "value", targetNamespace = "http://PITrusted.iconstruye.cl/")
        String value);

    /**
     * 
     * @param clientId
     * @return
     *     returns cl.lannozo.sii.siidte.xml.iconstruye.ArrayOfClientPersonalInfo
     */
    @WebMethod(operationName = "GetClientPersonalInfo", action = "http://PITrusted.iconstruye.cl/IIntegraciones/GetClientPersonalInfo")
    @WebResult(name = "GetClientPersonalInfoResult", targetNamespace = "http://PITrusted.iconstruye.cl/")
    @RequestWrapper(localName = "GetClientPersonalInfo", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.GetClientPersonalInfo")
    @ResponseWrapper(localName = "GetClientPersonalInfoResponse", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.GetClientPersonalInfoResponse")
    public ArrayOfClientPersonalInfo getClientPersonalInfo(
        @WebParam(name = "clientId", targetNamespace = "http://PITrusted.iconstruye.cl/")
        Integer clientId);

    /**
     * 
     * @param password
     * @param username
     * @return
     *     returns cl.lannozo.sii.siidte.xml.iconstruye.ClientAuthenticationPassword
     */
    @WebMethod(operationName = "GetClient", action = "http://PITrusted.iconstruye.cl/IIntegraciones/GetClient")
    @WebResult(name = "GetClientResult", targetNamespace = "http://PITrusted.iconstruye.cl/")
    @RequestWrapper(localName = "GetClient", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.GetClient")
    @ResponseWrapper(localName = "GetClientResponse", targetNamespace = "http://PITrusted.iconstruye.cl/", className = "cl.lannozo.sii.siidte.xml.iconstruye.GetClientResponse")
    public ClientAuthenticationPassword getClient(
        @WebParam(name = "username", targetNamespace = "http://PITrusted.iconstruye.cl/")
        String username,
        @WebParam(name = "password", targetNamespace = "http://PITrusted.iconstruye.cl/")
        String password);

}
