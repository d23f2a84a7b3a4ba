/*
 * Builds two item lines, wraps them in one Convenio and that in a HeaderMessage, then sends the
 * sale through ImedService with an ImedDecoder. The decoded reply of the sale replaces bh, and its
 * error code decides whether a second message, built from the reply's audit id and trx id, is sent
 * with obtBonInterMul. Each result is written to the log, and doIt returns Success in both
 * branches.
 */
package cl.lannozo.pos.imed.service;

import cl.lannozo.pos.imed.service.payload.Convenio;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;
import cl.lannozo.pos.imed.service.payload.LineMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.compiere.model.MSysConfig;
import org.compiere.process.SvrProcess;

/**
 * Manual process that sends a sample sale request with the IMED user and password of the settings.
 * When no error comes back, it queries the bonus it sold.
 */
public class ImedTestProcess extends SvrProcess {
	/**
	 * No process parameters are read; all data is fixed in doIt or taken from MSysConfig.
	 */
	@Override
	protected void prepare() {

	}

	@Override
	protected String doIt() throws Exception {

		final List<LineMessage> lines = new ArrayList<>();
		// One builder per line, because a builder keeps its values between build calls and a
		// reused one would carry fields into the next line.
		final MessageLineBuilder lb1 = new MessageLineBuilder();
		final MessageLineBuilder lb2 = new MessageLineBuilder();

		final MessageBuilder mb = new MessageBuilder();
		final ConvenioBuilder cb = new ConvenioBuilder();
		final List<Convenio> cvs = new ArrayList<>();

		lines.add(lb1.setValue("5001006")
				.setCodItem(LineMessage.CodItem.OTROS).setQty(1)
				.setIsRecharge("N").setIsGes("N").setPriceActual(15000)
				.build());
		lines.add(lb2.setValue("5001011")
				.setCodItem(LineMessage.CodItem.OTROS).setQty(1)
				.setIsRecharge("N").setIsGes("N").setPriceActual(3000)
				.build());

		cvs.add(cb.setPayorTaxId("0011111111-1")
				.setSequence(1)
				.setProfExcTaxId("0022222222-2")
				.setProfAskTaxId("0033333333-3").setProfAskName("Doctor Prueba")
				.setSpecialityValue("02700")
				.setPatientTaxId("0044444444-4")
				.setSalesRepTaxId("55555555-5")
				.setEmergency(HeaderMessage.IndUrgencia.NOURGENCIA)
				.setTreatmentType(HeaderMessage.CodTipoTratamiento.SIN_TRATAMIENTO)
				.setTreatmentDateFrom("20190915")
				.setTreatmentDateTo("20190915")
				.setDaysQty(0).setProgramId(0).setItems(lines).build());

		// User and password come from MSysConfig, and the second argument of getValue is used when
		// the setting is absent.
		HeaderMessage bh = mb.setImedUser(MSysConfig.getValue("IMED_SOAP_USER", "11111111-1"))
				.setImedPassword(MSysConfig.getValue("IMED_SOAP_PWD", "<imed-password>")).setFinancerId(78).setOrgId(13759)
				.setUrlFailure("http://interfaz4pre.bonoelectronico.cl/UrlRetError.php")
				.setUrlSuccess("http://interfaz4pre.bonoelectronico.cl/UrlRetExito.php")
				.setConvenios(cvs).build();

		final ImedService isrv = new ImedService();
		final Decoder<String, String, HeaderMessage> decoder = new ImedDecoder();
		isrv.setDecoder(decoder);
		// bh is replaced by the decoded reply, so from here on it holds the answer, not the
		// request.
		bh = isrv.vtaBonInterMul(getCtx(), bh);

		// Only an error code above zero counts as failure; zero or a negative code goes to the
		// query branch.
		if (bh.getErrorCode() > 0) {
			log.log(Level.WARNING, bh.getErrorMessage());
		} else {

			// The query message sets only user, password, and the audit id and transaction id of the
			// sale's reply. The other fields keep the builder defaults, 0 or null.
			final MessageBuilder mb2 = new MessageBuilder();
			mb2.setImedUser(MSysConfig.getValue("IMED_SOAP_USER", "66666666-6")).setImedPassword(
					MSysConfig.getValue("IMED_SOAP_PWD", "<imed-password-2>")).setAuditId(bh.getAuditId()).setTrxId(bh.getTrxId());
			log.log(Level.WARNING, bh.toString());
			bh = isrv.obtBonInterMul(getCtx(), mb2.build());
			log.log(Level.WARNING, bh.toString());

		}

		// Success is returned even when the sale reported an error; that error only reaches the
		// log.
		return "Success";
	}
}
