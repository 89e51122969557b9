/*
 * Returns the size of a single argument as a decimal string: character count for a String, element
 * count for an object array, entry count for a Map, and size for a List.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;
import java.util.Map;

/**
 * @clasName: LengthFunction
 * @description: 自定义函数-获取数组和字符串的长度
 */
public class LengthFunction extends BaseFunction {
    @SuppressWarnings("rawtypes")
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("LengthEvaluation");
        // A null or unsupported argument, or a count other than one, gives null; e.g. an int[] is
        // not an Object[] and falls through.
        if (args != null && args.size() == 1) {
            Object s = args.get(0);

            try {
                if (s instanceof String) {
                    return String.valueOf(((String) s).length());
                }
                if (s instanceof Object[]) {
                    return String.valueOf(((Object[]) s).length);
                }
                if (s instanceof Map) {
                    return String.valueOf(((Map) s).size());
                }
                if (s instanceof List) {
                    return String.valueOf(((List) s).size());
                }
            } catch (ClassCastException e) {
                Logger.debug("String cast error!");
            }
        }

        return null;
    }
}
