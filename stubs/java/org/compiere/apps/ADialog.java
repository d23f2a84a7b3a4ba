/*
 * Stand-in for ADempiere's Swing client dialog (org.compiere.apps.ADialog, in the client, not in the served base jar),
 * which the plug-in's DialogUtils finds by name: info shows the message translated, as the client's information
 * dialog does, on standard output ("dialog: ...") and appends it to target/standins/dialog/info.txt.
 */
package org.compiere.apps;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class ADialog {

	public static void info(int WindowNo, Container c, String AD_Message) {
		String text = Msg.getMsg(Env.getCtx(), AD_Message);
		System.out.println("dialog: " + text);
		File file = new File("target/standins/dialog/info.txt");
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), text + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
