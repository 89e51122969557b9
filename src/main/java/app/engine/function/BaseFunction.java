package app.engine.function;

import app.context.EvalContext;

import java.util.List;

/**
 * A function an expression can call: gets the evaluated arguments, gives back the value, or null
 * when the arguments do not fit.
 */
public abstract class BaseFunction {

    @SuppressWarnings("rawtypes")
    public abstract Object evaluate(List args, EvalContext evalContext);
}
