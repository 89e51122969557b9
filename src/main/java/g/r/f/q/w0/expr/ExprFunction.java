/*
 * Contract for an expression function: it takes arguments and a context and returns a value.
 */
package g.r.f.q.w0.expr;

import app.pipeline.ActionContext;

public interface ExprFunction {

    Object evaluate(Object[] args, ActionContext pipeline);
}
