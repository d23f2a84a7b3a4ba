/*
 * Maps a document tree onto nested JAXB classes. Binding is by field, so the annotated fields
 * decide what is read and written, and the getters do not. The root holds one Documento and a
 * version attribute. Documento holds an Encabezado (made of IdDoc, Emisor, Receptor and Totales),
 * repeated Detalle lines, optional repeated Referencia entries and an optional Adjuntos block.
 * Unmarshalling fills the fields directly, and marshalling writes each class's child elements in
 * its propOrder. The collections have no setters, so callers fill the live lists that the getters
 * create on first use.
 */
package cl.lannozo.sii.siidte.tecnoback.xml;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Clase que encapsula el documento de tecnoback.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TecnobackDteType", propOrder = {
    "documento"
})
public class TecnobackDteType {

    /**
     * Documento tecnoback.
     */
    @XmlElement(name = "Documento")
    protected TecnobackDteType.Documento documento;

    /**
     * Version del documento.
     */
    @XmlAttribute(name = "version", required = true)
    protected BigDecimal version;

    /**
     * Obtiene el documento.
     *
     * @return documento
     */
    public TecnobackDteType.Documento getDocumento() {
        // Returns the field exactly as stored; it is null when no Documento element was read or
        // none was set.
        return documento;
    }

    /**
     * Setea el documento.
     *
     * @param value documento.
     */
    public void setDocumento(TecnobackDteType.Documento value) {
        // Replaces the whole Documento subtree; a null value makes the marshaller leave out the
        // Documento element entirely.
        this.documento = value;
    }

    /**
     * Obtiene la version del documento.
     *
     * @return version
     */
    public BigDecimal getVersion() {
        // The 1.0 default exists only in what this getter returns. The field itself stays null,
        // and because binding is by field, the marshaller then writes no version attribute.
        // Example: a fresh instance with no setVersion call reports 1.0 here, yet its output
        // element has no version.
        if (version == null) 
            return new java.math.BigDecimal("1.0");
        else 
            return version;
    }

    /**
     * Setea la version del documento.
     *
     * @param value version
     */
    public void setVersion(BigDecimal value) {
        // Passing null clears the stored value, after which getVersion reports 1.0 again while the
        // output carries no attribute.
        this.version = value;
    }


    /**
     * Documento tecnoback.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "encabezado",
        "detalle",
        "referencia",
        "adjuntos"
    })
    public static class Documento {
        // Marked required for the schema, but nothing here prevents a null header. Per propOrder
        // it is always the first child written.
        @XmlElement(name = "Encabezado", required = true)
        protected TecnobackDteType.Documento.Encabezado encabezado;
        // Each list entry becomes its own Detalle element directly under Documento, with no
        // wrapping element. There is no setter, so lines are added through getDetalle.
        @XmlElement(name = "Detalle", required = true)
        protected List<TecnobackDteType.Documento.Detalle> detalle;
        // Repeated like detalle but optional; a null or empty list produces no Referencia elements
        // at all.
        @XmlElement(name = "Referencia")
        protected List<TecnobackDteType.Documento.Referencia> referencia;
        // Optional block written after any references; null leaves out the Adjuntos element.
        @XmlElement(name = "Adjuntos")
        protected TecnobackDteType.Documento.Adjuntos adjuntos;

        /**
         * Get encabezado.
         *
         * @return encabezado
         */
        public TecnobackDteType.Documento.Encabezado getEncabezado() {
            // Returns null until a header is set or one is read from XML; there is no lazy
            // creation here.
            return encabezado;
        }

        /**
         * Setea encabezado.
         *
         * @param value Encabezado
         */
        public void setEncabezado(TecnobackDteType.Documento.Encabezado value) {
            // A null value leaves out the Encabezado element on marshal, despite the required
            // flag.
            this.encabezado = value;
        }

        /**
         * Obtiene el listado de elementos detalle.
         *
         * @return detalles.
         */
        public List<TecnobackDteType.Documento.Detalle> getDetalle() {
            // Creates the list lazily, so callers never receive null and can add to it in place.
            // Example: on a new Documento, getDetalle().add(d) makes the next marshal write one
            // Detalle element.
            if (detalle == null) 
                detalle = new ArrayList<TecnobackDteType.Documento.Detalle>();
            
            // Returns the field itself rather than a copy, so later changes to the list show up in
            // the next marshal.
            return this.detalle;
        }

        // Works like getDetalle: the list is created on the first call and returned live, since
        // references have no setter either.
        public List<TecnobackDteType.Documento.Referencia> getReferencia() {
            if (referencia == null)
                referencia = new ArrayList<TecnobackDteType.Documento.Referencia>();
            
            return this.referencia;
        }
        
        /**
         * Obtiene el objeto Adjuntos.
         * @return Adjuntos
         */
        public Adjuntos getAdjuntos() {
            // May return null, because this optional block gets no lazy creation.
            return adjuntos;
        }

        /**
         * Setea el objeto Adjuntos.
         * @param adjuntos objeto Adjuntos
         */
        public void setAdjuntos(Adjuntos adjuntos)        {
            // Null removes the Adjuntos element from the output.
            this.adjuntos = adjuntos;
        }

        /**
         * Detalle del documento tecnoback.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinDet",
            "indExe",
            "nmbItem",
            "qtyItem",
            "unmdItem",
            "prcItem",
            "montoItem"
        })
        public static class Detalle {

            // A primitive int cannot be null, so an unset line number stays 0 and is still written
            // as a NroLinDet element.
            @XmlElement(name = "NroLinDet")
            protected int nroLinDet;
            // Optional; a null value leaves out IndExe.
            @XmlElement(name = "IndExe")
            protected BigInteger indExe;
            // Required item name; a null value still omits the element, since the flag is not
            // enforced here.
            @XmlElement(name = "NmbItem", required = true)
            protected String nmbItem;
            // Quantity is held as BigDecimal, so the stored scale carries into the text: 2.50 is
            // written as 2.50, not as 2.5.
            @XmlElement(name = "QtyItem")
            protected BigDecimal qtyItem;
            // Optional unit text; a null value omits UnmdItem.
            @XmlElement(name = "UnmdItem")
            protected String unmdItem;
            // Unit price follows the same BigDecimal rule as qtyItem, keeping the scale it was set
            // with.
            @XmlElement(name = "PrcItem")
            protected BigDecimal prcItem;
            // The nonNegativeInteger type only shapes the schema. The setter accepts any
            // BigInteger and does no sign check, and nothing derives it from quantity times price.
            @XmlElement(name = "MontoItem", required = true)
            @XmlSchemaType(name = "nonNegativeInteger")
            protected BigInteger montoItem;

            /**
             * @return nroLinDet
             */
            public int getNroLinDet() {
                return nroLinDet;
            }

            /**
             * @param value nroLinDet.
             */
            public void setNroLinDet(int value) {
                this.nroLinDet = value;
            }

            /**
             * @return indExe.
             */
            public BigInteger getIndExe() {
                return indExe;
            }

            /**
             * @param value indExe.
             */
            public void setIndExe(BigInteger value) {
                this.indExe = value;
            }

            /**
             * @return nmbItem.
             */
            public String getNmbItem() {
                return nmbItem;
            }

            /**
             * @param value nmbItem.
             */
            public void setNmbItem(String value) {
                this.nmbItem = value;
            }

            /**
             * @return qtyItem.
             */
            public BigDecimal getQtyItem() {
                return qtyItem;
            }

            /**
             * @param value qtyItem.
             */
            public void setQtyItem(BigDecimal value) {
                this.qtyItem = value;
            }

            /**
             * @return unmdItem.
             */
            public String getUnmdItem() {
                return unmdItem;
            }

            /**
             * @param value unmdItem.
             */
            public void setUnmdItem(String value) {
                this.unmdItem = value;
            }

            /**
             * @return prcItem.
             */
            public BigDecimal getPrcItem() {
                return prcItem;
            }

            /**
             * @param value prcItem.
             */
            public void setPrcItem(BigDecimal value) {
                this.prcItem = value;
            }

            /**
             * @return montoItem.
             */
            public BigInteger getMontoItem() {
                return montoItem;
            }

            /**
             * @param value montoItem.
             */
            public void setMontoItem(BigInteger value) {
                this.montoItem = value;
            }

        }

        /**
         * Documento Tecnoback DTE encabezado.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "idDoc",
            "emisor",
            "receptor",
            "totales"
        })
        public static class Encabezado {
            // Per propOrder, the four header parts are written in the order IdDoc, Emisor,
            // Receptor, Totales. Each is marked required, but each can be null in Java.
            @XmlElement(name = "IdDoc", required = true)
            protected TecnobackDteType.Documento.Encabezado.IdDoc idDoc;
            @XmlElement(name = "Emisor", required = true)
            protected TecnobackDteType.Documento.Encabezado.Emisor emisor;
            @XmlElement(name = "Receptor", required = true)
            protected TecnobackDteType.Documento.Encabezado.Receptor receptor;
            @XmlElement(name = "Totales", required = true)
            protected TecnobackDteType.Documento.Encabezado.Totales totales;

            /**
             * @return idDoc.
             */
            public TecnobackDteType.Documento.Encabezado.IdDoc getIdDoc() {
                // Returns null until set or read; each header part must be created and set by the
                // caller.
                return idDoc;
            }

            /**
             * @param value idDoc.
             */
            public void setIdDoc(TecnobackDteType.Documento.Encabezado.IdDoc value) {
                this.idDoc = value;
            }

            /**
             * @return emisor.
             */
            public TecnobackDteType.Documento.Encabezado.Emisor getEmisor() {
                return emisor;
            }

            /**
             * @param value emisor.
             */
            public void setEmisor(TecnobackDteType.Documento.Encabezado.Emisor value) {
                this.emisor = value;
            }

            /**
             * @return receptor
             */
            public TecnobackDteType.Documento.Encabezado.Receptor getReceptor() {
                return receptor;
            }

            /**
             * @param value Receptor 
             */
            public void setReceptor(TecnobackDteType.Documento.Encabezado.Receptor value) {
                this.receptor = value;
            }

            /**
             * @return Totales
             */
            public TecnobackDteType.Documento.Encabezado.Totales getTotales() {
                return totales;
            }

            /**
             * @param value Totales 
             */
            public void setTotales(TecnobackDteType.Documento.Encabezado.Totales value) {
                this.totales = value;
            }

            /**
             * IdDoc Documento Tecnoback DTE encabezado.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tipoDTE",
                "folio",
                "fchEmis",
                "fmaPago",
                "fchVenc"
            })
            public static class IdDoc {

                // positiveInteger only affects the schema; the Java type is BigInteger and the
                // setter does not check the sign.
                @XmlElement(name = "TipoDTE", required = true)
                @XmlSchemaType(name = "positiveInteger")
                protected BigInteger tipoDTE;
                // Declared positiveInteger for the schema but held as text, so the value is
                // written exactly as given, with no numeric parsing in Java.
                @XmlElement(name = "Folio")
                @XmlSchemaType(name = "positiveInteger")
                protected String folio;
                // Required date, typed as xsd:date for the schema and held as an
                // XMLGregorianCalendar. It is null when absent.
                @XmlElement(name = "FchEmis", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchEmis;
                // Optional numeric field; a null value leaves out FmaPago.
                @XmlElement(name = "FmaPago")
                protected BigInteger fmaPago;
                // Optional date handled like fchEmis; a null value leaves out FchVenc.
                @XmlElement(name = "FchVenc")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchVenc;

                /**
                 * @return tipoDTE
                 */
                public BigInteger getTipoDTE() {
                    return tipoDTE;
                }

                /**
                 * @param value tipoDTE.
                 */
                public void setTipoDTE(BigInteger value) {
                    this.tipoDTE = value;
                }

                /**
                 * @return folio
                 */
                public String getFolio() {
                    return folio;
                }

                /**
                 * @param value folio
                 */
                public void setFolio(String value) {
                    this.folio = value;
                }

                /**
                 * @return fchEmis.
                 */
                public XMLGregorianCalendar getFchEmis() {
                    return fchEmis;
                }

                /**
                 * @param value fchEmis.
                 */
                public void setFchEmis(XMLGregorianCalendar value) {
                    this.fchEmis = value;
                }

                /**
                 * @return fmaPago.
                 */
                public BigInteger getFmaPago() {
                    return fmaPago;
                }

                /**
                 * @param value fmaPago.
                 */
                public void setFmaPago(BigInteger value) {
                    this.fmaPago = value;
                }

                /**
                 * @return fchVenc.
                 */
                public XMLGregorianCalendar getFchVenc() {
                    return fchVenc;
                }

                /**
                 * @param fchVenc the fchVenc to set
                 */
                public void setFchVenc(XMLGregorianCalendar fchVenc) {
                    this.fchVenc = fchVenc;
                }
            }

            /**
             * Emisor de Documento Tecnoback DTE encabezado.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutEmisor",
                "rznSoc",
                "giroEmis",
                "acteco",
                "dirOrigen",
                "cmnaOrigen",
                "ciudadOrigen",
                "cdgVendedor"
            })
            public static class Emisor {

                // Required in the schema. Its accessors use the upper-case RUTEmisor spelling of
                // the element, unlike the other Emisor properties.
                @XmlElement(name = "RUTEmisor", required = true)
                protected String rutEmisor;
                // Required text fields; a null value is omitted on marshal rather than rejected.
                @XmlElement(name = "RznSoc", required = true)
                protected String rznSoc;
                @XmlElement(name = "GiroEmis", required = true)
                protected String giroEmis;
                // Repeated element: each BigInteger in the list is written as its own Acteco
                // element. The list has only a lazy getter and no setter.
                @XmlElement(name = "Acteco", required = true)
                protected List<BigInteger> acteco;
                // The origin address fields from here on are optional; any of them left null is
                // omitted.
                @XmlElement(name = "DirOrigen")
                protected String dirOrigen;
                @XmlElement(name = "CmnaOrigen")
                protected String cmnaOrigen;
                @XmlElement(name = "CiudadOrigen")
                protected String ciudadOrigen;
                // Optional and written last in Emisor per propOrder.
                @XmlElement(name = "CdgVendedor")
                protected String cdgVendedor;

                /**
                 * @return rutEmisor
                 */
                public String getRUTEmisor() {
                    return rutEmisor;
                }

                /**
                 * @param value rutEmisor.
                 */
                public void setRUTEmisor(String value) {
                    this.rutEmisor = value;
                }

                /**
                 * @return rznSoc.
                 */
                public String getRznSoc() {
                    return rznSoc;
                }

                /**
                 * @param value rznSoc.
                 */
                public void setRznSoc(String value) {
                    this.rznSoc = value;
                }

                /**
                 * @return giroEmis.
                 */
                public String getGiroEmis() {
                    return giroEmis;
                }

                /**
                 * @param value giroEmis.
                 */
                public void setGiroEmis(String value) {
                    this.giroEmis = value;
                }

                /**
                 * @return acteco.
                 */
                public List<BigInteger> getActeco() {
                    // Creates the list on first access so callers can add codes to it directly. An
                    // empty list writes no Acteco element, although the schema marks it required.
                    if (acteco == null) {
                        acteco = new ArrayList<BigInteger>();
                    }
                    return this.acteco;
                }

                /**
                 * @return dirOrigen.
                 */
                public String getDirOrigen() {
                    return dirOrigen;
                }

                /**
                 * @param value dirOrigen.
                 */
                public void setDirOrigen(String value) {
                    this.dirOrigen = value;
                }

                /**
                 * @return cmnaOrigen.
                 */
                public String getCmnaOrigen() {
                    return cmnaOrigen;
                }

                /**
                 * @param value cmnaOrigen.
                 */
                public void setCmnaOrigen(String value) {
                    this.cmnaOrigen = value;
                }

                /**
                 * @return ciudadOrigen.
                 */
                public String getCiudadOrigen() {
                    return ciudadOrigen;
                }

                /**
                 * @param value ciudadOrigen.
                 */
                public void setCiudadOrigen(String value) {
                    this.ciudadOrigen = value;
                }

                /**
                 * @return cdgVendedor.
                 */
                public String getCdgVendedor() {
                    return cdgVendedor;
                }

                /**
                 * @param cdgVendedor the cdgVendedor to set
                 */
                public void setCdgVendedor(String cdgVendedor) {
                    this.cdgVendedor = cdgVendedor;
                }
            }

            /**
             * Receptor del encabezado del documento Tecnoback DTE.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutRecep",
                "rznSocRecep",
                "giroRecep",
                "dirRecep",
                "cmnaRecep",
                "ciudadRecep"
            })
            public static class Receptor {
                // RUTRecep and RznSocRecep are the only required receiver fields; giro, address,
                // commune and city are optional and omitted when null.
                @XmlElement(name = "RUTRecep", required = true)
                protected String rutRecep;
                @XmlElement(name = "RznSocRecep", required = true)
                protected String rznSocRecep;
                @XmlElement(name = "GiroRecep")
                protected String giroRecep;
                @XmlElement(name = "DirRecep")
                protected String dirRecep;
                @XmlElement(name = "CmnaRecep")
                protected String cmnaRecep;
                @XmlElement(name = "CiudadRecep")
                protected String ciudadRecep;

                /**
                 * @return rutRecep
                 */
                public String getRUTRecep() {
                    // Accessor names use the upper-case RUTRecep spelling, matching the element
                    // name.
                    return rutRecep;
                }

                /**
                 * @param value rutRecep
                 */
                public void setRUTRecep(String value) {
                    this.rutRecep = value;
                }

                /**
                 * @return razon social receptor
                 */
                public String getRznSocRecep() {
                    return rznSocRecep;
                }

                /**
                 * @param value rznSocRecep
                 */
                public void setRznSocRecep(String value) {
                    this.rznSocRecep = value;
                }

                /**
                 * @return giroRecep
                 */
                public String getGiroRecep() {
                    return giroRecep;
                }

                /**
                 * @param value giroRecep
                 */
                public void setGiroRecep(String value) {
                    this.giroRecep = value;
                }

                /**
                 * @return dirRecep
                 */
                public String getDirRecep() {
                    return dirRecep;
                }

                /**
                 * @param value dirRecep
                 */
                public void setDirRecep(String value) {
                    this.dirRecep = value;
                }

                /**
                 * @return cmnaRecep
                 */
                public String getCmnaRecep() {
                    return cmnaRecep;
                }

                /**
                 * @param value cmnaRecep
                 */
                public void setCmnaRecep(String value) {
                    this.cmnaRecep = value;
                }

                /**
                 * @return ciudadRecep
                 */
                public String getCiudadRecep() {
                    return ciudadRecep;
                }

                /**
                 * @param value ciudadRecep
                 */
                public void setCiudadRecep(String value) {
                    this.ciudadRecep = value;
                }
            }

            /**
             * Totales del encabezado del documento.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "mntNeto",
                "mntExe",
                "iva",
                "mntTotal"
            })
            public static class Totales {

                // All four amounts are nonNegativeInteger in the schema and BigInteger in Java.
                // The setters check no sign, and nothing here derives one amount from another, so
                // each must be set on its own.
                @XmlElement(name = "MntNeto")
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger mntNeto;
                @XmlElement(name = "MntExe")
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger mntExe;
                // Its accessors are getIVA and setIVA, following the upper-case element name.
                @XmlElement(name = "IVA")
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger iva;
                // The only required amount, and written last per propOrder.
                @XmlElement(name = "MntTotal", required = true)
                @XmlSchemaType(name = "nonNegativeInteger")
                protected BigInteger mntTotal;

                /**
                 * @return mntNeto
                 */
                public BigInteger getMntNeto() {
                    return mntNeto;
                }

                /**
                 * @param value mntNeto
                 */
                public void setMntNeto(BigInteger value) {
                    this.mntNeto = value;
                }

                /**
                 * @return mntExe
                 */
                public BigInteger getMntExe() {
                    return mntExe;
                }

                /**
                 * @param value mntExe
                 */
                public void setMntExe(BigInteger value) {
                    this.mntExe = value;
                }

                /**
                 * @return iva
                 */
                public BigInteger getIVA() {
                    return iva;
                }

                /**
                 * @param value iva
                 */
                public void setIVA(BigInteger value) {
                    this.iva = value;
                }

                /**
                 * @return mntTotal
                 */
                public BigInteger getMntTotal() {
                    return mntTotal;
                }

                /**
                 * @param value mntTotal
                 */
                public void setMntTotal(BigInteger value) {
                    this.mntTotal = value;
                }
            }
        }
        
        // Binds one Referencia element. Entries are added through Documento.getReferencia and
        // serialized in propOrder.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinRef", 
            "tpoDocRef", 
            "folioRef", 
            "fchRef", 
            "codRef", 
            "razonRef"
        })
        public static class Referencia 
        {
            // A primitive int, so an unset value is written as 0 rather than omitted.
            @XmlElement(name = "NroLinRef")
            protected int nroLinRef;
            
            // Held as text, unlike TipoDTE in IdDoc, which is a BigInteger.
            @XmlElement(name = "TpoDocRef", required = true)
            protected String tpoDocRef;
            
            // Required in the schema and held as text, so the value is written exactly as given.
            @XmlElement(name = "FolioRef", required = true)
            protected String folioRef;
            
            // Required date, typed as xsd:date for the schema; null omits it despite the flag.
            @XmlElement(name = "FchRef", required = true)
            @XmlSchemaType(name = "date")
            protected XMLGregorianCalendar fchRef;
            
            // Optional; null omits CodRef, and the same holds for razonRef below.
            @XmlElement(name = "CodRef")
            protected BigInteger codRef;
            @XmlElement(name = "RazonRef")
            protected String razonRef;

            public int getNroLinRef() {
                return nroLinRef;
            }

            public void setNroLinRef(int nroLinRef) {
                this.nroLinRef = nroLinRef;
            }

            public String getTpoDocRef() {
                return tpoDocRef;
            }

            public void setTpoDocRef(String tpoDocRef) {
                this.tpoDocRef = tpoDocRef;
            }

            public String getFolioRef() {
                return folioRef;
            }

            public void setFolioRef(String folioRef) {
                this.folioRef = folioRef;
            }

            public XMLGregorianCalendar getFchRef() {
                return fchRef;
            }

            public void setFchRef(XMLGregorianCalendar fchRef) {
                this.fchRef = fchRef;
            }

            public BigInteger getCodRef() {
                return codRef;
            }

            public void setCodRef(BigInteger codRef) {
                this.codRef = codRef;
            }

            public String getRazonRef() {
                return razonRef;
            }

            public void setRazonRef(String razonRef) {
                this.razonRef = razonRef;
            }

        }
        
        // propOrder names the Java fields adj1 and adj2, not the XML names DatoAdj1 and DatoAdj2.
        // Renaming a field therefore requires updating propOrder too, or JAXB fails when building
        // its context.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "adj1",
            "adj2"
        })
        public static class Adjuntos 
        {
            // Free text mapped to DatoAdj1; a null value omits the element.
            @XmlElement(name = "DatoAdj1")
            protected String adj1;
            
            // Free text mapped to DatoAdj2, written after DatoAdj1; null omits it.
            @XmlElement(name = "DatoAdj2")
            protected String adj2;

            public String getAdj1() {
                return adj1;
            }

            public void setAdj1(String adj1) {
                this.adj1 = adj1;
            }

            public String getAdj2() {
                return adj2;
            }

            public void setAdj2(String adj2) {
                this.adj2 = adj2;
            }
        }
    }
}
