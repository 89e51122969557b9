/*
 * Converts expression values to boolean, int, long, double or BigDecimal. Each method checks the
 * value's type in the same order: null, then the number or boolean case, then the trimmed text.
 * toInt narrows toLong. toBigDecimal uses isFloatingPoint to pick an exact long path or a double
 * path.
 */
package app.expression;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Value conversions of the expression functions. Numbers convert by value, strings are parsed,
 * booleans count as 1 or 0, and null counts as zero or false.
 */
public class Conversions {

    /**
     * Only Float and Double count here, so toBigDecimal returns a BigDecimal before asking and
     * converts a BigInteger on its own.
     */
    public static boolean isFloatingPoint(Object value) {
        return value instanceof Float || value instanceof Double;
    }

    public static boolean toBoolean(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        // Boolean.parseBoolean gives true only for "true" in any case, so "1" or "yes" give false,
        // unlike toLong, where "1" gives 1.
        return Boolean.parseBoolean(value.toString().trim());
    }

    public static int toInt(Object value) {
        // The cast keeps the low 32 bits, so 4294967297L (2^32 + 1) becomes 1.
        return (int) toLong(value);
    }

    public static long toLong(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            // For a Double, longValue drops the fraction toward zero: 2.9 gives 2 and -2.9 gives
            // -2.
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        String text = value.toString().trim();
        // Parsing through BigDecimal accepts "2.9" (giving 2) and "1e3" (giving 1000); other text
        // throws NumberFormatException.
        return text.isEmpty() ? 0L : new BigDecimal(text).longValue();
    }

    public static double toDouble(Object value) {
        if (value == null) {
            return 0d;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1d : 0d;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? 0d : Double.parseDouble(text);
    }

    public static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        if (value instanceof Number) {
            // A float goes through its double value, so 0.1f becomes 0.10000000149011612 rather
            // than 0.1; integer types keep scale 0.
            return isFloatingPoint(value) ? BigDecimal.valueOf(((Number) value).doubleValue())
                    : BigDecimal.valueOf(((Number) value).longValue());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }
}
