// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12;

/** Describes a generated class's own element; the stand-in keeps none of the arguments. */
public class ParentElementInfo {
    public ParentElementInfo(XmlElementGroupType groupType, XmlElementType elementType, String name,
            String namespace, boolean b1, boolean b2, Object o1, Object o2, ConversionType conversionType,
            Object o3, boolean b3) {
    }
}
