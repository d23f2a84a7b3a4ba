/*
 * JAXB binding for the boleta form of the document. Marshalling an instance writes a root element
 * with the required version attribute and one Documento child. Documento in turn holds the
 * Encabezado, the repeated Detalle lines, the optional SubTotInfo, DscRcgGlobal and Referencia
 * lists and TmstFirma, plus its ID attribute. Every class uses field access, so JAXB reads and
 * writes the protected fields directly and the accessors serve Java callers only. Each propOrder,
 * not the order of declaration, fixes the element sequence written. Single children stay null
 * until set, while list children are created on first get and filled through the list that is
 * returned.
 */
package cl.lannozo.sii.siidte.xml;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

// Boleta document of the SII schema.
// Nested types that nothing fills exist for the ObjectFactory of this package and stay empty.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BOLETADefType", propOrder = {
    "documento"
})
public class BOLETADefType {

    // Written as the Documento child element. A null value is left out on marshal even though the
    // schema marks it required. The class offers only a setter for it, not a getter.
    @XmlElement(name = "Documento", required = true)
    protected Documento documento;
    // Written as the version attribute of the root element, not as a child, and a null value drops
    // the attribute. JAXB prints a BigDecimal with its scale kept, so new BigDecimal("1.0") gives
    // version="1.0" while BigDecimal.ONE gives version="1".
    @XmlAttribute(name = "version", required = true)
    protected BigDecimal version;

    public void setDocumento(Documento value) { this.documento = value; }
    public BigDecimal getVersion() { return version; }
    public void setVersion(BigDecimal value) { this.version = value; }

    // Its six child elements are written in the propOrder sequence Encabezado, Detalle,
    // SubTotInfo, DscRcgGlobal, Referencia, TmstFirma. A new element field has to be listed there
    // too, or JAXB rejects the class when the context is built. The ID attribute stays out of the
    // list because attributes carry no order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "encabezado",
        "detalle",
        "subTotInfo",
        "dscRcgGlobal",
        "referencia",
        "tmstFirma"
    })
    public static class Documento {

        @XmlElement(name = "Encabezado", required = true)
        protected Encabezado encabezado;
        // Each list entry becomes one Detalle element, in list order. Because the list is filled
        // through getDetalle, an empty list writes no Detalle at all despite the required flag.
        @XmlElement(name = "Detalle", required = true)
        protected List<Detalle> detalle;
        // Optional and repeatable. It stays null and writes nothing until getSubTotInfo is called
        // and entries are added.
        @XmlElement(name = "SubTotInfo")
        protected List<SubTotInfo> subTotInfo;
        @XmlElement(name = "DscRcgGlobal")
        protected List<DscRcgGlobal> dscRcgGlobal;
        @XmlElement(name = "Referencia")
        protected List<Referencia> referencia;
        // Bound as xs:dateTime, which makes it the only calendar in this class tree not typed as
        // xs:date.
        @XmlElement(name = "TmstFirma", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar tmstFirma;
        // Written as the ID attribute of Documento. @XmlID makes it the key that @XmlIDREF fields
        // resolve to and requires a String field. As an xs:ID it has to be an XML name, so a value
        // starting with a letter or underscore fits, while a bare number such as 123 does not.
        // CollapsedStringAdapter writes the value unchanged and trims and collapses runs of
        // whitespace only when it is read back.
        @XmlAttribute(name = "ID", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        protected String id;

        // Returns the header object that was set, or null. Unlike the list getters below, it never
        // creates one.
        public Encabezado getEncabezado() { return encabezado; }
        public void setEncabezado(Encabezado value) { this.encabezado = value; }

        // Creates the list on the first call and returns the field itself rather than a copy, so
        // callers add lines with getDetalle().add(...). There is no setter, and the order of the
        // additions is the order of the Detalle elements written.
        public List<Detalle> getDetalle() {
            if (detalle == null) {
                detalle = new ArrayList<Detalle>();
            }
            return this.detalle;
        }

        // Same lazy pattern as getDetalle. A call made only to read still leaves an empty list
        // behind, which marshals to nothing.
        public List<SubTotInfo> getSubTotInfo() {
            if (subTotInfo == null) {
                subTotInfo = new ArrayList<SubTotInfo>();
            }
            return this.subTotInfo;
        }

        // Live list of DscRcgGlobal entries, created on first access. Each entry's NroLinDR is set
        // by the caller and is not derived from its position here.
        public List<DscRcgGlobal> getDscRcgGlobal() {
            if (dscRcgGlobal == null) {
                dscRcgGlobal = new ArrayList<DscRcgGlobal>();
            }
            return this.dscRcgGlobal;
        }

        // Live list of Referencia entries. Removing or reordering entries through the returned
        // list changes what is written.
        public List<Referencia> getReferencia() {
            if (referencia == null) {
                referencia = new ArrayList<Referencia>();
            }
            return this.referencia;
        }

        public void setTmstFirma(XMLGregorianCalendar value) { this.tmstFirma = value; }
        public void setID(String value) { this.id = value; }

        // Fixed sequence IdDoc, Emisor, Receptor, Totales, each a single required child. None is
        // created automatically, so each has to be set before marshalling for its element to
        // appear.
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

            // Returns null until setIdDoc has been called. Code that fills IdDoc fields through
            // this getter needs the object set first, or it gets a NullPointerException.
            public IdDoc getIdDoc() { return idDoc; }
            public void setIdDoc(IdDoc value) { this.idDoc = value; }
            public Emisor getEmisor() { return emisor; }
            public void setEmisor(Emisor value) { this.emisor = value; }
            public void setReceptor(Receptor value) { this.receptor = value; }
            public void setTotales(Totales value) { this.totales = value; }

            // Seven children in the propOrder sequence. TipoDTE, Folio, FchEmis and IndServicio
            // are required, and the three optional dates after them are omitted whenever left
            // null.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tipoDTE",
                "folio",
                "fchEmis",
                "indServicio",
                "periodoDesde",
                "periodoHasta",
                "fchVenc"
            })
            public static class IdDoc {

                // BigInteger fields print as plain integer text with no decimal point. For
                // example, BigInteger.valueOf(7) prints as 7.
                @XmlElement(name = "TipoDTE", required = true)
                protected BigInteger tipoDTE;
                // A BigInteger cannot keep leading zeros: new BigInteger("00150") prints as 150.
                // Text containing a non-digit character throws NumberFormatException at that
                // conversion.
                @XmlElement(name = "Folio", required = true)
                protected BigInteger folio;
                // Typed xs:date, like the three optional dates below.
                @XmlElement(name = "FchEmis", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchEmis;
                // Required in this class, whereas the IdDoc of DTEDefType declares the same
                // element as optional.
                @XmlElement(name = "IndServicio", required = true)
                protected BigInteger indServicio;
                // Optional date. A null field writes no PeriodoDesde element, and the same holds
                // for PeriodoHasta and FchVenc.
                @XmlElement(name = "PeriodoDesde")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar periodoDesde;
                @XmlElement(name = "PeriodoHasta")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar periodoHasta;
                @XmlElement(name = "FchVenc")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchVenc;

                public BigInteger getTipoDTE() { return tipoDTE; }
                public void setTipoDTE(BigInteger value) { this.tipoDTE = value; }
                public BigInteger getFolio() { return folio; }
                public void setFolio(BigInteger value) { this.folio = value; }
                public void setFchEmis(XMLGregorianCalendar value) { this.fchEmis = value; }
                public BigInteger getIndServicio() { return indServicio; }
                public void setIndServicio(BigInteger value) { this.indServicio = value; }
                public void setPeriodoDesde(XMLGregorianCalendar value) { this.periodoDesde = value; }
                public void setPeriodoHasta(XMLGregorianCalendar value) { this.periodoHasta = value; }
                public void setFchVenc(XMLGregorianCalendar value) { this.fchVenc = value; }
            }

            // Seven children. RUTEmisor, RznSocEmisor and GiroEmisor are required, and the address
            // elements are optional. The name elements here are RznSocEmisor and GiroEmisor, not
            // the RznSoc and GiroEmis of DTEDefType, so setter calls cannot be copied between the
            // two emitter classes unchanged.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutEmisor",
                "rznSocEmisor",
                "giroEmisor",
                "cdgSIISucur",
                "dirOrigen",
                "cmnaOrigen",
                "ciudadOrigen"
            })
            public static class Emisor {

                @XmlElement(name = "RUTEmisor", required = true)
                protected String rutEmisor;
                @XmlElement(name = "RznSocEmisor", required = true)
                protected String rznSocEmisor;
                @XmlElement(name = "GiroEmisor", required = true)
                protected String giroEmisor;
                // A BigInteger, so a code held as text has to be parsed first. A null value omits
                // the element.
                @XmlElement(name = "CdgSIISucur")
                protected BigInteger cdgSIISucur;
                @XmlElement(name = "DirOrigen")
                protected String dirOrigen;
                @XmlElement(name = "CmnaOrigen")
                protected String cmnaOrigen;
                @XmlElement(name = "CiudadOrigen")
                protected String ciudadOrigen;

                // Only the RUT has a getter in this class. The other emitter fields can be set but
                // not read back from Java.
                public String getRUTEmisor() { return rutEmisor; }
                public void setRUTEmisor(String value) { this.rutEmisor = value; }
                public void setRznSocEmisor(String value) { this.rznSocEmisor = value; }
                public void setGiroEmisor(String value) { this.giroEmisor = value; }
                public void setCdgSIISucur(BigInteger value) { this.cdgSIISucur = value; }
                public void setDirOrigen(String value) { this.dirOrigen = value; }
                public void setCmnaOrigen(String value) { this.cmnaOrigen = value; }
                public void setCiudadOrigen(String value) { this.ciudadOrigen = value; }
            }

            // Ten children, of which only RUTRecep is required. Every name, contact and address
            // element after it is dropped from the output when null.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutRecep",
                "cdgIntRecep",
                "rznSocRecep",
                "contacto",
                "dirRecep",
                "cmnaRecep",
                "ciudadRecep",
                "dirPostal",
                "cmnaPostal",
                "ciudadPostal"
            })
            public static class Receptor {

                @XmlElement(name = "RUTRecep", required = true)
                protected String rutRecep;
                @XmlElement(name = "CdgIntRecep")
                protected String cdgIntRecep;
                @XmlElement(name = "RznSocRecep")
                protected String rznSocRecep;
                @XmlElement(name = "Contacto")
                protected String contacto;
                @XmlElement(name = "DirRecep")
                protected String dirRecep;
                @XmlElement(name = "CmnaRecep")
                protected String cmnaRecep;
                @XmlElement(name = "CiudadRecep")
                protected String ciudadRecep;
                @XmlElement(name = "DirPostal")
                protected String dirPostal;
                @XmlElement(name = "CmnaPostal")
                protected String cmnaPostal;
                @XmlElement(name = "CiudadPostal")
                protected String ciudadPostal;

                // Returns the stored text exactly as set; no formatting is applied here.
                public String getRUTRecep() { return rutRecep; }
                public void setRUTRecep(String value) { this.rutRecep = value; }
                public void setCdgIntRecep(String value) { this.cdgIntRecep = value; }
                public void setRznSocRecep(String value) { this.rznSocRecep = value; }
                public void setContacto(String value) { this.contacto = value; }
                public void setDirRecep(String value) { this.dirRecep = value; }
                public void setCmnaRecep(String value) { this.cmnaRecep = value; }
                public void setCiudadRecep(String value) { this.ciudadRecep = value; }
                public void setDirPostal(String value) { this.dirPostal = value; }
                public void setCmnaPostal(String value) { this.cmnaPostal = value; }
                public void setCiudadPostal(String value) { this.ciudadPostal = value; }
            }

            // Seven amounts, all BigInteger, so they carry no fractional part. Only MntTotal is
            // required, and the others are omitted when null. A BigDecimal amount needs converting
            // before it is set, and toBigInteger() simply drops the fraction, turning 1190.60 into
            // 1190.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "mntNeto",
                "mntExe",
                "iva",
                "mntTotal",
                "montoNF",
                "saldoAnterior",
                "vlrPagar"
            })
            public static class Totales {

                @XmlElement(name = "MntNeto")
                protected BigInteger mntNeto;
                @XmlElement(name = "MntExe")
                protected BigInteger mntExe;
                @XmlElement(name = "IVA")
                protected BigInteger iva;
                @XmlElement(name = "MntTotal", required = true)
                protected BigInteger mntTotal;
                @XmlElement(name = "MontoNF")
                protected BigInteger montoNF;
                @XmlElement(name = "SaldoAnterior")
                protected BigInteger saldoAnterior;
                @XmlElement(name = "VlrPagar")
                protected BigInteger vlrPagar;

                public void setMntNeto(BigInteger value) { this.mntNeto = value; }
                public void setMntExe(BigInteger value) { this.mntExe = value; }
                public void setIVA(BigInteger value) { this.iva = value; }
                // MntTotal is the only total with a getter; the other totals can be set but not
                // read back through this class.
                public BigInteger getMntTotal() { return mntTotal; }
                public void setMntTotal(BigInteger value) { this.mntTotal = value; }
                public void setMontoNF(BigInteger value) { this.montoNF = value; }
                public void setSaldoAnterior(BigInteger value) { this.saldoAnterior = value; }
                public void setVlrPagar(BigInteger value) { this.vlrPagar = value; }
            }
        }

        // Thirteen children written in the propOrder sequence, with IndExe between the CdgItem
        // list and NmbItem. Only NroLinDet, NmbItem and MontoItem are required.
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
            "descuentoPct",
            "descuentoMonto",
            "recargoPct",
            "recargoMonto",
            "montoItem"
        })
        public static class Detalle {

            // A BigInteger here, while DTEDefType's Detalle uses a primitive int for the same
            // element. Here a null line number is simply omitted; there an unset one prints as 0.
            @XmlElement(name = "NroLinDet", required = true)
            protected BigInteger nroLinDet;
            @XmlElement(name = "CdgItem")
            protected List<CdgItem> cdgItem;
            @XmlElement(name = "IndExe")
            protected BigInteger indExe;
            @XmlElement(name = "NmbItem", required = true)
            protected String nmbItem;
            @XmlElement(name = "DscItem")
            protected String dscItem;
            // A BigDecimal, so a fractional quantity such as 2.5 prints unchanged, and because the
            // scale is kept, 2.50 prints as 2.50.
            @XmlElement(name = "QtyItem")
            protected BigDecimal qtyItem;
            @XmlElement(name = "UnmdItem")
            protected String unmdItem;
            // The price is a BigDecimal while MontoItem is a BigInteger, so the line amount cannot
            // carry decimals even when the unit price does.
            @XmlElement(name = "PrcItem")
            protected BigDecimal prcItem;
            @XmlElement(name = "DescuentoPct")
            protected BigDecimal descuentoPct;
            @XmlElement(name = "DescuentoMonto")
            protected BigInteger descuentoMonto;
            @XmlElement(name = "RecargoPct")
            protected BigDecimal recargoPct;
            @XmlElement(name = "RecargoMonto")
            protected BigInteger recargoMonto;
            @XmlElement(name = "MontoItem", required = true)
            protected BigInteger montoItem;

            public void setNroLinDet(BigInteger value) { this.nroLinDet = value; }

            // Lazily created and live, like the Documento lists. Each CdgItem entry writes one
            // CdgItem element inside this line.
            public List<CdgItem> getCdgItem() {
                if (cdgItem == null) {
                    cdgItem = new ArrayList<CdgItem>();
                }
                return this.cdgItem;
            }

            public void setIndExe(BigInteger value) { this.indExe = value; }
            public String getNmbItem() { return nmbItem; }
            public void setNmbItem(String value) { this.nmbItem = value; }
            public void setDscItem(String value) { this.dscItem = value; }
            public void setQtyItem(BigDecimal value) { this.qtyItem = value; }
            public void setUnmdItem(String value) { this.unmdItem = value; }
            public void setPrcItem(BigDecimal value) { this.prcItem = value; }
            public void setDescuentoPct(BigDecimal value) { this.descuentoPct = value; }
            public void setDescuentoMonto(BigInteger value) { this.descuentoMonto = value; }
            public void setRecargoPct(BigDecimal value) { this.recargoPct = value; }
            public void setRecargoMonto(BigInteger value) { this.recargoMonto = value; }
            public void setMontoItem(BigInteger value) { this.montoItem = value; }

            // TpoCodigo and VlrCodigo are both required strings, written in that order. A null one
            // is left out of the output rather than rejected.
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

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class InfoTicket {
            }
        }

        // NroSTI is a primitive int, so it is always written, as 0 when never set. OrdenSTI is an
        // Integer and disappears when null.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroSTI",
            "glosaSTI",
            "ordenSTI",
            "subTotNetoSTI",
            "subTotIVASTI",
            "subTotAdicSTI",
            "subTotExeSTI",
            "valSubtotSTI",
            "lineasDeta"
        })
        public static class SubTotInfo {

            @XmlElement(name = "NroSTI", required = true)
            protected int nroSTI;
            @XmlElement(name = "GlosaSTI", required = true)
            protected String glosaSTI;
            @XmlElement(name = "OrdenSTI")
            protected Integer ordenSTI;
            @XmlElement(name = "SubTotNetoSTI")
            protected BigDecimal subTotNetoSTI;
            @XmlElement(name = "SubTotIVASTI")
            protected BigDecimal subTotIVASTI;
            @XmlElement(name = "SubTotAdicSTI")
            protected BigDecimal subTotAdicSTI;
            @XmlElement(name = "SubTotExeSTI")
            protected BigDecimal subTotExeSTI;
            @XmlElement(name = "ValSubtotSTI")
            protected BigDecimal valSubtotSTI;
            // Holds Integer entries here, while the matching list in DTEDefType holds BigInteger,
            // so values copied between the two need converting.
            @XmlElement(name = "LineasDeta")
            protected List<Integer> lineasDeta;

            public int getNroSTI() { return nroSTI; }
            public void setNroSTI(int value) { this.nroSTI = value; }
            public String getGlosaSTI() { return glosaSTI; }
            public void setGlosaSTI(String value) { this.glosaSTI = value; }
            public void setOrdenSTI(Integer value) { this.ordenSTI = value; }
            public void setSubTotNetoSTI(BigDecimal value) { this.subTotNetoSTI = value; }
            public void setSubTotIVASTI(BigDecimal value) { this.subTotIVASTI = value; }
            public void setSubTotAdicSTI(BigDecimal value) { this.subTotAdicSTI = value; }
            public void setSubTotExeSTI(BigDecimal value) { this.subTotExeSTI = value; }
            public void setValSubtotSTI(BigDecimal value) { this.valSubtotSTI = value; }

            // Created on first call and returned live. Each entry writes one LineasDeta element,
            // in list order.
            public List<Integer> getLineasDeta() {
                if (lineasDeta == null) {
                    lineasDeta = new ArrayList<Integer>();
                }
                return this.lineasDeta;
            }
        }

        // NroLinDR is a primitive int here, so it is always printed, 0 by default. DTEDefType's
        // version of this class uses a BigInteger for it.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinDR",
            "tpoMov",
            "glosaDR",
            "tpoValor",
            "valorDR",
            "indExeDR"
        })
        public static class DscRcgGlobal {

            @XmlElement(name = "NroLinDR", required = true)
            protected int nroLinDR;
            @XmlElement(name = "TpoMov", required = true)
            protected String tpoMov;
            @XmlElement(name = "GlosaDR")
            protected String glosaDR;
            @XmlElement(name = "TpoValor", required = true)
            protected String tpoValor;
            // ValorDR is the only decimal in this class. IndExeDR after it is an optional
            // BigInteger.
            @XmlElement(name = "ValorDR", required = true)
            protected BigDecimal valorDR;
            @XmlElement(name = "IndExeDR")
            protected BigInteger indExeDR;

            public int getNroLinDR() { return nroLinDR; }
            public void setNroLinDR(int value) { this.nroLinDR = value; }
            public String getTpoMov() { return tpoMov; }
            public void setTpoMov(String value) { this.tpoMov = value; }
            public void setGlosaDR(String value) { this.glosaDR = value; }
            public String getTpoValor() { return tpoValor; }
            public void setTpoValor(String value) { this.tpoValor = value; }
            public void setValorDR(BigDecimal value) { this.valorDR = value; }
            public void setIndExeDR(BigInteger value) { this.indExeDR = value; }
        }

        // This reference type differs from DTEDefType's: it has no document type, folio or date
        // elements, CodRef is a String, and it adds CodVndor and CodCaja. Only NroLinRef and
        // RazonRef are required.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinRef",
            "codRef",
            "razonRef",
            "codVndor",
            "codCaja"
        })
        public static class Referencia {

            // An Integer rather than an int, so a missing line number is omitted instead of
            // printing as 0.
            @XmlElement(name = "NroLinRef", required = true)
            protected Integer nroLinRef;
            @XmlElement(name = "CodRef")
            protected String codRef;
            @XmlElement(name = "RazonRef", required = true)
            protected String razonRef;
            @XmlElement(name = "CodVndor")
            protected String codVndor;
            @XmlElement(name = "CodCaja")
            protected String codCaja;

            public Integer getNroLinRef() { return nroLinRef; }
            public void setNroLinRef(Integer value) { this.nroLinRef = value; }
            public void setCodRef(String value) { this.codRef = value; }
            public void setRazonRef(String value) { this.razonRef = value; }
            public void setCodVndor(String value) { this.codVndor = value; }
            public void setCodCaja(String value) { this.codCaja = value; }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class TED {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class DD {

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class CAF {

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class DA {

                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "")
                        public static class RNG {
                        }

                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "")
                        public static class RSAPK {
                        }

                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "")
                        public static class DSAPK {
                        }
                    }

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class FRMA {
                    }
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class FRMT {
            }
        }
    }
}
