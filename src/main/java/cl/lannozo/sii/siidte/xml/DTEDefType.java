/*
 * JAXB binding for the general DTE document, laid out like BOLETADefType but with more elements at
 * every level. The root has the version attribute and one Documento. That Documento's Encabezado
 * adds RUTMandante, RUTSolicita, Transporte and OtraMoneda, and its body adds a Comisiones list.
 * Every class binds its protected fields directly, so the accessors serve Java callers only, and
 * each propOrder fixes the element sequence written. Single children remain null until set and are
 * left out when null. Repeated children are lists created on first get and filled through the live
 * list that is returned.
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

// DTE document of the SII schema; only the Documento branch is filled by the builders.
// Nested types that nothing fills exist for the ObjectFactory of this package and stay empty.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DTEDefType", propOrder = {
    "documento"
})
public class DTEDefType {

    // Single Documento child, set only through setDocumento; there is no getter at this level.
    @XmlElement(name = "Documento", required = true)
    protected Documento documento;
    // Printed as the root's version attribute with the BigDecimal scale kept, so 1.0 and 1 are
    // written differently. A null value drops the attribute.
    @XmlAttribute(name = "version", required = true)
    protected BigDecimal version;

    public void setDocumento(Documento value) { this.documento = value; }
    public BigDecimal getVersion() { return version; }
    public void setVersion(BigDecimal value) { this.version = value; }

    // Seven child elements in the order Encabezado, Detalle, SubTotInfo, DscRcgGlobal, Referencia,
    // Comisiones, TmstFirma. Any new element field has to be listed in propOrder too, or JAXB
    // rejects the class when the context is built.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "encabezado",
        "detalle",
        "subTotInfo",
        "dscRcgGlobal",
        "referencia",
        "comisiones",
        "tmstFirma"
    })
    public static class Documento {

        // Required single header. It stays null and unwritten until setEncabezado is called.
        @XmlElement(name = "Encabezado", required = true)
        protected Encabezado encabezado;
        // One Detalle element per list entry, in list order. An empty list writes none despite the
        // required flag.
        @XmlElement(name = "Detalle", required = true)
        protected List<Detalle> detalle;
        @XmlElement(name = "SubTotInfo")
        protected List<SubTotInfo> subTotInfo;
        @XmlElement(name = "DscRcgGlobal")
        protected List<DscRcgGlobal> dscRcgGlobal;
        @XmlElement(name = "Referencia")
        protected List<Referencia> referencia;
        // Holds Documento.Comisiones entries with seven elements each. This is a different class
        // from the Totales.Comisiones used inside Encabezado.
        @XmlElement(name = "Comisiones")
        protected List<Comisiones> comisiones;
        // Typed xs:dateTime. Every other calendar in this class tree is typed xs:date.
        @XmlElement(name = "TmstFirma", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar tmstFirma;
        // Written as the Documento ID attribute. @XmlID requires a String and makes this the
        // target of any @XmlIDREF. The xs:ID type only allows XML names, so the value has to start
        // with a letter or underscore. CollapsedStringAdapter writes the value as given and
        // collapses whitespace only when reading it back.
        @XmlAttribute(name = "ID", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        protected String id;

        // Returns the header as set, or null; nothing here creates it.
        public Encabezado getEncabezado() { return encabezado; }
        public void setEncabezado(Encabezado value) { this.encabezado = value; }

        // Creates the list on first call and returns the field itself, so getDetalle().add(line)
        // is how lines reach the output. With no setter, clearing or reordering also happens
        // through this list.
        public List<Detalle> getDetalle() {
            if (detalle == null) {
                detalle = new ArrayList<Detalle>();
            }
            return this.detalle;
        }

        // Live, lazily created list. A call made only to read still leaves an empty list, which
        // marshals to nothing.
        public List<SubTotInfo> getSubTotInfo() {
            if (subTotInfo == null) {
                subTotInfo = new ArrayList<SubTotInfo>();
            }
            return this.subTotInfo;
        }

        // Each entry carries its own NroLinDR; the position in this list sets only the output
        // order.
        public List<DscRcgGlobal> getDscRcgGlobal() {
            if (dscRcgGlobal == null) {
                dscRcgGlobal = new ArrayList<DscRcgGlobal>();
            }
            return this.dscRcgGlobal;
        }

        // Entries become Referencia elements in list order. Each entry's NroLinRef is an int that
        // prints as 0 when left unset.
        public List<Referencia> getReferencia() {
            if (referencia == null) {
                referencia = new ArrayList<Referencia>();
            }
            return this.referencia;
        }

        // Live list of the seven-element Documento.Comisiones entries, written after the
        // references and before TmstFirma.
        public List<Comisiones> getComisiones() {
            if (comisiones == null) {
                comisiones = new ArrayList<Comisiones>();
            }
            return this.comisiones;
        }

        public void setTmstFirma(XMLGregorianCalendar value) { this.tmstFirma = value; }
        public void setID(String value) { this.id = value; }

        // Eight children in the order IdDoc, Emisor, RUTMandante, Receptor, RUTSolicita,
        // Transporte, Totales, OtraMoneda. The two RUT strings sit between the larger blocks, so a
        // new field has to go into propOrder at its exact output position.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "idDoc",
            "emisor",
            "rutMandante",
            "receptor",
            "rutSolicita",
            "transporte",
            "totales",
            "otraMoneda"
        })
        public static class Encabezado {

            // Required. The getter below returns null until this is set.
            @XmlElement(name = "IdDoc", required = true)
            protected IdDoc idDoc;
            @XmlElement(name = "Emisor", required = true)
            protected Emisor emisor;
            // A plain optional string; a null value omits the element.
            @XmlElement(name = "RUTMandante")
            protected String rutMandante;
            @XmlElement(name = "Receptor", required = true)
            protected Receptor receptor;
            @XmlElement(name = "RUTSolicita")
            protected String rutSolicita;
            // Optional block. When null, no Transporte element is written at all, nor its nested
            // Chofer and Aduana.
            @XmlElement(name = "Transporte")
            protected Transporte transporte;
            @XmlElement(name = "Totales", required = true)
            protected Totales totales;
            // Optional and last in the header. Its amounts are BigDecimal, unlike the whole-number
            // Totales.
            @XmlElement(name = "OtraMoneda")
            protected OtraMoneda otraMoneda;

            // Returns null until setIdDoc is called, so code that fills IdDoc through this getter
            // needs the object set first.
            public IdDoc getIdDoc() { return idDoc; }
            public void setIdDoc(IdDoc value) { this.idDoc = value; }
            // Follows the same null-until-set rule as getIdDoc.
            public Emisor getEmisor() { return emisor; }
            public void setEmisor(Emisor value) { this.emisor = value; }
            public void setRUTMandante(String value) { this.rutMandante = value; }
            public void setReceptor(Receptor value) { this.receptor = value; }
            public void setRUTSolicita(String value) { this.rutSolicita = value; }
            public void setTransporte(Transporte value) { this.transporte = value; }
            public void setTotales(Totales value) { this.totales = value; }
            public void setOtraMoneda(OtraMoneda value) { this.otraMoneda = value; }

            // Twenty-four children, of which only TipoDTE, Folio and FchEmis are required.
            // Everything after FchEmis is omitted when null, and MntPagos is the only list among
            // them.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tipoDTE",
                "folio",
                "fchEmis",
                "indNoRebaja",
                "tipoDespacho",
                "indTraslado",
                "tpoImpresion",
                "indServicio",
                "mntBruto",
                "fmaPago",
                "fmaPagExp",
                "fchCancel",
                "mntCancel",
                "saldoInsol",
                "mntPagos",
                "periodoDesde",
                "periodoHasta",
                "medioPago",
                "tpoCtaPago",
                "numCtaPago",
                "bcoPago",
                "termPagoCdg",
                "termPagoDias",
                "fchVenc"
            })
            public static class IdDoc {

                @XmlElement(name = "TipoDTE", required = true)
                protected BigInteger tipoDTE;
                // A BigInteger, so a folio kept as text converts with new BigInteger("1500") and
                // prints as 1500. Leading zeros are lost, and a non-digit character throws
                // NumberFormatException at that conversion.
                @XmlElement(name = "Folio", required = true)
                protected BigInteger folio;
                // Typed xs:date, as are FchCancel, PeriodoDesde, PeriodoHasta and FchVenc in this
                // class.
                @XmlElement(name = "FchEmis", required = true)
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchEmis;
                @XmlElement(name = "IndNoRebaja")
                protected BigInteger indNoRebaja;
                @XmlElement(name = "TipoDespacho")
                protected BigInteger tipoDespacho;
                @XmlElement(name = "IndTraslado")
                protected BigInteger indTraslado;
                // The one String among the indicator fields around it; IndNoRebaja, TipoDespacho,
                // IndTraslado and IndServicio are BigInteger.
                @XmlElement(name = "TpoImpresion")
                protected String tpoImpresion;
                // Optional here, while the IdDoc of BOLETADefType requires the same element.
                @XmlElement(name = "IndServicio")
                protected BigInteger indServicio;
                // A whole-number BigInteger, like MntCancel and SaldoInsol below.
                @XmlElement(name = "MntBruto")
                protected BigInteger mntBruto;
                @XmlElement(name = "FmaPago")
                protected BigInteger fmaPago;
                @XmlElement(name = "FmaPagExp")
                protected BigInteger fmaPagExp;
                @XmlElement(name = "FchCancel")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchCancel;
                @XmlElement(name = "MntCancel")
                protected BigInteger mntCancel;
                @XmlElement(name = "SaldoInsol")
                protected BigInteger saldoInsol;
                // Repeated block. Each entry becomes one MntPagos element between SaldoInsol and
                // PeriodoDesde.
                @XmlElement(name = "MntPagos")
                protected List<MntPagos> mntPagos;
                @XmlElement(name = "PeriodoDesde")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar periodoDesde;
                @XmlElement(name = "PeriodoHasta")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar periodoHasta;
                @XmlElement(name = "MedioPago")
                protected MedioPagoType medioPago;
                @XmlElement(name = "TpoCtaPago")
                protected String tpoCtaPago;
                @XmlElement(name = "NumCtaPago")
                protected String numCtaPago;
                @XmlElement(name = "BcoPago")
                protected String bcoPago;
                @XmlElement(name = "TermPagoCdg")
                protected String termPagoCdg;
                // A BigInteger count printed as an integer, while TermPagoCdg beside it is free
                // text.
                @XmlElement(name = "TermPagoDias")
                protected BigInteger termPagoDias;
                @XmlElement(name = "FchVenc")
                @XmlSchemaType(name = "date")
                protected XMLGregorianCalendar fchVenc;

                // Only TipoDTE, Folio, IndTraslado, IndServicio and the MntPagos list have getters
                // in IdDoc. The rest can be set but not read back.
                public BigInteger getTipoDTE() { return tipoDTE; }
                public void setTipoDTE(BigInteger value) { this.tipoDTE = value; }
                public BigInteger getFolio() { return folio; }
                public void setFolio(BigInteger value) { this.folio = value; }
                public void setFchEmis(XMLGregorianCalendar value) { this.fchEmis = value; }
                public void setIndNoRebaja(BigInteger value) { this.indNoRebaja = value; }
                public void setTipoDespacho(BigInteger value) { this.tipoDespacho = value; }
                public BigInteger getIndTraslado() { return indTraslado; }
                public void setIndTraslado(BigInteger value) { this.indTraslado = value; }
                public void setTpoImpresion(String value) { this.tpoImpresion = value; }
                public BigInteger getIndServicio() { return indServicio; }
                public void setIndServicio(BigInteger value) { this.indServicio = value; }
                public void setMntBruto(BigInteger value) { this.mntBruto = value; }
                public void setFmaPago(BigInteger value) { this.fmaPago = value; }
                public void setFmaPagExp(BigInteger value) { this.fmaPagExp = value; }
                public void setFchCancel(XMLGregorianCalendar value) { this.fchCancel = value; }
                public void setMntCancel(BigInteger value) { this.mntCancel = value; }
                public void setSaldoInsol(BigInteger value) { this.saldoInsol = value; }

                // Lazily created live list. Entries added here are written in order inside IdDoc.
                public List<MntPagos> getMntPagos() {
                    if (mntPagos == null) {
                        mntPagos = new ArrayList<MntPagos>();
                    }
                    return this.mntPagos;
                }

                public void setPeriodoDesde(XMLGregorianCalendar value) { this.periodoDesde = value; }
                public void setPeriodoHasta(XMLGregorianCalendar value) { this.periodoHasta = value; }
                public void setMedioPago(MedioPagoType value) { this.medioPago = value; }
                public void setTpoCtaPago(String value) { this.tpoCtaPago = value; }
                public void setNumCtaPago(String value) { this.numCtaPago = value; }
                public void setBcoPago(String value) { this.bcoPago = value; }
                public void setTermPagoCdg(String value) { this.termPagoCdg = value; }
                public void setTermPagoDias(BigInteger value) { this.termPagoDias = value; }
                public void setFchVenc(XMLGregorianCalendar value) { this.fchVenc = value; }

                // FchPago and MntPago are required and GlosaPagos is optional. The date is an
                // xs:date and the amount a whole number.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "fchPago",
                    "mntPago",
                    "glosaPagos"
                })
                public static class MntPagos {

                    @XmlElement(name = "FchPago", required = true)
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar fchPago;
                    @XmlElement(name = "MntPago", required = true)
                    protected BigInteger mntPago;
                    @XmlElement(name = "GlosaPagos")
                    protected String glosaPagos;

                    public void setFchPago(XMLGregorianCalendar value) { this.fchPago = value; }
                    public void setMntPago(BigInteger value) { this.mntPago = value; }
                    public void setGlosaPagos(String value) { this.glosaPagos = value; }
                }
            }

            // Fourteen children, of which RUTEmisor, RznSoc, GiroEmis and Acteco are required. The
            // names RznSoc and GiroEmis differ from the RznSocEmisor and GiroEmisor of the boleta
            // emitter, so setter calls do not carry over between the two classes.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutEmisor",
                "rznSoc",
                "giroEmis",
                "telefono",
                "correoEmisor",
                "acteco",
                "guiaExport",
                "sucursal",
                "cdgSIISucur",
                "dirOrigen",
                "cmnaOrigen",
                "ciudadOrigen",
                "cdgVendedor",
                "idAdicEmisor"
            })
            public static class Emisor {

                @XmlElement(name = "RUTEmisor", required = true)
                protected String rutEmisor;
                @XmlElement(name = "RznSoc", required = true)
                protected String rznSoc;
                @XmlElement(name = "GiroEmis", required = true)
                protected String giroEmis;
                // Repeated string element; each list entry writes one Telefono element.
                @XmlElement(name = "Telefono")
                protected List<String> telefono;
                @XmlElement(name = "CorreoEmisor")
                protected String correoEmisor;
                // Required and repeated. Each BigInteger in the list writes one Acteco element,
                // and an empty list writes none.
                @XmlElement(name = "Acteco", required = true)
                protected List<BigInteger> acteco;
                // Optional nested block placed between Acteco and Sucursal in the output.
                @XmlElement(name = "GuiaExport")
                protected GuiaExport guiaExport;
                @XmlElement(name = "Sucursal")
                protected String sucursal;
                // A BigInteger, unlike the String Sucursal before it.
                @XmlElement(name = "CdgSIISucur")
                protected BigInteger cdgSIISucur;
                @XmlElement(name = "DirOrigen")
                protected String dirOrigen;
                @XmlElement(name = "CmnaOrigen")
                protected String cmnaOrigen;
                @XmlElement(name = "CiudadOrigen")
                protected String ciudadOrigen;
                @XmlElement(name = "CdgVendedor")
                protected String cdgVendedor;
                @XmlElement(name = "IdAdicEmisor")
                protected String idAdicEmisor;

                // RUTEmisor is the only single-valued emitter field with a getter; the lists are
                // reached through their own getters.
                public String getRUTEmisor() { return rutEmisor; }
                public void setRUTEmisor(String value) { this.rutEmisor = value; }
                public void setRznSoc(String value) { this.rznSoc = value; }
                public void setGiroEmis(String value) { this.giroEmis = value; }

                // Lazily created live list; add one string per Telefono element.
                public List<String> getTelefono() {
                    if (telefono == null) {
                        telefono = new ArrayList<String>();
                    }
                    return this.telefono;
                }

                public void setCorreoEmisor(String value) { this.correoEmisor = value; }

                // Lazily created live list. At least one entry is needed for any Acteco element to
                // appear, since an empty list writes nothing.
                public List<BigInteger> getActeco() {
                    if (acteco == null) {
                        acteco = new ArrayList<BigInteger>();
                    }
                    return this.acteco;
                }

                public void setGuiaExport(GuiaExport value) { this.guiaExport = value; }
                public void setSucursal(String value) { this.sucursal = value; }
                public void setCdgSIISucur(BigInteger value) { this.cdgSIISucur = value; }
                public void setDirOrigen(String value) { this.dirOrigen = value; }
                public void setCmnaOrigen(String value) { this.cmnaOrigen = value; }
                public void setCiudadOrigen(String value) { this.ciudadOrigen = value; }
                public void setCdgVendedor(String value) { this.cdgVendedor = value; }
                public void setIdAdicEmisor(String value) { this.idAdicEmisor = value; }

                // All three children are optional: CdgTraslado and FolioAut as whole numbers and
                // FchAut as an xs:date.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "cdgTraslado",
                    "folioAut",
                    "fchAut"
                })
                public static class GuiaExport {

                    @XmlElement(name = "CdgTraslado")
                    protected BigInteger cdgTraslado;
                    @XmlElement(name = "FolioAut")
                    protected BigInteger folioAut;
                    @XmlElement(name = "FchAut")
                    @XmlSchemaType(name = "date")
                    protected XMLGregorianCalendar fchAut;

                    public BigInteger getCdgTraslado() { return cdgTraslado; }
                    public void setCdgTraslado(BigInteger value) { this.cdgTraslado = value; }
                    public void setFolioAut(BigInteger value) { this.folioAut = value; }
                    public void setFchAut(XMLGregorianCalendar value) { this.fchAut = value; }
                }
            }

            // Thirteen children, of which only RUTRecep is required. The optional Extranjero block
            // is written between RznSocRecep and GiroRecep.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "rutRecep",
                "cdgIntRecep",
                "rznSocRecep",
                "extranjero",
                "giroRecep",
                "contacto",
                "correoRecep",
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
                // Optional nested block; a null value writes nothing.
                @XmlElement(name = "Extranjero")
                protected Extranjero extranjero;
                @XmlElement(name = "GiroRecep")
                protected String giroRecep;
                @XmlElement(name = "Contacto")
                protected String contacto;
                @XmlElement(name = "CorreoRecep")
                protected String correoRecep;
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

                public String getRUTRecep() { return rutRecep; }
                public void setRUTRecep(String value) { this.rutRecep = value; }
                public void setCdgIntRecep(String value) { this.cdgIntRecep = value; }
                public void setRznSocRecep(String value) { this.rznSocRecep = value; }
                public void setExtranjero(Extranjero value) { this.extranjero = value; }
                public void setGiroRecep(String value) { this.giroRecep = value; }
                public void setContacto(String value) { this.contacto = value; }
                public void setCorreoRecep(String value) { this.correoRecep = value; }
                public void setDirRecep(String value) { this.dirRecep = value; }
                public void setCmnaRecep(String value) { this.cmnaRecep = value; }
                public void setCiudadRecep(String value) { this.ciudadRecep = value; }
                public void setDirPostal(String value) { this.dirPostal = value; }
                public void setCmnaPostal(String value) { this.cmnaPostal = value; }
                public void setCiudadPostal(String value) { this.ciudadPostal = value; }

                // NumId and Nacionalidad are both optional strings, so an Extranjero with neither
                // set writes an element with no children.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "numId",
                    "nacionalidad"
                })
                public static class Extranjero {

                    @XmlElement(name = "NumId")
                    protected String numId;
                    @XmlElement(name = "Nacionalidad")
                    protected String nacionalidad;

                    public String getNumId() { return numId; }
                    public void setNumId(String value) { this.numId = value; }
                    public void setNacionalidad(String value) { this.nacionalidad = value; }
                }
            }

            // Seven optional children. Chofer and Aduana are nested blocks and the rest are
            // strings. An object with every field null still writes an empty Transporte element.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "patente",
                "rutTrans",
                "chofer",
                "dirDest",
                "cmnaDest",
                "ciudadDest",
                "aduana"
            })
            public static class Transporte {

                @XmlElement(name = "Patente")
                protected String patente;
                @XmlElement(name = "RUTTrans")
                protected String rutTrans;
                // Optional, but when it is set, both of its fields are marked required.
                @XmlElement(name = "Chofer")
                protected Chofer chofer;
                @XmlElement(name = "DirDest")
                protected String dirDest;
                @XmlElement(name = "CmnaDest")
                protected String cmnaDest;
                @XmlElement(name = "CiudadDest")
                protected String ciudadDest;
                // Optional block and the last Transporte child.
                @XmlElement(name = "Aduana")
                protected Aduana aduana;

                public void setPatente(String value) { this.patente = value; }
                // RUTTrans is the only transport field with a getter.
                public String getRUTTrans() { return rutTrans; }
                public void setRUTTrans(String value) { this.rutTrans = value; }
                public void setChofer(Chofer value) { this.chofer = value; }
                public void setDirDest(String value) { this.dirDest = value; }
                public void setCmnaDest(String value) { this.cmnaDest = value; }
                public void setCiudadDest(String value) { this.ciudadDest = value; }
                public void setAduana(Aduana value) { this.aduana = value; }

                // Two required strings, RUTChofer then NombreChofer. A null one is simply left out
                // on output.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "rutChofer",
                    "nombreChofer"
                })
                public static class Chofer {

                    @XmlElement(name = "RUTChofer", required = true)
                    protected String rutChofer;
                    @XmlElement(name = "NombreChofer", required = true)
                    protected String nombreChofer;

                    public String getRUTChofer() { return rutChofer; }
                    public void setRUTChofer(String value) { this.rutChofer = value; }
                    public void setNombreChofer(String value) { this.nombreChofer = value; }
                }

                // Twenty-seven children, none of them required, so any subset can be set. Numeric
                // codes are BigInteger, while TotClauVenta, PesoBruto, PesoNeto, MntFlete and
                // MntSeguro are BigDecimal and can carry decimals.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "codModVenta",
                    "codClauVenta",
                    "totClauVenta",
                    "codViaTransp",
                    "nombreTransp",
                    "rutCiaTransp",
                    "nomCiaTransp",
                    "idAdicTransp",
                    "booking",
                    "operador",
                    "codPtoEmbarque",
                    "idAdicPtoEmb",
                    "codPtoDesemb",
                    "idAdicPtoDesemb",
                    "tara",
                    "codUnidMedTara",
                    "pesoBruto",
                    "codUnidPesoBruto",
                    "pesoNeto",
                    "codUnidPesoNeto",
                    "totItems",
                    "totBultos",
                    "tipoBultos",
                    "mntFlete",
                    "mntSeguro",
                    "codPaisRecep",
                    "codPaisDestin"
                })
                public static class Aduana {

                    // The first of many BigInteger codes in Aduana. Each prints as a plain integer
                    // and is left out when null.
                    @XmlElement(name = "CodModVenta")
                    protected BigInteger codModVenta;
                    @XmlElement(name = "CodClauVenta")
                    protected BigInteger codClauVenta;
                    @XmlElement(name = "TotClauVenta")
                    protected BigDecimal totClauVenta;
                    @XmlElement(name = "CodViaTransp")
                    protected BigInteger codViaTransp;
                    @XmlElement(name = "NombreTransp")
                    protected String nombreTransp;
                    @XmlElement(name = "RUTCiaTransp")
                    protected String rutCiaTransp;
                    @XmlElement(name = "NomCiaTransp")
                    protected String nomCiaTransp;
                    @XmlElement(name = "IdAdicTransp")
                    protected String idAdicTransp;
                    @XmlElement(name = "Booking")
                    protected String booking;
                    @XmlElement(name = "Operador")
                    protected String operador;
                    @XmlElement(name = "CodPtoEmbarque")
                    protected BigInteger codPtoEmbarque;
                    @XmlElement(name = "IdAdicPtoEmb")
                    protected String idAdicPtoEmb;
                    @XmlElement(name = "CodPtoDesemb")
                    protected BigInteger codPtoDesemb;
                    @XmlElement(name = "IdAdicPtoDesemb")
                    protected String idAdicPtoDesemb;
                    // A whole number, while PesoBruto and PesoNeto below are BigDecimal. Each
                    // weight is followed by its own unit code element.
                    @XmlElement(name = "Tara")
                    protected BigInteger tara;
                    @XmlElement(name = "CodUnidMedTara")
                    protected BigInteger codUnidMedTara;
                    @XmlElement(name = "PesoBruto")
                    protected BigDecimal pesoBruto;
                    @XmlElement(name = "CodUnidPesoBruto")
                    protected BigInteger codUnidPesoBruto;
                    @XmlElement(name = "PesoNeto")
                    protected BigDecimal pesoNeto;
                    @XmlElement(name = "CodUnidPesoNeto")
                    protected BigInteger codUnidPesoNeto;
                    @XmlElement(name = "TotItems")
                    protected BigInteger totItems;
                    @XmlElement(name = "TotBultos")
                    protected BigInteger totBultos;
                    // Repeated block placed between TotBultos and MntFlete, with one TipoBultos
                    // element per entry.
                    @XmlElement(name = "TipoBultos")
                    protected List<TipoBultos> tipoBultos;
                    @XmlElement(name = "MntFlete")
                    protected BigDecimal mntFlete;
                    @XmlElement(name = "MntSeguro")
                    protected BigDecimal mntSeguro;
                    @XmlElement(name = "CodPaisRecep")
                    protected BigInteger codPaisRecep;
                    @XmlElement(name = "CodPaisDestin")
                    protected BigInteger codPaisDestin;

                    public void setCodModVenta(BigInteger value) { this.codModVenta = value; }
                    public void setCodClauVenta(BigInteger value) { this.codClauVenta = value; }
                    public void setTotClauVenta(BigDecimal value) { this.totClauVenta = value; }
                    public void setCodViaTransp(BigInteger value) { this.codViaTransp = value; }
                    public void setNombreTransp(String value) { this.nombreTransp = value; }
                    public void setRUTCiaTransp(String value) { this.rutCiaTransp = value; }
                    public void setNomCiaTransp(String value) { this.nomCiaTransp = value; }
                    public void setIdAdicTransp(String value) { this.idAdicTransp = value; }
                    public void setBooking(String value) { this.booking = value; }
                    public void setOperador(String value) { this.operador = value; }
                    public void setCodPtoEmbarque(BigInteger value) { this.codPtoEmbarque = value; }
                    public void setIdAdicPtoEmb(String value) { this.idAdicPtoEmb = value; }
                    public void setCodPtoDesemb(BigInteger value) { this.codPtoDesemb = value; }
                    public void setIdAdicPtoDesemb(String value) { this.idAdicPtoDesemb = value; }
                    public void setTara(BigInteger value) { this.tara = value; }
                    public void setCodUnidMedTara(BigInteger value) { this.codUnidMedTara = value; }
                    public void setPesoBruto(BigDecimal value) { this.pesoBruto = value; }
                    public void setCodUnidPesoBruto(BigInteger value) { this.codUnidPesoBruto = value; }
                    public void setPesoNeto(BigDecimal value) { this.pesoNeto = value; }
                    public void setCodUnidPesoNeto(BigInteger value) { this.codUnidPesoNeto = value; }
                    public void setTotItems(BigInteger value) { this.totItems = value; }
                    public void setTotBultos(BigInteger value) { this.totBultos = value; }

                    // Lazily created live list; there is no setter.
                    public List<TipoBultos> getTipoBultos() {
                        if (tipoBultos == null) {
                            tipoBultos = new ArrayList<TipoBultos>();
                        }
                        return this.tipoBultos;
                    }

                    public void setMntFlete(BigDecimal value) { this.mntFlete = value; }
                    public void setMntSeguro(BigDecimal value) { this.mntSeguro = value; }
                    public void setCodPaisRecep(BigInteger value) { this.codPaisRecep = value; }
                    public void setCodPaisDestin(BigInteger value) { this.codPaisDestin = value; }

                    // Six children. CodTpoBultos and CantBultos are required whole numbers, and
                    // the four strings after them are optional.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "codTpoBultos",
                        "cantBultos",
                        "marcas",
                        "idContainer",
                        "sello",
                        "emisorSello"
                    })
                    public static class TipoBultos {

                        @XmlElement(name = "CodTpoBultos", required = true)
                        protected BigInteger codTpoBultos;
                        @XmlElement(name = "CantBultos", required = true)
                        protected BigInteger cantBultos;
                        @XmlElement(name = "Marcas")
                        protected String marcas;
                        @XmlElement(name = "IdContainer")
                        protected String idContainer;
                        @XmlElement(name = "Sello")
                        protected String sello;
                        @XmlElement(name = "EmisorSello")
                        protected String emisorSello;

                        public void setCodTpoBultos(BigInteger value) { this.codTpoBultos = value; }
                        public void setCantBultos(BigInteger value) { this.cantBultos = value; }
                        public void setMarcas(String value) { this.marcas = value; }
                        public void setIdContainer(String value) { this.idContainer = value; }
                        public void setSello(String value) { this.sello = value; }
                        public void setEmisorSello(String value) { this.emisorSello = value; }
                    }
                }
            }

            // Eighteen children, of which only MntTotal is required. All amounts are BigInteger
            // except TasaIVA, the only decimal, and ImptoReten is the only list. Comisiones here
            // is a single Totales.Comisiones, not the Documento list.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "mntNeto",
                "mntExe",
                "mntBase",
                "mntMargenCom",
                "tasaIVA",
                "iva",
                "ivaProp",
                "ivaTerc",
                "imptoReten",
                "ivaNoRet",
                "credEC",
                "grntDep",
                "comisiones",
                "mntTotal",
                "montoNF",
                "montoPeriodo",
                "saldoAnterior",
                "vlrPagar"
            })
            public static class Totales {

                @XmlElement(name = "MntNeto")
                protected BigInteger mntNeto;
                @XmlElement(name = "MntExe")
                protected BigInteger mntExe;
                @XmlElement(name = "MntBase")
                protected BigInteger mntBase;
                @XmlElement(name = "MntMargenCom")
                protected BigInteger mntMargenCom;
                // The only BigDecimal in Totales, so a rate such as 12.50 prints with its scale as
                // 12.50. Every amount beside it prints as a whole number.
                @XmlElement(name = "TasaIVA")
                protected BigDecimal tasaIVA;
                // A whole-number amount. A BigDecimal total such as 2375.80 converted with
                // toBigInteger() becomes 2375, dropping the fraction, so any rounding is done
                // before the value is set here.
                @XmlElement(name = "IVA")
                protected BigInteger iva;
                @XmlElement(name = "IVAProp")
                protected BigInteger ivaProp;
                @XmlElement(name = "IVATerc")
                protected BigInteger ivaTerc;
                // Repeated block; each entry writes one ImptoReten element between IVATerc and
                // IVANoRet.
                @XmlElement(name = "ImptoReten")
                protected List<ImptoReten> imptoReten;
                @XmlElement(name = "IVANoRet")
                protected BigInteger ivaNoRet;
                @XmlElement(name = "CredEC")
                protected BigInteger credEC;
                @XmlElement(name = "GrntDep")
                protected BigInteger grntDep;
                // A single block of the nested Totales.Comisiones type with three required
                // amounts, distinct from the seven-element Documento.Comisiones. The two share a
                // simple name, so code tells them apart by their enclosing classes.
                @XmlElement(name = "Comisiones")
                protected Comisiones comisiones;
                @XmlElement(name = "MntTotal", required = true)
                protected BigInteger mntTotal;
                @XmlElement(name = "MontoNF")
                protected BigInteger montoNF;
                @XmlElement(name = "MontoPeriodo")
                protected BigInteger montoPeriodo;
                @XmlElement(name = "SaldoAnterior")
                protected BigInteger saldoAnterior;
                @XmlElement(name = "VlrPagar")
                protected BigInteger vlrPagar;

                public void setMntNeto(BigInteger value) { this.mntNeto = value; }
                public void setMntExe(BigInteger value) { this.mntExe = value; }
                public void setMntBase(BigInteger value) { this.mntBase = value; }
                public void setMntMargenCom(BigInteger value) { this.mntMargenCom = value; }
                public void setTasaIVA(BigDecimal value) { this.tasaIVA = value; }
                public void setIVA(BigInteger value) { this.iva = value; }
                public void setIVAProp(BigInteger value) { this.ivaProp = value; }
                public void setIVATerc(BigInteger value) { this.ivaTerc = value; }

                // Lazily created live list of ImptoReten entries; there is no setter.
                public List<ImptoReten> getImptoReten() {
                    if (imptoReten == null) {
                        imptoReten = new ArrayList<ImptoReten>();
                    }
                    return this.imptoReten;
                }

                public void setIVANoRet(BigInteger value) { this.ivaNoRet = value; }
                public void setCredEC(BigInteger value) { this.credEC = value; }
                public void setGrntDep(BigInteger value) { this.grntDep = value; }
                public void setComisiones(Comisiones value) { this.comisiones = value; }
                // MntTotal is the only total with a getter here.
                public BigInteger getMntTotal() { return mntTotal; }
                public void setMntTotal(BigInteger value) { this.mntTotal = value; }
                public void setMontoNF(BigInteger value) { this.montoNF = value; }
                public void setMontoPeriodo(BigInteger value) { this.montoPeriodo = value; }
                public void setSaldoAnterior(BigInteger value) { this.saldoAnterior = value; }
                public void setVlrPagar(BigInteger value) { this.vlrPagar = value; }

                // TipoImp and MontoImp are required, and TasaImp is an optional BigDecimal.
                // MontoImp is a whole number.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "tipoImp",
                    "tasaImp",
                    "montoImp"
                })
                public static class ImptoReten {

                    @XmlElement(name = "TipoImp", required = true)
                    protected String tipoImp;
                    @XmlElement(name = "TasaImp")
                    protected BigDecimal tasaImp;
                    @XmlElement(name = "MontoImp", required = true)
                    protected BigInteger montoImp;

                    public void setTipoImp(String value) { this.tipoImp = value; }
                    public void setTasaImp(BigDecimal value) { this.tasaImp = value; }
                    public void setMontoImp(BigInteger value) { this.montoImp = value; }
                }

                // All three amounts are required whole numbers, and ValComNeto is the only one
                // with a getter.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "valComNeto",
                    "valComExe",
                    "valComIVA"
                })
                public static class Comisiones {

                    @XmlElement(name = "ValComNeto", required = true)
                    protected BigInteger valComNeto;
                    @XmlElement(name = "ValComExe", required = true)
                    protected BigInteger valComExe;
                    @XmlElement(name = "ValComIVA", required = true)
                    protected BigInteger valComIVA;

                    public BigInteger getValComNeto() { return valComNeto; }
                    public void setValComNeto(BigInteger value) { this.valComNeto = value; }
                    public void setValComExe(BigInteger value) { this.valComExe = value; }
                    public void setValComIVA(BigInteger value) { this.valComIVA = value; }
                }
            }

            // Ten children, of which TpoMoneda and MntTotOtrMnda are required. Every amount here
            // is BigDecimal, so unlike Totales these values keep decimals.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tpoMoneda",
                "tpoCambio",
                "mntNetoOtrMnda",
                "mntExeOtrMnda",
                "mntFaeCarneOtrMnda",
                "mntMargComOtrMnda",
                "ivaOtrMnda",
                "impRetOtrMnda",
                "ivaNoRetOtrMnda",
                "mntTotOtrMnda"
            })
            public static class OtraMoneda {

                @XmlElement(name = "TpoMoneda", required = true)
                protected TipMonType tpoMoneda;
                @XmlElement(name = "TpoCambio")
                protected BigDecimal tpoCambio;
                @XmlElement(name = "MntNetoOtrMnda")
                protected BigDecimal mntNetoOtrMnda;
                @XmlElement(name = "MntExeOtrMnda")
                protected BigDecimal mntExeOtrMnda;
                @XmlElement(name = "MntFaeCarneOtrMnda")
                protected BigDecimal mntFaeCarneOtrMnda;
                @XmlElement(name = "MntMargComOtrMnda")
                protected BigDecimal mntMargComOtrMnda;
                @XmlElement(name = "IVAOtrMnda")
                protected BigDecimal ivaOtrMnda;
                // Repeated block between IVAOtrMnda and IVANoRetOtrMnda, with one element per list
                // entry.
                @XmlElement(name = "ImpRetOtrMnda")
                protected List<ImpRetOtrMnda> impRetOtrMnda;
                @XmlElement(name = "IVANoRetOtrMnda")
                protected BigDecimal ivaNoRetOtrMnda;
                // A required decimal and the last OtraMoneda child.
                @XmlElement(name = "MntTotOtrMnda", required = true)
                protected BigDecimal mntTotOtrMnda;

                public TipMonType getTpoMoneda() { return tpoMoneda; }
                public void setTpoMoneda(TipMonType value) { this.tpoMoneda = value; }
                public void setTpoCambio(BigDecimal value) { this.tpoCambio = value; }
                public void setMntNetoOtrMnda(BigDecimal value) { this.mntNetoOtrMnda = value; }
                public void setMntExeOtrMnda(BigDecimal value) { this.mntExeOtrMnda = value; }
                public void setMntFaeCarneOtrMnda(BigDecimal value) { this.mntFaeCarneOtrMnda = value; }
                public void setMntMargComOtrMnda(BigDecimal value) { this.mntMargComOtrMnda = value; }
                public void setIVAOtrMnda(BigDecimal value) { this.ivaOtrMnda = value; }

                // Lazily created live list; there is no setter.
                public List<ImpRetOtrMnda> getImpRetOtrMnda() {
                    if (impRetOtrMnda == null) {
                        impRetOtrMnda = new ArrayList<ImpRetOtrMnda>();
                    }
                    return this.impRetOtrMnda;
                }

                public void setIVANoRetOtrMnda(BigDecimal value) { this.ivaNoRetOtrMnda = value; }
                public void setMntTotOtrMnda(BigDecimal value) { this.mntTotOtrMnda = value; }

                // All three children are required: a type string, a decimal rate and a decimal
                // amount.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "tipoImpOtrMnda",
                    "tasaImpOtrMnda",
                    "vlrImpOtrMnda"
                })
                public static class ImpRetOtrMnda {

                    @XmlElement(name = "TipoImpOtrMnda", required = true)
                    protected String tipoImpOtrMnda;
                    @XmlElement(name = "TasaImpOtrMnda", required = true)
                    protected BigDecimal tasaImpOtrMnda;
                    @XmlElement(name = "VlrImpOtrMnda", required = true)
                    protected BigDecimal vlrImpOtrMnda;

                    public void setTipoImpOtrMnda(String value) { this.tipoImpOtrMnda = value; }
                    public void setTasaImpOtrMnda(BigDecimal value) { this.tasaImpOtrMnda = value; }
                    public void setVlrImpOtrMnda(BigDecimal value) { this.vlrImpOtrMnda = value; }
                }
            }
        }

        // Twenty-four children, of which only NroLinDet, NmbItem and MontoItem are required. Five
        // of them are lists: CdgItem, Subcantidad, SubDscto, SubRecargo and CodImpAdic. Retenedor
        // and OtrMnda are optional nested blocks.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinDet",
            "cdgItem",
            "indExe",
            "retenedor",
            "nmbItem",
            "dscItem",
            "qtyRef",
            "unmdRef",
            "prcRef",
            "qtyItem",
            "subcantidad",
            "fchElabor",
            "fchVencim",
            "unmdItem",
            "prcItem",
            "otrMnda",
            "descuentoPct",
            "descuentoMonto",
            "subDscto",
            "recargoPct",
            "recargoMonto",
            "subRecargo",
            "codImpAdic",
            "montoItem"
        })
        public static class Detalle {

            // A primitive int, so the element is always written and prints as 0 when setNroLinDet
            // was never called. The boleta Detalle uses a BigInteger instead, which is omitted
            // when null.
            @XmlElement(name = "NroLinDet", required = true)
            protected int nroLinDet;
            @XmlElement(name = "CdgItem")
            protected List<CdgItem> cdgItem;
            @XmlElement(name = "IndExe")
            protected BigInteger indExe;
            // Optional block written right after IndExe and before NmbItem.
            @XmlElement(name = "Retenedor")
            protected Retenedor retenedor;
            @XmlElement(name = "NmbItem", required = true)
            protected String nmbItem;
            @XmlElement(name = "DscItem")
            protected String dscItem;
            // QtyRef, UnmdRef and PrcRef are optional and are written ahead of QtyItem, in that
            // order.
            @XmlElement(name = "QtyRef")
            protected BigDecimal qtyRef;
            @XmlElement(name = "UnmdRef")
            protected String unmdRef;
            @XmlElement(name = "PrcRef")
            protected BigDecimal prcRef;
            // A BigDecimal, so a quantity of 2.5 prints as 2.5, and with a scale of two it prints
            // as 2.50.
            @XmlElement(name = "QtyItem")
            protected BigDecimal qtyItem;
            @XmlElement(name = "Subcantidad")
            protected List<Subcantidad> subcantidad;
            // Both FchElabor and FchVencim are xs:date, written in that order between Subcantidad
            // and UnmdItem.
            @XmlElement(name = "FchElabor")
            @XmlSchemaType(name = "date")
            protected XMLGregorianCalendar fchElabor;
            @XmlElement(name = "FchVencim")
            @XmlSchemaType(name = "date")
            protected XMLGregorianCalendar fchVencim;
            @XmlElement(name = "UnmdItem")
            protected String unmdItem;
            @XmlElement(name = "PrcItem")
            protected BigDecimal prcItem;
            @XmlElement(name = "OtrMnda")
            protected OtrMnda otrMnda;
            @XmlElement(name = "DescuentoPct")
            protected BigDecimal descuentoPct;
            // A whole-number BigInteger, while DescuentoPct before it is a BigDecimal; RecargoPct
            // and RecargoMonto follow the same split.
            @XmlElement(name = "DescuentoMonto")
            protected BigInteger descuentoMonto;
            @XmlElement(name = "SubDscto")
            protected List<SubDscto> subDscto;
            @XmlElement(name = "RecargoPct")
            protected BigDecimal recargoPct;
            @XmlElement(name = "RecargoMonto")
            protected BigInteger recargoMonto;
            @XmlElement(name = "SubRecargo")
            protected List<SubRecargo> subRecargo;
            // Repeated string element; each entry writes one CodImpAdic just before MontoItem.
            @XmlElement(name = "CodImpAdic")
            protected List<String> codImpAdic;
            // Required whole-number line amount and the last element of the line.
            @XmlElement(name = "MontoItem", required = true)
            protected BigInteger montoItem;

            public void setNroLinDet(int value) { this.nroLinDet = value; }

            // Lazily created live list; each entry writes one CdgItem.
            public List<CdgItem> getCdgItem() {
                if (cdgItem == null) {
                    cdgItem = new ArrayList<CdgItem>();
                }
                return this.cdgItem;
            }

            public void setIndExe(BigInteger value) { this.indExe = value; }
            public void setRetenedor(Retenedor value) { this.retenedor = value; }
            public String getNmbItem() { return nmbItem; }
            public void setNmbItem(String value) { this.nmbItem = value; }
            public void setDscItem(String value) { this.dscItem = value; }
            public void setQtyRef(BigDecimal value) { this.qtyRef = value; }
            public void setUnmdRef(String value) { this.unmdRef = value; }
            public void setPrcRef(BigDecimal value) { this.prcRef = value; }
            public void setQtyItem(BigDecimal value) { this.qtyItem = value; }

            // Lazily created live list of Subcantidad entries, written after QtyItem.
            public List<Subcantidad> getSubcantidad() {
                if (subcantidad == null) {
                    subcantidad = new ArrayList<Subcantidad>();
                }
                return this.subcantidad;
            }

            public void setFchElabor(XMLGregorianCalendar value) { this.fchElabor = value; }
            public void setFchVencim(XMLGregorianCalendar value) { this.fchVencim = value; }
            public void setUnmdItem(String value) { this.unmdItem = value; }
            public void setPrcItem(BigDecimal value) { this.prcItem = value; }
            public void setOtrMnda(OtrMnda value) { this.otrMnda = value; }
            public void setDescuentoPct(BigDecimal value) { this.descuentoPct = value; }
            public void setDescuentoMonto(BigInteger value) { this.descuentoMonto = value; }

            // Entries become SubDscto elements placed after DescuentoMonto.
            public List<SubDscto> getSubDscto() {
                if (subDscto == null) {
                    subDscto = new ArrayList<SubDscto>();
                }
                return this.subDscto;
            }

            public void setRecargoPct(BigDecimal value) { this.recargoPct = value; }
            public void setRecargoMonto(BigInteger value) { this.recargoMonto = value; }

            // Entries become SubRecargo elements placed after RecargoMonto.
            public List<SubRecargo> getSubRecargo() {
                if (subRecargo == null) {
                    subRecargo = new ArrayList<SubRecargo>();
                }
                return this.subRecargo;
            }

            // Lazily created live list of strings; there is no setter.
            public List<String> getCodImpAdic() {
                if (codImpAdic == null) {
                    codImpAdic = new ArrayList<String>();
                }
                return this.codImpAdic;
            }

            public void setMontoItem(BigInteger value) { this.montoItem = value; }

            // TpoCodigo and VlrCodigo are both required strings, written in that order.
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

            // IndAgente is required, and the three amounts after it are optional whole numbers.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "indAgente",
                "mntBaseFaena",
                "mntMargComer",
                "prcConsFinal"
            })
            public static class Retenedor {

                @XmlElement(name = "IndAgente", required = true)
                protected String indAgente;
                @XmlElement(name = "MntBaseFaena")
                protected BigInteger mntBaseFaena;
                @XmlElement(name = "MntMargComer")
                protected BigInteger mntMargComer;
                @XmlElement(name = "PrcConsFinal")
                protected BigInteger prcConsFinal;

                public String getIndAgente() { return indAgente; }
                public void setIndAgente(String value) { this.indAgente = value; }
                public void setMntBaseFaena(BigInteger value) { this.mntBaseFaena = value; }
                public void setMntMargComer(BigInteger value) { this.mntMargComer = value; }
                public void setPrcConsFinal(BigInteger value) { this.prcConsFinal = value; }
            }

            // Both children are required: a decimal SubQty and a string SubCod.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "subQty",
                "subCod"
            })
            public static class Subcantidad {

                @XmlElement(name = "SubQty", required = true)
                protected BigDecimal subQty;
                @XmlElement(name = "SubCod", required = true)
                protected String subCod;

                public void setSubQty(BigDecimal value) { this.subQty = value; }
                public void setSubCod(String value) { this.subCod = value; }
            }

            // Six children, of which PrcOtrMon, Moneda and MontoItemOtrMnda are required. Every
            // amount is BigDecimal, and Moneda is the only field with a getter.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "prcOtrMon",
                "moneda",
                "fctConv",
                "dctoOtrMnda",
                "recargoOtrMnda",
                "montoItemOtrMnda"
            })
            public static class OtrMnda {

                @XmlElement(name = "PrcOtrMon", required = true)
                protected BigDecimal prcOtrMon;
                @XmlElement(name = "Moneda", required = true)
                protected String moneda;
                @XmlElement(name = "FctConv")
                protected BigDecimal fctConv;
                @XmlElement(name = "DctoOtrMnda")
                protected BigDecimal dctoOtrMnda;
                @XmlElement(name = "RecargoOtrMnda")
                protected BigDecimal recargoOtrMnda;
                // A required decimal and the last OtrMnda child.
                @XmlElement(name = "MontoItemOtrMnda", required = true)
                protected BigDecimal montoItemOtrMnda;

                public void setPrcOtrMon(BigDecimal value) { this.prcOtrMon = value; }
                public String getMoneda() { return moneda; }
                public void setMoneda(String value) { this.moneda = value; }
                public void setFctConv(BigDecimal value) { this.fctConv = value; }
                public void setDctoOtrMnda(BigDecimal value) { this.dctoOtrMnda = value; }
                public void setRecargoOtrMnda(BigDecimal value) { this.recargoOtrMnda = value; }
                public void setMontoItemOtrMnda(BigDecimal value) { this.montoItemOtrMnda = value; }
            }

            // Both children are required: TipoDscto is free text and ValorDscto is a decimal.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tipoDscto",
                "valorDscto"
            })
            public static class SubDscto {

                @XmlElement(name = "TipoDscto", required = true)
                protected String tipoDscto;
                @XmlElement(name = "ValorDscto", required = true)
                protected BigDecimal valorDscto;

                public void setTipoDscto(String value) { this.tipoDscto = value; }
                public void setValorDscto(BigDecimal value) { this.valorDscto = value; }
            }

            // Same two-element shape as SubDscto, with both children required.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "tipoRecargo",
                "valorRecargo"
            })
            public static class SubRecargo {

                @XmlElement(name = "TipoRecargo", required = true)
                protected String tipoRecargo;
                @XmlElement(name = "ValorRecargo", required = true)
                protected BigDecimal valorRecargo;

                public void setTipoRecargo(String value) { this.tipoRecargo = value; }
                public void setValorRecargo(BigDecimal value) { this.valorRecargo = value; }
            }
        }

        // NroSTI is a primitive int and always printed, 0 if unset, whereas OrdenSTI is an Integer
        // omitted when null. The five amounts are BigDecimal.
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
            // Holds BigInteger entries, while the boleta SubTotInfo holds Integer. Each entry
            // writes one LineasDeta element.
            @XmlElement(name = "LineasDeta")
            protected List<BigInteger> lineasDeta;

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

            public List<BigInteger> getLineasDeta() {
                if (lineasDeta == null) {
                    lineasDeta = new ArrayList<BigInteger>();
                }
                return this.lineasDeta;
            }
        }

        // Seven children. NroLinDR is a BigInteger here, unlike the int in the boleta version, so
        // a missing value is omitted rather than printed as 0. ValorDROtrMnda exists only in this
        // version.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinDR",
            "tpoMov",
            "glosaDR",
            "tpoValor",
            "valorDR",
            "valorDROtrMnda",
            "indExeDR"
        })
        public static class DscRcgGlobal {

            @XmlElement(name = "NroLinDR", required = true)
            protected BigInteger nroLinDR;
            @XmlElement(name = "TpoMov", required = true)
            protected String tpoMov;
            @XmlElement(name = "GlosaDR")
            protected String glosaDR;
            @XmlElement(name = "TpoValor", required = true)
            protected String tpoValor;
            // A required decimal; ValorDROtrMnda after it is optional.
            @XmlElement(name = "ValorDR", required = true)
            protected BigDecimal valorDR;
            @XmlElement(name = "ValorDROtrMnda")
            protected BigDecimal valorDROtrMnda;
            @XmlElement(name = "IndExeDR")
            protected BigInteger indExeDR;

            public BigInteger getNroLinDR() { return nroLinDR; }
            public void setNroLinDR(BigInteger value) { this.nroLinDR = value; }
            public String getTpoMov() { return tpoMov; }
            public void setTpoMov(String value) { this.tpoMov = value; }
            public void setGlosaDR(String value) { this.glosaDR = value; }
            public String getTpoValor() { return tpoValor; }
            public void setTpoValor(String value) { this.tpoValor = value; }
            public void setValorDR(BigDecimal value) { this.valorDR = value; }
            public void setValorDROtrMnda(BigDecimal value) { this.valorDROtrMnda = value; }
            public void setIndExeDR(BigInteger value) { this.indExeDR = value; }
        }

        // Eight children, of which NroLinRef, TpoDocRef, FolioRef and FchRef are required. CodRef
        // is a BigInteger here, while the boleta Referencia keeps it as a String.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinRef",
            "tpoDocRef",
            "indGlobal",
            "folioRef",
            "rutOtr",
            "fchRef",
            "codRef",
            "razonRef"
        })
        public static class Referencia {

            // A primitive int, so it is always written, 0 by default.
            @XmlElement(name = "NroLinRef", required = true)
            protected int nroLinRef;
            @XmlElement(name = "TpoDocRef", required = true)
            protected String tpoDocRef;
            @XmlElement(name = "IndGlobal")
            protected BigInteger indGlobal;
            // A required String, so a folio is written exactly as stored, leading zeros included.
            // "00123" stays 00123 here, while IdDoc's BigInteger Folio would print 123.
            @XmlElement(name = "FolioRef", required = true)
            protected String folioRef;
            @XmlElement(name = "RUTOtr")
            protected String rutOtr;
            // A required xs:date and the only calendar in Referencia.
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
            public void setIndGlobal(BigInteger value) { this.indGlobal = value; }
            public String getFolioRef() { return folioRef; }
            public void setFolioRef(String value) { this.folioRef = value; }
            public void setRUTOtr(String value) { this.rutOtr = value; }
            public XMLGregorianCalendar getFchRef() { return fchRef; }
            public void setFchRef(XMLGregorianCalendar value) { this.fchRef = value; }
            public void setCodRef(BigInteger value) { this.codRef = value; }
            public void setRazonRef(String value) { this.razonRef = value; }
        }

        // Seven children. NroLinCom, TipoMovim, Glosa and the three ValCom amounts are required,
        // and TasaComision is an optional decimal. NroLinCom is an int and always written.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "nroLinCom",
            "tipoMovim",
            "glosa",
            "tasaComision",
            "valComNeto",
            "valComExe",
            "valComIVA"
        })
        public static class Comisiones {

            @XmlElement(name = "NroLinCom", required = true)
            protected int nroLinCom;
            @XmlElement(name = "TipoMovim", required = true)
            protected String tipoMovim;
            @XmlElement(name = "Glosa", required = true)
            protected String glosa;
            @XmlElement(name = "TasaComision")
            protected BigDecimal tasaComision;
            @XmlElement(name = "ValComNeto", required = true)
            protected BigInteger valComNeto;
            @XmlElement(name = "ValComExe", required = true)
            protected BigInteger valComExe;
            @XmlElement(name = "ValComIVA", required = true)
            protected BigInteger valComIVA;

            // Unlike most classes here, nearly every field has a getter; only TasaComision and
            // ValComIVA can be set but not read back.
            public int getNroLinCom() { return nroLinCom; }
            public void setNroLinCom(int value) { this.nroLinCom = value; }
            public String getTipoMovim() { return tipoMovim; }
            public void setTipoMovim(String value) { this.tipoMovim = value; }
            public String getGlosa() { return glosa; }
            public void setGlosa(String value) { this.glosa = value; }
            public void setTasaComision(BigDecimal value) { this.tasaComision = value; }
            public BigInteger getValComNeto() { return valComNeto; }
            public void setValComNeto(BigInteger value) { this.valComNeto = value; }
            public BigInteger getValComExe() { return valComExe; }
            public void setValComExe(BigInteger value) { this.valComExe = value; }
            public void setValComIVA(BigInteger value) { this.valComIVA = value; }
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

    // A top-level sibling of Documento holding only empty nested classes. Its Encabezado, Detalle,
    // Referencia and other members share simple names with Documento's, so references name the
    // enclosing class, as in DTEDefType.Liquidacion.Detalle versus DTEDefType.Documento.Detalle.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Liquidacion {

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Encabezado {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class IdDoc {

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class MntPagos {
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Emisor {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Receptor {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Totales {

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class ImptoReten {
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Comisiones {
                }
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Detalle {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class CdgItem {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Subcantidad {
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class SubTotInfo {
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Referencia {
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Comisiones {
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

    // Like Liquidacion, it holds only empty nested classes, here also Transporte with Chofer and
    // Aduana and the Detalle members OtrMnda, SubDscto and SubRecargo. These share simple names
    // with the filled Documento classes, so imports have to name the enclosing class.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Exportaciones {

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Encabezado {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class IdDoc {

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class MntPagos {
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Emisor {
            }

            /**
             * Empty apart from its nested Extranjero. It is not the Documento.Encabezado.Receptor
             * that carries the thirteen receiver fields.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Receptor {

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Extranjero {
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Transporte {

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Chofer {
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "")
                public static class Aduana {

                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "")
                    public static class TipoBultos {
                    }
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Totales {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class OtraMoneda {
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Detalle {

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class CdgItem {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Subcantidad {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class OtrMnda {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class SubDscto {
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class SubRecargo {
            }
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class SubTotInfo {
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DscRcgGlobal {
        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Referencia {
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
