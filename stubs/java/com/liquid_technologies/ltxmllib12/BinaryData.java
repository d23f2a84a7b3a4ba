// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12;

/** Binary element content. */
public class BinaryData {
    private final byte[] data;

    private BinaryData(byte[] data) {
        this.data = data;
    }

    /** A copy with its own bytes. */
    public BinaryData(BinaryData source) {
        this(source.data.clone());
    }

    public static BinaryData getEmpty() {
        return new BinaryData(new byte[0]);
    }
}
