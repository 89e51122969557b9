// Stand-in for the dynamic-template SDK's global event handler.
package app.pipeline;

import g.r.f.q.w0.property.BaseProp;

public interface Action {
    void execute(BaseProp event, Object[] args, ActionContext actionContext);
}
