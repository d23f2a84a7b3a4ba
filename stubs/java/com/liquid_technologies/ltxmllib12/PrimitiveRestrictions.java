// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12;

/** Facet restrictions of a primitive element; the stand-in keeps none of them. */
public class PrimitiveRestrictions {
    public PrimitiveRestrictions(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8) {
    }
}
