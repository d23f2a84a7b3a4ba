/*
 * Moves a promissory note, stored as an invoice record, from its current note status to the status
 * given in the action1 parameter, and voids the document when that action is VO. prepare() reads
 * the parameter, fills two transition tables keyed by current status and takes the invoice ID from
 * the process record. doIt() then checks the invoice's Base and EX_NoteStatus columns against the
 * table for that base before it writes the new status. The action and the tables are instance
 * state filled only in prepare(), so doIt() relies on prepare() having run first.
 */
package cl.lannozo.pos.process;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.compiere.model.MInvoice;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.Msg;

public class EXUpdatePromisoryNoteStatus
		extends SvrProcess {

    /**
     * The status codes double as action values: the action names the status the note moves to.
     */
    private static final String ISSUED = "IS";

    private static final String COMPLETED = "CO";

    private static final String VOIDED = "VO";

    private static final String PAYMENT_PROCESS = "PP";

	private static final String DRAWER = "DR";
	
	private static final String LEGAL_COLLECTION = "LC";
	
	private static final String PAID = "PA";
	
	private static final String PROTESTED = "PR";
	
	private static final String PUNISHED = "PU";
	
	/**
	 * Values of the invoice's Base column; they choose which transition table is used.
	 */
	private static final String BASE_COPAYMENT = "C";
	
	private static final String BASE_TOTAL = "T";
	
	private int invoiceId;
	
	// estado actual -> acciones permitidas (base copago)
	private Map<String, List<String>> validStatusCopayment = new HashMap<String, List<String>>();

	// estado actual -> acciones permitidas (base total)
	private Map<String, List<String>> validStatusTotal = new HashMap<String, List<String>>();

	/**
	 * Stays empty when action1 is not passed, and an empty action is in no allowed list, so
	 * validation then fails.
	 */
	private String action = "";
	
	// * (non-Javadoc)
	// * @see org.compiere.process.SvrProcess#prepare()
	@Override
	protected void prepare() {

		ProcessInfoParameter[] para = getParameter();
		for( int i = 0; i < para.length; i++ ) {
			String name = para[ i ].getParameterName();
			if( "action1".equals( name ) ) {
				action = para[ i ].getParameterAsString();
			} else {
				// Any other parameter is logged and ignored rather than stopping the process.
				log.log( Level.SEVERE, "Unknown Parameter: " + name );
			}
		}

		// Cargando datos
		List<String> validDrawerTotal = Arrays.asList(VOIDED, ISSUED);
		// The two bases differ only from DR: a copayment-base note may go to CO, a total-base note
		// to IS, and both may go to VO.
		List<String> validDrawerCopayment = Arrays.asList(VOIDED, COMPLETED);
		List<String> validIssued = Arrays.asList(VOIDED, COMPLETED, PAYMENT_PROCESS);
		List<String> validCompleted = Arrays.asList(VOIDED, PAID, PROTESTED);
		List<String> validProtested = Arrays.asList(VOIDED, PAID, LEGAL_COLLECTION);
		List<String> validLegalCollection = Arrays.asList(VOIDED, PAID, PUNISHED);

		validStatusCopayment.put(DRAWER, validDrawerCopayment);
		validStatusCopayment.put(ISSUED, validIssued);
		validStatusCopayment.put(COMPLETED, validCompleted);
		validStatusCopayment.put(PROTESTED, validProtested);
		validStatusCopayment.put(LEGAL_COLLECTION, validLegalCollection);
		// PU and PA are terminal, because an empty list allows no action. Example: a note in PR
		// may go to VO, PA or LC, from LC to PU, and from PU nowhere.
		validStatusCopayment.put(PUNISHED, Collections.emptyList());
        validStatusCopayment.put(PAID, Collections.emptyList());

        validStatusTotal.put(DRAWER, validDrawerTotal);
        validStatusTotal.put(ISSUED, validIssued);
        validStatusTotal.put(COMPLETED, validCompleted);
        validStatusTotal.put(PROTESTED, validProtested);
        validStatusTotal.put(LEGAL_COLLECTION, validLegalCollection);
        validStatusTotal.put(PUNISHED, Collections.emptyList());
        validStatusTotal.put(PAID, Collections.emptyList());

        // obteniendo IDs de  factura a procesar
        invoiceId = getRecord_ID();
	}

	// * (non-Javadoc)
	// * @see org.compiere.process.SvrProcess#doIt()
	@Override
	protected String doIt() throws Exception {
	    // obteniendo la nota promisoria
		MInvoice note = new MInvoice(getCtx(), invoiceId, get_TrxName());

		// Example: base T, status DR and action IS pass; base C, status DR and action IS fail and
		// throw.
		if(!validateStatus(note.get_ValueAsString("Base"), note.get_ValueAsString("EX_NoteStatus")))
			throw new IllegalArgumentException(Msg.getMsg(getCtx(), "EX_ImpermissibleAction")); // Acción imposible

        // si la accion es ANULAR, la anulación
        if (!ISSUED.equals(action) && !COMPLETED.equals(action)) {
            if (VOIDED.equals(action)) {
                // The void counts only if processIt succeeds and leaves the invoice Voided or
                // Reversed; otherwise the document's processing message is thrown and the status
                // is not written.
                if (!note.processIt("VO") || !(MInvoice.DOCSTATUS_Voided.equals(note.getDocStatus())
                        || MInvoice.DOCSTATUS_Reversed.equals(note.getDocStatus())))
                    throw new IllegalStateException(note.getProcessMsg());
            }
        }
        // segun la acion actualizando el estado
        note.set_CustomColumn("EX_NoteStatus", action);
        // The new note status is written for every allowed action, including VO after the void;
        // saveEx throws if the save fails.
        note.saveEx();

		return "OK";
	}

	private boolean validateStatus(String base, String status)
	{
		// A base other than C or T is refused. The status must be one of the keys loaded in
		// prepare(); any other status, such as VO, allows no action.
		if(BASE_COPAYMENT.equals(base))
			return validStatusCopayment.getOrDefault(status, Collections.<String>emptyList()).contains(action);
		else if(BASE_TOTAL.equals(base))
			return validStatusTotal.getOrDefault(status, Collections.<String>emptyList()).contains(action);
		return false;
	}
}
