// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12;

import java.lang.reflect.Method;

/** Base of the generated classes: element name, null check, reflective accessor lookup, class info. */
public abstract class XmlObjectBase implements Cloneable {
    private String elementName;

    protected void setElementName(String name) {
        elementName = name;
    }

    /** Renames the element of the given (child) object. */
    protected void setElementName(XmlObjectBase object, String name) {
        object.elementName = name;
    }

    /** Throws when a mandatory property is set to null. */
    protected void throw_IfPropertyIsNull(Object value, String propertyName) {
        if (value == null)
            throw new com.liquid_technologies.ltxmllib12.exceptions.LtInvalidStateException(
                    "Property " + propertyName + " is mandatory and cannot be null");
    }

    protected Method findGetterMethod(String className, String methodName) throws Exception {
        return Class.forName(className).getMethod(methodName);
    }

    protected Method findSetterMethod(String className, String methodName, String paramClassName) throws Exception {
        return Class.forName(className).getMethod(methodName, Class.forName(paramClassName));
    }

    /** Class info; a generated class overrides these three with its own. */
    protected ParentElementInfo getClassInfo() throws Exception {
        return null;
    }

    protected ElementInfo[] getClassElementInfo() throws Exception {
        return new ElementInfo[0];
    }

    protected AttributeInfo[] getClassAttributeInfo() throws Exception {
        return new AttributeInfo[0];
    }
}
