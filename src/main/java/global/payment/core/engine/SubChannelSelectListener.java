package global.payment.core.engine;

/**
 * A floor on which the user picks one sub channel (a bank of a channel) by its id.
 */
public interface SubChannelSelectListener {

    void selectSubChannel(String bankId);
}
