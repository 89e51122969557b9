/*
 * Builds random strings from 62 letters and digits using SecureRandom; each character is drawn on
 * its own, so length 8 gives eight characters and zero or less gives an empty string.
 */
package app.payment.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtils {
    public static String randomAlphanumeric(int length) {
        String SYMBOLS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < length; i++) {
            buf.append(SYMBOLS.charAt(random.nextInt(62)));
        }
        return buf.toString();
    }
}
