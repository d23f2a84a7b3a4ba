package cl.lannozo.sii.siidte.tecnoback.xml;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TecnobackBoletaType", propOrder = {
    "boleta"
})
public class TecnobackBoletaType {

	// The Java name differs from the XML name "Documento". propOrder lists Java field names, so
	// renaming a field without updating propOrder makes JAXBContext creation fail.
	@XmlElement(name = "Documento", required = true)
	protected Documento boleta;
	
	// Marked required only for the schema. A null field is simply left out when marshalling.
	@XmlAttribute(name="version",required = true)
	protected BigDecimal version;

	/**
     * Gets the value of the boleta property.
     * 
     * @return
     *     possible object is
     *     {@link Documento }
     *     
     */
    public Documento getBoleta() {
        return boleta;
    }

    /**
     * Sets the value of the boleta property.
     * 
     * @param value
     *     allowed object is
     *     {@link Documento }
     *     
     */
    public void setBoleta(Documento value) {
        this.boleta = value;
    }

    // Returns 1.0 when no version was set but does not store it, so the field stays null.
    // Marshalling reads the field and never calls this getter, so the default never appears in the
    // XML. Each call makes a new instance with scale 1, so compare with compareTo: new
    // BigDecimal("1.0").equals(BigDecimal.ONE) is false.
    public BigDecimal getVersion() {
    	if(this.version == null){
    		return new BigDecimal("1.0");
    	}
		return version;
	}

	public void setVersion(BigDecimal version) {
		this.version = version;
	}

	// Anonymous nested type. Its children are written as Encabezado, then every Detalle, then
	// Adjuntos.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		    "encabezado",
		    "detalle",
		    "adjuntos"
		})
	public static class Documento {

		// Required by the schema. A null header is omitted when marshalling, not rejected.
		@XmlElement(name = "Encabezado", required = true)
    	protected Encabezado encabezado;
		
		// Each list element is written as its own Detalle element, with no wrapping element around
		// the list.
		@XmlElement(name = "Detalle", required = true)
        protected List<Detalle> detalle;
		
		// Optional. A null value writes no Adjuntos element.
		@XmlElement(name = "Adjuntos", required = false)
		protected Adjuntos adjuntos;
		
		// The adapter collapses whitespace when reading, so "  B1   x " becomes "B1 x". As an
		// @XmlID the value must be unique among all ID values in one document.
		@XmlAttribute(name = "ID", required = true)
	    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	    @XmlID
	    @XmlSchemaType(name = "ID")
	    protected String id;

		/**
	     * Gets the value of the encabezado property.
	     * 
	     * @return
	     *     possible object is
	     *     {@link Encabezado }
	     *     
	     */
	    public Encabezado getEncabezado() {
	        return encabezado;
	    }

	    /**
	     * Sets the value of the encabezado property.
	     * 
	     * @param value
	     *     allowed object is
	     *     {@link Encabezado }
	     *     
	     */
	    public void setEncabezado(Encabezado value) {
	        this.encabezado = value;
	    }
		
		// Creates the list on first use and returns it live. There is no setter, so callers add
		// lines through this list. An empty list writes no Detalle element at all, even though the
		// element is marked required. On unmarshal JAXB fills the field directly.
		public List<Detalle> getDetalle() {
            if (detalle == null) {
                detalle = new ArrayList<Detalle>();
            }
            return this.detalle;
        }

        public Adjuntos getAdjuntos() {
			return adjuntos;
		}

		public void setAdjuntos(Adjuntos adjuntos) {
			this.adjuntos = adjuntos;
		}

		/**
		 * Obtiene el valor de la propiedad id.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getID() {
		    return id;
		}

		/**
		 * Define el valor de la propiedad id.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setID(String value) {
		    this.id = value;
		}
		
		// One detail line. Elements are written in propOrder order, not field declaration order. A
		// new field must be added both here and to propOrder, or JAXBContext creation fails.
		@XmlAccessorType(XmlAccessType.FIELD)
	    @XmlType(name = "", propOrder = {
	        "nroLinDet",
	        "indExe",
	        "nmbItem",
	        "dscItem",
	        "qtyItem",
	        "unmdItem",
	        "prcItem",
	        "montoItem"
	    })
	    public static class Detalle {

	        // positiveInteger admits 1 and up, but only the schema says so. The setter accepts
	        // zero or negative values, and marshalling does not check them unless schema
	        // validation is switched on.
	        @XmlElement(name = "NroLinDet", required = true)
	        @XmlSchemaType(name = "positiveInteger")
	        protected BigInteger nroLinDet;
	        // Optional. A null value omits IndExe from the line.
	        @XmlElement(name = "IndExe")
	        protected BigInteger indExe;
	        @XmlElement(name = "NmbItem", required = true)
	        protected String nmbItem;
	        @XmlElement(name = "DscItem")
	        protected String dscItem;
	        // BigDecimal is written in plain form with its scale kept, so a quantity of 1.50 is
	        // written as "1.50", not "1.5".
	        @XmlElement(name = "QtyItem")
	        protected BigDecimal qtyItem;
	        @XmlElement(name = "UnmdItem")
	        protected String unmdItem;
	        @XmlElement(name = "PrcItem")
	        protected BigDecimal prcItem;
	        // nonNegativeInteger admits 0 and up. As a BigInteger, the line amount carries no
	        // fraction, while quantity and price are BigDecimal and can.
	        @XmlElement(name = "MontoItem", required = true)
	        @XmlSchemaType(name = "nonNegativeInteger")
	        protected BigInteger montoItem;

	        /**
	         * Gets the value of the nroLinDet property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link BigInteger }
	         *     
	         */
	        public BigInteger getNroLinDet() {
	            return nroLinDet;
	        }

	        /**
	         * Sets the value of the nroLinDet property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link BigInteger }
	         *     
	         */
	        public void setNroLinDet(BigInteger value) {
	            this.nroLinDet = value;
	        }

	        /**
	         * Gets the value of the indExe property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link BigInteger }
	         *     
	         */
	        public BigInteger getIndExe() {
	            return indExe;
	        }

	        /**
	         * Sets the value of the indExe property.
	         * 
	         * @param indExe
	         *     allowed object is
	         *     {@link BigInteger }
	         *     
	         */
	        public void setIndExe(BigInteger indExe) {
	            this.indExe = indExe;
	        }

	        /**
	         * Gets the value of the nmbItem property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link String }
	         *     
	         */
	        public String getNmbItem() {
	            return nmbItem;
	        }

	        /**
	         * Sets the value of the nmbItem property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link String }
	         *     
	         */
	        public void setNmbItem(String value) {
	            this.nmbItem = value;
	        }

	        /**
	         * Gets the value of the dscItem property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link String }
	         *     
	         */
	        public String getDscItem() {
	            return dscItem;
	        }

	        /**
	         * Sets the value of the dscItem property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link String }
	         *     
	         */
	        public void setDscItem(String value) {
	            this.dscItem = value;
	        }

	        /**
	         * Gets the value of the qtyItem property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link BigDecimal }
	         *     
	         */
	        public BigDecimal getQtyItem() {
	            return qtyItem;
	        }

	        /**
	         * Sets the value of the qtyItem property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link BigDecimal }
	         *     
	         */
	        public void setQtyItem(BigDecimal value) {
	            this.qtyItem = value;
	        }

	        /**
	         * Gets the value of the unmdItem property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link String }
	         *     
	         */
	        public String getUnmdItem() {
	            return unmdItem;
	        }

	        /**
	         * Sets the value of the unmdItem property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link String }
	         *     
	         */
	        public void setUnmdItem(String value) {
	            this.unmdItem = value;
	        }

	        /**
	         * Gets the value of the prcItem property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link BigDecimal }
	         *     
	         */
	        public BigDecimal getPrcItem() {
	            return prcItem;
	        }

	        /**
	         * Sets the value of the prcItem property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link BigDecimal }
	         *     
	         */
	        public void setPrcItem(BigDecimal value) {
	            this.prcItem = value;
	        }

	        /**
	         * Gets the value of the montoItem property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link BigInteger }
	         *     
	         */
	        public BigInteger getMontoItem() {
	            return montoItem;
	        }

	        /**
	         * Sets the value of the montoItem property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link BigInteger }
	         *     
	         */
	        public void setMontoItem(BigInteger value) {
	            this.montoItem = value;
	        }

	    }
	    
	    // All four children are required by the schema and written in the order IdDoc, Emisor,
	    // Receptor, Totales. A null child is omitted rather than rejected.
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

	        /**
	         * Gets the value of the idDoc property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link IdDoc }
	         *     
	         */
	        public IdDoc getIdDoc() {
	            return idDoc;
	        }

	        /**
	         * Sets the value of the idDoc property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link IdDoc }
	         *     
	         */
	        public void setIdDoc(IdDoc value) {
	            this.idDoc = value;
	        }

	        /**
	         * Gets the value of the emisor property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link Emisor }
	         *     
	         */
	        public Emisor getEmisor() {
	            return emisor;
	        }

	        /**
	         * Sets the value of the emisor property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link Emisor }
	         *     
	         */
	        public void setEmisor(Emisor value) {
	            this.emisor = value;
	        }

	        /**
	         * Gets the value of the receptor property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link Receptor }
	         *     
	         */
	        public Receptor getReceptor() {
	            return receptor;
	        }

	        /**
	         * Sets the value of the receptor property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link Receptor }
	         *     
	         */
	        public void setReceptor(Receptor value) {
	            this.receptor = value;
	        }

	        /**
	         * Gets the value of the totales property.
	         * 
	         * @return
	         *     possible object is
	         *     {@link Totales }
	         *     
	         */
	        public Totales getTotales() {
	            return totales;
	        }

	        /**
	         * Sets the value of the totales property.
	         * 
	         * @param value
	         *     allowed object is
	         *     {@link Totales }
	         *     
	         */
	        public void setTotales(Totales value) {
	            this.totales = value;
	        }
	        
	        // Only RUTEmisor is required. Two Java names differ from their XML names: rznSocEmisor
	        // is written as "RznSoc" and giroEmisor as "GiroEmis". The XML names, not the field
	        // names, are what a reader of the output sees.
	        @XmlAccessorType(XmlAccessType.FIELD)
	        @XmlType(name = "", propOrder = {
	            "rutEmisor",
	            "rznSocEmisor",
	            "giroEmisor",
	            "dirOrigen",
	            "cmnaOrigen",
	            "ciudadOrigen"
	        })
	        public static class Emisor {

	            @XmlElement(name = "RUTEmisor", required = true)
	            protected String rutEmisor;
	            @XmlElement(name = "RznSoc")
	            protected String rznSocEmisor;
	            @XmlElement(name = "GiroEmis")
	            protected String giroEmisor;
	            @XmlElement(name = "DirOrigen")
	            protected String dirOrigen;
	            @XmlElement(name = "CmnaOrigen")
	            protected String cmnaOrigen;
	            @XmlElement(name = "CiudadOrigen")
	            protected String ciudadOrigen;

	            /**
	             * Gets the value of the rutEmisor property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getRUTEmisor() {
	                return rutEmisor;
	            }

	            /**
	             * Sets the value of the rutEmisor property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setRUTEmisor(String value) {
	                this.rutEmisor = value;
	            }

	            /**
	             * Gets the value of the rznSocEmisor property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getRznSocEmisor() {
	                return rznSocEmisor;
	            }

	            /**
	             * Sets the value of the rznSocEmisor property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setRznSocEmisor(String value) {
	                this.rznSocEmisor = value;
	            }

	            /**
	             * Gets the value of the giroEmisor property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getGiroEmisor() {
	                return giroEmisor;
	            }

	            /**
	             * Sets the value of the giroEmisor property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setGiroEmisor(String value) {
	                this.giroEmisor = value;
	            }

	            /**
	             * Gets the value of the dirOrigen property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getDirOrigen() {
	                return dirOrigen;
	            }

	            /**
	             * Sets the value of the dirOrigen property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setDirOrigen(String value) {
	                this.dirOrigen = value;
	            }

	            /**
	             * Gets the value of the cmnaOrigen property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getCmnaOrigen() {
	                return cmnaOrigen;
	            }

	            /**
	             * Sets the value of the cmnaOrigen property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setCmnaOrigen(String value) {
	                this.cmnaOrigen = value;
	            }

	            /**
	             * Gets the value of the ciudadOrigen property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getCiudadOrigen() {
	                return ciudadOrigen;
	            }

	            /**
	             * Sets the value of the ciudadOrigen property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setCiudadOrigen(String value) {
	                this.ciudadOrigen = value;
	            }

	        }

	        @XmlAccessorType(XmlAccessType.FIELD)
	        @XmlType(name = "", propOrder = {
	            "tipoDTE",
	            "folio",
	            "fchEmis",
	            "indServicio"
	        })
	        public static class IdDoc {

	            // positiveInteger admits 1 and up. As with the other schema types here, the setter
	            // does not enforce it.
	            @XmlElement(name = "TipoDTE", required = true)
	            @XmlSchemaType(name = "positiveInteger")
	            protected BigInteger tipoDTE;
	            // Kept as a String, so leading zeros and non-digit text pass through unchanged.
	            // Nothing checks that it is numeric.
	            @XmlElement(name = "Folio")
	            protected String folio;
	            // Typed as xs:date rather than dateTime, and JAXB formats the calendar according
	            // to that type.
	            @XmlElement(name = "FchEmis", required = true)
	            @XmlSchemaType(name = "date")
	            protected XMLGregorianCalendar fchEmis;
	            // Required in the schema, but the BigInteger field may be null, in which case the
	            // element is omitted.
	            @XmlElement(name = "IndServicio", required = true)
	            protected BigInteger indServicio;

	            /**
	             * Gets the value of the tipoDTE property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link BigInteger }
	             *     
	             */
	            public BigInteger getTipoDTE() {
	                return tipoDTE;
	            }

	            /**
	             * Sets the value of the tipoDTE property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link BigInteger }
	             *     
	             */
	            public void setTipoDTE(BigInteger value) {
	                this.tipoDTE = value;
	            }

	            /**
	             * Gets the value of the folio property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getFolio() {
	                return folio;
	            }

	            /**
	             * Sets the value of the folio property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setFolio(String value) {
	                this.folio = value;
	            }

	            /**
	             * Gets the value of the fchEmis property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link XMLGregorianCalendar }
	             *     
	             */
	            public XMLGregorianCalendar getFchEmis() {
	                return fchEmis;
	            }

	            /**
	             * Sets the value of the fchEmis property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link XMLGregorianCalendar }
	             *     
	             */
	            public void setFchEmis(XMLGregorianCalendar value) {
	                this.fchEmis = value;
	            }

	            /**
	             * Gets the value of the indServicio property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link BigInteger }
	             *     
	             */
	            public BigInteger getIndServicio() {
	                return indServicio;
	            }

	            /**
	             * Sets the value of the indServicio property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link BigInteger }
	             *     
	             */
	            public void setIndServicio(BigInteger value) {
	                this.indServicio = value;
	            }

	        }

	        // Only RUTRecep is required. Every other element is written only when its field is
	        // non-null.
	        @XmlAccessorType(XmlAccessType.FIELD)
	        @XmlType(name = "", propOrder = {
	            "rutRecep",
	            "rznSocRecep",
	            "dirRecep",
	            "cmnaRecep",
	            "ciudadRecep"
	        })
	        public static class Receptor {

	            @XmlElement(name = "RUTRecep", required = true)
	            protected String rutRecep;
	            @XmlElement(name = "RznSocRecep")
	            protected String rznSocRecep;
	            @XmlElement(name = "DirRecep")
	            protected String dirRecep;
	            @XmlElement(name = "CmnaRecep")
	            protected String cmnaRecep;
	            @XmlElement(name = "CiudadRecep")
	            protected String ciudadRecep;

	            /**
	             * Gets the value of the rutRecep property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getRUTRecep() {
	                return rutRecep;
	            }

	            /**
	             * Sets the value of the rutRecep property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setRUTRecep(String value) {
	                this.rutRecep = value;
	            }

	            /**
	             * Gets the value of the rznSocRecep property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getRznSocRecep() {
	                return rznSocRecep;
	            }

	            /**
	             * Sets the value of the rznSocRecep property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setRznSocRecep(String value) {
	                this.rznSocRecep = value;
	            }

	            /**
	             * Gets the value of the dirRecep property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getDirRecep() {
	                return dirRecep;
	            }

	            /**
	             * Sets the value of the dirRecep property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setDirRecep(String value) {
	                this.dirRecep = value;
	            }

	            /**
	             * Gets the value of the cmnaRecep property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getCmnaRecep() {
	                return cmnaRecep;
	            }

	            /**
	             * Sets the value of the cmnaRecep property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setCmnaRecep(String value) {
	                this.cmnaRecep = value;
	            }

	            /**
	             * Gets the value of the ciudadRecep property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link String }
	             *     
	             */
	            public String getCiudadRecep() {
	                return ciudadRecep;
	            }

	            /**
	             * Sets the value of the ciudadRecep property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link String }
	             *     
	             */
	            public void setCiudadRecep(String value) {
	                this.ciudadRecep = value;
	            }

	        }

	        // Only MntTotal is required. The other amounts are written only when non-null, and
	        // none of them is checked against the others when set.
	        @XmlAccessorType(XmlAccessType.FIELD)
	        @XmlType(name = "", propOrder = {
	            "mntNeto",
	            "mntExe",
	            "iva",
	            "mntTotal"
	        })
	        public static class Totales {

	            @XmlElement(name = "MntNeto")
	            @XmlSchemaType(name = "nonNegativeInteger")
	            protected BigInteger mntNeto;
	            @XmlElement(name = "MntExe")
	            @XmlSchemaType(name = "nonNegativeInteger")
	            protected BigInteger mntExe;
	            // Declared positiveInteger, unlike the other amounts, so zero lies outside the
	            // declared type. Leaving the field null omits the IVA element instead.
	            @XmlElement(name = "IVA")
	            @XmlSchemaType(name = "positiveInteger")
	            protected BigInteger iva;
	            @XmlElement(name = "MntTotal", required = true)
	            @XmlSchemaType(name = "nonNegativeInteger")
	            protected BigInteger mntTotal;

	            /**
	             * Gets the value of the mntNeto property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link BigInteger }
	             *     
	             */
	            public BigInteger getMntNeto() {
	                return mntNeto;
	            }

	            /**
	             * Sets the value of the mntNeto property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link BigInteger }
	             *     
	             */
	            public void setMntNeto(BigInteger value) {
	                this.mntNeto = value;
	            }

	            /**
	             * Gets the value of the mntExe property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link BigInteger }
	             *     
	             */
	            public BigInteger getMntExe() {
	                return mntExe;
	            }

	            /**
	             * Sets the value of the mntExe property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link BigInteger }
	             *     
	             */
	            public void setMntExe(BigInteger value) {
	                this.mntExe = value;
	            }

	            /**
	             * Gets the value of the iva property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link BigInteger }
	             *     
	             */
	            public BigInteger getIVA() {
	                return iva;
	            }

	            /**
	             * Sets the value of the iva property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link BigInteger }
	             *     
	             */
	            public void setIVA(BigInteger value) {
	                this.iva = value;
	            }

	            /**
	             * Gets the value of the mntTotal property.
	             * 
	             * @return
	             *     possible object is
	             *     {@link BigInteger }
	             *     
	             */
	            public BigInteger getMntTotal() {
	                return mntTotal;
	            }

	            /**
	             * Sets the value of the mntTotal property.
	             * 
	             * @param value
	             *     allowed object is
	             *     {@link BigInteger }
	             *     
	             */
	            public void setMntTotal(BigInteger value) {
	                this.mntTotal = value;
	            }

	        }

	    }

		// adj1 and adj2 are written as DatoAdj1 and DatoAdj2. Both are optional, and propOrder
		// uses the Java names.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
				"adj1",
				"adj2"
		})
		public static class Adjuntos {

			@XmlElement(name = "DatoAdj1")
			protected String adj1;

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
