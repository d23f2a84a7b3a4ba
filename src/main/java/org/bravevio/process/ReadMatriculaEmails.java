package org.bravevio.process;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.logging.Logger;

import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeUtility;
import javax.mail.search.AndTerm;
import javax.mail.search.ComparisonTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.ReceivedDateTerm;
import javax.mail.search.SearchTerm;

import org.compiere.model.MAttachment;
import org.compiere.model.MSysConfig;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Env;

/**
 * Lee correos NO leídos (IMAP Gmail) recibidos desde el 20-11-2025, procesa adjuntos PDF "Resumen_pago"
 * y:
 *  - Extrae datos del PDF y los inserta en MTN_Matricula
 *  - Guarda el PDF como attachment ligado al registro
 *  - Registra UUID compuesto por fingerprint del correo + adjunto
 *  - Notifica a un endpoint custom API una vez se haya completado el cargue de la matricula
 * Los correos se marcan como leídos al finalizar.
 * 
 * Consideraciones importantes:
 * El UUID se genera a partir de fingerprint(messageId, filename, size, receivedTS)
 * Solo se procesan mensajes no leídos, recibidos desde el 20-11-2025.
 * Las partes se recorren de forma recursiva (correos multipart/*).
 * Los PDFs deben ser adjuntos MIME con Content-Disposition: attachment (o inline), o tener nombre de archivo
 * Solo se procesan PDFs con content-type application/pdf o nombre .pdf
 * El endpoint de notificación solo se invoca si se encontró un tokucustomer_id correspondiente al RUT del padre
 * 
 * Para ejecutar, configurar un proceso desde AD y programar su ejecución según se requiera.
 */

public class ReadMatriculaEmails extends SvrProcess {

    private static final Logger log = Logger.getLogger(ReadMatriculaEmails.class.getName());//Logger para la clase

    private static final String HOST = MSysConfig.getValue("MTN_IMAP_HOST", "imap.gmail.com");//Host IMAP de Gmail (host[:puerto])
    private static final String USERNAME = MSysConfig.getValue("MTN_IMAP_USER", "usuario@colegio.example");//Cuenta de correo a revisar
    private static final String PASSWORD = MSysConfig.getValue("MTN_IMAP_PASSWORD", "YOUR_APP_PASSWORD"); // App Password

    static {
        try {
            // Desactivar la salida de depuración de JavaBeans Activation
            System.setProperty("javax.activation.debug", "false");
        } catch (Exception ignored) {}
    }

    // Endpoint para notificar por correo al apoderado (solo se llama una vez se haya completado el proceso de matricula)
    // Autenticación con API key configurada en AD_SysConfig con nombre TOKU_API_KEY2
    private final String ENDPOINT_URL = MSysConfig.getValue("TOKU_CUSTOM_API_URL", "https://custom-api.trytoku.com") + "/" + MSysConfig.getValue("TOKU_CUSTOM_APP_ID", "YOUR_APP_ID") + "/correo_colegiatura";

    private int adTableIdMatricula = -1;

    @Override
    protected void prepare() {
        // Si tuvieras parámetros, leerlos aquí. Este proceso no requiere ninguno.
    }

    
    @Override
    protected String doIt() throws Exception {
        System.out.println("=== ReadMatriculaEmails: inicio proceso ===");

        // Obtener AD_Table_ID para MTN_Matricula (para adjuntos)
        adTableIdMatricula = DB.getSQLValue(get_TrxName(),//Permite realizar consultas SQL asociadas a la transacción actual
                "SELECT AD_Table_ID FROM AD_Table WHERE TableName='MTN_Matricula'");//Obtiene el AD_Table_ID raw de la tabla matricula

        if (adTableIdMatricula <= 0) {
            System.out.println("AD_Table_ID para 'MTN_Matricula' NO encontrado. No se crearán adjuntos.");
            log.info("AD_Table_ID para 'MTN_Matricula' no encontrado. Se omitirá la creación de adjuntos.");
            adTableIdMatricula = 0; // Marcar como no disponible
        } else {
            System.out.println("AD_Table_ID para 'MTN_Matricula' = " + adTableIdMatricula);
        }

        // Configurar conexión IMAP
        Properties props = new Properties();//propiedades de conexión
        props.put("mail.store.protocol", "imaps");//protocolo imaps (seguro)

        Session session = Session.getInstance(props);//Abre sesión con las propiedades/coonfiguración seteadas anteriormente
        Store store = session.getStore();//Obtiene instancia del almacén (store) imaps
        System.out.println("Conectando a IMAP: host=" + HOST + " user=" + USERNAME);
        URLName imap = new URLName("imaps://" + HOST);//Separa host y puerto (por omisión el de imaps)
        store.connect(imap.getHost(), imap.getPort(), USERNAME, PASSWORD);//Conecta al store con host, puerto, username y password
        try {
        System.out.println("Conectado a IMAP OK.");

        Folder inbox = store.getFolder("INBOX");//Obtiene la carpeta bandeja de entrada
        inbox.open(Folder.READ_WRITE);//Abre la carpeta en modo lectura/escritura (para poder marcar como leído)

        // Filtro: no leídos y recibidos desde 20-11-2025
        Calendar cal = Calendar.getInstance();//Obtiene instancia de calendario
        cal.set(2025, Calendar.NOVEMBER, 20, 0, 0, 0);//Establece fecha mínima (año, mes, día, hora, min, seg)
        cal.set(Calendar.MILLISECOND, 0);//Establece milisegundos en 0
        Date minDate = cal.getTime();//Obtiene la fecha mínima como objeto Date = 20-11-2025

        System.out.println("Solo se procesarán correos NO leídos recibidos desde: " + minDate);

        // Construye término de búsqueda para mensajes no leídos recibidos desde minDate
        SearchTerm unseen = new FlagTerm(new Flags(Flags.Flag.SEEN), false);//Filtra mensajes no leídos
        SearchTerm recent = new ReceivedDateTerm(ComparisonTerm.GE, minDate);//Filtra mensajes recibidos desde minDate
        SearchTerm filter = new AndTerm(unseen, recent);//Combina ambos filtros con AND

        Message[] messages = inbox.search(filter);//Ejecuta búsqueda en la bandeja de entrada
        System.out.println("Mensajes NO leídos y posteriores al 20-11-2025: " + messages.length);

        int procesados = 0;
        int omitidos = 0;
        int errores = 0; 

        int idx = 0;//Índice manual para mostrar posición del mensaje en logs
        for (Message message : messages) {
            idx++;
            try {
                Date recv = message.getReceivedDate();//Obtiene fecha de recepción del mensaje
                System.out.println("==================================================");
                System.out.println("Mensaje #" + idx + "/" + messages.length + " - Subject: " + safe(message.getSubject()));
                System.out.println("Fecha recibo: " + recv);

                boolean algunaMatricula = processMessage(message);//Procesa el mensaje, retorna true si se insertó alguna matrícula
                if (algunaMatricula) {
                    procesados++;
                    System.out.println("✓ Mensaje #" + idx + " procesado exitosamente. Total procesadas: " + procesados);
                } else {
                    omitidos++;
                    System.out.println("○ Mensaje #" + idx + " omitido (sin PDF válido, duplicado o sin datos). Total omitidos: " + omitidos);
                }

                // Marcar como leído
                message.setFlag(Flags.Flag.SEEN, true);//Marca el mensaje como leído
                System.out.println("  → Marcado como leído");

            } catch (Exception e) {
                errores++;
                log.warning("Error procesando mensaje #" + idx + ": " + e.getMessage());
                System.out.println("✗ ERROR en mensaje #" + idx + ": " + e.getMessage());
                e.printStackTrace(System.out);
                // Aunque falle el procesamiento, intentamos marcar como leído
                try {
                    message.setFlag(Flags.Flag.SEEN, true);
                    System.out.println("  → Marcado como leído (a pesar del error)");
                } catch (Exception ignored) {}
            }
        }

        inbox.close(false);//Cierra la carpeta sin expurgar mensajes marcados para eliminación

        String resultado = String.format(
            "=== RESUMEN ===\nTotal mensajes revisados: %d\nMatrículas procesadas: %d\nMensajes omitidos: %d\nErrores: %d",
            messages.length, procesados, omitidos, errores
        );
        System.out.println(resultado);
        System.out.println("=== ReadMatriculaEmails: fin proceso ===");

        return resultado;
        } finally {
            store.close();//Cierra el almacén IMAP
        }
    }

    /**
     *Procesa un mensaje de correo buscando adjuntos PDF válidos
     * @param message - Mensaje a procesar
     * @return true si se insertó al menos una matrícula, false en caso contrario
     * @throws Exception - Si hay error al procesar el mensaje
     */
    private boolean processMessage(Message message) throws Exception {

        Address[] froms = message.getFrom();//Obtiene direcciones FROM del mensaje
        String from = (froms != null && froms.length > 0) ? ((InternetAddress) froms[0]).getAddress() : null;
        String subject = safe(message.getSubject());//Obtiene el asunto del mensaje
        Timestamp receivedTS = new Timestamp(
            (message.getReceivedDate() != null ? message.getReceivedDate() : new Date()).getTime()
        );//Obtiene la fecha de recepción como Timestamp
        String messageId = firstHeader(message, "Message-ID");//Obtiene el Message-ID del primer encabezado

        System.out.println("  processMessage(): from=" + from + " subject=" + subject);
        System.out.println("  messageId=" + messageId);

        // Obtiene el contenido del mensaje y recorre para encontrar adjuntos PDF
        if (message.isMimeType("multipart/*")) {
            Multipart mp = (Multipart) message.getContent();//Castea el contenido a Multipart
            boolean inserted = false;
            int partCount = mp.getCount();//Obtiene el número de partes en el multipart
            System.out.println("  Mensaje multipart con " + partCount + " partes.");
            for (int i = 0; i < partCount; i++) {
                BodyPart bp = mp.getBodyPart(i);//Obtiene la parte i del multipart
                System.out.println("    → Revisando parte #" + (i+1) + "/" + partCount);
                if (processPartForPdf(bp, from, subject, receivedTS, messageId)) {//Procesa cada parte para PDFs
                    inserted = true;//Este flag indica si se insertó al menos una matrícula
                    System.out.println("    ✓ Parte #" + (i+1) + " generó matrícula");
                }
            }
            if (!inserted) {
                System.out.println("  ⚠ Ninguna parte generó matrícula");
            }
            return inserted;
        } else {
            System.out.println("  Mensaje NO multipart, intentando procesar como única parte.");
            return processPartForPdf(message, from, subject, receivedTS, messageId);
        }
    }

    /**
     * Analiza recursivamente una parte de un correo (y sus partes multipart) para localizar adjuntos PDF.
     * @param p - Parte del mensaje a analizar
     * @param emailFrom - Dirección de correo del remitente
     * @param subject - Asunto del correo
     * @param receivedTS - Fecha de recepción del correo
     * @param messageId - ID del mensaje
     * @return true si se insertó al menos una matrícula, false en caso contrario
     * @throws Exception - Si hay error al procesar la parte
     */
    private boolean processPartForPdf(Part p, String emailFrom, String subject, Timestamp receivedTS, String messageId)
            throws Exception {
        //Recorrido recursivo de partes multipart
        if (p.isMimeType("multipart/*")) {
            Multipart mp = (Multipart) p.getContent();//Castea el contenido a Multipart
            boolean inserted = false;
            int partCount = mp.getCount();//Obtiene el número de partes en el multipart
            System.out.println("      Subparte multipart con " + partCount + " elementos.");
            for (int i = 0; i < partCount; i++) {
                BodyPart bp = mp.getBodyPart(i);//Obtiene la parte i del multipart
                if (processPartForPdf(bp, emailFrom, subject, receivedTS, messageId)) inserted = true;//Este flag indica si se insertó al menos una matrícula
            }
            return inserted;
        }

        // Procesa solo adjuntos PDF
        String fileName = p.getFileName();//Obtiene el nombre del archivo adjunto
        String disp = p.getDisposition();//Obtiene la disposición del adjunto
        boolean isAttachment = (disp != null && (disp.equalsIgnoreCase(Part.ATTACHMENT) || disp.equalsIgnoreCase(Part.INLINE)))
                || (fileName != null);//Verifica si es un adjunto o inline o si tiene nombre de archivo

        if (!isAttachment) return false;//Si no es adjunto, no se procesa
    
        // ¿Es PDF por content-type o por nombre?
        boolean isPdf = false;//Flag para indicar si es PDF
        try {
            if (p.isMimeType("application/pdf")) isPdf = true;//Verifica por content-type
        } catch (MessagingException ignors) {}//Ignora errores de MimeType, ya que no siempre están disponibles

        if (!isPdf && fileName != null) {//Si no se pudo determinar por content-type, verifica por nombre de archivo
            String lower = fileName.toLowerCase(Locale.ROOT);//Obtiene el nombre en minúsculas
            if (lower.endsWith(".pdf")) isPdf = true;//Verifica si termina con .pdf
        }
        if (!isPdf) return false;//Si no es PDF, no se procesa

        // Solo procesar Resumen_pago.pdf
        if (fileName != null) {//Si el nombre de archivo está presente, lo normaliza en caso de problemas de codificación
            try { fileName = MimeUtility.decodeText(fileName); } catch (Exception ignore) {}//Decodifica el nombre del archivo si es necesario
            // Solo aceptar archivos que contengan "resumen_pago"
            if (!fileName.toLowerCase(Locale.ROOT).contains("resumen_pago")) {//Verifica el nombre del archivo
                System.out.println("      ○ PDF ignorado (no es Resumen_pago.pdf): " + fileName);
                return false;
            }
        } else {
            fileName = "matricula_" + System.currentTimeMillis() + ".pdf";//Genera un nombre por defecto si no hay
        }

        System.out.println("      ► Procesando PDF: " + fileName);//Indica que se procesará el PDF

        // Leer bytes del PDF
        byte[] pdfBytes;
        try (InputStream is = p.getInputStream();//Usa try-with-resources para asegurar el cierre del InputStream
                ByteArrayOutputStream bos = new ByteArrayOutputStream()) {//Crea un ByteArrayOutputStream para almacenar los bytes
            byte[] buf = new byte[8192];//Buffer de 8KB
            int n;
            while ((n = is.read(buf)) >= 0) {
                bos.write(buf, 0, n);
            }
            pdfBytes = bos.toByteArray();//Convierte el ByteArrayOutputStream a byte[]
        }

        System.out.println("        Tamaño: " + pdfBytes.length + " bytes");

        // UUID compuesto por Message-ID + nombre del adjunto + tamaño del PDF + fecha de recepción
        String uuid = fingerprint(messageId, fileName, pdfBytes.length, receivedTS.getTime());
        System.out.println("        UUID: " + uuid);

        // Verifica si ya existe un registro con el mismo UUID
        if (existsMatriculaByUUID(uuid)) {
            System.out.println("        ⚠ DUPLICADO - Este PDF ya fue procesado anteriormente");
            log.info("PDF duplicado omitido: " + uuid + " - " + fileName);
            return false;
        }

        // Extrae el texto completo del PDF usando PdfTextExtractor
        String pdfText = extractPdfText(pdfBytes);//Proceso para extraer texto del PDF
        if (pdfText == null || pdfText.trim().isEmpty()) {
            log.warning("PDF vacío o no legible: " + fileName);
            System.out.println("        ✗ PDF vacío o no legible");
            return false;
        }
        System.out.println("        Texto extraído: " + pdfText.length() + " caracteres");

        // Parsear datos desde el PDF
        MatriculaData data = parseMatricula(pdfText);//Separa el texto extraído en campos relevantes y lo mapea a un objeto MatriculaData
        if (data == null) {
            log.warning("No se pudieron extraer datos de matrícula desde PDF: " + fileName);
            System.out.println("        ✗ No se pudo parsear el PDF");
            return false;
        }

        // Completar metadatos del correo en el objeto de datos
        data.pdfFilename = fileName;
        data.emailFrom = emailFrom;
        data.emailSubject = subject;
        data.emailReceived = receivedTS;
        data.uuid = uuid;

        System.out.println("        ✓ Datos extraídos:");
        System.out.println("          - Estudiante: " + data.nombreEstudiante);
        System.out.println("          - Padre: " + data.nombrePadre);
        System.out.println("          - RUT Padre: " + data.rutPadre);
        System.out.println("          - Email Padre: " + data.emailPadre);
        System.out.println("          - Año: " + data.anioMatricula);
        System.out.println("          - Monto: " + data.montoMatricula);

        // Inserta registro en MTN_Matricula usando SQL directo
        int id = insertMatricula(data);//Inserta el registro en la tabla MTN_Matricula y obtiene el ID generado
        if (id > 0) {
            System.out.println("        ✓ Registro insertado con ID=" + id);

            // Adjuntar el PDF al registro insertado
            attachPdfToMatricula(id, fileName, pdfBytes);//Adjunta el PDF al registro en MTN_Matricula usando la clase MAttachment

            // Hacer commit explícito para persistir los datos
            try {
                commitEx();//Consolida los cambios en la base de datos
                System.out.println("        ✓ Transacción confirmada");
            } catch (Exception ce) {
                System.out.println("        ✗ ERROR en commit: " + ce.getMessage());
                ce.printStackTrace(System.out);
                throw ce;
            }

            // Notificar al endpoint con el customer_id basado en el rut_padre
            try {
                notificarMatriculaRealizada(data.rutPadre, data.emailPadre);
            } catch (Exception ne) {
                log.warning("Error al notificar endpoint para RUT " + data.rutPadre + ": " + ne.getMessage());
                System.out.println("        ⚠ ERROR al notificar endpoint: " + ne.getMessage());
                ne.printStackTrace(System.out);
                // Continúa aunque falle la notificación
            }

            log.info("Matrícula registrada: MTN_Matricula_ID=" + id + " (" + fileName + ")");
            return true;
        } else {
            System.out.println("        ✗ No se pudo insertar el registro");
        }

        return false;
    }

    /**
     * Obtiene el primer valor de un header específico de un Message
     * @param m - Mensaje del cual obtener el header
     * @param name - Nombre del header a obtener
     * @return Valor del header o null si no existe
     */
    private String firstHeader(Message m, String name) {
        try {
            String[] vals = m.getHeader(name);
            return (vals != null && vals.length > 0) ? vals[0] : null;
        } catch (MessagingException e) {
            return null;
        }
    }

    /**
     * Genera un UUID v3 determinista a partir de componentes clave (Message-ID, nombre de archivo, tamaño y fecha recibida)
     * @param messageId - ID del mensaje
     * @param filename - Nombre del archivo adjunto
     * @param size - Tamaño del archivo adjunto
     * @param ts - Timestamp de recepción del mensaje
     * @return - UUID v3 como String
     */
    private String fingerprint(String messageId, String filename, int size, long ts) {
        String key = safe(messageId) + "|" + safe(filename) + "|" + size + "|" + ts;//Concatena los componentes clave
        return UUID.nameUUIDFromBytes(key.getBytes()).toString();//Genera un UUID v3 a partir del hash del key
    }

    /**
     * Verifica si existe un registro en la tabla MTN_Matricula con el UUID dado
     * @param uuid - UUID a verificar
     * @return true si existe, false en caso contrario
     */
    private boolean existsMatriculaByUUID(String uuid) {
        String sql = "SELECT 1 FROM MTN_Matricula WHERE UUID=?";//SQL para verificar existencia por UUID
        int exists = DB.getSQLValue(get_TrxName(), sql, uuid);//1 es que existe, 0 o -1 es que no
        return exists == 1;
    }

    /**
     * Asegura que un objeto no sea null, devolviendo una cadena vacía si es null
     * @param o - Objeto a verificar
     * @return - Cadena del objeto o vacía si es null
     */
    private String safe(Object o) { return o == null ? "" : o.toString(); }

    /**
     * Extrae el texto completo de un PDF dado sus bytes
     * @param pdfBytes - Bytes del PDF
     * @return - Texto extraído o null si hay error
     */
    private String extractPdfText(byte[] pdfBytes) {
        PdfReader reader = null;
        try {
            reader = new PdfReader(new ByteArrayInputStream(pdfBytes));//Crea un PdfReader desde los bytes del PDF
            PdfTextExtractor extractor = new PdfTextExtractor(reader);//Crea un extractor de texto para el PdfReader
            StringBuilder sb = new StringBuilder();//StringBuilder para acumular el texto
            int pages = reader.getNumberOfPages();//Obtiene el número de páginas del PDF
            for (int page = 1; page <= pages; page++) {
                try {
                    String text = extractor.getTextFromPage(page);//Extrae el texto de la página actual
                    if (text != null) sb.append(text).append("\n");//Agrega el texto al StringBuilder
                } catch (Exception exPage) {
                    log.warning("Error extrayendo página " + page + ": " + exPage.getMessage());
                }
            }
            return sb.toString();
        } catch (Exception e) {
            log.warning("Error leyendo PDF: " + e.getMessage());
            return null;
        } finally {
            if (reader != null) reader.close();//Cierra el PdfReader si fue creado
        }
    }

    /**
     * Clase interna para almacenar datos de matrícula extraídos del PDF
     */
    private static class MatriculaData {
        String nombrePadre;
        String rutPadre;
        String direccionPadre;
        String comunaPadre;
        String telefonoPadre;
        String profesionPadre;
        String empresaPadre;
        java.sql.Date fechaNacPadre;
        String emailPadre;

        String nombreFamilia;
        String nombreEstudiante;
        String anioMatricula;
        BigDecimal montoMatricula;

        String medioPago;

        // campos de control / metadatos
        String pdfFilename;
        String emailFrom;
        String emailSubject;
        Timestamp emailReceived;
        String uuid;
    }

    /**
     * Parsea el texto de un PDF para extraer datos de matrícula
     * 
     * @param text - Texto completo del PDF
     * @return MatriculaData con los datos extraídos, o null si no se pudo parsear
     */
    private MatriculaData parseMatricula(String text) {
        if (text == null || text.trim().isEmpty()) return null;

        String[] lines = text.replace("\r\n", "\n").replace("\r", "\n").split("\\n");//Divide el texto en líneas
        MatriculaData data = new MatriculaData();

        // 1) Datos de la Familia -> Nombre
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (containsIgnoreCase(line, "Datos de la Familia")) {
                // Busca el campo "Nombre:" en las siguientes líneas
                for (int j = i + 1; j < Math.min(i + 5, lines.length); j++) {
                    String l2 = lines[j].trim();
                    if (l2.equals("Nombre:") && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor)) data.nombreFamilia = valor;
                        break;
                    }
                }
                break;
            }
        }

        // 2) Datos del padre
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (containsIgnoreCase(line, "Datos del padre")) {
                // Recorrer las siguientes líneas hasta encontrar otro encabezado de sección importante
                for (int j = i + 1; j < lines.length; j++) {
                    String lp = lines[j].trim();

                    // Parar si se llega a otra sección relevante
                    if (containsIgnoreCase(lp, "Datos de la madre") || containsIgnoreCase(lp, "Por") && containsIgnoreCase(lp, "Cargo")) {
                        break;
                    }

                    if (lp.isEmpty()) continue;

                    if (lp.equals("Nombre:") && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor)) data.nombrePadre = valor;
                    } else if ((lp.equals("Rut/Documento:") || lp.equals("Rut:")) && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor)) data.rutPadre = valor;
                    } else if ((lp.equals("Dirección:") || lp.equals("Direccion:") || lp.equals("Direcci" + "\u00c3\u00b3n:")) && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor)) data.direccionPadre = valor;
                    } else if (lp.equals("Comuna:") && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor)) data.comunaPadre = valor;
                    } else if ((lp.equals("Teléfono:") || lp.equals("Telefono:") || lp.equals("Tel" + "\u00c3\u00a9fono:")) && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor) && !valor.isEmpty()) data.telefonoPadre = valor;
                    } else if ((lp.equals("Profesión:") || lp.equals("Profesion:") || lp.equals("Profesi" + "\u00c3\u00b3n:")) && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor) && !valor.isEmpty()) data.profesionPadre = valor;
                    } else if (lp.equals("Empresa:") && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor) && !valor.isEmpty()) data.empresaPadre = valor;
                    } else if ((lp.equals("Fecha de Nac.:") || lp.equals("Fecha de Nac:")) && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor) && !valor.isEmpty()) {
                            data.fechaNacPadre = parseDateFlexible(valor);
                        }
                    } else if ((lp.equals("E-mail:") || lp.equals("Email:")) && j + 1 < lines.length) {
                        String valor = lines[j + 1].trim();
                        if (!isLabel(valor) && !valor.isEmpty()) data.emailPadre = valor;
                    }
                }
                break;
            }
        }

        // 3) Alumnos por cargo – una sola línea con: nombre alumno, Año, RUT alumno, Monto
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (containsIgnoreCase(line, "Por") && containsIgnoreCase(line, "Cargo") && containsIgnoreCase(line, "Monto")) {
                // Línea siguiente debería contener todo
                if (i + 1 < lines.length) {
                    String detalle = lines[i + 1].trim();
                    parseAlumnoYMatricula(detalle, data);
                }
                break;
            }
        }

        // 4) Medio de pago
        for (int j = 0; j < lines.length; j++) {
            String line = lines[j].trim();
            if (line.equals("Medio de pago:") && j + 1 < lines.length) {
                String valor = lines[j + 1].trim();
                if (!isLabel(valor) && !valor.isEmpty()) data.medioPago = valor;
                break;
            }
        }

        // Validar que tengamos al menos algunos datos mínimos
        if (data.nombrePadre == null && data.nombreFamilia == null && data.nombreEstudiante == null) {
            return null;
        }

        return data;
    }

    /**
     * Verifica si una línea parece ser un label (termina con :)
     * @param text - Línea a verificar
     * @return true si parece ser label, false en caso contrario
     */
    private boolean isLabel(String text) {
        if (text == null || text.isEmpty()) return false;
        return text.endsWith(":") || text.endsWith(".:") || text.endsWith("Ã³n:");
    }

    /**
     * Verifica si una cadena contiene otra, ignorando mayúsculas y minúsculas
     * @param haystack - Cadena en la que buscar
     * @param needle - Cadena a buscar
     * @return true si se encuentra needle en haystack, false en caso contrario
     */
    private boolean containsIgnoreCase(String haystack, String needle) {
        if (haystack == null || needle == null) return false;
        return haystack.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    /**
     * Convierte una cadena a fecha, soportando varios formatos (yyyy-MM-dd, dd-MM-yyyy)
     * @param sFecha - Cadena de fecha
     * @return java.sql.Date o null si no se pudo parsear
     */
    private java.sql.Date parseDateFlexible(String sFecha) {
        if (sFecha == null) return null;
        sFecha = sFecha.trim();
        if (sFecha.isEmpty()) return null;

        // Convierte 'yyyy-MM-dd'
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            fmt.setLenient(false);
            Date d = fmt.parse(sFecha);
            return new java.sql.Date(d.getTime());
        } catch (ParseException ignore) {}

        // Convierte 'dd-MM-yyyy'
        try {
            Date d = new SimpleDateFormat("dd-MM-yyyy").parse(sFecha);
            return new java.sql.Date(d.getTime());
        } catch (ParseException ignore) {}

        // Si no se pudo parsear, devolver null
        return null;
    }

    /**
     * Parsea la línea que contiene: nombre del estudiante, año de matrícula y monto de matrícula
     * @param detalle - Línea de detalle del cargo
     * @param data - Objeto donde se guardan los datos extraídos
     */
    private void parseAlumnoYMatricula(String detalle, MatriculaData data) {
        if (detalle == null || detalle.trim().isEmpty()) return;

        String[] tokens = detalle.trim().split("\\s+");
        if (tokens.length < 4) return;

        String montoStr = tokens[tokens.length - 1];
        String anio = null;

        if (tokens.length >= 3) anio = tokens[tokens.length - 3];

        StringBuilder sbNombre = new StringBuilder();
        for (int i = 0; i < tokens.length - 3; i++) {
            if (i > 0) sbNombre.append(" ");
            sbNombre.append(tokens[i]);
        }
        String nombreEstudiante = sbNombre.toString().trim();

        data.nombreEstudiante = nombreEstudiante;
        if (anio != null && anio.matches("\\d+")) data.anioMatricula = anio;

        BigDecimal monto = parseMonto(montoStr);
        data.montoMatricula = monto;
    }

    /**
     * Convierte una cadena a BigDecimal, manejando puntos como separadores de miles y comas como decimales
     * @param montoStr - Cadena del monto
     * @return BigDecimal o null si no se pudo parsear
     */
    private BigDecimal parseMonto(String montoStr) {
        if (montoStr == null) return null;
        String s = montoStr.trim();
        if (s.isEmpty()) return null;

        // Quita puntos de miles, reemplaza comas por punto decimal
        s = s.replace(".", "").replace(",", ".");
        try {
            BigDecimal val = new BigDecimal(s);
            return val.setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Inserta un registro en la tabla MTN_Matricula con los datos proporcionados
     * @param d - Objeto MatriculaData con los datos a insertar
     * @return ID del registro insertado o 0 si hubo error
     */
    private int insertMatricula(MatriculaData d) {
        Timestamp now = new Timestamp(System.currentTimeMillis());//Obtiene la fecha y hora actual como Timestamp
        int adClientId = Env.getAD_Client_ID(Env.getCtx());//Obtiene el AD_Client_ID del contexto actual
        int adOrgId = Env.getAD_Org_ID(Env.getCtx());//Obtiene el AD_Org_ID del contexto actual
        int userId = getAD_User_ID() > 0 ? getAD_User_ID() : 100; //Obtiene el AD_User_ID o usa 100 por defecto

        // Obtiene el siguiente ID de la secuencia en la base de datos
        int mtnMatriculaId = DB.getSQLValueEx(get_TrxName(),//Usa la transacción actual
            "SELECT nextval('MTN_MATRICULA_SEQ')");

        // Preparar fecha para SQL directo
        Timestamp fechaNacPadreTS = null;//Convierte java.sql.Date a Timestamp para el SQL
        if (d.fechaNacPadre != null) {
            fechaNacPadreTS = new Timestamp(d.fechaNacPadre.getTime());//Convierte java.sql.Date a Timestamp
        }

        // Sentencia SQL para insertar en MTN_Matricula
        String sql = "INSERT INTO MTN_Matricula (" +
            "MTN_Matricula_ID, AD_Client_ID, AD_Org_ID, IsActive, Created, CreatedBy, Updated, UpdatedBy, " +
            "Nombre_Padre, Rut_Padre, Direccion_Padre, Comuna_Padre, Telefono_Padre, " +
            "Profesion_Padre, Empresa_Padre, FechaNac_Padre, Email_Padre, " +
            "Nombre_Familia, Nombre_Estudiante, Anio_Matricula, Monto_Matricula, " +
            "Medio_Pago, PDF_Filename, Email_From, Email_Subject, Email_Received, UUID" +
            ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // Execute con DB.executeUpdateEx que usa la transacción
        Object[] params = {
            mtnMatriculaId, adClientId, adOrgId, "Y", now, userId, now, userId,
            d.nombrePadre, d.rutPadre, d.direccionPadre, d.comunaPadre, d.telefonoPadre,
            d.profesionPadre, d.empresaPadre, fechaNacPadreTS, d.emailPadre,
            d.nombreFamilia, d.nombreEstudiante, d.anioMatricula, d.montoMatricula,
            d.medioPago, d.pdfFilename, d.emailFrom, d.emailSubject, d.emailReceived, d.uuid
        };

        int inserted = DB.executeUpdateEx(sql, params, get_TrxName());//Ejecuta la inserción en la base de datos

        if (inserted <= 0) {
            log.warning("No se pudo insertar registro en MTN_Matricula para UUID=" + d.uuid);
            return 0;
        }

        return mtnMatriculaId;
    }
    
    /**
     * Adjunta el PDF al registro recién insertado en MTN_Matricula
     * @param mtnMatriculaId - ID del registro en MTN_Matricula
     * @param fileName - Nombre del archivo PDF
     * @param pdfBytes - Bytes del PDF
     */
    private void attachPdfToMatricula(int mtnMatriculaId, String fileName, byte[] pdfBytes) {
        try {
            if (adTableIdMatricula <= 0) return; // adjuntos no disponibles

            // Crea el adjunto usando la clase MAttachment de Adempiere
            MAttachment att = new MAttachment(getCtx(), adTableIdMatricula, mtnMatriculaId, get_TrxName());//Crea un adjunto para la tabla MTN_Matricula
            att.addEntry(fileName, pdfBytes);//Agrega el PDF al adjunto con su nombre y bytes
            att.saveEx();//Guarda el adjunto, lanza excepción si falla
        } catch (Exception e) {
            log.warning("No se pudo adjuntar PDF a MTN_Matricula_ID=" + mtnMatriculaId + ": " + e.getMessage());
        }
    }

    /**
     * Notifica al endpoint que se realizó una matrícula exitosa
     * @param rutPadre - RUT del padre/apoderado
     * @param emailPadre - Email del padre/apoderado
     * @throws Exception - Si hay error al notificar
     */
    private void notificarMatriculaRealizada(String rutPadre, String emailPadre) throws Exception {
        if (rutPadre == null || rutPadre.trim().isEmpty()) {
            System.out.println("        ⚠ No se puede notificar: rutPadre es nulo o vacío");
            return;
        }

        // Buscar el id_customer en c_bpartner usando el rut_padre
        System.out.println("        → Buscando tokucustomer_id para RUT: " + rutPadre);
        
        String sql = "SELECT bp.tokucustomer_id " +
                     "FROM c_bpartner bp " +
                     "INNER JOIN mtn_matricula mm ON bp.value = LEFT(mm.rut_padre, LENGTH(mm.rut_padre) - 1) " +
                     "WHERE mm.rut_padre = ?";

        String idCustomer = DB.getSQLValueStringEx(get_TrxName(), sql, rutPadre);
        
        if (idCustomer == null || idCustomer.trim().isEmpty()) {
            System.out.println("        ⚠ No se encontró tokucustomer_id para RUT: " + rutPadre);
            log.warning("No se encontró tokucustomer_id para RUT: " + rutPadre);
            return;
        }

        System.out.println("        ✓ tokucustomer_id encontrado: " + idCustomer);

        // Obtener el API Token desde AD_SysConfig en el contexto del AD_Client_ID 0
        String apiToken = MSysConfig.getValue("TOKU_API_KEY2", 0);//AD_Client_ID 0 es el sistema principal
        
        if (apiToken == null || apiToken.trim().isEmpty()) {
            System.out.println("        ⚠ No se encontró TOKU_API_KEY2 en AD_SysConfig (AD_Client_ID=0)");
            log.warning("No se encontró TOKU_API_KEY2 en AD_SysConfig (AD_Client_ID=0)");
            return;
        }

        System.out.println("        ✓ API Token obtenido desde AD_SysConfig");

        // El campo "mail" usa emailPadre, Suponemos que si el parser capturó el correo, es válido
        String mailToSend = (emailPadre != null && !emailPadre.trim().isEmpty())
                ? emailPadre.trim()
                : null;
        if (mailToSend == null) {
            System.out.println("        ⚠ No hay email disponible para enviar");
            log.warning("No hay email disponible para RUT: " + rutPadre);
            return;
        }

        // Llamada al endpoint con HttpURLConnection, usando id_customer y mail
        enviarNotificacionHttp(idCustomer, mailToSend, apiToken);
    }

    /**
     * Escapa barras invertidas y comillas para incluir un valor dentro de un string JSON
     * @param s - Valor a escapar
     * @return Valor escapado, o null si es null
     */
    private String escapeJson(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Envía la notificación HTTP POST al endpoint
     * @param idCustomer - ID del cliente en C_BPartner (tokucustomer_id)
     * @param mail - Email del padre/apoderado
     * @param apiToken - Token de autenticación para el API
     * @throws Exception - Si hay error al enviar la notificación
     */
    private void enviarNotificacionHttp(String idCustomer, String mail, String apiToken) throws Exception {
        HttpURLConnection conn = null;
        try {
            // URL del endpoint (base en AD_SysConfig TOKU_CUSTOM_API_URL)
            URL url = new URL(ENDPOINT_URL);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("api-token", apiToken);

            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // JSON esperado por el endpoint
            String jsonPayload = String.format(
                "{\"id_customer\": \"%s\", \"mail\": \"%s\"}",
                escapeJson(idCustomer), escapeJson(mail)
            );

            System.out.println("        → Enviando POST a: " + ENDPOINT_URL);
            System.out.println("        → Payload: " + jsonPayload);

            // Escribir payload en el output stream
            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = jsonPayload.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }

            int responseCode = conn.getResponseCode();
            System.out.println("        → Código de respuesta HTTP: " + responseCode);
            if (responseCode >= 200 && responseCode < 300) {
                System.out.println("        ✓ Notificación enviada exitosamente");
                log.info("Notificación enviada al endpoint para id_customer: " + idCustomer + ", mail: " + mail);
            } else {
                // Leer respuesta de error si está disponible
                String errorMsg = "";
                try (InputStream es = conn.getErrorStream()) {
                    if (es != null) {
                        ByteArrayOutputStream result = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = es.read(buffer)) != -1) {
                            result.write(buffer, 0, length);
                        }
                        errorMsg = result.toString(StandardCharsets.UTF_8.name());
                    }
                } catch (Exception ignored) {}

                String msg = "Error HTTP " + responseCode + " al notificar endpoint. " +
                        (errorMsg.isEmpty() ? "" : "Respuesta: " + errorMsg);

                System.out.println("        ✗ " + msg);
                log.warning(msg);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
