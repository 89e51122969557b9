/*
 * Joins two or more String arguments, in order, into one string that starts with the first
 * argument.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: ConcatFunction
 * @description: 自定义函数-多参数拼接字符串
 */
public class ConcatFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        if (args != null && args.size() > 1) {
            final int count = args.size();
            Object o1 = args.get(0);
            Object o2 = null;

            // The first argument must be a non-null String or the result is null; later arguments
            // that are null or not Strings are skipped, so ("a", 5, "b") gives "ab".
            if (!(o1 == null || !(o1 instanceof String))) {
                for (int index = 1; index < count; index++) {
                    o2 = args.get(index);
                    if (!(o2 == null || !(o2 instanceof String))) {
                        o1 = o1.toString().concat(o2.toString());
                    }
                }

                return o1.toString();
            }
        }

        return null;
    }
}
