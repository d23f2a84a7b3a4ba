package cl.lannozo.test;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.AuthenticationFailedException;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.compiere.util.DB;

/** The client's mail server (the stand-in of stubs/java/stubs/StandIns.java) read over IMAPS as a mail client does */
public class Mail {

	static {
		// this JVM trusts the stand-in's certificate (stubs/setup.sh), as the launcher does
		try (FileInputStream in = new FileInputStream("target/standins/mail/trust.p12")) {
			KeyStore trust = KeyStore.getInstance("PKCS12");
			trust.load(in, "changeit".toCharArray());
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trust);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(null, tmf.getTrustManagers(), null);
			SSLContext.setDefault(ssl);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Port of the client's mail server for S(MTP) or I(MAP) */
	public static int port(String protocol) {
		return DB.getSQLValueEx(null, "SELECT Port FROM AD_EMailConfig WHERE AD_Client_ID=1000000 AND Protocol=?", protocol);
	}

	/** The INBOX of a user, open for reading and writing (the server makes a user for each address it receives mail for, with the address as login and password) */
	public static Folder inbox(String user, String password) throws Exception {
		Store store = Session.getInstance(new Properties()).getStore("imaps");
		store.connect("localhost", port("I"), user, password);
		Folder inbox = store.getFolder("INBOX");
		inbox.open(Folder.READ_WRITE);
		return inbox;
	}

	/** The mails an address received (none if the server never received any for it) */
	public static List<Message> received(String address) throws Exception {
		try {
			return Arrays.asList(inbox(address, address).getMessages());
		} catch (AuthenticationFailedException e) {
			return List.of();
		}
	}

	/** Sends a mail through the server's SMTP, with a PDF attached when a file name is given */
	public static void send(String to, String subject, String fileName, byte[] pdf) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", "localhost");
		props.put("mail.smtp.port", String.valueOf(port("S")));
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom("secretaria@colegio.example");
		message.setRecipients(Message.RecipientType.TO, to);
		message.setSubject(subject);
		MimeMultipart parts = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText("Adjunto el resumen de pago.");
		parts.addBodyPart(text);
		if (fileName != null) {
			MimeBodyPart file = new MimeBodyPart();
			file.setDataHandler(new DataHandler(new ByteArrayDataSource(pdf, "application/pdf")));
			file.setFileName(fileName);
			file.setDisposition(Part.ATTACHMENT);
			parts.addBodyPart(file);
		}
		message.setContent(parts);
		Transport.send(message);
	}

	public static String text(Message message) throws Exception {
		Object content = message.getContent();
		return content instanceof Multipart mp ? mp.getBodyPart(0).getContent().toString() : content.toString();
	}
}
