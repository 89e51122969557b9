/*
 * Compares exactly two operands as chosen by opType: 1 is greater-than, 2 less-than, 3
 * greater-or-equal and 4 less-or-equal, and the result is a Boolean. Each side is read as a long
 * or a double. If either side turns out to be a double, the other side is widened and the
 * comparison runs in double. A wrong argument count, an opType outside 1 to 4 and any caught error
 * all give null, and a caught error is also reported.
 */
package g.r.f.q.w0.operator;

import app.ui.dynamic.engine.expression.NumberUtils2;
import app.ui.dynamic.engine.monitor.ErrorReporter;

public class CompareOp {

    /**
     * Always null; it is the result for every outcome that is not a Boolean.
     */
    public static final Object nullValue = null;

    public static Object compare(Object[] params, int opType) {
        try {
            if (params != null && params.length == 2) {
                boolean isDouble = false;
                double r1 = 0.0D;
                long r2 = 0L;
                double rightDouble = 0.0D;
                long rightLong = 0L;
                Object left = params[0];
                Object right = params[1];
                //任一侧为小数时按double比较，否则按long比较
                if (left instanceof Integer || left instanceof Long) {
                    r2 = ((Number) left).longValue();
                } else if (NumberUtils2.isDoubleNumber(left)) {
                    r1 = ((Number) left).doubleValue();
                    isDouble = true;
                } else if (left instanceof String && !NumberUtils2.isDoubleString((String) left)) {
                    r2 = NumberUtils2.parseLong((String) left);
                } else if (left instanceof String && NumberUtils2.isDoubleString((String) left)) {
                    r1 = NumberUtils2.parseDouble((String) left);
                    isDouble = true;
                }

                // Likewise, a right operand that matches none of the branches below compares as 0.
                if (right instanceof Integer || right instanceof Long) {
                    if (isDouble) {
                        rightDouble = ((Number) right).doubleValue();
                    } else {
                        rightLong = ((Number) right).longValue();
                    }
                } else if (NumberUtils2.isDoubleNumber(right)) {
                    // The left side was read as a long, so its value is copied into r1 before the
                    // switch to double. For example, 3 against 2.5 becomes 3.0 against 2.5.
                    if (!isDouble) {
                        r1 = (double) r2;
                    }

                    rightDouble = ((Number) right).doubleValue();
                    isDouble = true;
                } else if (right instanceof String && !NumberUtils2.isDoubleString((String) right)) {
                    // A whole-number string on the right is still parsed as a double when the left
                    // is already a double. For example, 2.5 against "3" compares 2.5 with 3.0.
                    if (!isDouble) {
                        rightLong = NumberUtils2.parseLong((String) right);
                    } else {
                        rightDouble = NumberUtils2.parseDouble((String) right);
                    }
                } else if (right instanceof String && NumberUtils2.isDoubleString((String) right)) {
                    if (!isDouble) {
                        r1 = (double) r2;
                    }

                    rightDouble = NumberUtils2.parseDouble((String) right);
                    isDouble = true;
                }

                if (isDouble) {
                    if (opType == 1) {
                        return r1 > rightDouble;
                    } else if (opType == 2) {
                        return r1 < rightDouble;
                    } else if (opType == 3) {
                        return r1 >= rightDouble;
                    } else if (opType == 4) {
                        return r1 <= rightDouble;
                    }
                } else {
                    if (opType == 1) {
                        return r2 > rightLong;
                    }

                    if (opType == 2) {
                        return r2 < rightLong;
                    }

                    if (opType == 3) {
                        return r2 >= rightLong;
                    }

                    if (opType == 4) {
                        return r2 <= rightLong;
                    }
                }
            }
        } catch (Throwable t) {
            // The error is reported here and then falls through to the null result.
            ErrorReporter.report(t);
        }

        return nullValue;
    }
}
