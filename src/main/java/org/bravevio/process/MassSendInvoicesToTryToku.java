package org.bravevio.process;

/**
 * Declares no members and holds no behavior.
 */
public class MassSendInvoicesToTryToku {

    // Clase vacía
}
