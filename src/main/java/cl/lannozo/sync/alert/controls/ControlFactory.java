/*
 * Turns a three-letter code into a new Control instance. An unknown code returns null, so callers
 * must check for it. A null name makes the String switch throw NullPointerException.
 */
package cl.lannozo.sync.alert.controls;

import cl.lannozo.sync.interfaces.Control;

public class ControlFactory {

	private final static String ERROR_CONTROL = "ERR";
	private final static String COUNT_CONTROL = "CON";
	private final static String AVERAGE_CONTROL = "AVE";
	
	public static Control getControl(String name) {
		
		Control control = null;
		switch(name) {
			case ERROR_CONTROL:
				control = new ErrorControl();
				break;
			case COUNT_CONTROL:
				control = new CountControl();
				break;
			case AVERAGE_CONTROL:
				control = new AverageControl();
				break;
			default:
			break;
		}
		
		return control;
	}
}
