/*
 * Returns the upper-case form of a single String argument using the default locale; a non-String,
 * null, or any count other than one gives null.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: ToUpperCaseFunction
 * @description: 自定义函数-字符转换大写
 */
public class ToUpperCaseFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        if (args != null && args.size() == 1) {
            Object s = args.get(0);
            if (s instanceof String) {
                return ((String) s).toUpperCase();
            }
        }

        return null;
    }
}
