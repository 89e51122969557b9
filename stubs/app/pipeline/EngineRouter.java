// Stand-in for the dynamic-template SDK's engine router: templates known here, create/render of root views.
package app.pipeline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.pipeline.notification.DXNotificationListener;
import app.pipeline.result.FlowResult;
import app.pipeline.template.model.DXTemplateItem;

public class EngineRouter {
    private final Map<String, DXTemplateItem> templates = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    protected DXNotificationListener notificationListener;
    public final HaloEngine haloEngine = new HaloEngine();

    /** The engine path that creates root views without a parent and follows their appearance. */
    public class HaloEngine {
        private final Map<DXRootView, Boolean> shown = new WeakHashMap<>();

        public RenderResult<DXRootView> createRender(Context context, DXTemplateItem template) {
            return EngineRouter.this.createRender(context, null, template);
        }

        public void bindLifeCycle(DXRootView rootView, DXRootView.LifeCycle lifeCycle) {
            rootView.setLifeCycle(lifeCycle);
        }

        public void onRootViewAppear(DXRootView rootView) {
            shown.put(rootView, true);
        }

        public void onRootViewDisappear(DXRootView rootView) {
            shown.put(rootView, false);
        }

        public boolean isShown(DXRootView rootView) {
            return Boolean.TRUE.equals(shown.get(rootView));
        }
    }

    /** The local build of this template, or null before it was downloaded. */
    public DXTemplateItem fetchTemplate(DXTemplateItem item) {
        return item == null ? null : templates.get(item.name);
    }

    /** Keeps each named template (an unnamed one fails) and tells the listener on the main thread. */
    public void downloadTemplates(List<DXTemplateItem> items) {
        FlowResult result = new FlowResult();
        for (DXTemplateItem item : new ArrayList<>(items)) {
            if (item == null) continue;
            if (item.name == null || item.name.isEmpty()) {
                result.failure.add(item);
            } else {
                DXTemplateItem old = templates.put(item.name, item);
                if (old != null && old.version != item.version) {
                    result.updated.add(item);
                } else {
                    result.success.add(item);
                }
            }
        }
        main.post(() -> {
            if (notificationListener != null) notificationListener.onNotificationListener(result);
        });
    }

    public RenderResult<DXRootView> createRender(Context context, ViewGroup parent, DXTemplateItem template) {
        DXTemplateItem local = fetchTemplate(template);
        if (local == null) {
            return new RenderResult<>(null, "template not downloaded: " + template);
        }
        DXRootView rootView = new DXRootView(context);
        rootView.dxTemplateItem = local;
        return new RenderResult<>(rootView);
    }

    public RenderResult<DXRootView> renderTemplate(Context context, Object data, DXRootView rootView,
                                                   int widthSpec, int heightSpec, Object userContext) {
        if (rootView == null) return new RenderResult<>(null, "no root view");
        rootView.data = data;
        return new RenderResult<>(rootView);
    }
}
