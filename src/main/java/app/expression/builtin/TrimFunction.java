/*
 * Strips leading and trailing whitespace from the string form of a single argument.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: TrimFunction
 * @description: 自定义函数-去除字符中空格
 */
public class TrimFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("TrimEvaluation");
        if (args != null && args.size() == 1) {
            try {
                // String.valueOf turns a null argument into "null", so only an empty string or a
                // count other than one gives null; e.g. "  a " gives "a".
                String s = String.valueOf(args.get(0));
                if (s.length() != 0) {
                    return s.trim();
                }
            } catch (ClassCastException e) {
                Logger.debug("String cast error!");
            }
        }

        return null;
    }
}
