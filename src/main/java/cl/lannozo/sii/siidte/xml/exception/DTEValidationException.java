/*
 * Unchecked exception carrying a validation message, so callers need not declare or catch it.
 */
package cl.lannozo.sii.siidte.xml.exception;

public class DTEValidationException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public DTEValidationException(String content) {
		super(content);
	}
}
