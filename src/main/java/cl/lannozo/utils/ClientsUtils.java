/*
 * Runs a JavaScript string in the ZK web client by calling the static Clients.evalJavaScript
 * through reflection. The class is loaded through the thread's context class loader, so this code
 * needs no compile-time ZK dependency.
 */
package cl.lannozo.utils;

import java.lang.reflect.Method;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.util.CLogger;

public class ClientsUtils {

	protected static CLogger	log	= CLogger.getCLogger (ClientsUtils.class);
	
	/**
	 * Definir clase ClientsUtils
	 */
	private ClientsUtils() {
		throw new IllegalStateException("Utility class");
	}
	
	/**
	 * Evalua un Javascript sobre el código
	 * @param message
	 */
	public static void evalJavaScript(String message) {
		try
	    {
	        ClassLoader loader = Thread.currentThread().getContextClassLoader();
	        Class<?> clazz = loader.loadClass("org.zkoss.zk.ui.util.Clients");
	        Method m = clazz.getMethod("evalJavaScript", new Class[] { String.class } );
	        // The receiver is null because the target method is static. Any failure, including a
	        // missing class, is rethrown as an AdempiereException.
	        m.invoke(null, new Object[]{message});
	    }
	    catch (Exception e)
	    {
	      throw new AdempiereException(e);
	    }
	}
}
