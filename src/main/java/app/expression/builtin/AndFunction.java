/*
 * Combines two or more arguments with logical AND: each argument's text is converted by
 * Conversions.toBoolean and folded left to right into one Boolean.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: AndFunction
 * @description: 自定义函数-多参数and逻辑
 */
public class AndFunction extends BaseFunction {
    @SuppressWarnings("rawtypes")
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("AndEvaluation");
        // A null list or fewer than two arguments falls through to return null rather than a
        // Boolean.
        if (args != null && args.size() > 1) {
            final int count = args.size();
            Boolean b1 = null;
            Boolean b2 = null;
            try {
                b1 = Conversions.toBoolean(args.get(0).toString());

                for (int index = 1; index < count; index++) {
                    b2 = Conversions.toBoolean(args.get(index).toString());
                    // The fold visits every argument with no early exit; for example true, false,
                    // true gives true&&false = false, then false&&true = false.
                    b1 = b1 && b2;
                }

                return b1;
            } catch (ClassCastException e) {
                Logger.debug("boolean cast error!");
            }
        }

        return null;
    }
}
