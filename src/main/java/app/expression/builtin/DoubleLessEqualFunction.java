/*
 * Tests whether the first of two arguments is less than or equal to the second, parsing both as
 * doubles from their text and treating gaps under 1e-9 as equal.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: DoubleLessEqualFunction
 * @description: 自定义函数-double小于等于
 */
public class DoubleLessEqualFunction extends BaseFunction {
    private static final double EPSILON = 1e-9;

    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("DoubleLessEqual");
        if (args != null && args.size() == 2) {
            return evaluateDouble(args);
        }
        return Boolean.FALSE;
    }

    private Boolean evaluateDouble(List args) {
        double d1;
        double d2;
        try {
            d1 = Double.parseDouble(args.get(0).toString());
            d2 = Double.parseDouble(args.get(1).toString());
            // Subtracting in the order d2 - d1 makes a positive difference mean the first value is
            // smaller; e.g. 2.5 and 3.0 give d3 = 0.5, so the result is true.
            final double d3 = d2 - d1;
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
