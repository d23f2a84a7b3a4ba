/*
 * Defines how invoices are built from rows of the available-bonus view: create receives the
 * context, bonus rows, document type, invoice date, amounts, financier partner ID and original
 * invoice number, and returns the created invoices.
 */
package cl.lannozo.pos.process;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Properties;

import org.adempiere.core.domains.models.X_HIS_BonusAvailable_V;
import org.compiere.model.MInvoice;

public interface InvoiceCreator {
  
  public List<MInvoice> create(Properties ctx, 
      List<X_HIS_BonusAvailable_V> bonuses, String typeDocument, Timestamp dateinvoiced,
      BigDecimal remFonasa, BigDecimal remFonasaTax, BigDecimal immobilized,
      int bPartnerFinancier, String originalNumberInvoice)  ;

}
