// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12.data;

import java.lang.reflect.Method;

import com.liquid_technologies.ltxmllib12.ConversionType;
import com.liquid_technologies.ltxmllib12.ElementInfo;
import com.liquid_technologies.ltxmllib12.PrimitiveRestrictions;
import com.liquid_technologies.ltxmllib12.WhitespaceRule;

/** A mandatory child element in a sequence, bound to a primitive value. */
public class ElementInfoSeqPrimMnd extends ElementInfo {
    public ElementInfoSeqPrimMnd(String name, String namespace, Method getter, Method setter, Object o1,
            Object o2, ConversionType conversionType, Object o3, WhitespaceRule whitespaceRule,
            PrimitiveRestrictions restrictions) {
    }
}
