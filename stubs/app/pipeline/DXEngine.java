// Stand-in for the dynamic-template SDK's engine of one biz type: events, download notices, root views.
package app.pipeline;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.runtime.framework.pipeline.data.model.ValueRecord;

import app.pipeline.core.event.DXEventKey;
import app.pipeline.notification.DXNotificationListener;
import app.pipeline.template.model.DXTemplateItem;

public class DXEngine extends EngineRouter {
    private final DXConfig config;
    private final DXEventManager eventManager = new DXEventManager();
    private final Map<DXEventKey, DXEventListener> eventListeners = new HashMap<>();
    private final List<ValueRecord> records = new ArrayList<>();

    public DXEngine(DXConfig config) {
        this.config = config;
    }

    public DXEventManager getEventManager() {
        return eventManager;
    }

    public void registerEventListener(DXEventKey key, DXEventListener listener) {
        eventListeners.put(key, listener);
    }

    public DXEventListener getEventListener(DXEventKey key) {
        return eventListeners.get(key);
    }

    public void setNotificationListener(DXNotificationListener listener) {
        this.notificationListener = listener;
    }

    public DxResult<DXRootView> createRootView(Context context, ViewGroup parent, DXTemplateItem template) {
        RenderResult<DXRootView> r = createRender(context, parent, template);
        return r.isError() ? new DxResult<>(new DxResult.DxError(config.getBizType(), r.getErrorMessage()))
                : new DxResult<>(r.result);
    }

    public DxResult<DXRootView> renderView(Context context, Object data, DXRootView rootView,
                                           int widthSpec, int heightSpec, Object userContext) {
        RenderResult<DXRootView> r = renderTemplate(context, data, rootView, widthSpec, heightSpec, userContext);
        return r.isError() ? new DxResult<>(new DxResult.DxError(config.getBizType(), r.getErrorMessage()))
                : new DxResult<>(r.result);
    }

    /**
     * Takes the records a template workbench pushed; the stand-in keeps them.
     */
    public void updateRecords(List<ValueRecord> newRecords) {
        records.addAll(newRecords);
    }
}
