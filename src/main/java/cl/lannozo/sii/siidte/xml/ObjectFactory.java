package cl.lannozo.sii.siidte.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the cl.lannozo.sii.siidte.xml package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Both element names are built once and reused by every JAXBElement made below, so a
     * marshalled element carries exactly this namespace and local part. The namespace URI must
     * match the schema character for character. A different string gives an element that a
     * consumer expecting the schema namespace will not recognise.
     */
    private final static QName _Signature_QNAME = new QName("http://www.w3.org/2000/09/xmldsig#", "Signature");
    /**
     * This name is shared by createDTE and createBOLETA. Both root element factories therefore
     * write an element with the same namespace and local name, and only the declared Java type
     * differs. Editing this constant renames the root element for both document kinds at once.
     */
    private final static QName _DTE_QNAME = new QName("http://www.sii.cl/SiiDte", "DTE");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cl.lannozo.sii.siidte.xml
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link EnvioDTE }
     * 
     */
    public EnvioDTE createEnvioDTE() {
        // Every create method returns a fresh, unpopulated instance, and nothing is cached or
        // shared between calls. The factory has no instance fields, so one ObjectFactory can serve
        // any number of calls, or a new one can be made per use. The fields of the returned object
        // are left at their defaults. Required children must be set by the caller before
        // marshalling.
        return new EnvioDTE();
    }

    /**
     * Create an instance of {@link SignatureType }
     * 
     */
    public SignatureType createSignatureType() {
        // The Signature tree is a set of static nested classes. That is why new
        // SignatureType.KeyInfo() and the like compile without an enclosing SignatureType
        // instance. A child can be built on its own and attached to its parent later.
        return new SignatureType();
    }

    /**
     * Create an instance of {@link SignatureType.KeyInfo }
     * 
     */
    public SignatureType.KeyInfo createSignatureTypeKeyInfo() {
        return new SignatureType.KeyInfo();
    }

    /**
     * Create an instance of {@link SignatureType.KeyInfo.KeyValue }
     * 
     */
    public SignatureType.KeyInfo.KeyValue createSignatureTypeKeyInfoKeyValue() {
        // KeyValue is created empty. Its RSAKeyValue and DSAKeyValue children come from their own
        // factory methods further down and must be attached explicitly.
        return new SignatureType.KeyInfo.KeyValue();
    }

    /**
     * Create an instance of {@link SignatureType.SignedInfo }
     * 
     */
    public SignatureType.SignedInfo createSignatureTypeSignedInfo() {
        return new SignatureType.SignedInfo();
    }

    /**
     * Create an instance of {@link SignatureType.SignedInfo.Reference }
     * 
     */
    public SignatureType.SignedInfo.Reference createSignatureTypeSignedInfoReference() {
        return new SignatureType.SignedInfo.Reference();
    }

    /**
     * Create an instance of {@link SignatureType.SignedInfo.Reference.Transforms }
     * 
     */
    public SignatureType.SignedInfo.Reference.Transforms createSignatureTypeSignedInfoReferenceTransforms() {
        // Transforms is the container, and each Transform inside it is created separately by
        // createSignatureTypeSignedInfoReferenceTransformsTransform. Building the container alone
        // does not add any Transform to it.
        return new SignatureType.SignedInfo.Reference.Transforms();
    }

    /**
     * Create an instance of {@link EnvioDTE.SetDTE }
     * 
     */
    public EnvioDTE.SetDTE createEnvioDTESetDTE() {
        // SetDTE and Caratula are nested inside EnvioDTE, while EnvioBOLETA has its own SetDTE and
        // Caratula further down. These are different Java types with the same simple name and
        // cannot be used in place of one another.
        return new EnvioDTE.SetDTE();
    }

    /**
     * Create an instance of {@link EnvioDTE.SetDTE.Caratula }
     * 
     */
    public EnvioDTE.SetDTE.Caratula createEnvioDTESetDTECaratula() {
        return new EnvioDTE.SetDTE.Caratula();
    }

    /**
     * Create an instance of {@link DTEDefType }
     * 
     */
    public DTEDefType createDTEDefType() {
        // DTEDefType holds three parallel branches: Exportaciones, Liquidacion and Documento. Each
        // branch declares its own nested classes under the same simple names, such as TED, DD,
        // CAF, DA, Detalle and Encabezado. For example, the class reached as
        // ...TED.DD.CAF.DA.RSAPK exists as four distinct types in this factory: three under
        // DTEDefType and one under BOLETADefType. An object must be created with the factory
        // method for the branch it will be placed in, or the setter will not accept it at compile
        // time.
        return new DTEDefType();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones }
     * 
     */
    public DTEDefType.Exportaciones createDTEDefTypeExportaciones() {
        // This starts the Exportaciones branch. Every method whose name begins with
        // createDTEDefTypeExportaciones returns a class nested under DTEDefType.Exportaciones.
        // Those classes belong to this branch only.
        return new DTEDefType.Exportaciones();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED }
     * 
     */
    public DTEDefType.Exportaciones.TED createDTEDefTypeExportacionesTED() {
        // TED, DD, CAF and DA are created one level at a time, and none of these constructors
        // builds its children. A complete TED needs each level created and linked by the caller.
        return new DTEDefType.Exportaciones.TED();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.DD }
     * 
     */
    public DTEDefType.Exportaciones.TED.DD createDTEDefTypeExportacionesTEDDD() {
        return new DTEDefType.Exportaciones.TED.DD();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.DD.CAF }
     * 
     */
    public DTEDefType.Exportaciones.TED.DD.CAF createDTEDefTypeExportacionesTEDDDCAF() {
        return new DTEDefType.Exportaciones.TED.DD.CAF();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.DD.CAF.DA }
     * 
     */
    public DTEDefType.Exportaciones.TED.DD.CAF.DA createDTEDefTypeExportacionesTEDDDCAFDA() {
        return new DTEDefType.Exportaciones.TED.DD.CAF.DA();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Detalle }
     * 
     */
    public DTEDefType.Exportaciones.Detalle createDTEDefTypeExportacionesDetalle() {
        return new DTEDefType.Exportaciones.Detalle();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado createDTEDefTypeExportacionesEncabezado() {
        return new DTEDefType.Exportaciones.Encabezado();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Transporte }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Transporte createDTEDefTypeExportacionesEncabezadoTransporte() {
        return new DTEDefType.Exportaciones.Encabezado.Transporte();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Transporte.Aduana }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Transporte.Aduana createDTEDefTypeExportacionesEncabezadoTransporteAduana() {
        return new DTEDefType.Exportaciones.Encabezado.Transporte.Aduana();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Receptor }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Receptor createDTEDefTypeExportacionesEncabezadoReceptor() {
        return new DTEDefType.Exportaciones.Encabezado.Receptor();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.IdDoc }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.IdDoc createDTEDefTypeExportacionesEncabezadoIdDoc() {
        return new DTEDefType.Exportaciones.Encabezado.IdDoc();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion }
     * 
     */
    public DTEDefType.Liquidacion createDTEDefTypeLiquidacion() {
        // This starts the Liquidacion branch. Its classes mirror many names from Exportaciones and
        // Documento but are separate types. Liquidacion also has members the Exportaciones branch
        // lacks, such as Comisiones and Totales.Comisiones.
        return new DTEDefType.Liquidacion();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED }
     * 
     */
    public DTEDefType.Liquidacion.TED createDTEDefTypeLiquidacionTED() {
        return new DTEDefType.Liquidacion.TED();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.DD }
     * 
     */
    public DTEDefType.Liquidacion.TED.DD createDTEDefTypeLiquidacionTEDDD() {
        return new DTEDefType.Liquidacion.TED.DD();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.DD.CAF }
     * 
     */
    public DTEDefType.Liquidacion.TED.DD.CAF createDTEDefTypeLiquidacionTEDDDCAF() {
        return new DTEDefType.Liquidacion.TED.DD.CAF();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.DD.CAF.DA }
     * 
     */
    public DTEDefType.Liquidacion.TED.DD.CAF.DA createDTEDefTypeLiquidacionTEDDDCAFDA() {
        return new DTEDefType.Liquidacion.TED.DD.CAF.DA();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Detalle }
     * 
     */
    public DTEDefType.Liquidacion.Detalle createDTEDefTypeLiquidacionDetalle() {
        return new DTEDefType.Liquidacion.Detalle();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado createDTEDefTypeLiquidacionEncabezado() {
        return new DTEDefType.Liquidacion.Encabezado();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado.Totales }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado.Totales createDTEDefTypeLiquidacionEncabezadoTotales() {
        return new DTEDefType.Liquidacion.Encabezado.Totales();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado.IdDoc }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado.IdDoc createDTEDefTypeLiquidacionEncabezadoIdDoc() {
        return new DTEDefType.Liquidacion.Encabezado.IdDoc();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento }
     * 
     */
    public DTEDefType.Documento createDTEDefTypeDocumento() {
        // This starts the Documento branch of DTEDefType. It is not the same type as
        // BOLETADefType.Documento, which is created by createBOLETADefTypeDocumento.
        return new DTEDefType.Documento();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED }
     * 
     */
    public DTEDefType.Documento.TED createDTEDefTypeDocumentoTED() {
        return new DTEDefType.Documento.TED();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.DD }
     * 
     */
    public DTEDefType.Documento.TED.DD createDTEDefTypeDocumentoTEDDD() {
        return new DTEDefType.Documento.TED.DD();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.DD.CAF }
     * 
     */
    public DTEDefType.Documento.TED.DD.CAF createDTEDefTypeDocumentoTEDDDCAF() {
        return new DTEDefType.Documento.TED.DD.CAF();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.DD.CAF.DA }
     * 
     */
    public DTEDefType.Documento.TED.DD.CAF.DA createDTEDefTypeDocumentoTEDDDCAFDA() {
        return new DTEDefType.Documento.TED.DD.CAF.DA();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Detalle }
     * 
     */
    public DTEDefType.Documento.Detalle createDTEDefTypeDocumentoDetalle() {
        return new DTEDefType.Documento.Detalle();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado }
     * 
     */
    public DTEDefType.Documento.Encabezado createDTEDefTypeDocumentoEncabezado() {
        return new DTEDefType.Documento.Encabezado();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.OtraMoneda }
     * 
     */
    public DTEDefType.Documento.Encabezado.OtraMoneda createDTEDefTypeDocumentoEncabezadoOtraMoneda() {
        return new DTEDefType.Documento.Encabezado.OtraMoneda();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Totales }
     * 
     */
    public DTEDefType.Documento.Encabezado.Totales createDTEDefTypeDocumentoEncabezadoTotales() {
        return new DTEDefType.Documento.Encabezado.Totales();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Transporte }
     * 
     */
    public DTEDefType.Documento.Encabezado.Transporte createDTEDefTypeDocumentoEncabezadoTransporte() {
        return new DTEDefType.Documento.Encabezado.Transporte();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Transporte.Aduana }
     * 
     */
    public DTEDefType.Documento.Encabezado.Transporte.Aduana createDTEDefTypeDocumentoEncabezadoTransporteAduana() {
        return new DTEDefType.Documento.Encabezado.Transporte.Aduana();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Receptor }
     * 
     */
    public DTEDefType.Documento.Encabezado.Receptor createDTEDefTypeDocumentoEncabezadoReceptor() {
        return new DTEDefType.Documento.Encabezado.Receptor();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Emisor }
     * 
     */
    public DTEDefType.Documento.Encabezado.Emisor createDTEDefTypeDocumentoEncabezadoEmisor() {
        return new DTEDefType.Documento.Encabezado.Emisor();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.IdDoc }
     * 
     */
    public DTEDefType.Documento.Encabezado.IdDoc createDTEDefTypeDocumentoEncabezadoIdDoc() {
        return new DTEDefType.Documento.Encabezado.IdDoc();
    }

    /**
     * Create an instance of {@link SignatureType.KeyInfo.X509Data }
     * 
     */
    public SignatureType.KeyInfo.X509Data createSignatureTypeKeyInfoX509Data() {
        // X509Data sits beside KeyValue under KeyInfo. Both are created independently and attached
        // to the same KeyInfo by the caller.
        return new SignatureType.KeyInfo.X509Data();
    }

    /**
     * Create an instance of {@link SignatureType.KeyInfo.KeyValue.RSAKeyValue }
     * 
     */
    public SignatureType.KeyInfo.KeyValue.RSAKeyValue createSignatureTypeKeyInfoKeyValueRSAKeyValue() {
        return new SignatureType.KeyInfo.KeyValue.RSAKeyValue();
    }

    /**
     * Create an instance of {@link SignatureType.KeyInfo.KeyValue.DSAKeyValue }
     * 
     */
    public SignatureType.KeyInfo.KeyValue.DSAKeyValue createSignatureTypeKeyInfoKeyValueDSAKeyValue() {
        return new SignatureType.KeyInfo.KeyValue.DSAKeyValue();
    }

    /**
     * Create an instance of {@link SignatureType.SignedInfo.CanonicalizationMethod }
     * 
     */
    public SignatureType.SignedInfo.CanonicalizationMethod createSignatureTypeSignedInfoCanonicalizationMethod() {
        return new SignatureType.SignedInfo.CanonicalizationMethod();
    }

    /**
     * Create an instance of {@link SignatureType.SignedInfo.SignatureMethod }
     * 
     */
    public SignatureType.SignedInfo.SignatureMethod createSignatureTypeSignedInfoSignatureMethod() {
        return new SignatureType.SignedInfo.SignatureMethod();
    }

    /**
     * Create an instance of {@link SignatureType.SignedInfo.Reference.DigestMethod }
     * 
     */
    public SignatureType.SignedInfo.Reference.DigestMethod createSignatureTypeSignedInfoReferenceDigestMethod() {
        return new SignatureType.SignedInfo.Reference.DigestMethod();
    }

    /**
     * Create an instance of {@link SignatureType.SignedInfo.Reference.Transforms.Transform }
     * 
     */
    public SignatureType.SignedInfo.Reference.Transforms.Transform createSignatureTypeSignedInfoReferenceTransformsTransform() {
        return new SignatureType.SignedInfo.Reference.Transforms.Transform();
    }

    /**
     * Create an instance of {@link EnvioDTE.SetDTE.Caratula.SubTotDTE }
     * 
     */
    public EnvioDTE.SetDTE.Caratula.SubTotDTE createEnvioDTESetDTECaratulaSubTotDTE() {
        // SubTotDTE here is nested in EnvioDTE's Caratula. EnvioBOLETA has its own SubTotDTE,
        // created by createEnvioBOLETASetDTECaratulaSubTotDTE.
        return new EnvioDTE.SetDTE.Caratula.SubTotDTE();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.SubTotInfo }
     * 
     */
    public DTEDefType.Exportaciones.SubTotInfo createDTEDefTypeExportacionesSubTotInfo() {
        // The methods from here to the Documento block create the deeper members of the
        // Exportaciones branch. They were not listed next to their parents, but the nesting in
        // each return type shows where each object belongs.
        return new DTEDefType.Exportaciones.SubTotInfo();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.DscRcgGlobal }
     * 
     */
    public DTEDefType.Exportaciones.DscRcgGlobal createDTEDefTypeExportacionesDscRcgGlobal() {
        return new DTEDefType.Exportaciones.DscRcgGlobal();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Referencia }
     * 
     */
    public DTEDefType.Exportaciones.Referencia createDTEDefTypeExportacionesReferencia() {
        return new DTEDefType.Exportaciones.Referencia();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.FRMT }
     * 
     */
    public DTEDefType.Exportaciones.TED.FRMT createDTEDefTypeExportacionesTEDFRMT() {
        return new DTEDefType.Exportaciones.TED.FRMT();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.DD.CAF.FRMA }
     * 
     */
    public DTEDefType.Exportaciones.TED.DD.CAF.FRMA createDTEDefTypeExportacionesTEDDDCAFFRMA() {
        // FRMA is nested under CAF, while FRMT (created just above) is nested directly under TED.
        // The two are not interchangeable even though the names differ by one letter.
        return new DTEDefType.Exportaciones.TED.DD.CAF.FRMA();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.DD.CAF.DA.RNG }
     * 
     */
    public DTEDefType.Exportaciones.TED.DD.CAF.DA.RNG createDTEDefTypeExportacionesTEDDDCAFDARNG() {
        return new DTEDefType.Exportaciones.TED.DD.CAF.DA.RNG();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.DD.CAF.DA.RSAPK }
     * 
     */
    public DTEDefType.Exportaciones.TED.DD.CAF.DA.RSAPK createDTEDefTypeExportacionesTEDDDCAFDARSAPK() {
        return new DTEDefType.Exportaciones.TED.DD.CAF.DA.RSAPK();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.TED.DD.CAF.DA.DSAPK }
     * 
     */
    public DTEDefType.Exportaciones.TED.DD.CAF.DA.DSAPK createDTEDefTypeExportacionesTEDDDCAFDADSAPK() {
        return new DTEDefType.Exportaciones.TED.DD.CAF.DA.DSAPK();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Detalle.CdgItem }
     * 
     */
    public DTEDefType.Exportaciones.Detalle.CdgItem createDTEDefTypeExportacionesDetalleCdgItem() {
        return new DTEDefType.Exportaciones.Detalle.CdgItem();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Detalle.Subcantidad }
     * 
     */
    public DTEDefType.Exportaciones.Detalle.Subcantidad createDTEDefTypeExportacionesDetalleSubcantidad() {
        return new DTEDefType.Exportaciones.Detalle.Subcantidad();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Detalle.OtrMnda }
     * 
     */
    public DTEDefType.Exportaciones.Detalle.OtrMnda createDTEDefTypeExportacionesDetalleOtrMnda() {
        return new DTEDefType.Exportaciones.Detalle.OtrMnda();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Detalle.SubDscto }
     * 
     */
    public DTEDefType.Exportaciones.Detalle.SubDscto createDTEDefTypeExportacionesDetalleSubDscto() {
        return new DTEDefType.Exportaciones.Detalle.SubDscto();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Detalle.SubRecargo }
     * 
     */
    public DTEDefType.Exportaciones.Detalle.SubRecargo createDTEDefTypeExportacionesDetalleSubRecargo() {
        return new DTEDefType.Exportaciones.Detalle.SubRecargo();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Emisor }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Emisor createDTEDefTypeExportacionesEncabezadoEmisor() {
        return new DTEDefType.Exportaciones.Encabezado.Emisor();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Totales }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Totales createDTEDefTypeExportacionesEncabezadoTotales() {
        return new DTEDefType.Exportaciones.Encabezado.Totales();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.OtraMoneda }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.OtraMoneda createDTEDefTypeExportacionesEncabezadoOtraMoneda() {
        return new DTEDefType.Exportaciones.Encabezado.OtraMoneda();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Transporte.Chofer }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Transporte.Chofer createDTEDefTypeExportacionesEncabezadoTransporteChofer() {
        return new DTEDefType.Exportaciones.Encabezado.Transporte.Chofer();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Transporte.Aduana.TipoBultos }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Transporte.Aduana.TipoBultos createDTEDefTypeExportacionesEncabezadoTransporteAduanaTipoBultos() {
        return new DTEDefType.Exportaciones.Encabezado.Transporte.Aduana.TipoBultos();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.Receptor.Extranjero }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.Receptor.Extranjero createDTEDefTypeExportacionesEncabezadoReceptorExtranjero() {
        return new DTEDefType.Exportaciones.Encabezado.Receptor.Extranjero();
    }

    /**
     * Create an instance of {@link DTEDefType.Exportaciones.Encabezado.IdDoc.MntPagos }
     * 
     */
    public DTEDefType.Exportaciones.Encabezado.IdDoc.MntPagos createDTEDefTypeExportacionesEncabezadoIdDocMntPagos() {
        return new DTEDefType.Exportaciones.Encabezado.IdDoc.MntPagos();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.SubTotInfo }
     * 
     */
    public DTEDefType.Liquidacion.SubTotInfo createDTEDefTypeLiquidacionSubTotInfo() {
        // The methods from here create the deeper members of the Liquidacion branch. Comisiones
        // appears twice, once directly under Liquidacion and once under Encabezado.Totales, and
        // these are two distinct classes.
        return new DTEDefType.Liquidacion.SubTotInfo();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Referencia }
     * 
     */
    public DTEDefType.Liquidacion.Referencia createDTEDefTypeLiquidacionReferencia() {
        return new DTEDefType.Liquidacion.Referencia();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Comisiones }
     * 
     */
    public DTEDefType.Liquidacion.Comisiones createDTEDefTypeLiquidacionComisiones() {
        return new DTEDefType.Liquidacion.Comisiones();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.FRMT }
     * 
     */
    public DTEDefType.Liquidacion.TED.FRMT createDTEDefTypeLiquidacionTEDFRMT() {
        return new DTEDefType.Liquidacion.TED.FRMT();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.DD.CAF.FRMA }
     * 
     */
    public DTEDefType.Liquidacion.TED.DD.CAF.FRMA createDTEDefTypeLiquidacionTEDDDCAFFRMA() {
        return new DTEDefType.Liquidacion.TED.DD.CAF.FRMA();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.DD.CAF.DA.RNG }
     * 
     */
    public DTEDefType.Liquidacion.TED.DD.CAF.DA.RNG createDTEDefTypeLiquidacionTEDDDCAFDARNG() {
        return new DTEDefType.Liquidacion.TED.DD.CAF.DA.RNG();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.DD.CAF.DA.RSAPK }
     * 
     */
    public DTEDefType.Liquidacion.TED.DD.CAF.DA.RSAPK createDTEDefTypeLiquidacionTEDDDCAFDARSAPK() {
        return new DTEDefType.Liquidacion.TED.DD.CAF.DA.RSAPK();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.TED.DD.CAF.DA.DSAPK }
     * 
     */
    public DTEDefType.Liquidacion.TED.DD.CAF.DA.DSAPK createDTEDefTypeLiquidacionTEDDDCAFDADSAPK() {
        return new DTEDefType.Liquidacion.TED.DD.CAF.DA.DSAPK();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Detalle.CdgItem }
     * 
     */
    public DTEDefType.Liquidacion.Detalle.CdgItem createDTEDefTypeLiquidacionDetalleCdgItem() {
        return new DTEDefType.Liquidacion.Detalle.CdgItem();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Detalle.Subcantidad }
     * 
     */
    public DTEDefType.Liquidacion.Detalle.Subcantidad createDTEDefTypeLiquidacionDetalleSubcantidad() {
        return new DTEDefType.Liquidacion.Detalle.Subcantidad();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado.Emisor }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado.Emisor createDTEDefTypeLiquidacionEncabezadoEmisor() {
        return new DTEDefType.Liquidacion.Encabezado.Emisor();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado.Receptor }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado.Receptor createDTEDefTypeLiquidacionEncabezadoReceptor() {
        return new DTEDefType.Liquidacion.Encabezado.Receptor();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado.Totales.ImptoReten }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado.Totales.ImptoReten createDTEDefTypeLiquidacionEncabezadoTotalesImptoReten() {
        return new DTEDefType.Liquidacion.Encabezado.Totales.ImptoReten();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado.Totales.Comisiones }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado.Totales.Comisiones createDTEDefTypeLiquidacionEncabezadoTotalesComisiones() {
        return new DTEDefType.Liquidacion.Encabezado.Totales.Comisiones();
    }

    /**
     * Create an instance of {@link DTEDefType.Liquidacion.Encabezado.IdDoc.MntPagos }
     * 
     */
    public DTEDefType.Liquidacion.Encabezado.IdDoc.MntPagos createDTEDefTypeLiquidacionEncabezadoIdDocMntPagos() {
        return new DTEDefType.Liquidacion.Encabezado.IdDoc.MntPagos();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.SubTotInfo }
     * 
     */
    public DTEDefType.Documento.SubTotInfo createDTEDefTypeDocumentoSubTotInfo() {
        // The methods from here create the deeper members of DTEDefType.Documento. Comisiones
        // again appears both directly under Documento and under Encabezado.Totales as separate
        // classes.
        return new DTEDefType.Documento.SubTotInfo();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.DscRcgGlobal }
     * 
     */
    public DTEDefType.Documento.DscRcgGlobal createDTEDefTypeDocumentoDscRcgGlobal() {
        return new DTEDefType.Documento.DscRcgGlobal();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Referencia }
     * 
     */
    public DTEDefType.Documento.Referencia createDTEDefTypeDocumentoReferencia() {
        return new DTEDefType.Documento.Referencia();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Comisiones }
     * 
     */
    public DTEDefType.Documento.Comisiones createDTEDefTypeDocumentoComisiones() {
        return new DTEDefType.Documento.Comisiones();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.FRMT }
     * 
     */
    public DTEDefType.Documento.TED.FRMT createDTEDefTypeDocumentoTEDFRMT() {
        return new DTEDefType.Documento.TED.FRMT();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.DD.CAF.FRMA }
     * 
     */
    public DTEDefType.Documento.TED.DD.CAF.FRMA createDTEDefTypeDocumentoTEDDDCAFFRMA() {
        return new DTEDefType.Documento.TED.DD.CAF.FRMA();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.DD.CAF.DA.RNG }
     * 
     */
    public DTEDefType.Documento.TED.DD.CAF.DA.RNG createDTEDefTypeDocumentoTEDDDCAFDARNG() {
        return new DTEDefType.Documento.TED.DD.CAF.DA.RNG();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.DD.CAF.DA.RSAPK }
     * 
     */
    public DTEDefType.Documento.TED.DD.CAF.DA.RSAPK createDTEDefTypeDocumentoTEDDDCAFDARSAPK() {
        return new DTEDefType.Documento.TED.DD.CAF.DA.RSAPK();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.TED.DD.CAF.DA.DSAPK }
     * 
     */
    public DTEDefType.Documento.TED.DD.CAF.DA.DSAPK createDTEDefTypeDocumentoTEDDDCAFDADSAPK() {
        return new DTEDefType.Documento.TED.DD.CAF.DA.DSAPK();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Detalle.CdgItem }
     * 
     */
    public DTEDefType.Documento.Detalle.CdgItem createDTEDefTypeDocumentoDetalleCdgItem() {
        return new DTEDefType.Documento.Detalle.CdgItem();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Detalle.Retenedor }
     * 
     */
    public DTEDefType.Documento.Detalle.Retenedor createDTEDefTypeDocumentoDetalleRetenedor() {
        return new DTEDefType.Documento.Detalle.Retenedor();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Detalle.Subcantidad }
     * 
     */
    public DTEDefType.Documento.Detalle.Subcantidad createDTEDefTypeDocumentoDetalleSubcantidad() {
        return new DTEDefType.Documento.Detalle.Subcantidad();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Detalle.OtrMnda }
     * 
     */
    public DTEDefType.Documento.Detalle.OtrMnda createDTEDefTypeDocumentoDetalleOtrMnda() {
        return new DTEDefType.Documento.Detalle.OtrMnda();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Detalle.SubDscto }
     * 
     */
    public DTEDefType.Documento.Detalle.SubDscto createDTEDefTypeDocumentoDetalleSubDscto() {
        return new DTEDefType.Documento.Detalle.SubDscto();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Detalle.SubRecargo }
     * 
     */
    public DTEDefType.Documento.Detalle.SubRecargo createDTEDefTypeDocumentoDetalleSubRecargo() {
        return new DTEDefType.Documento.Detalle.SubRecargo();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.OtraMoneda.ImpRetOtrMnda }
     * 
     */
    public DTEDefType.Documento.Encabezado.OtraMoneda.ImpRetOtrMnda createDTEDefTypeDocumentoEncabezadoOtraMonedaImpRetOtrMnda() {
        // ImpRetOtrMnda is nested under Encabezado.OtraMoneda, not under Totales. Use this method
        // when filling the OtraMoneda block.
        return new DTEDefType.Documento.Encabezado.OtraMoneda.ImpRetOtrMnda();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Totales.ImptoReten }
     * 
     */
    public DTEDefType.Documento.Encabezado.Totales.ImptoReten createDTEDefTypeDocumentoEncabezadoTotalesImptoReten() {
        return new DTEDefType.Documento.Encabezado.Totales.ImptoReten();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Totales.Comisiones }
     * 
     */
    public DTEDefType.Documento.Encabezado.Totales.Comisiones createDTEDefTypeDocumentoEncabezadoTotalesComisiones() {
        return new DTEDefType.Documento.Encabezado.Totales.Comisiones();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Transporte.Chofer }
     * 
     */
    public DTEDefType.Documento.Encabezado.Transporte.Chofer createDTEDefTypeDocumentoEncabezadoTransporteChofer() {
        return new DTEDefType.Documento.Encabezado.Transporte.Chofer();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Transporte.Aduana.TipoBultos }
     * 
     */
    public DTEDefType.Documento.Encabezado.Transporte.Aduana.TipoBultos createDTEDefTypeDocumentoEncabezadoTransporteAduanaTipoBultos() {
        return new DTEDefType.Documento.Encabezado.Transporte.Aduana.TipoBultos();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Receptor.Extranjero }
     * 
     */
    public DTEDefType.Documento.Encabezado.Receptor.Extranjero createDTEDefTypeDocumentoEncabezadoReceptorExtranjero() {
        return new DTEDefType.Documento.Encabezado.Receptor.Extranjero();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.Emisor.GuiaExport }
     * 
     */
    public DTEDefType.Documento.Encabezado.Emisor.GuiaExport createDTEDefTypeDocumentoEncabezadoEmisorGuiaExport() {
        // GuiaExport is nested under Documento.Encabezado.Emisor. No factory method here creates a
        // GuiaExport for the Exportaciones or Liquidacion emitters.
        return new DTEDefType.Documento.Encabezado.Emisor.GuiaExport();
    }

    /**
     * Create an instance of {@link DTEDefType.Documento.Encabezado.IdDoc.MntPagos }
     * 
     */
    public DTEDefType.Documento.Encabezado.IdDoc.MntPagos createDTEDefTypeDocumentoEncabezadoIdDocMntPagos() {
        return new DTEDefType.Documento.Encabezado.IdDoc.MntPagos();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SignatureType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.w3.org/2000/09/xmldsig#", name = "Signature")
    public JAXBElement<SignatureType> createSignature(SignatureType value) {
        // The @XmlElementDecl above registers the global Signature element in the xmldsig
        // namespace for this JAXB context. That registration is what lets a bare SignatureType be
        // marshalled under the element name Signature. The null scope argument makes JAXBElement
        // record GlobalScope, which marks a top-level element declaration. If value is null, the
        // resulting element reports isNil() as true.
        return new JAXBElement<SignatureType>(_Signature_QNAME, SignatureType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DTEDefType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.sii.cl/SiiDte", name = "DTE")
    public JAXBElement<DTEDefType> createDTE(DTEDefType value) {
        // This wraps a DTEDefType as the DTE root element in the SiiDte namespace. The declared
        // type passed here is DTEDefType.class, and JAXB uses it as the static type when writing
        // the element. Passing a null value yields a nil element rather than an exception at this
        // point.
        return new JAXBElement<DTEDefType>(_DTE_QNAME, DTEDefType.class, null, value);
    }

    /**
     * Create an instance of {@link EnvioBOLETA }
     * 
     */
    public EnvioBOLETA createEnvioBOLETA() {
        // EnvioBOLETA and its nested types make up a separate tree from EnvioDTE. Objects from one
        // tree cannot be placed inside the other.
        return new EnvioBOLETA();
    }

    /**
     * Create an instance of {@link BOLETADefType }
     * 
     */
    public BOLETADefType createBOLETADefType() {
        // BOLETADefType has a single Documento branch, unlike DTEDefType's three branches. Its
        // nested classes reuse names such as TED, DD, CAF and Detalle but are separate types from
        // the DTEDefType ones.
        return new BOLETADefType();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento }
     * 
     */
    public BOLETADefType.Documento createBOLETADefTypeDocumento() {
        return new BOLETADefType.Documento();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED }
     * 
     */
    public BOLETADefType.Documento.TED createBOLETADefTypeDocumentoTED() {
        return new BOLETADefType.Documento.TED();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.DD }
     * 
     */
    public BOLETADefType.Documento.TED.DD createBOLETADefTypeDocumentoTEDDD() {
        return new BOLETADefType.Documento.TED.DD();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.DD.CAF }
     * 
     */
    public BOLETADefType.Documento.TED.DD.CAF createBOLETADefTypeDocumentoTEDDDCAF() {
        return new BOLETADefType.Documento.TED.DD.CAF();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.DD.CAF.DA }
     * 
     */
    public BOLETADefType.Documento.TED.DD.CAF.DA createBOLETADefTypeDocumentoTEDDDCAFDA() {
        return new BOLETADefType.Documento.TED.DD.CAF.DA();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Detalle }
     * 
     */
    public BOLETADefType.Documento.Detalle createBOLETADefTypeDocumentoDetalle() {
        return new BOLETADefType.Documento.Detalle();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Encabezado }
     * 
     */
    public BOLETADefType.Documento.Encabezado createBOLETADefTypeDocumentoEncabezado() {
        return new BOLETADefType.Documento.Encabezado();
    }

    /**
     * Create an instance of {@link EnvioBOLETA.SetDTE }
     * 
     */
    public EnvioBOLETA.SetDTE createEnvioBOLETASetDTE() {
        // EnvioBOLETA.SetDTE is a different type from EnvioDTE.SetDTE even though the simple names
        // match.
        return new EnvioBOLETA.SetDTE();
    }

    /**
     * Create an instance of {@link EnvioBOLETA.SetDTE.Caratula }
     * 
     */
    public EnvioBOLETA.SetDTE.Caratula createEnvioBOLETASetDTECaratula() {
        return new EnvioBOLETA.SetDTE.Caratula();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.SubTotInfo }
     * 
     */
    public BOLETADefType.Documento.SubTotInfo createBOLETADefTypeDocumentoSubTotInfo() {
        return new BOLETADefType.Documento.SubTotInfo();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.DscRcgGlobal }
     * 
     */
    public BOLETADefType.Documento.DscRcgGlobal createBOLETADefTypeDocumentoDscRcgGlobal() {
        return new BOLETADefType.Documento.DscRcgGlobal();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Referencia }
     * 
     */
    public BOLETADefType.Documento.Referencia createBOLETADefTypeDocumentoReferencia() {
        return new BOLETADefType.Documento.Referencia();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.FRMT }
     * 
     */
    public BOLETADefType.Documento.TED.FRMT createBOLETADefTypeDocumentoTEDFRMT() {
        return new BOLETADefType.Documento.TED.FRMT();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.DD.CAF.FRMA }
     * 
     */
    public BOLETADefType.Documento.TED.DD.CAF.FRMA createBOLETADefTypeDocumentoTEDDDCAFFRMA() {
        return new BOLETADefType.Documento.TED.DD.CAF.FRMA();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.DD.CAF.DA.RNG }
     * 
     */
    public BOLETADefType.Documento.TED.DD.CAF.DA.RNG createBOLETADefTypeDocumentoTEDDDCAFDARNG() {
        return new BOLETADefType.Documento.TED.DD.CAF.DA.RNG();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.DD.CAF.DA.RSAPK }
     * 
     */
    public BOLETADefType.Documento.TED.DD.CAF.DA.RSAPK createBOLETADefTypeDocumentoTEDDDCAFDARSAPK() {
        return new BOLETADefType.Documento.TED.DD.CAF.DA.RSAPK();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.TED.DD.CAF.DA.DSAPK }
     * 
     */
    public BOLETADefType.Documento.TED.DD.CAF.DA.DSAPK createBOLETADefTypeDocumentoTEDDDCAFDADSAPK() {
        return new BOLETADefType.Documento.TED.DD.CAF.DA.DSAPK();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Detalle.CdgItem }
     * 
     */
    public BOLETADefType.Documento.Detalle.CdgItem createBOLETADefTypeDocumentoDetalleCdgItem() {
        return new BOLETADefType.Documento.Detalle.CdgItem();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Detalle.InfoTicket }
     * 
     */
    public BOLETADefType.Documento.Detalle.InfoTicket createBOLETADefTypeDocumentoDetalleInfoTicket() {
        // InfoTicket is nested only under BOLETADefType.Documento.Detalle. None of the DTEDefType
        // Detalle classes has a factory method for it here.
        return new BOLETADefType.Documento.Detalle.InfoTicket();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Encabezado.IdDoc }
     * 
     */
    public BOLETADefType.Documento.Encabezado.IdDoc createBOLETADefTypeDocumentoEncabezadoIdDoc() {
        return new BOLETADefType.Documento.Encabezado.IdDoc();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Encabezado.Emisor }
     * 
     */
    public BOLETADefType.Documento.Encabezado.Emisor createBOLETADefTypeDocumentoEncabezadoEmisor() {
        return new BOLETADefType.Documento.Encabezado.Emisor();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Encabezado.Receptor }
     * 
     */
    public BOLETADefType.Documento.Encabezado.Receptor createBOLETADefTypeDocumentoEncabezadoReceptor() {
        return new BOLETADefType.Documento.Encabezado.Receptor();
    }

    /**
     * Create an instance of {@link BOLETADefType.Documento.Encabezado.Totales }
     * 
     */
    public BOLETADefType.Documento.Encabezado.Totales createBOLETADefTypeDocumentoEncabezadoTotales() {
        return new BOLETADefType.Documento.Encabezado.Totales();
    }

    /**
     * Create an instance of {@link EnvioBOLETA.SetDTE.Caratula.SubTotDTE }
     * 
     */
    public EnvioBOLETA.SetDTE.Caratula.SubTotDTE createEnvioBOLETASetDTECaratulaSubTotDTE() {
        return new EnvioBOLETA.SetDTE.Caratula.SubTotDTE();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BOLETADefType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.sii.cl/SiiDte", name = "DTE", scope = BOLETADefType.class)
    public JAXBElement<BOLETADefType> createBOLETA(BOLETADefType value) {
        // This declares the same namespace and element name as createDTE, because both use
        // _DTE_QNAME, but with BOLETADefType.class as the declared type. A BOLETADefType wrapped
        // here is written as a DTE element just like a DTEDefType. Any change to the element name
        // or namespace must keep these two declarations in agreement.
        return new JAXBElement<BOLETADefType>(_DTE_QNAME, BOLETADefType.class, null, value);
    }

}
