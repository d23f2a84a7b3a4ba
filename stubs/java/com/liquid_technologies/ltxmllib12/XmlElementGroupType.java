// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12;

public enum XmlElementGroupType {
    Sequence
}
