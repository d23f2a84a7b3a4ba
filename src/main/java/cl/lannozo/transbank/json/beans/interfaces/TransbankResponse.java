package cl.lannozo.transbank.json.beans.interfaces;

/**
 * Common interface for Transbank Response Classes
 */
public interface TransbankResponse {

}
