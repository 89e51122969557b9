/*
 * Sets up the pipeline from an ExtConfig. It first lets idle core threads of two executors expire.
 * It then fills a PipelineConfig builder with the config's widget factories and one action per
 * tracker, and stores the config's listener in TrackerRegistry. Only after that does it initialize
 * the pipeline. Debug builds also call a devtools initializer by reflection; if that class or
 * method is absent, the error is only logged.
 */
package pelrito.ext;

import android.content.Context;

import app.flow.track.FlowTracker;
import app.flow.track.TrackerRegistry;
import app.layout.tree.WidgetFactory;
import app.log.Logger;
import app.pipeline.Action;
import app.pipeline.ActionContext;
import app.pipeline.BaseAction;
import app.pipeline.PipelineConfig;
import app.pipeline.PipelineInitializer;
import app.pipeline.collection.Registry;
import g.r.f.q.w0.property.BaseProp;
import app.platform.PlatformInfo;
import com.taobao.android.dinamicx.thread.DXRunnableManager;
import com.taobao.global.dinamic.ext.engine.PelriToController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.ThreadPoolExecutor;

public class PelriToInitializer {

    public static void init(Context context, ExtConfig config) {
        // Failures in this step are logged inside and never stop the rest of init.
        PelriToInitializer.allowCoreThreadTimeOut2();

        PipelineConfig.Builder builder = new PipelineConfig.Builder();

        // The factory registry is sized to the item count and set only when data items exist.
        if (config.dataItems != null) {
            Registry<WidgetFactory> widgetFactories = new Registry<>(config.dataItems.length);
            for (DxItem item : config.dataItems) {
                widgetFactories.put(item.getKey(), item.getComponent());
            }
            builder.setWidgetFactories(widgetFactories);
        }

        // Each tracker becomes an action keyed by its getStartTime value. At call time the action
        // resolves a page name for the module key and falls back to the key itself. For example,
        // module key "m1" with no page name passes "m1" to handle.
        Registry<Action> actions = new Registry<>(5);
        for (final FlowTracker tracker : config.trackers) {
            actions.append(tracker.getStartTime(), new BaseAction() {
                @Override
                public void execute(BaseProp engine, Object[] args, ActionContext actionContext) {
                    String pageName = PelriToController.Companion.getInstanceLazy().getPageName(actionContext.getModuleKey());
                    tracker.handle(engine, args, actionContext, pageName == null ? actionContext.getModuleKey() : pageName);
                }
            });
        }
        builder.setActions(actions);

        // TrackerEventHandler reads this listener later, whenever a tracking action runs.
        TrackerRegistry.getInstance().setListener(config.callbackHook, config.listener);

        // Runs after the builder holds its factories and actions, because the builder is handed
        // over here.
        PipelineInitializer.init(context, builder, PlatformInfo.isDebug());

        //DX Debugger
        if (PlatformInfo.isDebug()) {
            try {
                Class clazz = Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer");
                Method method = clazz.getMethod("init");
                method.invoke(null);

            } catch (Exception e) {
                Logger.logError("Dinamic_Ext", "DinamicInit", "init pelrito devtools error: ", e);
            }
        }
    }

    /**
     * Lets idle core threads of the two PelriTo executors time out. Each field is read by
     * reflection in its own try, so a missing or renamed field affects only that pool.
     */
    public static void allowCoreThreadTimeOut2() {
        try {
            Field field = DXRunnableManager.class.getDeclaredField("commonExecutor");
            field.setAccessible(true);
            // The singleton is passed as the field's owner. The value is cast to
            // ThreadPoolExecutor, so any other type throws and is only logged.
            ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) field.get(DXRunnableManager.getInstance());
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            Logger.logErrorDetail("Dinamic_Ext", "DinamicInit", "setThreadPool commonExecutor,error,e=", e);
        }
        try {
            Field field = DXRunnableManager.class.getDeclaredField("downloadExecutor");
            field.setAccessible(true);
            ThreadPoolExecutor threadPoolExecutor2 = (ThreadPoolExecutor) field.get(DXRunnableManager.getInstance());
            threadPoolExecutor2.allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            Logger.logErrorDetail("Dinamic_Ext", "DinamicInit", "setThreadPool downloadExecutor error,e=", e);
        }
    }
}
