// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12.data;

import java.lang.reflect.Method;

import com.liquid_technologies.ltxmllib12.ElementInfo;
import com.liquid_technologies.ltxmllib12.XmlElementType;

/** A mandatory child element in a sequence, bound to a generated class. */
public class ElementInfoSeqClsMnd extends ElementInfo {
    public ElementInfoSeqClsMnd(String name, String namespace, Method getter, Method setter,
            XmlElementType elementType, Class<?> elementClass, boolean b) {
    }
}
