/*
 * Stand-in for ZK's org.zkoss.zk.ui.util.Clients, the web client's way to run a script in the cashier's browser,
 * where the card terminal bridge is reached (cl.lannozo.utils.ClientsUtils calls evalJavaScript by name). There is
 * no browser here: each script is recorded, in order, for the caller to read back.
 */
package org.zkoss.zk.ui.util;

import java.util.ArrayList;
import java.util.List;

public class Clients {

	private static final List<String> scripts = new ArrayList<>();

	public static synchronized void evalJavaScript(String javaScript) {
		scripts.add(javaScript);
	}

	/** The scripts asked for so far, oldest first */
	public static synchronized List<String> getScripts() {
		return new ArrayList<>(scripts);
	}
}
