/*
 * JAX-WS Service subclass that creates client proxies for the IIntegraciones port. The fixed WSDL
 * location is parsed once in a static initializer, and a parse failure is stored rather than
 * thrown. Only the constructors without a URL argument read that location and rethrow the stored
 * failure. The other constructors take the caller's WSDL URL, and some also take a service name.
 * Each getter returns a proxy for one of two port names declared under the same service.
 */
package cl.lannozo.sii.siidte.xml.iconstruye;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * Client service for the Integraciones web service.
 * 
 */
@WebServiceClient(name = "Integraciones", targetNamespace = "http://PITrusted.iconstruye.cl/", wsdlLocation = "http://esb.iconstruye.cl/DTE/Iconstruye.PI.EndPoint.Trusted.Integraciones.svc?singleWsdl")
public class Integraciones
    extends Service
{

    /**
     * Null when the URL could not be parsed; in that case INTEGRACIONES_EXCEPTION holds the cause
     * instead.
     */
    private final static URL INTEGRACIONES_WSDL_LOCATION;
    private final static WebServiceException INTEGRACIONES_EXCEPTION;
    /**
     * Service name used by the first four constructors; it has to match the service element in the
     * WSDL.
     */
    private final static QName INTEGRACIONES_QNAME = new QName("http://PITrusted.iconstruye.cl/", "Integraciones");

    static {
        URL url = null;
        // A malformed URL is turned into a WebServiceException and kept, so class loading itself
        // never fails.
        WebServiceException e = null;
        try {
            url = new URL("http://esb.iconstruye.cl/DTE/Iconstruye.PI.EndPoint.Trusted.Integraciones.svc?singleWsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        INTEGRACIONES_WSDL_LOCATION = url;
        INTEGRACIONES_EXCEPTION = e;
    }

    /**
     * The inherited Service constructor reads the WSDL from the fixed location, so creating a
     * service needs that document to be reachable.
     */
    public Integraciones() {
        super(__getWsdlLocation(), INTEGRACIONES_QNAME);
    }

    public Integraciones(WebServiceFeature... features) {
        super(__getWsdlLocation(), INTEGRACIONES_QNAME, features);
    }

    public Integraciones(URL wsdlLocation) {
        super(wsdlLocation, INTEGRACIONES_QNAME);
    }

    public Integraciones(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, INTEGRACIONES_QNAME, features);
    }

    /**
     * Both the WSDL location and the service name come from the caller, and INTEGRACIONES_QNAME is
     * not used.
     */
    public Integraciones(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Integraciones(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IIntegraciones
     */
    @WebEndpoint(name = "BasicHttpBinding_IIntegraciones")
    public IIntegraciones getBasicHttpBindingIIntegraciones() {
        // Asks for the port named BasicHttpBinding_IIntegraciones and types it as IIntegraciones.
        return super.getPort(new QName("http://PITrusted.iconstruye.cl/", "BasicHttpBinding_IIntegraciones"), IIntegraciones.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IIntegraciones
     */
    @WebEndpoint(name = "BasicHttpBinding_IIntegraciones")
    public IIntegraciones getBasicHttpBindingIIntegraciones(WebServiceFeature... features) {
        return super.getPort(new QName("http://PITrusted.iconstruye.cl/", "BasicHttpBinding_IIntegraciones"), IIntegraciones.class, features);
    }

    /**
     * 
     * @return
     *     returns IIntegraciones
     */
    @WebEndpoint(name = "BasicHttpBinding_IIntegraciones1")
    public IIntegraciones getBasicHttpBindingIIntegraciones1() {
        // Same interface as the getter above, but bound to the second port name, with the 1
        // suffix, so calls go to whatever endpoint that port declares.
        return super.getPort(new QName("http://PITrusted.iconstruye.cl/", "BasicHttpBinding_IIntegraciones1"), IIntegraciones.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IIntegraciones
     */
    @WebEndpoint(name = "BasicHttpBinding_IIntegraciones1")
    public IIntegraciones getBasicHttpBindingIIntegraciones1(WebServiceFeature... features) {
        return super.getPort(new QName("http://PITrusted.iconstruye.cl/", "BasicHttpBinding_IIntegraciones1"), IIntegraciones.class, features);
    }

    /**
     * The stored exception is static, so this throws on every call after a failed parse, not only
     * the first.
     */
    private static URL __getWsdlLocation() {
        if (INTEGRACIONES_EXCEPTION!= null) {
            throw INTEGRACIONES_EXCEPTION;
        }
        return INTEGRACIONES_WSDL_LOCATION;
    }

}
