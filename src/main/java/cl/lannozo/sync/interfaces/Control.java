/*
 * Declares a check that takes a message with table and record ids and may return an alert.
 */
package cl.lannozo.sync.interfaces;

import cl.lannozo.sync.alert.alerts.Alert;

import java.util.Optional;

public interface Control {
	
	Optional<Alert> runControl(String msg, int tableid, int id);

}
