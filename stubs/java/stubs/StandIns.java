/*
 * Starts the stand-ins for the outside servers in one JVM, each on the localhost port of the setting
 * (AD_SysConfig, or the client's AD_EMailConfig) that the plug-in reads to reach it, with the credentials the settings hold. A stand-in
 * whose settings are absent is not started. Usage: StandIns <database port>; started by stubs/setup.sh.
 */
package stubs;

import java.net.URI;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import stubs.imed.ImedStandIn;
import stubs.sendgrid.SendGridStandIn;
import stubs.sii.IConstruyeStandIn;
import stubs.sii.OfflineProcessorStandIn;
import stubs.sii.SiiStandIn;
import stubs.toku.TokuStandIn;

public class StandIns {

	public static void main(String[] args) throws Exception {
		Map<String, String> cfg = new HashMap<>();
		try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:" + args[0] + "/adempiere", "adempiere", "adempiere");
				ResultSet rs = c.createStatement().executeQuery("SELECT Name, Value, AD_SysConfig_ID FROM AD_SysConfig WHERE IsActive='Y'")) {
			while (rs.next()) {
				cfg.put(rs.getString(1), rs.getString(2));
				cfg.put("#" + rs.getInt(3), rs.getString(2));
			}
			ResultSet mail = c.createStatement().executeQuery("SELECT Protocol, Port FROM AD_EMailConfig WHERE SMTPHost='localhost' AND IsActive='Y'");
			while (mail.next())
				cfg.put("mail:" + mail.getString(1), mail.getString(2));
		}
		if (cfg.containsKey("IMED_URL"))
			ImedStandIn.start(port(cfg.get("IMED_URL")), cfg.get("IMED_DEFAULT_PATH"), cfg.get("IMED_SOAP_USER"), cfg.get("IMED_SOAP_PWD"));
		if (cfg.containsKey("TOKU_API_URL"))
			TokuStandIn.start(port(cfg.get("TOKU_API_URL")), cfg.get("#1000002"), cfg.get("#1000003"), cfg.get("TOKU_API_KEY2"));
		if (cfg.containsKey("EX_SEND_GRID_API_URL"))
			SendGridStandIn.start(port(cfg.get("EX_SEND_GRID_API_URL")), cfg.get("EX_SEND_GRID_API_KEY"), Path.of("target/standins/sendgrid"));
		if (cfg.containsKey("SII_SOVOS_URL"))
			SiiStandIn.start(port(cfg.get("SII_SOVOS_URL")), cfg, Path.of("target/standins/sii"));
		if (cfg.containsKey("SII_ICONSTRUYE_WSDL"))
			IConstruyeStandIn.start(port(cfg.get("SII_ICONSTRUYE_WSDL")), cfg.get("SII_ICONSTRUYE_CLIENT"), cfg.get("SII_ICONSTRUYE_PWD"));
		// the share of stubs/samba.sh
		if (cfg.containsKey("SII_OFFLINE_TXT_DIR"))
			OfflineProcessorStandIn.start(Path.of("target/standins/smb/share"), cfg.get("SII_OFFLINE_TXT_FOLDER"), cfg.get("SII_OFFLINE_TXT_PDF"));
		// the client's mail server (AD_EMailConfig: SMTP, IMAPS): GreenMail, with the certificate stubs/setup.sh made
		if (cfg.containsKey("mail:S")) {
			System.setProperty("greenmail.tls.keystore.file", "target/standins/mail/server.p12");
			GreenMail mail = new GreenMail(new ServerSetup[] { new ServerSetup(Integer.parseInt(cfg.get("mail:S")), "localhost", ServerSetup.PROTOCOL_SMTP),
					new ServerSetup(Integer.parseInt(cfg.get("mail:I")), "localhost", ServerSetup.PROTOCOL_IMAPS) });
			mail.start();
			// the school's enrolment mailbox (ReadMatriculaEmails)
			if (cfg.containsKey("MTN_IMAP_USER"))
				mail.setUser(cfg.get("MTN_IMAP_USER"), cfg.get("MTN_IMAP_USER"), cfg.get("MTN_IMAP_PASSWORD"));
		}
		System.out.println("stand-ins ready");
	}

	static int port(String url) {
		return URI.create(url).getPort();
	}
}
