// In-process backend (see backend.Handlers), payment part: the payment processor stand-in of the
// card and wallet channels. It answers UNPAID to every charge unless a test's own call has set it
// to pay (setPaid); a store payment code is issued either way. Its state lives with the running
// Application's server state.
package backend.handlers;

import backend.Backend;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PaymentProcessor {
    static final String KEY = "payment.processor.paid";

    public enum Answer {
        PAID, UNPAID
    }

    private PaymentProcessor() {
    }

    /** Makes the processor answer every later charge PAID (true) or UNPAID (false, the default). */
    public static void setPaid(boolean paid) {
        flag().set(paid);
    }

    static AtomicBoolean flag() {
        return Backend.get().state().shared(KEY, () -> new AtomicBoolean(false));
    }

    /** Charges amount to the channel (CARD with the card the token was given for, or WALLET). */
    static Answer charge(String channel, long amount, CardStandIn.Card card) {
        return flag().get() ? Answer.PAID : Answer.UNPAID;
    }
}
