/*
 * Default ExprFunction whose evaluate ignores its inputs and returns null until a subclass
 * overrides it.
 */
package g.r.f.q.w0.expr;

import app.pipeline.ActionContext;

public abstract class BaseExprFunction implements ExprFunction {

    @Override
    public Object evaluate(Object[] args, ActionContext context) {
        return null;
    }
}
