/*
 * Builds the records the tests need in the seeded client: a customer partner with one address, a
 * product, a drafted sales invoice and its lines, and a lookup of document type IDs by name. Each
 * record is saved with saveEx in the transaction name the caller passes, so it lasts only as long
 * as that transaction, and a failed save throws. An invoice needs a saved partner, and a line
 * needs a saved invoice.
 */
package cl.lannozo.test;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.MBPartner;
import org.compiere.model.MBPartnerLocation;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MLocation;
import org.compiere.model.MProduct;
import org.compiere.util.DB;

/** Records the tests make in the seeded client (stubs/sql): partners, products, invoices */
public class Fixtures {

	public static final int TAX_IVA = 1000000;
	public static final int TAX_EXEMPT = 1000004;

	public static MBPartner partner(Properties ctx, String name, String taxId, String trxName) {
		MBPartner bp = new MBPartner(ctx, 0, trxName);
		// The Value is the tax ID without its dash and check digit. For "15111222-3", the stripped
		// text is "151112223", and the original length 10 minus 2 keeps the first 8 characters,
		// "15111222". Without a tax ID, the name is used instead.
		bp.setValue(taxId != null ? taxId.replace("-", "").substring(0, Math.max(1, taxId.length() - 2)) : name);
		bp.setName(name);
		bp.setTaxID(taxId);
		bp.setIsCustomer(true);
		bp.saveEx();
		MLocation location = new MLocation(ctx, 152, 0, "Santiago", trxName);
		location.setAddress1("Calle " + name);
		location.saveEx();
		// This runs only after both the partner and the location are saved, because the partner
		// location is built from the partner and points at the location's ID.
		MBPartnerLocation bpl = new MBPartnerLocation(bp);
		bpl.setC_Location_ID(location.getC_Location_ID());
		bpl.saveEx();
		return bp;
	}

	public static MProduct product(Properties ctx, String name, int price, String trxName) {
		return stubs.cashbox.CashBoxScreen.product(ctx, name, price, trxName);
	}

	public static int docType(String name) {
		return DB.getSQLValueEx(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name=? AND AD_Client_ID=1000000", name);
	}

	/** A drafted AR document of the named type with the partner's first location */
	public static MInvoice invoice(Properties ctx, String docTypeName, MBPartner bp, String trxName) {
		MInvoice invoice = new MInvoice(ctx, 0, trxName);
		invoice.setAD_Org_ID(1000000);
		invoice.setIsSOTrx(true);
		invoice.setC_DocTypeTarget_ID(docType(docTypeName));
		invoice.setBPartner(bp);
		invoice.setM_PriceList_ID(1000000);
		invoice.setC_Currency_ID(228);
		Timestamp now = new Timestamp(System.currentTimeMillis());
		invoice.setDateInvoiced(now);
		invoice.setDateAcct(now);
		invoice.saveEx();
		return invoice;
	}

	public static MInvoiceLine line(MInvoice invoice, MProduct product, int qty, int price, int taxId) {
		MInvoiceLine line = new MInvoiceLine(invoice);
		line.setProduct(product);
		line.setQty(BigDecimal.valueOf(qty));
		line.setPrice(BigDecimal.valueOf(price));
		line.setC_Tax_ID(taxId);
		line.saveEx();
		return line;
	}
}
