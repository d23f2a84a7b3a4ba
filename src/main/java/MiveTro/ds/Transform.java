package MiveTro.ds;

// Transform element
// Only what Transforms uses; the Algorithm attribute and the content of the schema's Transform are not bound.

public class Transform extends com.liquid_technologies.ltxmllib12.XmlGeneratedClass {

    // A public constructor that allows the programmer to create an object with
    // a specific element name
    public Transform(String elementName) {
        setElementName(elementName);
    }

    // Make a deep copy of the object (there are no data members to copy)
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // Exposes a common class interface
    public com.liquid_technologies.ltxmllib12.XmlObjectBase getBase() {
        return this;
    }
}
