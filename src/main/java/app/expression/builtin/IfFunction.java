/*
 * Returns the second of two arguments when the first, converted from its text by
 * Conversions.toBoolean, is true; otherwise null.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: IfFunction
 * @description: 自定义函数-if逻辑
 */
public class IfFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        // Any count other than two also gives null; there is no else value.
        if (args != null && args.size() == 2) {
            Boolean result = Conversions.toBoolean(args.get(0).toString());
            if (result instanceof Boolean && result) {
                return args.get(1);
            }
        }

        return null;
    }
}
