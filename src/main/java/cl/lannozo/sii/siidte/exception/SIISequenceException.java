/*
 * Checked exception for sequence problems; EXSignDTEProcess returns its message as the process
 * result text.
 */
package cl.lannozo.sii.siidte.exception;

public class SIISequenceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public SIISequenceException() {
		super();
	} 
	
	public SIISequenceException(String message) {
		super(message);
	}
}
