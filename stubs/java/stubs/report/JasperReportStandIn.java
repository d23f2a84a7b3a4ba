/*
 * Stand-in for ADempiere's Jasper report process (the report starter that runs a print format's JasperProcess_ID
 * with RECORD_ID / PRINT_FORMAT / PRINT_INFO; not in the served base jar). It renders what its caller hands it as
 * a simple PDF with iText: the print format's name, the record id, the other parameters and, where the print
 * format's table holds that record, the record's values. The file goes to target/standins/report/<format>-<record>.pdf
 * and is handed back on the ProcessInfo (setPDFReport), as ADempiere's report process does.
 */
package stubs.report;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.compiere.model.MProcess;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.print.MPrintFormat;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

public class JasperReportStandIn extends SvrProcess {

	@Override
	protected void prepare() {
	}

	@Override
	protected String doIt() throws Exception {
		MPrintFormat format = null;
		int recordId = getRecord_ID();
		List<String> lines = new ArrayList<>();
		for (ProcessInfoParameter p : getParameter()) {
			if (p.getParameter() instanceof MPrintFormat)
				format = (MPrintFormat) p.getParameter();
			else if ("RECORD_ID".equals(p.getParameterName()) && recordId <= 0)
				recordId = p.getParameterAsInt();
			else if (!"PRINT_INFO".equals(p.getParameterName()))
				lines.add(p.getParameterName() + " = " + p.getParameter());
		}
		String name = format != null ? format.getName() : MProcess.get(getCtx(), getProcessInfo().getAD_Process_ID()).getValue();
		PO record = format != null && recordId > 0 ? MTable.get(getCtx(), format.getAD_Table_ID()).getPO(recordId, get_TrxName()) : null;
		if (record != null && record.get_ID() == recordId)
			for (int i = 0; i < record.get_ColumnCount(); i++)
				if (record.get_Value(i) != null)
					lines.add(record.get_ColumnName(i) + ": " + record.get_Value(i));

		File dir = new File("target/standins/report");
		dir.mkdirs();
		File pdf = new File(dir, name + "-" + recordId + ".pdf");
		Document document = new Document();
		try (FileOutputStream out = new FileOutputStream(pdf)) {
			PdfWriter.getInstance(document, out);
			document.open();
			document.add(new Paragraph(name));
			document.add(new Paragraph("Record " + recordId));
			for (String line : lines)
				document.add(new Paragraph(line));
			document.close();
		}
		getProcessInfo().setPDFReport(pdf);
		return "report: " + pdf.getPath();
	}
}
