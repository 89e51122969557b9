// Stand-in for the dynamic-template SDK's engine. Templates are "downloaded" at once (kept by name),
// views are plain root views that keep the data rendered into them (a template the server here
// serves, see TemplateFile, also shows its texts and sends its tap event to the handler registered
// for it on this engine, else to the global one of PipelineInitializer), and widgets and listeners
// are only recorded.
package app.pipeline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.pipeline.dx.template.DxTemplateInfo;
import app.pipeline.notification.DXNotificationListener;
import app.pipeline.result.FlowResult;

public class AppContext {
    private final DXConfig config;
    private final Map<String, DxTemplateInfo> templates = new LinkedHashMap<>();
    private final Map<Long, ActionHandler> eventHandlers = new LinkedHashMap<>();
    private final Map<Long, Object> widgets = new LinkedHashMap<>();
    private final List<DXNotificationListener> downloadListeners = new ArrayList<>();
    private final List<DXRootView> attached = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public AppContext(DXConfig config) {
        this.config = config;
    }

    public String getBizType() {
        return config.getBizType();
    }

    public void prefetch(List<DxTemplateInfo> templateList) {
        final FlowResult result = new FlowResult();
        for (DxTemplateInfo item : templateList) {
            if (item == null) continue;
            if (item.name == null || item.name.isEmpty()) {
                result.failedTemplateItems.add(item);
            } else {
                DxTemplateInfo old = templates.put(item.name, item);
                if (old != null && !old.equals(item)) {
                    result.templateUpdateRequestList.add(new FlowResult.UpdateRequest(item));
                } else {
                    result.finishedTemplateItems.add(item);
                }
            }
        }
        main.post(() -> {
            if (destroyed) return;
            for (DXNotificationListener listener : new ArrayList<>(downloadListeners)) {
                listener.onNotificationListener(result);
            }
        });
    }

    public DxTemplateInfo findTemplate(DxTemplateInfo item) {
        return item == null ? null : templates.get(item.name);
    }

    public DxResult<DXRootView> createView(Context context, DxTemplateInfo template) {
        DxTemplateInfo local = findTemplate(template);
        if (local == null) {
            return new DxResult<>(new DxResult.DxError(getBizType(), "template not downloaded: " + template));
        }
        DXRootView rootView = new DXRootView(context);
        rootView.dxTemplateItem = local;
        return new DxResult<>(rootView);
    }

    public DxResult<DXRootView> obtainView(Context context, DxTemplateInfo template) {
        return createView(context, template);
    }

    public DxResult<DXRootView> render(DXRootView rootView, Object data) {
        if (rootView == null) return null;
        rootView.data = data;
        TemplateFile file = TemplateFile.find(rootView.dxTemplateItem == null ? null : rootView.dxTemplateItem.name);
        if (file != null) file.render(this, rootView, data);
        return new DxResult<>(rootView);
    }

    public DxResult<DXRootView> renderWithData(Context context, DxTemplateInfo template, Object data, int position, Object options) {
        DxResult<DXRootView> created = createView(context, template);
        return created.hasError() ? created : render(created.result, data);
    }

    public void attachRootView(DXRootView rootView) {
        if (!attached.contains(rootView)) attached.add(rootView);
    }

    public void detachRootView(DXRootView rootView) {
        attached.remove(rootView);
    }

    public void bindLifeCycle(DXRootView rootView, DXRootView.LifeCycle lifeCycle) {
        rootView.setLifeCycle(lifeCycle);
    }

    public void addEventHandler(long eventId, ActionHandler handler) {
        eventHandlers.put(eventId, handler);
    }

    public void bindEventHandler(long eventId, ActionHandler handler) {
        eventHandlers.put(eventId, handler);
    }

    /** An event of a template rendered by this engine: the handler registered here, else the global one. */
    void sendEvent(long eventId, Object[] args, DXRootView rootView) {
        ActionContext context = new ActionContext(getBizType());
        context.rootView = rootView;
        ActionHandler handler = eventHandlers.get(eventId);
        if (handler != null) {
            handler.handle(null, args, context);
            return;
        }
        PipelineConfig global = PipelineInitializer.getConfig();
        Action action = global == null || global.actions == null ? null : global.actions.get(eventId);
        if (action != null) action.execute(null, args, context);
    }

    public void bindWidget(long widgetId, Object widgetBuilder) {
        widgets.put(widgetId, widgetBuilder);
    }

    public void addDownloadListener(DXNotificationListener listener) {
        downloadListeners.add(listener);
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
        destroyed = true;
        attached.clear();
        downloadListeners.clear();
        eventHandlers.clear();
    }
}
