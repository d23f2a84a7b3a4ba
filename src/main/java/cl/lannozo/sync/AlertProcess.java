/*
 * Server process that runs a named control against each listed table. For every alert a control
 * returns, it logs the alert, runs its action and emails it. prepare reads and checks the
 * parameters and resolves the control once, so doIt depends on prepare having run first. Both
 * steps share the recipient and table lists.
 */
package cl.lannozo.sync;

import cl.lannozo.sync.alert.alerts.Alert;
import cl.lannozo.sync.alert.controls.ControlFactory;
import cl.lannozo.sync.interfaces.Control;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.compiere.model.MClient;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.EMail;

public class AlertProcess extends SvrProcess {

	private String controlName;
	List<String> emails;
	List<String> tables;
	private int adClientID;
	private int adOrgID;
	private Control control;

	public AlertProcess() {
		super();

	}

	@Override
	protected void prepare() {
		ProcessInfoParameter[] pip = getParameter();
		// The email and table lists are split on commas without trimming, and the client and org
		// IDs stay 0 when their parameters are absent.
		for (ProcessInfoParameter pi : pip) {
			if (pi.getParameterName() != null) {
				if ("controlName".equals(pi.getParameterName()))
					controlName = pi.getParameterAsString();
				else if ("emails".equals(pi.getParameterName()) && pi.getParameterAsString() != null)
					emails = Arrays.asList(pi.getParameterAsString().split(","));
				else if ("tables".equals(pi.getParameterName()) && pi.getParameterAsString() != null)
					tables = Arrays.asList(pi.getParameterAsString().split(","));
				else if ("AD_Client_ID".equals(pi.getParameterName()))
					adClientID = pi.getParameterAsInt();
				else if ("AD_Org_ID".equals(pi.getParameterName()))
					adOrgID = pi.getParameterAsInt();
			}
		}
		if (controlName == null || controlName.isEmpty())
			throw new IllegalArgumentException("Control Name cant be null");
		if (emails == null || emails.isEmpty())
			throw new IllegalArgumentException("Emails must contain at least one address");
		if (tables == null || tables.isEmpty())
			throw new IllegalArgumentException("Tables must contain at least one table");
		control = ControlFactory.getControl(controlName);
	}

	@Override
	protected String doIt() throws Exception {
		tables.forEach(table -> {
			// An empty Optional means the control found nothing for this table, so no log entry or
			// mail is produced.
			Optional<Alert> result = control.runControl(table, adClientID, adOrgID);
			result.ifPresent(alert -> {
				log.severe(alert.getInfo());
				alert.execute();
				sendAlert(alert);
			});
		});
		return "OK";
	}

	private void sendAlert(Alert alert) {
		MClient client = MClient.get(getCtx());
		// The first address becomes the primary recipient; with three addresses, the loop adds the
		// second and third.
		EMail mail = client.createEMail(emails.get(0), alert.getSubject(), alert.getInfo());
		for (int i = 1; i < emails.size(); i++) {
			mail.addTo(emails.get(i));
		}
		mail.send();
	}

}
