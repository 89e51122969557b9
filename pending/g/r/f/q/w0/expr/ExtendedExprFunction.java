/*
 * Adds to BaseExprFunction an evaluation hook that also receives a ParamHolder and an index; by
 * default it returns null.
 */
package g.r.f.q.w0.expr;

import app.pipeline.ActionContext;
import app.ui.dynamic.engine.expression.ExprEvaluator.ParamHolder;

public abstract class ExtendedExprFunction extends BaseExprFunction {
    public Object evaluateWithArgs(Object[] args, ActionContext context, ParamHolder pipeState, int index) {
        return null;
    }
}
