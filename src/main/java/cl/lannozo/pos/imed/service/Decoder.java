package cl.lannozo.pos.imed.service;

/**
 * Turns a raw answer into a message; tag names the operation that was called.
 */
public interface Decoder<I, T, O> {

	O decode(I input, T tag);
}
