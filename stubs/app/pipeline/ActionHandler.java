// Stand-in for the dynamic-template SDK's event handler, registered on an engine by event id.
package app.pipeline;

import g.r.f.q.w0.property.BaseProp;

public interface ActionHandler {
    void handle(BaseProp action, Object[] params, ActionContext context);

    void handleDefault(Object[] params, ActionContext context);
}
