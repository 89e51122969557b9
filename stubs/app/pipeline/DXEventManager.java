// Stand-in for the dynamic-template SDK's event manager: event callbacks and expression parsers by handler id.
package app.pipeline;

import java.util.HashMap;
import java.util.Map;

import g.r.f.q.w0.expr.ExprFunction;

public class DXEventManager {
    private final Map<Long, DXEventListener> callbacks = new HashMap<>();
    private final Map<Long, ExprFunction> parsers = new HashMap<>();

    public void addEventCallback(long handlerId, DXEventListener listener) {
        callbacks.put(handlerId, listener);
    }

    public void addEventParser(long handlerId, ExprFunction parser) {
        parsers.put(handlerId, parser);
    }

    public DXEventListener getEventCallback(long handlerId) {
        return callbacks.get(handlerId);
    }

    public ExprFunction getEventParser(long handlerId) {
        return parsers.get(handlerId);
    }
}
