package cl.lannozo.transbank.json.beans.interfaces;

/**
 * Common interface for Transbank Request Classes
 */
public interface TransbankRequest {

}
