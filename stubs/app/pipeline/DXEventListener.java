// Stand-in for the dynamic-template SDK's event callback (a template event fired on a rendered view).
package app.pipeline;

import g.r.f.q.w0.property.BaseProp;

public interface DXEventListener {
    void onEvent(BaseProp event, Object[] args, ActionContext runtimeContext);

    void onEventComplete(Object[] args, ActionContext runtimeContext);
}
