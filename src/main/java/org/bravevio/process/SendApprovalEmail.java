/*
 * Sends an approval request by email. It first checks the EMail parameter, the client's SMTP host,
 * and the sender user (AD_User_ID 100), who must have an EMailUser. It then stores a new random
 * token in z_email_token with status PENDIENTE, linked to the session's client and organization,
 * the record the process ran on, and the recipient. Finally it mails HTML whose approve and reject
 * links both carry that token. Setup problems end with a returned message; a failed send throws.
 */
package org.bravevio.process;

import java.util.UUID;
import java.util.logging.Level;

import org.compiere.model.MClient;
import org.compiere.model.MUser;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.EMail;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class SendApprovalEmail extends SvrProcess {

    /**
     * Recipient address; it stays null unless an EMail parameter is given.
     */
    private String p_Email = null;

    @Override
    protected void prepare() {
        for (ProcessInfoParameter param : getParameter()) {
            if ("EMail".equalsIgnoreCase(param.getParameterName())) {
                p_Email = param.getParameterAsString();
                log.info("Parámetro EMail recibido: " + p_Email);
            } else {
                // Any other parameter is logged at SEVERE but otherwise ignored, so the process
                // still runs.
                log.severe("Parámetro desconocido: " + param.getParameterName());
            }
        }
    }

    @Override
    protected String doIt() throws Exception {
        try {
            // An address made only of spaces counts as missing; these checks come before any
            // database write, so an early return leaves nothing behind.
            if (p_Email == null || p_Email.trim().isEmpty()) {
                log.severe("Correo electrónico no especificado.");
                return "Debe indicar un correo válido.";
            }

            log.info("Iniciando envío de correo a: " + p_Email);

            // Validar configuración SMTP
            MClient client = MClient.get(Env.getCtx());
            if (client == null || client.getSMTPHost() == null || client.getSMTPHost().isEmpty()) {
                log.severe("SMTP no configurado en MClient.");
                return "Falta configurar el servidor SMTP.";
            }
            log.info("SMTP Host: " + client.getSMTPHost());

            // Cargar usuario remitente desde AD_User_ID = 100 (SuperUser)
            MUser fromUser = new MUser(Env.getCtx(), 100, get_TrxName());

            if (fromUser.getAD_User_ID() == 0) {
                log.severe("No se pudo cargar SuperUser (AD_User_ID = 100).");
                return "No se pudo determinar el remitente.";
            }

            // Only EMailUser is checked here; the log line below prints the user's EMail, which is
            // a different field.
            if (fromUser.getEMailUser() == null || fromUser.getEMailUser().trim().isEmpty()) {
                log.severe("SuperUser no tiene configurado EMailUser.");
                return "El usuario SuperUser no tiene configurado su correo SMTP.";
            }

            log.info("Remitente: " + fromUser.getEMail());

            // Obtener datos del contexto y generar token
            int adClientId = Env.getContextAsInt(getCtx(), "#AD_Client_ID");
            // Client and organization come from the session context, not from the record; recordId
            // is the record the process was started from.
            int adOrgId = Env.getContextAsInt(getCtx(), "#AD_Org_ID");
            int recordId = getRecord_ID(); // ID del registro desde donde se lanza el proceso

            // A random UUID gives each request its own token, and it is the only key the links
            // carry.
            String token = UUID.randomUUID().toString();
            log.info("Token generado.");

            // Insertar en z_email_token
            String insert = "INSERT INTO z_email_token (ad_client_id, ad_org_id, record_id, token, status, email) "
                    + "VALUES (?, ?, ?, ?, 'PENDIENTE', ?)";

            // A failed send below throws, so the process transaction undoes the token row.
            int inserted = DB.executeUpdateEx(insert, new Object[]{
                adClientId, adOrgId, recordId, token, p_Email
            }, get_TrxName());

            log.info("Registro insertado en z_email_token, filas afectadas: " + inserted);

            // Construir URL de aprobación y rechazo
            String asunto = "Solicitud de Aprobación desde ERP";
            // Both links carry the same token and differ only in their path, so one token row
            // serves either answer.
            String aprobarURL = "http://erp.example:8888/api/email/aprobar?token=" + token;
            String rechazarURL = "http://erp.example:8888/api/email/rechazar?token=" + token;

            // Cuerpo HTML con botones (estilo simple)
            StringBuilder html = new StringBuilder();
            html.append("<html><body>");
            html.append("<div style='font-family:Arial,sans-serif;max-width:600px;padding:20px;border:1px solid #ccc;'>");
            html.append("<h2 style='color:#333;'>Aprobación de Solicitud</h2>");
            html.append("<p>Estimado(a),</p>");
            html.append("<p>Se solicita su acción sobre una solicitud generada desde el sistema.</p>");
            html.append("<p>Puede seleccionar una de las siguientes opciones:</p>");
            html.append("<a href='" + aprobarURL + "' style='background-color:#28a745;color:white;padding:10px 20px;text-decoration:none;border-radius:5px;margin-right:10px;'>Aprobar</a>");
            html.append("&nbsp;&nbsp;");
            html.append("<a href='" + rechazarURL + "' style='background-color:#dc3545;color:white;padding:10px 20px;text-decoration:none;border-radius:5px;'>Rechazar</a>");
            html.append("<br><br><p>Gracias,<br><b>ERP Ejemplo</b></p>");
            html.append("</div></body></html>");

            log.info("Contenido HTML del correo generado.");

            // Crear correo
            EMail email = client.createEMail(fromUser, p_Email, asunto, html.toString());
            email.setSubject(asunto);
            // createEMail already received the body; setMessageHTML sets the same content again
            // explicitly as the HTML body, along with the subject.
            email.setMessageHTML(asunto, html.toString());

            log.info("Enviando correo a: " + p_Email);
            String sendResult = email.send();
            log.info("Resultado de envío de correo: " + sendResult);

            // Success means exactly "OK" from send(). Any other result is thrown as the error
            // text.
            boolean enviado = "OK".equals(sendResult);
            if (!enviado) {
                throw new Exception("Error al enviar el correo. Resultado: " + sendResult);
            }
            // The success text goes through Msg.getMsg, and the address is appended after it
            // untranslated.
            return Msg.getMsg(getCtx(), "Correo enviado correctamente a ") + p_Email;

        } catch (Exception ex) {
            // Every exception, including the send failure above, is logged at SEVERE with its
            // stack trace and rethrown unchanged, so the framework still sees the error.
            log.log(java.util.logging.Level.SEVERE, "Error durante el envío de correo", ex);
            throw ex;
        }
    }
}
