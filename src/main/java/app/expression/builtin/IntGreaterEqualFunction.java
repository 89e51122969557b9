/*
 * Tests whether the first of two arguments is greater than or equal to the second, parsing both as
 * ints from their text.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: IntGreaterEqualFunction
 * @description: 自定义函数-int大于等于
 */
public class IntGreaterEqualFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("IntGreater");
        if (args != null && args.size() == 2) {
            return evaluateInteger(args);
        }
        return Boolean.FALSE;
    }

    private Boolean evaluateInteger(List args) {
        int i1;
        int i2;
        try {
            i1 = Integer.parseInt(args.get(0).toString());
            i2 = Integer.parseInt(args.get(1).toString());
            // Comparison is exact integer order; e.g. "7" and "7" give true, "3" and "7" give
            // false.
            if (i2 <= i1) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (NumberFormatException e) {
            Logger.debug("Integer cast error!");
            return Boolean.FALSE;
        }
    }
}
