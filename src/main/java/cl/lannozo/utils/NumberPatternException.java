package cl.lannozo.utils;

/**
 * This is a checked exception, so callers must catch or declare it.
 */
public class NumberPatternException extends Exception { 
	/**
	 * Keep this value fixed so serialized instances remain compatible.
	 */
	private static final long serialVersionUID = 4303250011300397663L;
   
   /**
 * Crea la excepción con el mensaje indicado
 * @param message
 */
public NumberPatternException(String message)
   { 
	   super(message); 
   } 
}
