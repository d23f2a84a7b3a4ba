/*
 * Stand-in for the clinic's printer (a device): the default print service that javax.print finds through
 * PrintServiceLookup (registered in stubs/resources/META-INF/services/javax.print.PrintServiceLookup, which
 * stubs/setup.sh puts on the class path). It takes PDF documents, checks that the data is a PDF and writes each job
 * to target/standins/printer/<job no>-<job name>.
 */
package stubs.printer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * Serves as both the PrintServiceLookup that javax.print consults and the single PrintService it
 * hands back, so any lookup without a flavor, or with PDF bytes or a PDF stream, finds this one
 * printer. A job's print rejects any other flavor and data not starting with %PDF-, then writes
 * the bytes to DIR under the next number, counted from the files already there, for example
 * 003-invoice after two earlier jobs.
 */
public class PrinterStandIn extends PrintServiceLookup implements PrintService {

	static final File DIR = new File("target/standins/printer");
	static final DocFlavor[] FLAVORS = { DocFlavor.BYTE_ARRAY.PDF, DocFlavor.INPUT_STREAM.PDF };

	@Override
	public PrintService getDefaultPrintService() { return this; }
	@Override
	public PrintService[] getPrintServices() { return new PrintService[] { this }; }
	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		return flavor == null || isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
	}
	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) { return new MultiDocPrintService[0]; }

	@Override
	public String getName() { return "Clinic printer"; }
	@Override
	public DocFlavor[] getSupportedDocFlavors() { return FLAVORS.clone(); }
	@Override
	public boolean isDocFlavorSupported(DocFlavor flavor) { return flavor.equals(FLAVORS[0]) || flavor.equals(FLAVORS[1]); }
	@Override
	public PrintServiceAttributeSet getAttributes() { return new HashPrintServiceAttributeSet(new PrinterName(getName(), null)); }
	@Override
	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return category.cast(getAttributes().get(category)); }
	@Override
	public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[] { JobName.class }; }
	@Override
	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return category == JobName.class; }
	@Override
	public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
	@Override
	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
	@Override
	public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) { return attribute instanceof JobName; }
	@Override
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
	@Override
	public ServiceUIFactory getServiceUIFactory() { return null; }
	@Override
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {}
	@Override
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {}

	@Override
	public DocPrintJob createPrintJob() {
		return new DocPrintJob() {
			@Override
			public PrintService getPrintService() { return PrinterStandIn.this; }
			@Override
			public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
			@Override
			public void addPrintJobListener(PrintJobListener listener) {}
			@Override
			public void removePrintJobListener(PrintJobListener listener) {}
			@Override
			public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {}
			@Override
			public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {}
			@Override
			public void print(javax.print.Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
				if (!isDocFlavorSupported(doc.getDocFlavor()))
					throw new PrintException("Unsupported document flavor " + doc.getDocFlavor());
				JobName name = attributes != null ? (JobName) attributes.get(JobName.class) : null;
				try {
					Object data = doc.getPrintData();
					byte[] bytes = data instanceof byte[] ? (byte[]) data : ((InputStream) data).readAllBytes();
					if (bytes.length < 5 || !new String(bytes, 0, 5, "ISO-8859-1").equals("%PDF-"))
						throw new PrintException("The document is no PDF");
					synchronized (PrinterStandIn.class) {
						DIR.mkdirs();
						Files.write(new File(DIR, String.format("%03d-%s", DIR.list().length + 1, name != null ? name.getValue() : "job")).toPath(), bytes);
					}
				} catch (IOException e) {
					throw new PrintException(e);
				}
			}
		};
	}
}
