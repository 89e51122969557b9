/*
 * Returns the first argument unchanged, or null when the arguments are null or empty.
 */
package g.r.f.q.w0.expr;

import app.pipeline.ActionContext;

public class FirstArgExpr extends BaseExprFunction {

    @Override
    public Object evaluate(Object[] args, ActionContext context) {
        return args != null && args.length != 0 ? args[0] : null;
    }
}
