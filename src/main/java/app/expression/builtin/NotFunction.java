/*
 * Negates a single argument whose text is converted by Conversions.toBoolean, returning a Boolean.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: NotFunction
 * @description: 自定义函数-取反逻辑
 */
public class NotFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("NotEvaluation");
        if (args != null) {
            if (args.size() == 1) {
                Boolean b = Conversions.toBoolean(args.get(0).toString());
                return !b;
            }
            // With no arguments the result is true; two or more arguments, or a null list, give
            // null.
            if (args.size() == 0) {
                return Boolean.TRUE;
            }
        }

        return null;
    }
}
