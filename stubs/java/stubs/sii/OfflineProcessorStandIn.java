/*
 * Stand-in for iConstruye's offline ticket processor behind its SMB share (OfflineTXTSender drops the ticket text
 * of SIITicketTXTBuilder into <share>/<SII_OFFLINE_TXT_FOLDER>): reads each dropped .txt once it is complete (its
 * T record in, or unchanged for 5 s), refuses one without its A
 * (document) and E (emitter) records, TipoDTE or RUT (moved to rechazados/), renders the PDF from the text's values
 * and writes it where the sender polls, <share>/<SII_OFFLINE_TXT_PDF>/<RUT digits>/<BoletaElectronica |
 * BoletaExentaElectronica>/yyyy/MM/dd/<folio>.pdf (its issue date, the A record's); the processed text goes to procesados/.
 */
package stubs.sii;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineProcessorStandIn {

	public static Thread start(Path share, String inputFolder, String pdfFolder) {
		Path input = share.resolve(inputFolder);
		Thread thread = new Thread(() -> {
			while (true) {
				try (var files = Files.list(input)) {
					for (Path txt : files.filter(f -> f.toString().endsWith(".txt")).toList())
						if (complete(txt))
							process(txt, share.resolve(pdfFolder));
					Thread.sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}, "offline-ticket-processor");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	/** A text is taken once its sender is done with it: its last record (T) is in, or it has not changed for 5 s */
	static boolean complete(Path txt) throws Exception {
		return Files.readString(txt, StandardCharsets.UTF_8).matches("(?s)(.*\n)?T;[^\n]*\n")
				|| Files.getLastModifiedTime(txt).toMillis() < System.currentTimeMillis() - 5000;
	}

	static void process(Path txt, Path pdfFolder) throws Exception {
		Map<String, String[]> records = new HashMap<>();
		List<String> lines = new ArrayList<>();
		for (String line : Files.readString(txt, StandardCharsets.UTF_8).split("\n")) {
			String[] f = (line + ";;;;;;;").split(";", -1);
			records.putIfAbsent(f[0], f);
			if (f[0].equals("D"))
				lines.add(f[1] + ". " + f[3] + " " + f[4] + " x " + f[5] + " = " + f[6]);
		}
		String[] a = records.get("A"), e = records.get("E"), r = records.get("R"), t = records.get("T");
		boolean ok = a != null && e != null && !a[1].isEmpty() && !a[2].isEmpty() && e[1].contains("-");
		Path done = txt.resolveSibling(ok ? "procesados" : "rechazados");
		if (ok) {
			lines.add(0, "Boleta tipo " + a[1] + " folio " + a[2] + " emitida " + a[3]);
			lines.add(1, "Emisor: " + e[1] + " " + e[2]);
			lines.add(2, "Receptor: " + (r == null ? "" : r[1] + " " + r[2]));
			if (t != null)
				lines.add("Neto " + t[1] + " Exento " + t[2] + " IVA " + t[3] + " Total " + t[4]);
			Path pdf = pdfFolder.resolve(e[1].substring(0, e[1].indexOf('-'))).resolve(a[1].equals("41") ? "BoletaExentaElectronica" : "BoletaElectronica")
					.resolve(a[3].replace('-', '/')).resolve(a[2] + ".pdf");
			Files.createDirectories(pdf.getParent());
			Files.write(pdf, SiiDocuments.pdf(lines));
		}
		Files.createDirectories(done);
		Files.move(txt, done.resolve(txt.getFileName()), StandardCopyOption.REPLACE_EXISTING);
	}
}
