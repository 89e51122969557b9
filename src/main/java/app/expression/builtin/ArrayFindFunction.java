package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: ArrayFindFunction
 * @description: 自定义函数-检索特定信息
 */
public class ArrayFindFunction extends BaseFunction {
    /**
     * Find the first element of the array that equals the target.
     *
     * @param args        the array or list, then the target value
     * @param evalContext evaluation context to use
     * @return the matching element from the array, or null
     **/
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Object result = null;

        if (args != null && args.size() == 2) {
            Object container = args.get(0);
            Object target = args.get(1);
            try {
                final Object[] array;
                // A List is copied to an array. Anything else is cast to Object[], so a primitive
                // array or a non-array throws and the result is null.
                if (container instanceof List) {
                    array = ((List) container).toArray();
                } else {
                    array = (Object[]) container;
                }
                for (int i = 0; i < array.length; i++) {
                    if (array[i] != null && array[i].equals(target)) {
                        // The first matching element is returned, not the target itself.
                        return array[i];
                    }
                }
            } catch (Exception e) {
                // ignored, null is returned
            }
        }

        return result;
    }
}
