/*
 * Model for sent invoice email records. It only exposes the two standard constructors, by record
 * ID or from a result set row, and adds no behaviour of its own.
 */
package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_EX_SentInvoiceEmail;

public class MSentInvoiceEmail extends X_EX_SentInvoiceEmail {

    private static final long serialVersionUID = -2019429161948624461L;

    /*
     * Constructor
     */
    public MSentInvoiceEmail(Properties ctx, int EX_SentInvoiceEmail_ID, String trxName) {
        super(ctx, EX_SentInvoiceEmail_ID, trxName);
    }

    /*
     * Constructor
     */
    public MSentInvoiceEmail(Properties ctx, ResultSet rs, String trxName) {
        super(ctx, rs, trxName);
    }


}
