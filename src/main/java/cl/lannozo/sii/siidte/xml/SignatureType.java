/*
 * Gives JAXB a tree of nested static classes that follows the parts of an XML signature:
 * SignedInfo with its canonicalization and signature method, then references with transforms and a
 * digest method, and KeyInfo with key values and X509 data. Every class declares field access and
 * an anonymous type with an empty name, but none has fields. An instance therefore marshals to an
 * element with no content, and JAXB does not keep any child content it meets on unmarshal.
 */
package cl.lannozo.sii.siidte.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

// XML signature type; only created by the ObjectFactory, nothing fills it.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureType", namespace = "http://www.w3.org/2000/09/xmldsig#")
public class SignatureType {

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SignedInfo {

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CanonicalizationMethod {
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class SignatureMethod {
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Reference {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Transforms {

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Transform {
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DigestMethod {
            }
        }
    }

    /**
     * This is the second branch beside SignedInfo. Like SignedInfo, this class and each class
     * nested in it declares no fields, so key material cannot be set or read through them.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class KeyInfo {

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class KeyValue {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class RSAKeyValue {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DSAKeyValue {
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class X509Data {
        }
    }
}
