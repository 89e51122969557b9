/*
 * Extracts part of the first argument's string form from a start index with an optional length;
 * starts outside the string give an empty string.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: SubstringFunction
 * @description: 自定义函数-截取字符串
 */
public class SubstringFunction extends BaseFunction {
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Object res = null;

        if (args != null) {
            if (args.size() == 3) {
                Object s1 = args.get(0);
                int i1 = Conversions.toInt(args.get(1));
                int i2 = Conversions.toInt(args.get(2));
                String ss = String.valueOf(s1);

                // The start must lie inside the string and the length must be non-negative,
                // otherwise the result is empty; a negative start is then clamped to 0.
                if ((i2 >= 0) && (i1 + 1 <= ss.length())) {
                    if (i1 < 0) {
                        i1 = 0;
                    }
                    // i2 becomes the exclusive end index; e.g. "hello", 1, 3 gives end 4 and
                    // "ell", while "hello", 3, 10 gives end 13 and the rest from index 3, "lo".
                    i2 = i2 + i1;

                    if (i2 > s1.toString().length()) {
                        res = ss.substring(i1);
                    }

                    if ((i2 - 1) < s1.toString().length()) {
                        res = ss.substring(i1, i2);
                    }
                } else {
                    return "";
                }
            } else if (args.size() == 2) {
                Object s1 = args.get(0);
                int i1 = Conversions.toInt(args.get(1));
                String ss = String.valueOf(s1);

                // With two arguments, everything from the start index on is returned; e.g.
                // "hello", 2 gives "llo".
                if (i1 + 1 <= ss.length()) {
                    if (i1 < 0) {
                        i1 = 0;
                    }

                    return ss.substring(i1);
                } else {
                    return "";
                }
            }
        }

        return res;
    }
}
