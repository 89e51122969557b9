/*
 * Compares two arguments for equality: nulls are settled first, same-class values use equals, and
 * mixed numeric types are compared by value through numbersEqual. Other mixed types fall back to
 * the left value's equals.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.context.EvalContext;

import java.math.BigDecimal;
import java.util.List;

/**
 * @clasName: EqualityFunction
 * @description: 自定义函数-判断是否相等
 */
public class EqualityFunction extends BaseFunction {
    @SuppressWarnings("rawtypes")
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        // A null list or a count other than two yields null rather than false.
        if (args == null || args.size() != 2) {
            return null;
        }

        Object lhs = args.get(0);
        Object rhs = args.get(1);

        // quick check for nulls
        if (lhs == null && rhs == null) {
            return true;
        }
        if (lhs == null || rhs == null) {
            return false;
        }

        Class lhsClass = lhs.getClass();
        Class rhsClass = rhs.getClass();
        // Same-class values use equals, except BigDecimal, which is compared by value below so
        // that 1.0 and 1.00 are equal.
        if (lhsClass.equals(rhsClass) && !(lhs instanceof BigDecimal)) {
            return lhs.equals(rhs);
        }

        // Reached for BigDecimal pairs and for differing Number classes such as Integer 5 and Long
        // 5, which equals would report unequal.
        if (lhs instanceof Number && rhs instanceof Number) {
            return numbersEqual(lhs, rhs);
        }

        return lhs.equals(rhs);
    }

    /**
     * Uses the widest form present: BigDecimal compareTo if either side is a BigDecimal, else
     * double equality if either is floating point, else long equality; e.g. Integer 3 and Double
     * 3.0 become 3.0 == 3.0.
     */
    public boolean numbersEqual(Object lhs, Object rhs) {
        if (lhs instanceof BigDecimal || rhs instanceof BigDecimal) {
            // number normalization
            BigDecimal d1 = Conversions.toBigDecimal(lhs);
            BigDecimal d2 = Conversions.toBigDecimal(rhs);

            return d1.compareTo(d2) == 0;
        }

        if (Conversions.isFloatingPoint(lhs) || Conversions.isFloatingPoint(rhs)) {
            final double d1 = Conversions.toDouble(lhs);
            final double d2 = Conversions.toDouble(rhs);

            return d1 == d2;
        }

        final long l1 = Conversions.toLong(lhs);
        final long l2 = Conversions.toLong(rhs);

        return l1 == l2;
    }
}
