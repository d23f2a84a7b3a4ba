package cl.lannozo.sii.siidte.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

// Payment means of the SII schema (IdDoc/MedioPago); each constant is written by its name.
@XmlType(name = "MedioPagoType")
@XmlEnum
public enum MedioPagoType {

    CH,
    LT,
    EF,
    PE,
    TC,
    OT;

}
