/*
 * Tests whether the first of two arguments is strictly less than the second, parsing both as
 * doubles from their text.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: DoubleLessFunction
 * @description: 自定义函数-double小于
 */
public class DoubleLessFunction extends BaseFunction {
    private static final double EPSILON = 1e-9;

    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("DoubleLess");
        if (args != null && args.size() == 2) {
            return evaluateDouble(args);
        }
        // A null list or any count other than two gives false.
        return Boolean.FALSE;
    }

    private Boolean evaluateDouble(List args) {
        double d1;
        double d2;
        try {
            d1 = Double.parseDouble(args.get(0).toString());
            d2 = Double.parseDouble(args.get(1).toString());
            final double d3 = d2 - d1;
            // Only a gap of at least EPSILON counts, so values within 1e-9 of each other are
            // treated as equal and give false; e.g. 1.0 and 1.0000000001 give d3 = 1e-10, so
            // false.
            if (EPSILON <= d3) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (NumberFormatException e) {
            Logger.debug("double cast error!");
            return Boolean.FALSE;
        }
    }
}
