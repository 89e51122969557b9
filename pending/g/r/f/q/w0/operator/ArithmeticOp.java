/*
 * Folds a list of operands from left to right with the one operation chosen by opType: 1 adds, 2
 * subtracts, 3 multiplies, 4 divides and 5 takes the remainder. Integral operands build up a long
 * total. Once any operand is a double or a decimal string, the running total moves to a double and
 * stays one. Empty input, a zero divisor and any thrown error return fallback, and a non-finite
 * double total returns 0.0. Any other opType leaves the result equal to the first operand.
 */
package g.r.f.q.w0.operator;

import app.ui.dynamic.engine.expression.NumberUtils2;

public class ArithmeticOp {

    /**
     * Returned, boxed as a Long, for empty input, a zero divisor and any Throwable. It is also the
     * value used for a non-string operand that is neither a double nor an Integer or Long, such as
     * null.
     */
    public static long fallback = 0L;

    public static Object calculate(Object[] params, int opType) {
        try {
            if (params != null && params.length != 0) {

                boolean isDouble = false;
                long r1 = 0L;
                double r2 = 0.0D;
                //如果参与运算的参数不是数字直接给0；有任意一个double，结果就是double。
                for (int i = 0, len = params.length; i < len; ++i) {
                    long temp11 = 0L;
                    double temp12 = 0.0D;

                    Object data = params[i];
                    if (data instanceof String) {
                        // Once isDouble is set, later strings are parsed as double even when they
                        // hold whole numbers. For example, ["5", "1.5", "2"] with opType 1 gives
                        // 5, then 6.5, then 8.5.
                        if (isDouble || NumberUtils2.isDoubleString((String) data)) {
                            //存在double的参与本次使用double进行运算
                            temp12 = NumberUtils2.parseDouble((String) data);
                            isDouble = true;
                        } else {
                            temp11 = NumberUtils2.parseLong((String) data);
                        }
                    } else {
                        if (isDouble || NumberUtils2.isDoubleNumber(data)) {
                            //存在double的参与本次使用double进行运算
                            temp12 = ((Number) data).doubleValue();
                            isDouble = true;
                        } else {
                            // Only Integer and Long are read as whole numbers here; any other type
                            // counts as fallback.
                            temp11 = data instanceof Integer ? ((Integer) data).longValue() : (data instanceof Long ? ((Long) data).longValue() : fallback);
                        }
                    }

                    if (isDouble) {
                        //切换为double运算时，把r1的结果转入r2
                        if (r1 != 0L) {
                            r2 = (double) r1;
                            r1 = 0L;
                        }

                        // A double at index 0 seeds the total directly. At a later index, r2
                        // already holds the converted long total.
                        if (i == 0) {
                            r2 = temp12;
                        } else {
                            switch (opType) {
                                case 1:
                                    r2 += temp12;
                                    break;
                                case 2:
                                    r2 -= temp12;
                                    break;
                                case 3:
                                    r2 *= temp12;
                                    break;
                                case 4:
                                    // Dividing by 0.0 returns the long fallback rather than
                                    // infinity, even though the fold is in double mode.
                                    if (temp12 == 0.0D) {
                                        return fallback;
                                    }
                                    r2 /= temp12;
                                    break;
                                case 5:
                                    if (temp12 == 0.0D) {
                                        return fallback;
                                    }
                                    r2 %= temp12;
                            }
                        }
                    } else if (i == 0) {
                        r1 = temp11;
                    } else {
                        // Long arithmetic wraps on overflow without any error. Only the double
                        // path is checked for values that run out of range.
                        switch (opType) {
                            case 1:
                                r1 += temp11;
                                break;
                            case 2:
                                r1 -= temp11;
                                break;
                            case 3:
                                r1 *= temp11;
                                break;
                            case 4:
                                if (temp11 == 0L) {
                                    return fallback;
                                }
                                r1 /= temp11;
                                break;
                            case 5:
                                if (temp11 == 0L) {
                                    return fallback;
                                }
                                r1 %= temp11;
                        }
                    }

                    // Checked after every step, so a total that overflows to infinity partway
                    // through, as with 1e308 multiplied by 10, stops the fold and returns 0.0 at
                    // once.
                    if (isDouble && (r2 == Double.POSITIVE_INFINITY || r2 == Double.NEGATIVE_INFINITY || Double.isNaN(r2))) {
                        return 0.0D;
                    }
                }
                if (isDouble) {
                    return r2;
                } else {
                    return r1;
                }
            } else {
                return fallback;
            }
        } catch (Throwable t) {
            return fallback;
        }
    }
}
