/*
 * Supplies JAXB with element declarations for values wrapped as JAXBElement. Each factory method
 * builds a JAXBElement from a fixed QName, the declared Java type and a scope class, and its
 * @XmlElementDecl must name the same namespace and local name as that QName. The declarations form
 * two groups. Password, Username, Name and Value sit in the data-contract namespace and are scoped
 * to ClientAuthenticationPassword and ClientPersonalInfo. The two response results and the
 * lower-case name and value sit in the service namespace. Scope limits each declaration to
 * elements inside its class, which is why Name and name can coexist.
 */
package cl.lannozo.sii.siidte.xml.iconstruye;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Element declarations behind the JAXBElement fields of this package (registered through
 * IIntegraciones' @XmlSeeAlso).
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The QNames below and the annotation attributes share these namespace constants. Changing a
     * namespace in one place and not the other breaks the match between QName and declaration that
     * JAXB relies on.
     */
    private final static String DOMAIN_NS = "http://schemas.datacontract.org/2004/07/Iconstruye.PI.EndPoint.Business.Domain";
    private final static String SERVICE_NS = "http://PITrusted.iconstruye.cl/";
    /**
     * Each QName is built once when the class loads, and every call to its factory method reuses
     * it.
     */
    private final static QName _ClientAuthenticationPasswordPassword_QNAME = new QName(DOMAIN_NS, "Password");
    private final static QName _ClientAuthenticationPasswordUsername_QNAME = new QName(DOMAIN_NS, "Username");
    private final static QName _ClientPersonalInfoName_QNAME = new QName(DOMAIN_NS, "Name");
    private final static QName _ClientPersonalInfoValue_QNAME = new QName(DOMAIN_NS, "Value");
    private final static QName _GetClientPersonalInfoResponseGetClientPersonalInfoResult_QNAME = new QName(SERVICE_NS, "GetClientPersonalInfoResult");
    private final static QName _GetClientResponseGetClientResult_QNAME = new QName(SERVICE_NS, "GetClientResult");
    private final static QName _SaveClientPersonalInfoName_QNAME = new QName(SERVICE_NS, "name");
    private final static QName _SaveClientPersonalInfoValue_QNAME = new QName(SERVICE_NS, "value");

    /**
     * Wraps a value as the Password element. A null value gives a JAXBElement whose isNil() is
     * true, and JAXB marshals that as xsi:nil.
     */
    @XmlElementDecl(namespace = DOMAIN_NS, name = "Password", scope = ClientAuthenticationPassword.class)
    public JAXBElement<String> createClientAuthenticationPasswordPassword(String value) {
        return new JAXBElement<String>(_ClientAuthenticationPasswordPassword_QNAME, String.class, ClientAuthenticationPassword.class, value);
    }

    @XmlElementDecl(namespace = DOMAIN_NS, name = "Username", scope = ClientAuthenticationPassword.class)
    public JAXBElement<String> createClientAuthenticationPasswordUsername(String value) {
        return new JAXBElement<String>(_ClientAuthenticationPasswordUsername_QNAME, String.class, ClientAuthenticationPassword.class, value);
    }

    @XmlElementDecl(namespace = DOMAIN_NS, name = "Name", scope = ClientPersonalInfo.class)
    public JAXBElement<String> createClientPersonalInfoName(String value) {
        return new JAXBElement<String>(_ClientPersonalInfoName_QNAME, String.class, ClientPersonalInfo.class, value);
    }

    @XmlElementDecl(namespace = DOMAIN_NS, name = "Value", scope = ClientPersonalInfo.class)
    public JAXBElement<String> createClientPersonalInfoValue(String value) {
        return new JAXBElement<String>(_ClientPersonalInfoValue_QNAME, String.class, ClientPersonalInfo.class, value);
    }

    /**
     * The declared type is ArrayOfClientPersonalInfo, so this result element unmarshals into that
     * wrapper when it appears inside GetClientPersonalInfoResponse.
     */
    @XmlElementDecl(namespace = SERVICE_NS, name = "GetClientPersonalInfoResult", scope = GetClientPersonalInfoResponse.class)
    public JAXBElement<ArrayOfClientPersonalInfo> createGetClientPersonalInfoResponseGetClientPersonalInfoResult(ArrayOfClientPersonalInfo value) {
        return new JAXBElement<ArrayOfClientPersonalInfo>(_GetClientPersonalInfoResponseGetClientPersonalInfoResult_QNAME, ArrayOfClientPersonalInfo.class, GetClientPersonalInfoResponse.class, value);
    }

    @XmlElementDecl(namespace = SERVICE_NS, name = "GetClientResult", scope = GetClientResponse.class)
    public JAXBElement<ClientAuthenticationPassword> createGetClientResponseGetClientResult(ClientAuthenticationPassword value) {
        return new JAXBElement<ClientAuthenticationPassword>(_GetClientResponseGetClientResult_QNAME, ClientAuthenticationPassword.class, GetClientResponse.class, value);
    }

    /**
     * This is the lower-case name in the service namespace. Both namespace and scope keep it apart
     * from the domain Name declared above.
     */
    @XmlElementDecl(namespace = SERVICE_NS, name = "name", scope = SaveClientPersonalInfo.class)
    public JAXBElement<String> createSaveClientPersonalInfoName(String value) {
        return new JAXBElement<String>(_SaveClientPersonalInfoName_QNAME, String.class, SaveClientPersonalInfo.class, value);
    }

    @XmlElementDecl(namespace = SERVICE_NS, name = "value", scope = SaveClientPersonalInfo.class)
    public JAXBElement<String> createSaveClientPersonalInfoValue(String value) {
        return new JAXBElement<String>(_SaveClientPersonalInfoValue_QNAME, String.class, SaveClientPersonalInfo.class, value);
    }

}
