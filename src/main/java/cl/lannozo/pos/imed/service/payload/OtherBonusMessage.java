package cl.lannozo.pos.imed.service.payload;

/**
 * One entry of a line's other bonuses (ListaOtrasBonType).
 */
public class OtherBonusMessage {
}
