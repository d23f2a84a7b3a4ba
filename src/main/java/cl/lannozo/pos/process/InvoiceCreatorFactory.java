/*
 * Chooses an InvoiceCreator by a type string compared without regard to case. The guard-letter,
 * collection-order and ISAPRE types give an Isapre creator, while FONASA gives a Fonasa creator.
 * Null or empty input throws IllegalArgumentException, and any other value throws
 * UnsupportedOperationException.
 */
package cl.lannozo.pos.process;

public class InvoiceCreatorFactory {
  
  public static final String TYPE_DOC_GUARD_LETTER = "EX_GuardLetter";
  public static final String TYPE_DOC_COLLECTION_ORDER = "EX_CollectionOrder";
  public static final String TYPE_BPARTNER_FONASA = "FONASA";
  public static final String TYPE_BPARTNER_ISAPRE = "ISAPRE";

  
  
  /**
   * The constructor throws, so the class cannot be instantiated, even by reflection.
   */
  private InvoiceCreatorFactory() throws IllegalAccessException {
    throw new IllegalAccessException();
  }
  
  
  public static InvoiceCreator getCreator(String type) {
    
    if(type==null || type.isEmpty())
      throw new IllegalArgumentException("Variables are Null or Empty");
    
    InvoiceCreator creator = null;
    
    // The checks are separate if statements, but the constants differ, so at most one matches, and
    // each call returns a new instance.
    if((TYPE_DOC_GUARD_LETTER.equalsIgnoreCase(type))
        || (TYPE_DOC_COLLECTION_ORDER.equalsIgnoreCase(type)) ) {
      creator = new InvoiceIsapreCreator() ;
    }
    
    if(TYPE_BPARTNER_FONASA.equalsIgnoreCase(type)) {
      creator = new InvoiceFonasaCreator() ;
    }

    if(TYPE_BPARTNER_ISAPRE.equalsIgnoreCase(type))
    {
      creator = new InvoiceIsapreCreator() ;
    }
    
    if(creator == null)
      throw new UnsupportedOperationException("Creator Not implemented yed");
    
    return creator;
  }
  
}
