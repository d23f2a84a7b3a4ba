package cl.lannozo.pos.helper.msgbroker;

import java.util.Properties;

/**
 * Sends a payload to the place a SenderConfig names and returns the answer.
 */
public interface Sender<I, O> {

	O send(Properties ctx, SenderConfig cfg, I payload) throws Exception;
}
