package MiveTro.ds;

import com.liquid_technologies.ltxmllib12.XmlObjectBase;

// Transforms element

 public class Transforms extends com.liquid_technologies.ltxmllib12.XmlGeneratedClass {

    // data members
  
    protected Transform _transform;

    /**
     * The element name must be set before init() so the class info and child are built against an
     * object that already has its tag.
     */
    public Transforms() {
        setElementName("Transforms");
        init();
    }

    // A public constructor that allows the programmer to create an object with
    // a specific element name
    public Transforms(String elementName) {
        setElementName(elementName);
        init();
    }

   
    /**
     * Creates a fresh mandatory Transform child and loads the shared class info. Any failure is
     * printed and rethrown as InternalError, so a constructor never returns a half-built object.
     */
    protected void init() {
        try {
            // touch the registration class so that it is loaded before the class info is built
            MiveTro.EnvioBOLETA_v11Lib.Registration.iRegistrationIndicator = 0;
            // init data members
        
            _transform = new Transform("Transform");

            // These calls fill the static tables on first use, so they exist before any setter or
            // reflection lookup needs them.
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
            // super.clone() copies field references only. init() then gives the copy a new
            // Transform and fills in class info before the deep copy below.
            Transforms obj = (Transforms) super.clone();
            obj.init();

            // Reset to null first so that a null source ends up as a null copy, not the
            // placeholder init() created.
            obj._transform = null;
            if (_transform != null) {
                obj._transform = (Transform) this._transform.clone();
    
            }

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
      
 
    
    // Object getters and setters

    // Transform
    public Transform getTransform() {
        return _transform;
    }

    /**
     * Sets the value of the Transform property using the specified value
     * @param transform Value for Transform.
     */
    public void setTransform(Transform transform) throws  com.liquid_technologies.ltxmllib12.exceptions.LtException {
        // Check for null minimum occurs
        throw_IfPropertyIsNull(transform, "Transform");
        // Renames the incoming child's element to Transform, so it is written under that tag
        // whatever name it was constructed with.
        if (transform != null) {
            setElementName(transform.getBase(), "Transform");
        }

        _transform = transform;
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
        // Built once on first call and shared by every Transforms instance.
        if (_parentElementInfo == null) {
            _parentElementInfo = new com.liquid_technologies.ltxmllib12.ParentElementInfo(
                com.liquid_technologies.ltxmllib12.XmlElementGroupType.Sequence,
                com.liquid_technologies.ltxmllib12.XmlElementType.Element,
                "Transforms", "http://www.w3.org/2000/09/xmldsig#",
                true, false, null, null, 
                com.liquid_technologies.ltxmllib12.ConversionType.type_None, null, false);
        }
        return _parentElementInfo;
    }

    @Override
    protected com.liquid_technologies.ltxmllib12.ElementInfo[] getClassElementInfo() throws Exception {
        
        // The getter and setter are found by name through reflection. Renaming getTransform or
        // setTransform, or moving either class, makes this lookup fail inside init().
        if (_elementInfo == null) {

            //     Methods used to get and set Element properties
            java.lang.reflect.Method compositeGetter = null;                //ex: getBar
            java.lang.reflect.Method compositeSetter = null;                //ex: setBar
            
            compositeGetter =
                findGetterMethod("MiveTro.ds.Transforms", "getTransform");
            compositeSetter =
                findSetterMethod("MiveTro.ds.Transforms", "setTransform", "MiveTro.ds.Transform");
        
            // A sequence holding exactly one mandatory Transform child in the XML Signature
            // namespace.
            _elementInfo = new com.liquid_technologies.ltxmllib12.ElementInfo[1];
            _elementInfo[0] = new com.liquid_technologies.ltxmllib12.data.ElementInfoSeqClsMnd(
                "Transform", "http://www.w3.org/2000/09/xmldsig#", compositeGetter, compositeSetter,
                com.liquid_technologies.ltxmllib12.XmlElementType.Element, 
                Class.forName("MiveTro.ds.Transform"), false);
        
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
