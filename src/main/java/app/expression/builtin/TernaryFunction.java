/*
 * Picks the second or third argument according to the first, whose text is converted by
 * Conversions.toBoolean; the chosen argument is returned cast to String.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: TernaryFunction
 * @description: 自定义函数-if逻辑
 */
public class TernaryFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("TripleEvaluation");
        if (args != null && args.size() == 3) {
            Boolean b;
            try {
                b = Conversions.toBoolean(args.get(0).toString());
                if (b) {
                    return (String) args.get(1);
                } else {
                    return (String) args.get(2);
                }
            } catch (ClassCastException e) {
                return Boolean.FALSE;
            }
        }
        return Boolean.FALSE;
    }
}
