/*
 * Holds a factura as a JAXB-mapped object tree that is filled through setters and then marshalled
 * to XML or read back by unmarshalling. The root carries a version attribute and one Documento.
 * The Documento holds an Encabezado (IdDoc, Emisor, Receptor, Totales), then the Detalle lines,
 * optional Referencia entries and an optional Adjuntos block, written in the order each propOrder
 * gives. Every class uses field access, so JAXB reads and writes the fields directly; the
 * accessors are only for Java callers. The class carries only @XmlType, so marshalling it as a
 * document root needs a wrapper such as JAXBElement.
 */
package cl.lannozo.sii.siidte.xml.sovos;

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

// Factura for Sovos: the document node is Documento, with Adjuntos, no namespace.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SovosFacturaDefType", propOrder = {
    "documento"
})
public class SovosFacturaDefType {

    // The required flag goes into the mapping only; under JAXB defaults a null field is simply
    // left out when marshalling, so callers must set it themselves.
    @XmlElement(name = "Documento", required = true)
    protected Documento documento;
    // Written as an attribute of the root element; a BigDecimal keeps its scale, so a value built
    // from "1.0" is written as 1.0, not 1.
    @XmlAttribute(name = "version", required = true)
    protected BigDecimal version;

    // There is no getter for documento; JAXB does not need one because it uses field access.
    public void setDocumento(Documento value) { this.documento = value; }
    public BigDecimal getVersion() { return version; }
    public void setVersion(BigDecimal value) { this.version = value; }

    // Groups the header, the item lines, the references and the extra print data; propOrder fixes
    // the element order Encabezado, Detalle, Referencia, Adjuntos.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "encabezado",
        "detalle",
        "referencia",
        "adjuntos"
    })
    public static class Documento {

        @XmlElement(name = "Encabezado", required = true)
        protected Encabezado encabezado;
        // Each list entry becomes its own Detalle element, in list order; an empty or null list
        // writes no Detalle element at all.
        @XmlElement(name = "Detalle", required = true)
        protected List<Detalle> detalle;
        @XmlElement(name = "Referencia")
        protected List<Referencia> referencia;
        @XmlElement(name = "Adjuntos")
        protected Adjuntos adjuntos;

        public void setEncabezado(Encabezado value) { this.encabezado = value; }

        // Creates the list on first call and returns the live list; there is no setter, so lines
        // are added with getDetalle().add(...), and later calls return the same list.
        public List<Detalle> getDetalle() {
            if (detalle == null) {
                detalle = new ArrayList<Detalle>();
            }
            return this.detalle;
        }

        // Works like getDetalle: lazily created, returned live, and filled by add(); if nothing is
        // added, no Referencia element is written.
        public List<Referencia> getReferencia() {
            if (referencia == null) {
                referencia = new ArrayList<Referencia>();
            }
            return this.referencia;
        }

        // Optional; leaving it null omits the Adjuntos element.
        public void setAdjuntos(Adjuntos value) { this.adjuntos = value; }

        // All four child blocks are marked required and are written in the order IdDoc, Emisor,
        // Receptor, Totales.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "idDoc",
            "emisor",
            "receptor",
            "totales"
        })
        public static class Encabezado {

            @XmlElement(name = "IdDoc", required = true)
            protected IdDoc idDoc;
            @XmlElement(name = "Emisor", required = true)
            protected Emisor emisor;
            @XmlElement(name = "Receptor", required = true)
            protected Receptor receptor;
            @XmlElement(name = "Totales", required = true)
            protected Totales totales;

            public void setIdDoc(IdDoc value) { this.idDoc = value; }
            public void setEmisor(Emisor value) { this.emisor = value; }
            public void setReceptor(Receptor value) { this.receptor = value; }
            public void setTotales(Totales value) { this.totales = value; }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tipoDTE",
                "folio",
                "fchEmis",
                "fmaPago"
            })
            public static class IdDoc {

                // The only IdDoc field with a getter, so other code can read back the document
                // type after it is set.
                @XmlElement(name = "TipoDTE", required = true)
                protected BigInteger tipoDTE;
                // Kept as a String, so the text is written exactly as given, including any leading
                // zeros.
                @XmlElement(name = "Folio", required = true)
                protected String folio;
                // Mapped to xsd:date, so the calendar passed in should carry year, month and day
                // as the date value.
                @XmlElement(name = "FchEmis", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchEmis;
                // Optional; a null value omits FmaPago.
                @XmlElement(name = "FmaPago")
                protected BigInteger fmaPago;

                public BigInteger getTipoDTE() { return tipoDTE; }
                public void setTipoDTE(BigInteger value) { this.tipoDTE = value; }
                public void setFolio(String value) { this.folio = value; }
                public void setFchEmis(XMLGregorianCalendar value) { this.fchEmis = value; }
                public void setFmaPago(BigInteger value) { this.fmaPago = value; }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutEmisor",
                "rznSoc",
                "giroEmis",
                "acteco",
                "dirOrigen",
                "cmnaOrigen",
                "ciudadOrigen"
            })
            public static class Emisor {

                // Read back through getRUTEmisor, which is the only Emisor getter besides
                // getActeco.
                @XmlElement(name = "RUTEmisor", required = true)
                protected String rutEmisor;
                @XmlElement(name = "RznSoc", required = true)
                protected String rznSoc;
                @XmlElement(name = "GiroEmis", required = true)
                protected String giroEmis;
                // A required repeating element: each list entry is written as a separate Acteco
                // element, in list order.
                @XmlElement(name = "Acteco", required = true)
                protected List<BigInteger> acteco;
                @XmlElement(name = "DirOrigen")
                protected String dirOrigen;
                @XmlElement(name = "CmnaOrigen")
                protected String cmnaOrigen;
                @XmlElement(name = "CiudadOrigen")
                protected String ciudadOrigen;

                public String getRUTEmisor() { return rutEmisor; }
                public void setRUTEmisor(String value) { this.rutEmisor = value; }
                public void setRznSoc(String value) { this.rznSoc = value; }
                public void setGiroEmis(String value) { this.giroEmis = value; }

                // Lazily creates and returns the live list; values are added through it because
                // there is no setter.
                public List<BigInteger> getActeco() {
                    if (acteco == null) {
                        acteco = new ArrayList<BigInteger>();
                    }
                    return this.acteco;
                }

                public void setDirOrigen(String value) { this.dirOrigen = value; }
                public void setCmnaOrigen(String value) { this.cmnaOrigen = value; }
                public void setCiudadOrigen(String value) { this.ciudadOrigen = value; }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutRecep",
                "cdgIntRecep",
                "rznSocRecep",
                "giroRecep",
                "dirRecep",
                "cmnaRecep",
                "ciudadRecep"
            })
            public static class Receptor {

                // Read back through getRUTRecep; the other Receptor fields are write-only from
                // Java.
                @XmlElement(name = "RUTRecep", required = true)
                protected String rutRecep;
                // Optional, and placed between RUTRecep and RznSocRecep as propOrder requires,
                // whatever order the setters are called in.
                @XmlElement(name = "CdgIntRecep")
                protected String cdgIntRecep;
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

                public String getRUTRecep() { return rutRecep; }
                public void setRUTRecep(String value) { this.rutRecep = value; }
                public void setCdgIntRecep(String value) { this.cdgIntRecep = value; }
                public void setRznSocRecep(String value) { this.rznSocRecep = value; }
                public void setGiroRecep(String value) { this.giroRecep = value; }
                public void setDirRecep(String value) { this.dirRecep = value; }
                public void setCmnaRecep(String value) { this.cmnaRecep = value; }
                public void setCiudadRecep(String value) { this.ciudadRecep = value; }
            }

            // Only MntTotal is required; each other total that is left null is simply not written.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "mntNeto",
                "mntExe",
                "tasaIVA",
                "iva",
                "mntTotal"
            })
            public static class Totales {

                @XmlElement(name = "MntNeto")
                protected BigInteger mntNeto;
                @XmlElement(name = "MntExe")
                protected BigInteger mntExe;
                // BigDecimal, unlike the BigInteger amounts, so a fractional value keeps its
                // scale: 1.50 is written as 1.50.
                @XmlElement(name = "TasaIVA")
                protected BigDecimal tasaIVA;
                @XmlElement(name = "IVA")
                protected BigInteger iva;
                @XmlElement(name = "MntTotal", required = true)
                protected BigInteger mntTotal;

                public void setMntNeto(BigInteger value) { this.mntNeto = value; }
                public void setMntExe(BigInteger value) { this.mntExe = value; }
                public void setTasaIVA(BigDecimal value) { this.tasaIVA = value; }
                public void setIVA(BigInteger value) { this.iva = value; }
                // The only Totales getter, so other code can read back the total after it is set.
                public BigInteger getMntTotal() { return mntTotal; }
                public void setMntTotal(BigInteger value) { this.mntTotal = value; }
            }
        }

        // One item line; its fields are written in the propOrder sequence, from NroLinDet through
        // MontoItem.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinDet",
            "cdgItem",
            "indExe",
            "nmbItem",
            "dscItem",
            "qtyItem",
            "unmdItem",
            "prcItem",
            "montoItem"
        })
        public static class Detalle {

            // A primitive int, so it is always written and is 0 if never set; unlike the object
            // fields it cannot be omitted.
            @XmlElement(name = "NroLinDet", required = true)
            protected int nroLinDet;
            // Zero or more CdgItem elements, one per list entry, written before IndExe.
            @XmlElement(name = "CdgItem")
            protected List<CdgItem> cdgItem;
            @XmlElement(name = "IndExe")
            protected BigInteger indExe;
            @XmlElement(name = "NmbItem", required = true)
            protected String nmbItem;
            @XmlElement(name = "DscItem")
            protected String dscItem;
            // Quantity and unit price are BigDecimal and may hold fractions, while MontoItem is a
            // BigInteger and holds only whole values.
            @XmlElement(name = "QtyItem")
            protected BigDecimal qtyItem;
            @XmlElement(name = "UnmdItem")
            protected String unmdItem;
            @XmlElement(name = "PrcItem")
            protected BigDecimal prcItem;
            @XmlElement(name = "MontoItem", required = true)
            protected BigInteger montoItem;

            public void setNroLinDet(int value) { this.nroLinDet = value; }

            // Lazily creates and returns the live list; codes are added through it because there
            // is no setter.
            public List<CdgItem> getCdgItem() {
                if (cdgItem == null) {
                    cdgItem = new ArrayList<CdgItem>();
                }
                return this.cdgItem;
            }

            public void setIndExe(BigInteger value) { this.indExe = value; }
            // The only Detalle getter, so other code can read back the item name.
            public String getNmbItem() { return nmbItem; }
            public void setNmbItem(String value) { this.nmbItem = value; }
            public void setDscItem(String value) { this.dscItem = value; }
            public void setQtyItem(BigDecimal value) { this.qtyItem = value; }
            public void setUnmdItem(String value) { this.unmdItem = value; }
            public void setPrcItem(BigDecimal value) { this.prcItem = value; }
            public void setMontoItem(BigInteger value) { this.montoItem = value; }

            // One code pair written as TpoCodigo then VlrCodigo; both are marked required.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tpoCodigo",
                "vlrCodigo"
            })
            public static class CdgItem {

                @XmlElement(name = "TpoCodigo", required = true)
                protected String tpoCodigo;
                @XmlElement(name = "VlrCodigo", required = true)
                protected String vlrCodigo;

                public void setTpoCodigo(String value) { this.tpoCodigo = value; }
                public void setVlrCodigo(String value) { this.vlrCodigo = value; }
            }
        }

        // One reference entry; every field here except CodRef and RazonRef has a getter, so other
        // code can read the reference back.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinRef",
            "tpoDocRef",
            "folioRef",
            "fchRef",
            "codRef",
            "razonRef"
        })
        public static class Referencia {

            // A primitive int, so NroLinRef is always written and is 0 if never set.
            @XmlElement(name = "NroLinRef", required = true)
            protected int nroLinRef;
            @XmlElement(name = "TpoDocRef", required = true)
            protected String tpoDocRef;
            @XmlElement(name = "FolioRef", required = true)
            protected String folioRef;
            // Mapped to xsd:date like FchEmis, so only the calendar's year, month and day are
            // meant to be set.
            @XmlElement(name = "FchRef", required = true)
            @XmlSchemaType(name = "date")
            protected XMLGregorianCalendar fchRef;
            @XmlElement(name = "CodRef")
            protected BigInteger codRef;
            @XmlElement(name = "RazonRef")
            protected String razonRef;

            public int getNroLinRef() { return nroLinRef; }
            public void setNroLinRef(int value) { this.nroLinRef = value; }
            public String getTpoDocRef() { return tpoDocRef; }
            public void setTpoDocRef(String value) { this.tpoDocRef = value; }
            public String getFolioRef() { return folioRef; }
            public void setFolioRef(String value) { this.folioRef = value; }
            public XMLGregorianCalendar getFchRef() { return fchRef; }
            public void setFchRef(XMLGregorianCalendar value) { this.fchRef = value; }
            public void setCodRef(BigInteger value) { this.codRef = value; }
            public void setRazonRef(String value) { this.razonRef = value; }
        }

        // Every child is optional; an Adjuntos object whose fields are all null still writes an
        // empty Adjuntos element, while a null Adjuntos writes nothing.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "impresora",
            "adj2",
            "adj3",
            "observacion"
        })
        public static class Adjuntos {

            // The four fields are written in the order Impresora, Adj2, Adj3, Observacion, and
            // each one is left out when null.
            @XmlElement(name = "Impresora")
            protected String impresora;
            @XmlElement(name = "Adj2")
            protected String adj2;
            @XmlElement(name = "Adj3")
            protected String adj3;
            @XmlElement(name = "Observacion")
            protected String observacion;

            public void setImpresora(String value) { this.impresora = value; }
            public void setAdj2(String value) { this.adj2 = value; }
            public void setAdj3(String value) { this.adj3 = value; }
            public void setObservacion(String value) { this.observacion = value; }
        }
    }
}
