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
        if (args != null && args.size() == 1) {
            // Null and unsupported types return null.
            Object s = args.get(0);
            String ss = null;

            try {
                // Lengths are returned as Strings. For example, "abc" gives "3", not Integer 3.
                if (s instanceof String) {
                    ss = String.valueOf(((String) s).length());
                    return ss;
                }
                // Only Object[] matches here. Primitive arrays such as int[] fall through to null.
                if (s instanceof Object[]) {
                    ss = String.valueOf(((Object[]) s).length);
                    return ss;
                }
                if (s instanceof Map) {
                    ss = String.valueOf(((Map) s).size());
                    return ss;
                }
                if (s instanceof List) {
                    ss = String.valueOf(((List) s).size());
                    return ss;
                }
            } catch (ClassCastException e) {
                Logger.debug("String cast error!");
            }
        }

        return null;
    }
}
