/*
 * Combines two or more arguments with logical OR, converting each argument's text with
 * Conversions.toBoolean and folding left to right into one Boolean.
 */
package app.expression.builtin;

import app.engine.function.BaseFunction;
import app.expression.Conversions;
import app.log.Logger;
import app.context.EvalContext;

import java.util.List;

/**
 * @clasName: OrFunction
 * @description: 自定义函数-多参数or逻辑
 */
public class OrFunction extends BaseFunction {
    @SuppressWarnings("rawtypes")
    @Override
    public Object evaluate(List args, EvalContext evalContext) {
        Logger.debug("OrEvaluation");
        // A null list or fewer than two arguments gives null.
        if (args != null && args.size() > 1) {
            final int count = args.size();
            Boolean b1 = null;
            Boolean b2 = null;
            try {
                b1 = Conversions.toBoolean(args.get(0).toString());
                for (int index = 1; index < count; index++) {
                    b2 = Conversions.toBoolean(args.get(index).toString());
                    // Once b1 becomes true it stays true, but the loop still converts every
                    // remaining argument; e.g. false, true, false gives true after the second
                    // argument.
                    if (b1 || b2) {
                        b1 = true;
                    } else {
                        b1 = false;
                    }
                }
                return b1;
            } catch (ClassCastException e) {
                Logger.debug("boolean cast error!");
            }
        }

        return null;
    }
}
