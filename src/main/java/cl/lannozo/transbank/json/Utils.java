/*
 * Static helpers that connect server objects with the browser client. They look up a session by
 * its web-session cookie, log values, serialize request beans to JSON with Gson, and build a
 * JavaScript call string that ClientsUtils evaluates. TransbankRequestHelper passes the output of
 * convertTransbankObjectToJsonString as the first argument to evalJavascript.
 */
package cl.lannozo.transbank.json;

import cl.lannozo.transbank.json.beans.interfaces.TransbankResponse;
import cl.lannozo.utils.ClientsUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Properties;
import java.util.logging.Level;

import org.compiere.model.MRole;
import org.compiere.model.MSession;
import org.compiere.model.MUser;
import org.compiere.util.CLogger;
import org.compiere.util.DB;

public class Utils {
	
	private static CLogger log = CLogger.getCLogger(Utils.class);
	
	private Utils() {
		throw new IllegalStateException("Utility class");
	}
	
	public static MSession getMSession(String cookie) {
		// When no row matches, getSQLValue returns -1, and that id is passed on to MSession
		// unchanged.
		int sessionId = DB.getSQLValue(null, "SELECT AD_Session_ID FROM AD_Session WHERE WebSession=?", cookie);
		// A fresh Properties object is used, so the session is loaded outside the caller's
		// context.
		MSession session= new MSession(new Properties(), sessionId, null);
		
		// Role and user are loaded only so that their names can be logged below.
		MRole role = new MRole(session.getCtx(), session.getAD_Role_ID(), null);
		MUser user = new MUser(session.getCtx(), session.getCreatedBy(), null);
		
		print(session.getCreatedBy());
		print(session.getWebSession());
		print(session.getCreated());
		print(role.getName());
		print(user.getName());
		
		return session;
	}
	
	/**
	 * Each argument is logged with String.valueOf, so a null element is logged as "null".
	 */
	public static void print(Object... object) {
		for(Object o : object) {
			
			log.log(Level.INFO, String.valueOf(o));
		}
		
	}
	
	/** Escapes a value so it stays inside a single-quoted JavaScript string literal */
	private static String escapeJs(String value) {
		// Backslashes are doubled first; if quotes were escaped first, the backslash added for
		// them would be doubled again. For example, a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public static void evalJavascript(String functionName, Object... args) {
		StringBuilder sb = new StringBuilder();
		sb.append(functionName).append("(");
		
		// Every argument is wrapped in single quotes, so numbers reach JavaScript as strings:
		// evalJavascript("f", "{}", 5) builds f('{}','5').
		if (args.length > 0) {
			// The first argument goes through String.valueOf, so a null here becomes 'null',
			// whereas a null in a later position becomes ''.
			sb.append("'").append(escapeJs(String.valueOf(args[0]))).append("'");
			
			if (args.length > 1) {
				for (int i = 1; i < args.length; i++) {
					Object arg = args[i];
					sb.append(",").append("'").append(arg == null ? "" : escapeJs(arg.toString())).append("'");
				}
				
			}	
		}
		
		sb.append(")");
		
		print(sb.toString());
		
		ClientsUtils.evalJavaScript(sb.toString());
	}
	
	
	public static String convertTransbankObjectToJsonString(Object tobject) {
		Gson j = new Gson();
		String jsonstring = j.toJson(tobject);
		if (jsonstring != null) {
			// Newlines are removed so the JSON stays on one line when evalJavascript embeds it in
			// a quoted JavaScript argument.
			jsonstring = jsonstring.replace("\n", "");
		}	
		log.log(Level.SEVERE,"::>>"+tobject.getClass()+" -> Mensaje: "+jsonstring);
		return jsonstring;
	}

	
	public static JsonObject convertTransbankObjectToJsonObject(Object tobject) {
		// The object is serialized to a JSON string and then reparsed; getAsJsonObject throws if
		// the result is not a JSON object.
		return new Gson().fromJson(convertTransbankObjectToJsonString(tobject), JsonElement.class).getAsJsonObject();
	}
	

	public static TransbankResponse convertJsonStringToObject(String jsonstring, Class<? extends TransbankResponse> clazz) {
		// Gson returns null for null or empty input instead of throwing.
		return new Gson().fromJson(jsonstring, clazz);
	}
	
	
}
