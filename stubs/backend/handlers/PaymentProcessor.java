// In-process backend (see backend.Handlers), payment part: the payment processor stand-in of the
// card and wallet channels. It answers UNPAID to every charge unless a test's own call has set it
// to pay (setPaid); a store payment code is issued either way. A card charge first asks for a
// one-time code (sent to the card holder's phone) when a test's own call has set one (requireOtp),
// or has the holder confirm the card's number on the result page when a test's own call asks it
// (requireCardCheck).
// Its state lives with the running Application's server state.
package backend.handlers;

import backend.Backend;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PaymentProcessor {
    static final String KEY = "payment.processor.paid";
    static final String OTP_KEY = "payment.processor.otp";
    static final String CHECK_KEY = "payment.processor.cardCheck";

    public enum Answer {
        PAID, UNPAID
    }

    private PaymentProcessor() {
    }

    /** Makes the processor answer every later charge PAID (true) or UNPAID (false, the default). */
    public static void setPaid(boolean paid) {
        flag().set(paid);
    }

    /** Makes later card charges wait for this one-time code (null: no code asked, the default). */
    public static void requireOtp(String code) {
        otp().set(code);
    }

    /** Makes later card charges wait until the holder confirms the card's number (false: the default). */
    public static void requireCardCheck(boolean check) {
        Backend.get().state().shared(CHECK_KEY, () -> new AtomicBoolean(false)).set(check);
    }

    static boolean cardCheck() {
        return Backend.get().state().shared(CHECK_KEY, () -> new AtomicBoolean(false)).get();
    }

    /** The one-time code card charges wait for, or null. */
    static String otpCode() {
        return otp().get();
    }

    static AtomicReference<String> otp() {
        return Backend.get().state().shared(OTP_KEY, () -> new AtomicReference<String>(null));
    }

    static AtomicBoolean flag() {
        return Backend.get().state().shared(KEY, () -> new AtomicBoolean(false));
    }

    /** Charges amount to the channel (CARD with the card the token was given for, or WALLET). */
    static Answer charge(String channel, long amount, CardStandIn.Card card) {
        return flag().get() ? Answer.PAID : Answer.UNPAID;
    }
}
