/*
 * Tests whether the first of two arguments is greater than or equal to the second, parsing each
 * argument's text as a double and treating gaps under 1e-9 as equal.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: DoubleGreaterEqualFunction
 * @description: 自定义函数-double大于等于
 */
public class DoubleGreaterEqualFunction extends BaseFunction {
    private static final double EPSILON = 1e-9;

    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("IntGreater");
        if (args != null && args.size() == 2) {
            return evaluateDouble(args);
        }
        // A null list or any count other than two gives false, not null.
        return Boolean.FALSE;
    }

    private Boolean evaluateDouble(List args) {
        double d1;
        double d2;
        try {
            d1 = Double.parseDouble(args.get(0).toString());
            d2 = Double.parseDouble(args.get(1).toString());
            final double d3 = d1 - d2;
            // True when d1 exceeds d2 by at least EPSILON or the gap is under EPSILON either way;
            // e.g. 1.0 vs 1.0000000001 gives d3 = -1e-10, which counts as equal.
            if (EPSILON <= d3 || Math.abs(d3) < EPSILON) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (NumberFormatException e) {
            Logger.debug("double cast error!");
            return Boolean.FALSE;
        }
    }
}
