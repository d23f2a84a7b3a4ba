package MiveTro.ds;

import com.liquid_technologies.ltxmllib12.XmlObjectBase;

// X509Data element

 public class X509Data extends com.liquid_technologies.ltxmllib12.XmlGeneratedClass {

    // data members
  
    protected com.liquid_technologies.ltxmllib12.BinaryData _x509Certificate;

    public X509Data() {
        setElementName("X509Data");
        init();
    }

    // A public constructor that allows the programmer to create an object with
    // a specific element name
    public X509Data(String elementName) {
        setElementName(elementName);
        init();
    }

   
    /**
     * The certificate starts as empty binary data, not null. A new object therefore has a non-null
     * value to return from the getter.
     */
    protected void init() {
        try {
            // touch the registration class so that it is loaded before the class info is built
            MiveTro.EnvioBOLETA_v11Lib.Registration.iRegistrationIndicator = 0;
            // init data members
        
            _x509Certificate = com.liquid_technologies.ltxmllib12.BinaryData.getEmpty();

            // Building the element info here is required. setX509Certificate reads _elementInfo[0]
            // and would fail if this had not run first.
            getClassAttributeInfo();
            getClassElementInfo();
        } catch (com.liquid_technologies.ltxmllib12.exceptions.LtException ex) {
            ex.printStackTrace();
            throw new InternalError();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new InternalError();
        }
    }



    // Make a deep copy of the object
    // Note: All the object classes inherit the default implementation implemented in the base class
    //  by calling super.clone(). However, we implement the clone method to be public and to override it. This
    //  allows client code to clone (copy) generated objects.
    public Object clone() throws CloneNotSupportedException {
      
        try {
            // The shallow copy shares the certificate reference until it is replaced below.
            X509Data obj = (X509Data) super.clone();
            obj.init();

            // The copy gets its own BinaryData object built from the source, not the same
            // reference.
            obj._x509Certificate = new com.liquid_technologies.ltxmllib12.BinaryData(this._x509Certificate);
            return obj;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            cloneNotSupportedException.printStackTrace();
            throw new InternalError();
        } catch (com.liquid_technologies.ltxmllib12.exceptions.LtException ex) {
            ex.printStackTrace();
            throw new InternalError();
        }
    }

  
 
    // Stores value of Target namespace
    public String getTargetNamespace()     {
        return "http://www.w3.org/2000/09/xmldsig#";
    }
      
 
    
    // Data getters and setters

    // X509Certificate
    public com.liquid_technologies.ltxmllib12.BinaryData getX509Certificate() throws com.liquid_technologies.ltxmllib12.exceptions.LtException {
        return _x509Certificate;
    }

    /**
     * The restriction check runs before the assignment. If it throws, the previous certificate
     * stays in place.
     */
    public void setX509Certificate(com.liquid_technologies.ltxmllib12.BinaryData x509Certificate) throws com.liquid_technologies.ltxmllib12.exceptions.LtException {

        // Check facet restrictions before storing the value
        _elementInfo[0].checkRestriction(x509Certificate);
        _x509Certificate = x509Certificate;
    }

    

    // required interface methods
    public String getNamespace()     {
        return "http://www.w3.org/2000/09/xmldsig#";
    }

    // Exposes a common class interface
    public com.liquid_technologies.ltxmllib12.XmlObjectBase getBase()     {
        return this;
    }
  
 
    
    /**
     * The onEvent method is notified of events on this object; none are handled here.
     */
    protected void onEvent(XmlObjectBase objectBase, int iEventId, Object oEventInfo) throws
          com.liquid_technologies.ltxmllib12.exceptions.LtInvalidStateException {
    }
    
  
    // Class Info
    private static com.liquid_technologies.ltxmllib12.ParentElementInfo _parentElementInfo = null;
    private static com.liquid_technologies.ltxmllib12.ElementInfo[] _elementInfo = null;
    private static com.liquid_technologies.ltxmllib12.AttributeInfo[] _attributeInfo = null;


    // Element Info methods

    @Override
    protected com.liquid_technologies.ltxmllib12.ParentElementInfo getClassInfo() throws Exception {
        if (_parentElementInfo == null) {
            _parentElementInfo = new com.liquid_technologies.ltxmllib12.ParentElementInfo(
                com.liquid_technologies.ltxmllib12.XmlElementGroupType.Sequence,
                com.liquid_technologies.ltxmllib12.XmlElementType.Element,
                "X509Data", "http://www.w3.org/2000/09/xmldsig#",
                true, false, null, null, 
                com.liquid_technologies.ltxmllib12.ConversionType.type_None, null, false);
        }
        return _parentElementInfo;
    }

    @Override
    protected com.liquid_technologies.ltxmllib12.ElementInfo[] getClassElementInfo() throws Exception {
        
        if (_elementInfo == null) {

            //     Methods used to get and set Element properties
            java.lang.reflect.Method simpleGetter = null;                //ex: getBar
            java.lang.reflect.Method simpleSetter = null;                //ex: setBar
            
            // Both methods are found by name through reflection and must keep these exact names
            // and the BinaryData parameter type.
            simpleGetter =
                findGetterMethod("MiveTro.ds.X509Data", "getX509Certificate");
            simpleSetter =
                findSetterMethod(
                    "MiveTro.ds.X509Data", "setX509Certificate",
                    "com.liquid_technologies.ltxmllib12.BinaryData");
        
            _elementInfo = new com.liquid_technologies.ltxmllib12.ElementInfo[1];
            // One mandatory X509Certificate child in a sequence, converted as base64Binary with
            // whitespace collapsed. The restriction object here is what setX509Certificate checks
            // against.
            _elementInfo[0] = new com.liquid_technologies.ltxmllib12.data.ElementInfoSeqPrimMnd(
                "X509Certificate", "http://www.w3.org/2000/09/xmldsig#",
                simpleGetter, simpleSetter, null,
                null, com.liquid_technologies.ltxmllib12.ConversionType.type_Base64Binary, null, 
               com.liquid_technologies.ltxmllib12.WhitespaceRule.Collapse,
                new com.liquid_technologies.ltxmllib12.PrimitiveRestrictions("", "-1", "-1", "", "", "", "", "-1"));
        
        }

        return _elementInfo;
    }

    @Override
    protected com.liquid_technologies.ltxmllib12.AttributeInfo[] getClassAttributeInfo() throws Exception {
     
        if (_attributeInfo == null) {
            // This element has no attributes. An empty array is returned rather than null.
            _attributeInfo = new com.liquid_technologies.ltxmllib12.AttributeInfo[0];
        }

        return _attributeInfo;
    }
 
}
