package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.context.EvalContext;

import java.util.List;
import java.util.Map;

/**
 * @clasName: ElementAtFunction
 * @description: 自定义函数-检索特定信息
 */
public class ElementAtFunction extends BaseFunction {
    /**
     * Retrieve an element of the array by index or key.
     *
     * @param args        values array
     * @param evalContext evaluation context to use
     * @return value at the specified index/key from the array
     **/
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Object result = null;

        if (args != null && args.size() == 2) {
            Object container = args.get(0);
            // Maps are looked up by the raw second argument, with no index conversion.
            if (container instanceof Map) {
                return ((Map) container).get(args.get(1));
            }
            try {
                // The index is converted before the container is inspected.
                int index = Conversions.toInt(args.get(1));
                final Object[] array;
                if (container instanceof List) {
                    array = ((List) container).toArray();
                } else {
                    array = (Object[]) container;
                }

                // Only the upper bound is checked. A negative index throws, the exception is
                // caught, and null is returned.
                if (index < array.length) {
                    return array[index];
                }
            } catch (Exception e) {
                // ignored, null is returned
            }
        }

        return result;
    }
}
