/*
 * Shows information and yes/no dialogs in whichever UI is running. Ini.isClient selects the Swing
 * ADialog; otherwise the web FDialog is used. Both classes are loaded by name through the context
 * class loader and called reflectively. The shorter info overloads forward to the three-argument
 * version, with highlighting and translation defaulting to true. info only logs reflection
 * failures, while ask rethrows every failure as an AdempiereException.
 */
package cl.lannozo.utils;

import java.awt.Container;
import java.lang.reflect.Method;
import java.util.logging.Level;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.util.CLogger;
import org.compiere.util.Ini;

public class DialogUtils {

	private static final String SWING_DIALOG_CLASSNAME = "org.compiere.apps.ADialog";
	private static final String WEB_DIALOG_CLASSNAME = "org.adempiere.webui.window.FDialog";
	private static final String WEB_COMPONENT_CLASSNAME = "org.zkoss.zk.ui.Component";

	protected static CLogger	log	= CLogger.getCLogger (DialogUtils.class);
	
	/**
	 * Definición clase DialogUtils
	 */
	private DialogUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Informa un Message  Just Information
	 * @param message
	 */
	public static void info(String message) {
		DialogUtils.info(message, true, true);
	}

	/**
	 * Informa un Message Just Information
	 * @param message
	 * @param doHighlighted
	 */
	public static void info(String message, boolean doHighlighted) {
		DialogUtils.info(message, doHighlighted, true);
	}
	
	/**
	 * Informa un Message Just Information
	 * @param message
	 * @param translate
	 */
	public static void info(String message, boolean doHighlighted, boolean translate) {
		
		try
	    {
	        ClassLoader loader = Thread.currentThread().getContextClassLoader();
	        // The Swing path passes window number 1 and a null parent Container.
	        if (Ini.isClient ()) {
		        Class<?> clazz = loader.loadClass(SWING_DIALOG_CLASSNAME);
		        Method m = clazz.getMethod("info", new Class[] { int.class, Container.class, String.class} );
		        m.invoke(null, new Object[]{1, null, message});
	        } else {
		        Class<?> clazz = loader.loadClass(WEB_DIALOG_CLASSNAME);
		        // The ZK Component class is also loaded by name, because it is needed to build the
		        // FDialog method signature.
		        Class<?> componentClazz = loader.loadClass(WEB_COMPONENT_CLASSNAME);
		        Method m = clazz.getMethod("info", new Class[] {int.class, componentClazz , String.class, String.class} );
		        // With translate set, the text goes in the first String argument and the second is
		        // null. Otherwise the order is swapped, so the text is passed in the second String
		        // argument.
		        if (translate) {
		        	m.invoke(null, new Object[]{0, null, message, null});
		        } else {
		        	m.invoke(null, new Object[]{0, null, null, message});
		        }
	        }
	    }
	    catch (ReflectiveOperationException e) 
	    {
	    	// Reflection failures are logged at INFO with the message text instead of being
	    	// thrown. These include a missing class or method and an exception raised inside the
	    	// dialog, which arrives wrapped as InvocationTargetException. Any other exception is
	    	// rethrown.
	    	log.log(Level.INFO, message, e);
	    }
	    catch (Exception e)
	    {
	      throw new AdempiereException(e);
	    }
	}

	/**
	 * Pregunta "Si" o "No" en el Message
	 * @param message
	 */
	public static boolean ask(String message) {
		
		try
	    {
	        ClassLoader loader = Thread.currentThread().getContextClassLoader();
	        
	        if (Ini.isClient ()) {
		        Class<?> clazz = loader.loadClass(SWING_DIALOG_CLASSNAME);
		        Method m = clazz.getMethod("ask", new Class[] { int.class, Container.class, String.class} );
		        // The reflective result is cast to Boolean and unboxed. A null result would raise
		        // a NullPointerException, which the catch below wraps.
		        return (Boolean) m.invoke(null, new Object[]{1, null, message});
	        } else {
		        Class<?> clazz = loader.loadClass(WEB_DIALOG_CLASSNAME);
		        Class<?> componentClazz = loader.loadClass(WEB_COMPONENT_CLASSNAME);
		        Method m = clazz.getMethod("ask", new Class[] {int.class, componentClazz , String.class, String.class} );
		        // Uses the same argument layout as info with translate set: window 0, a null
		        // component, and the text first.
		        return (Boolean) m.invoke(null, new Object[]{0, null, message, null});
	        }
	    }
	    catch (Exception e)
	    {
	      // Unlike info, every failure is rethrown here, including reflection errors.
	      throw new AdempiereException(e);
	    }
	}
}
