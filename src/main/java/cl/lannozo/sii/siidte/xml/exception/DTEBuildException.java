/*
 * Checked build-failure exception, made either from a message or by wrapping an underlying cause.
 */
package cl.lannozo.sii.siidte.xml.exception;

public class DTEBuildException extends Exception {

	private static final long serialVersionUID = 1L;

	public DTEBuildException(String message) {
	    super(message);
	}
	
	public DTEBuildException(Throwable cause) {
		super(cause);
	}
}
