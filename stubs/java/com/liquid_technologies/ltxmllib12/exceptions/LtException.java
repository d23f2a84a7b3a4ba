// Stand-in for the commercial Liquid XML runtime com.liquid_technologies.ltxmllib12, which no registry
// serves: only what MiveTro.ds.Transforms and X509Data call, written from those callers.
package com.liquid_technologies.ltxmllib12.exceptions;

/**
 * Unchecked here: the callers catch it around bodies (clone) whose calls declare no LtException,
 * which compiles only for an unchecked type.
 */
public class LtException extends RuntimeException {
    public LtException(String message) {
        super(message);
    }
}
