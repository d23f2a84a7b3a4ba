/*
 * Declares a sync step that is given a where clause, syncs a message, reports success as a
 * boolean, and exposes an error text.
 */
package cl.lannozo.sync.interfaces;

public interface Creator {
	
	void setWhereClause(String whereClause);
	
	boolean sync(String msg);

	String getErrorMsg();
	
}
