/*
 * Binds one rendering instance to a native counterpart and to two threads: a worker thread
 * attached through MUSThreadManager, where calls into MUSInstanceNativeBridge run, and the Android
 * main thread, where listener callbacks, module teardown and root-view updates run. Entry points
 * such as prepare, render, refresh, event firing and callbacks check the destroyed and invalid
 * flags, then post their work to the worker handler. The native side answers through
 * prepareSuccess, renderSuccess, renderFail, refreshSuccess and refreshFail, which set flags and
 * post results to the main handler. The rendered flag decides which handler UI batches run on, and
 * batchStart/batchEnd buffer tasks from enqueueTask so they run together. The native state and
 * event observer maps are changed only through methods that throw off the main thread.
 */
package com.taobao.android.muise_sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.android.muise_sdk.jni.MUSInstanceNativeBridge;
import com.taobao.android.muise_sdk.module.MUSModule;
import com.taobao.android.muise_sdk.ui.UINode;

import com.alibaba.fastjson.JSON;
import muise.runtime.framework.sdk.ActivityNav;
import muise.runtime.framework.sdk.MUSBundleCallback;
import muise.runtime.framework.sdk.MUSContext;
import muise.runtime.framework.sdk.MUSEnvironment;
import muise.runtime.framework.sdk.MUSErrorUtils;
import muise.runtime.framework.sdk.MUSInstance;
import muise.runtime.framework.sdk.MUSInstanceOptions;
import muise.runtime.framework.sdk.MUSPerformance;
import muise.runtime.framework.sdk.MUSRenderListener;
import muise.runtime.framework.sdk.MUSUtils;
import muise.runtime.framework.sdk.adapter.HttpAdapter;
import muise.runtime.framework.sdk.adapter.ImageAdapter;
import muise.runtime.framework.sdk.adapter.URIAdapter;
import muise.runtime.framework.sdk.adapter.VideoCreator;
import muise.runtime.framework.sdk.invoke.InvokeHelper;
import muise.runtime.framework.sdk.module.ModuleInvoker;
import muise.runtime.framework.sdk.monitor.MUSMonitor;
import muise.runtime.framework.sdk.network.HttpRequest;
import muise.runtime.framework.sdk.thread.pool.MUSThread;
import muise.runtime.framework.sdk.thread.pool.MUSThreadManager;
import muise.runtime.framework.sdk.ui.MUSRootView;
import muise.runtime.framework.sdk.ui.UINodeTree;
import muise.runtime.framework.sdk.util.MUSLog;
import muise.runtime.framework.sdk.util.MUSTask;
import muise.runtime.framework.sdk.util.MUSValueConverter;
import muise.runtime.framework.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class MUSDKInstance implements MUSInstance {
    public static final String KEY_BUNDLE_URL = "bundleUrl";
    /**
     * Shared by every instance; incrementAndGet hands out ids starting at 1, so the first instance
     * built gets 1 and the second gets 2.
     */
    public static final AtomicInteger INSTANCE_ID_COUNTER = new AtomicInteger(0);
    /**
     * Plain HashMap filled by addModule; destroy snapshots and clears it on the worker thread, and
     * ActivityResultDispatcher iterates its values there as well.
     */
    public final Map<String, MUSModule> modules = new HashMap<String, MUSModule>();
    public final MUSContext context;
    public final int instanceId;
    /**
     * Volatile so that a tree set on one thread is seen by tasks on another, such as
     * renderSuccess's main-thread task.
     */
    public volatile UINodeTree nodeTree;
    public final Handler workHandler;
    public final Handler mainHandler;
    /**
     * Set by reportFatalError, by fatal render or refresh failures, or at construction on a zero
     * native pointer; once true, render, refresh, size updates, events and callbacks return at
     * once.
     */
    public volatile boolean invalid;
    public final boolean incremental;
    public final MUSRootView rootView;
    /**
     * Identity object passed to every postTask call, so destroy can drop all of those pending
     * posts from both handlers with one call each; tasks sent with plain post are not tagged.
     */
    public final Object token;
    /**
     * Handle from bindInstance; getNativePtr reports 0 for it once native destruction has run.
     */
    public final long nativePtr;
    public volatile boolean isDestroyed;
    /**
     * Not volatile; written in the constructor or on the worker thread right after
     * destroyInstance.
     */
    public boolean isNativeDestroyed;
    public volatile boolean isForeground;
    public volatile MUSRenderListener renderListener;
    public boolean renderCalled; // 是否调用过render方法
    /**
     * ConcurrentHashMap seeded with layoutDirection and instanceId, plus bundleUrl on renderByUrl;
     * it rejects null keys and values, so addInstanceEnv throws NullPointerException on a null
     * value.
     */
    public final Map<String, String> instanceEnv;
    public final Map<String, Object> extraObject;
    /**
     * Accumulates the env maps passed to prepare, render and refresh; a later entry overwrites an
     * earlier one with the same key.
     */
    public final Map<String, String> extEnv;
    /**
     * True after renderSuccess or refreshSuccess, false again when a render task starts or
     * switchToBackground's task runs; getCurrentHandler uses it to pick the main handler over the
     * worker handler, and isUIReady returns it.
     */
    public volatile boolean rendered;
    /**
     * These three plain HashMaps are written here only through methods that throw unless called on
     * the main thread.
     */
    public final Map<String, String> nativeState;
    public final Map<String, Set<StateObserver>> nativeStateObservers;
    public final Map<String, Set<EventObserver>> nativeEventObservers;
    public final InvokeHelper invokeHelper;
    public final MUSPerformance performance;
    public final MUSMonitor monitor;
    /**
     * Copied from the node tree by the last task of each swap batch; both stay 0 until the first
     * swap batch runs.
     */
    public volatile int rootHeight = 0;
    public volatile int rootWidth = 0;

    /**
     * Non-null only between batchStart and batchEnd; while it is set, enqueueTask and
     * enqueueTaskToJS append to it instead of running or posting.
     */
    public List<Runnable> batchTasks;

    public MUSDKInstance(Context context) {
        this(context, null);
    }

    public MUSDKInstance(Context androidContext, MUSInstanceOptions options) {
        MUSEngine.updateLayoutParams();
        this.instanceEnv = new ConcurrentHashMap<String, String>();
        this.extraObject = new ConcurrentHashMap<String, Object>();
        this.extEnv = new ConcurrentHashMap<String, String>();
        this.token = new Object();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.nativeState = new HashMap<String, String>();
        this.nativeStateObservers = new HashMap<String, Set<StateObserver>>();
        this.nativeEventObservers = new HashMap<String, Set<EventObserver>>();
        this.invokeHelper = new InvokeHelper(this);
        this.context = new MUSContext(androidContext);
        this.performance = new MUSPerformance();

        // Direction is fixed once here from MUSUtils.isRtl and stored in instanceEnv; later
        // changes reach native only through updateContainerSize's isRtl argument.
        String layoutDirection = "ltr";
        if (MUSUtils.isRtl()) {
            layoutDirection = "rtl";
        }
        this.addInstanceEnv("layoutDirection", layoutDirection);
        // The id must exist before it is stored in instanceEnv and passed to bindInstance below.
        this.instanceId = INSTANCE_ID_COUNTER.incrementAndGet();
        this.addInstanceEnv("instanceId", String.valueOf(this.getInstanceId()));
        this.monitor = new MUSMonitor(this);
        // passing options is not supported here: this path always throws
        if (options != null) {
            options.isIncremental();
            throw null;
        }
        // Only reached with null options, so incremental is always false here, and setRootNode
        // hands that value to every tree.
        this.incremental = false;
        rootView = new MUSRootView(this);
        // View.setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices skip
        // it.
        if (MUSUtils.isRtl() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rootView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        if (options != null) {
            options.getMcsId();
            throw null;
        }
        // The attached thread's looper backs workHandler, so every task posted to the worker
        // handler, including each native bridge call, runs on that one thread.
        this.thread = MUSThreadManager.getInstance().attach(this);
        this.threadId = thread.getThreadId();
        this.workHandler = new Handler(this.thread.getLooper());

        this.nativePtr = MUSInstanceNativeBridge.bindInstance(this, this.instanceId);
        // A zero pointer marks the instance destroyed, native-destroyed and invalid together, so
        // the guarded entry points become no-ops. Such an instance releases its worker thread at
        // once and is not registered.
        if (this.nativePtr == 0) {
            MUSLog.error(this, "Invalid Instance native ptr " + this.nativePtr);
            isDestroyed = true;
            isNativeDestroyed = true;
            invalid = true;
            MUSThreadManager.getInstance().detach(this);
        } else {
            // Registration makes the instance known to the environment; destroy reverses it
            // through unregister by id.
            MUSEnvironment.getInstance().register(this);
        }
    }

    private void setRootWidth(int width) {
        rootWidth = width;
    }

    private void setRootHeight(int height) {
        rootHeight = height;
    }

    public int getRootWidth() {
        return rootWidth;
    }

    public int getRootHeight() {
        return rootHeight;
    }

    /**
     * Before a successful render, UI work runs on the worker thread, and after it, on the main
     * thread. Example: swap called before renderSuccess queues its batch on workHandler; called
     * after it, on mainHandler.
     */
    private Handler getCurrentHandler() {
        Handler runningHandler;
        if (rendered) {
            runningHandler = mainHandler;
        } else {
            runningHandler = workHandler;
        }
        return runningHandler;
    }

    /**
     * Null or empty maps are ignored; otherwise putAll merges into extEnv, which throws on a null
     * key or value inside env.
     */
    private void addToExtEnv(Map<String, String> env) {
        if (env != null && !env.isEmpty()) {
            this.extEnv.putAll(env);
        }
    }

    @Override
    public void destroy() {
        if (isDestroyed()) { // 重复destroy无效
            return;
        }
        // Order matters: unregister, suspend the view, then set isDestroyed so guarded entry
        // points stop queuing, then drop token-tagged pending posts. Tasks posted without the
        // token, such as the teardown below, still run.
        MUSEnvironment.getInstance().unregister(this.instanceId);
        rootView.setSuspended(true);
        isDestroyed = true;
        workHandler.removeCallbacksAndMessages(token);
        mainHandler.removeCallbacksAndMessages(token);

        monitor.release();

        // Teardown goes through the worker thread, behind tasks queued there earlier without the
        // token: it snapshots and clears the module map, destroys the native side, and only then
        // destroys modules and notifies the listener on the main thread.
        workHandler.post(
            new MUSTask() {
                @Override
                public void execute() {
                    final Map<String, MUSModule> modulesSnapshot = new HashMap<String, MUSModule>(modules);
                    modules.clear();

                    MUSInstanceNativeBridge.destroyInstance(nativePtr);
                    isNativeDestroyed = true;

                    mainHandler.post(
                            new MUSTask() {
                                @Override
                                public void execute() {
                                    for (MUSModule module : modulesSnapshot.values()) {
                                        module.destroy();
                                    }
                                    if (renderListener != null) {
                                        renderListener.onDestroyed(MUSDKInstance.this);
                                    }
                                }
                            });

                }
            });

        MUSThreadManager.getInstance().detach(this);
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public int getInstanceId() {
        return instanceId;
    }

    /**
     * A second start keeps the existing list, so nested starts share one batch, and the first
     * batchEnd flushes it.
     */
    public void batchStart() {
        if (isDestroyed()) {
            return;
        }
        if (batchTasks == null) {
            batchTasks = new ArrayList<Runnable>();
        }
    }

    public void batchEnd() {
        if (isDestroyed()) {
            return;
        }
        // The list is detached before it runs, so tasks queued while it runs go straight to a
        // handler instead of into the list being iterated.
        final List<Runnable> tasks = batchTasks;
        if (tasks != null) {
            batchTasks = null;

            // The handler is chosen when the batch ends, not when its tasks were queued, so a
            // render that succeeds in between moves the whole batch to the main thread.
            Handler runningHandler = getCurrentHandler();

            Runnable task = new MUSTask() {
                @Override
                public void execute() {
                    // Checked again at run time, since destroy may come between posting and
                    // running.
                    if (isDestroyed()) {
                        return;
                    }
                    for (Runnable task : tasks) {
                        task.run();
                    }
                }
            };

            // When already on the chosen looper, the batch runs inline in caller order; otherwise
            // it is posted tagged with token, so destroy can cancel it.
            if (runningHandler.getLooper() == Looper.myLooper()) {
                task.run();
            } else {
                postTask(runningHandler, task, token);
            }
        }
    }

    /**
     * postAtTime at the current uptime queues the task like post does, but carries token as the
     * message object that removeCallbacksAndMessages(token) matches.
     */
    public static void postTask(Handler handler, Runnable task, Object token) {
        handler.postAtTime(task, token, SystemClock.uptimeMillis());
    }

    public void addPerformance(int performanceId, double value) {
        performance.record(performanceId, value);
    }

    public double getPerformance(int id) {
        return performance.get(id);
    }

    @Override
    public View getRenderRoot() {
        return rootView;
    }

    @Override
    public void onActivityPause() {
        if (isDestroyed()) {
            return;
        }
        if (isUIReady()) {
            UINodeTree tree = nodeTree;
            if (tree != null) {
                tree.pause();
            }
        }
        // Visibility is reported only once render has been called: pause sends hidden=true and
        // resume sends hidden=false, both as document visibilitychange messages.
        if (renderCalled) {
            sendVisibilityChange(true);
        }
    }

    public void onActivityResume() {
        if (isDestroyed()) {
            return;
        }
        if (isUIReady()) {
            UINodeTree tree = nodeTree;
            if (tree != null) {
                tree.resume();
            }
        }

        if (renderCalled) {
            sendVisibilityChange(false);
        }
    }

    /**
     * Not guarded by isDestroyed: the dispatcher checks that itself on the worker thread, and each
     * module then gets the result on the main thread.
     */
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        MUSTask dispatcher = new ActivityResultDispatcher(
                this, requestCode, resultCode, data);
        postTaskToJs(dispatcher);
    }

    @Override
    public void registerRenderListener(MUSRenderListener listener) {
        renderListener = listener;
    }

    public void removeRenderListener() {
        renderListener = null;
    }

    public MUSRenderListener getRenderListener() {
        return renderListener;
    }

    public URIAdapter getURIAdapter() {
        return MUSEnvironment.getInstance().getUriAdapter();
    }

    public ImageAdapter getImageAdapter() {
        return MUSEnvironment.getInstance().getImageAdapter();
    }

    public VideoCreator getVideoCreator() {
        return MUSEnvironment.getInstance().getVideoCreator();
    }

    public boolean isPrepared() {
        return false;
    }

    public void render(final JSONObject data, final Map<String, String> env) {
        if (isDestroyed() || isInvalid()) {
            return;
        }
        // Phase 1 is render: thread_delay_time measures the hop to the worker thread, and
        // main_time_all runs until renderSuccess's main-thread task ends it.
        monitor.start(1, "thread_delay_time");
        renderCalled = true;
        monitor.start(1, "main_time_all");
        // swap reads mCurrentPhase to tag batch timing; the main-thread success and failure tasks
        // reset it to 0.
        mCurrentPhase = 1;
        workHandler.post(new MUSTask() {
            @Override
            public void execute() {
                monitor.end(1, "thread_delay_time");
                // Cleared on the worker thread so that UI batches from this render go to
                // workHandler until renderSuccess sets the flag again.
                rendered = false;
                addToExtEnv(env);
                long start = System.currentTimeMillis();
                // Null data becomes "{}" and null env an empty string;
                // DisableCircularReferenceDetect writes repeated objects in full instead of as
                // $ref references.
                String dataString = data == null ? "{}" : JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
                long consume = System.currentTimeMillis() - start;
                MUSInstanceNativeBridge.render(MUSDKInstance.this, dataString,
                        env == null ? "" : JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect));
                // java_tostring covers only the data serialization, while bg_time_all spans env
                // serialization and the native render call as well.
                monitor.record(1, "java_tostring", consume);
                monitor.record(1, "bg_time_all", System.currentTimeMillis() - start);
            }
        });
    }

    /**
     * Uses the request url as the bundle url too.
     */
    public void renderByUrl(String url, JSONObject initData, Map<String, String> jsExtEnv) {
        renderByUrl(url, url, initData, jsExtEnv);
    }

    @Override
    public void renderByUrl(String url, String bundleUrl, JSONObject initData, Map<String, String> jsExtEnv) {
        if (isDestroyed() || isInvalid()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (MUSLog.isDebugEnabled()) {
                MUSLog.debug("[renderByUrl] url is empty!");
            }
            return;
        }
        // Stored before the adapter check, so a missing http adapter still leaves bundleUrl in
        // instanceEnv; a null bundleUrl throws here.
        addInstanceEnv(KEY_BUNDLE_URL, bundleUrl);
        HttpAdapter httpAdapter = MUSEnvironment.getInstance().getHttpAdapter();
        if (httpAdapter == null) {
            if (MUSLog.isDebugEnabled()) {
                MUSLog.debug("[renderByUrl] httpAdapter is null");
            }
            return;
        }
        HttpRequest request = new HttpRequest();
        getInstanceId();

        // The URI adapter may rewrite the url for the bundle type; a null adapter or a null result
        // keeps the original url.
        URIAdapter uriAdapter = MUSEnvironment.getInstance().getUriAdapter();
        Uri uri;
        if (uriAdapter == null) {
            request.url = url;
        } else if ((uri = uriAdapter.resolveUri(this, "bundle", Uri.parse(url)))
                != null) {
            url = uri.toString();
            request.url = url;
        } else {
            request.url = url;
        }
        request.headers = new HashMap<String, String>();
        request.headers.put("user-agent", MUSUtils.getConfig("system", "userAgent"));
        request.headers.put("isBundleRequest", String.valueOf(true));
        // MUSBundleCallback receives the response together with initData and jsExtEnv.
        httpAdapter.sendRequest(request,
                new MUSBundleCallback(this, initData, jsExtEnv));
    }

    /**
     * Unlike render, prepare is not blocked by invalid, and null bytes are rejected on the
     * caller's thread. Phase 0 is prepare: main_time_all starts here and ends in prepareSuccess's
     * main-thread task.
     */
    public void prepare(final byte[] bytes, final Map<String, String> env) {
        if (isDestroyed()) {
            return;
        }
        if (bytes == null) {
            MUSLog.error(this, "prepare of null bytes");
            return;
        }
        monitor.start(0, "main_time_all");
        workHandler.post(
                new MUSTask() {
                    @Override
                    public void execute() {
                        addToExtEnv(env);
                        long start = System.currentTimeMillis();
                        MUSInstanceNativeBridge.prepare(MUSDKInstance.this, bytes,
                                env == null ? "" : JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect));
                        monitor.record(0, "bg_time_all", System.currentTimeMillis() - start);
                    }
                });
    }

    /**
     * Non-fatal: it only forwards to the listener on the main thread and leaves the invalid and
     * destroyed flags alone.
     */
    public void reportJsException(final int errCode, final String message) {
        mainHandler.post(
                new MUSTask() {
                    @Override
                    public void execute() {
                        if (renderListener != null) {
                            renderListener.onJSException(MUSDKInstance.this, errCode, message);
                        }
                    }
                });
    }

    /**
     * invalid is set on the caller's thread before the post, so entry points called afterwards
     * return even before the listener hears of the error.
     */
    public void reportFatalError(final int errCode, final String message) {
        invalid = true;
        mainHandler.post(
                new MUSTask() {
                    @Override
                    public void execute() {
                        if (renderListener != null) {
                            renderListener.onFatalException(MUSDKInstance.this, errCode, message);
                        }
                    }
                });
    }

    /**
     * The phase 0 thread hop timer starts on the calling thread and ends on the main thread,
     * together with main_time_all.
     */
    public void prepareSuccess() {
        monitor.start(0, "thread_delay_time");
        mainHandler.post(new MUSTask() {
            @Override
            public void execute() {
                monitor.end(0, "thread_delay_time");
                monitor.end(0, "main_time_all");

                if (renderListener != null) {
                    renderListener.onPrepareSuccess(MUSDKInstance.this);
                }
            }
        });
    }

    /**
     * Only fatal codes invalidate the instance; the listener gets the fatal flag computed again
     * from the same code.
     */
    public void refreshFail(final int errCode, final String message) {
        if (MUSErrorUtils.isFatal(errCode)) {
            invalid = true;
        }
        mainHandler.post(new MUSTask() {
            @Override
            public void execute() throws Exception {
                mCurrentPhase = 0;
                if (renderListener != null) {
                    renderListener.onRefreshFailed(MUSDKInstance.this, errCode, message, MUSErrorUtils.isFatal(errCode));
                }
            }
        });
    }

    /**
     * rendered is set before the post, so batches queued from now on go to the main handler; the
     * tree is attached to the root view only if one exists.
     */
    public void refreshSuccess() {
        rendered = true;
        monitor.start(2, "thread_delay_time");
        mainHandler.post(new MUSTask() {
            @Override
            public void execute() {
                monitor.end(2, "thread_delay_time");
                UINodeTree tree = nodeTree;
                if (tree != null) {
                    rootView.setUiNodeTree(tree);
                }
                mCurrentPhase = 0;
                monitor.end(2, "main_time_all");
                if (renderListener != null) {
                    renderListener.onRefreshSuccess(MUSDKInstance.this);
                }
            }
        });
    }

    /**
     * Same shape as refreshFail but reports onRenderFailed; mCurrentPhase goes back to 0 on the
     * main thread.
     */
    public void renderFail(final int errCode, final String message) {
        if (MUSErrorUtils.isFatal(errCode)) {
            invalid = true;
        }
        mainHandler.post(new MUSTask() {
            @Override
            public void execute() throws Exception {
                mCurrentPhase = 0;
                if (renderListener != null) {
                    renderListener.onRenderFailed(MUSDKInstance.this, errCode, message, MUSErrorUtils.isFatal(errCode));
                }
            }
        });
    }

    public void renderSuccess() {
        rendered = true;
        // preMount runs on the calling thread with the UI context, before the main-thread task
        // attaches the tree to rootView.
        UINodeTree tree = nodeTree;
        if (tree != null) {
            tree.preMount(getUIContext());
        }
        monitor.start(1, "thread_delay_time");
        mainHandler.post(new MUSTask() {
            @Override
            public void execute() {
                monitor.end(1, "thread_delay_time");
                // nodeTree is read again because setRootNode may replace it between posting and
                // running.
                UINodeTree current = nodeTree;
                if (current == null) {
                    MUSLog.debug("render not called correctly after renderSuccess");
                } else {
                    rootView.setUiNodeTree(current);
                }
                mCurrentPhase = 0;
                monitor.end(1, "main_time_all");
                if (renderListener != null) {
                    renderListener.onRenderSuccess(MUSDKInstance.this);
                }
            }
        });
    }

    /**
     * Phase 2 is refresh; unlike render, it does not clear rendered, so UI batches keep going to
     * the main thread during a refresh.
     */
    public void refresh(final JSONObject data, final Map<String, String> env) {
        if (isDestroyed() || isInvalid()) {
            return;
        }
        monitor.start(2, "main_time_all");
        monitor.start(2, "thread_delay_time");
        mCurrentPhase = 2;
        workHandler.post(new MUSTask() {
            @Override
            public void execute() {
                monitor.end(2, "thread_delay_time");
                addToExtEnv(env);
                long start = System.currentTimeMillis();
                String dataString = data == null ? "{}" :
                        JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect);
                MUSInstanceNativeBridge.refresh(MUSDKInstance.this, dataString,
                        env == null ? "" : JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect));
                monitor.record(2, "bg_time_all", System.currentTimeMillis() - start);
            }
        });
    }

    public int getThreadId() {
        return threadId;
    }

    /**
     * Returns 0 after native destruction, the same value a failed bind leaves.
     */
    public long getNativePtr() {
        if (isNativeDestroyed()) {
            return 0;
        }
        return nativePtr;
    }

    public Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * Like enqueueTask, but with no batch open it always targets workHandler; an open batch still
     * routes the task through batchEnd, whose handler follows rendered.
     */
    public void enqueueTaskToJS(Runnable task) {
        if (isDestroyed()) {
            return;
        }
        List<Runnable> tasks = batchTasks;
        if (tasks != null) {
            tasks.add(task);
        } else {
            Handler runningHandler = workHandler;
            if (runningHandler.getLooper() == Looper.myLooper()) {
                task.run();
            } else {
                postTask(runningHandler, task, token);
            }
        }
    }

    /**
     * Three outcomes: appended to an open batch, run inline when already on the current handler's
     * looper, or posted with token. Example: after renderSuccess, a call from the main thread runs
     * at once, while the same call from the worker is posted to mainHandler.
     */
    public void enqueueTask(Runnable task) {
        if (isDestroyed()) {
            return;
        }
        List<Runnable> tasks = batchTasks;
        if (tasks != null) {
            tasks.add(task);
        } else {
            Handler runningHandler = getCurrentHandler();
            if (runningHandler.getLooper() == Looper.myLooper()) {
                task.run();
            } else {
                postTask(runningHandler, task, token);
            }
        }
    }

    /**
     * Plain post without token, so destroy does not cancel it; tasks sent this way check
     * isDestroyed themselves, as ActivityResultDispatcher does.
     */
    public void postTaskToJs(Runnable task) {
        workHandler.post(task);
    }

    /**
     * Also untagged, so it survives destroy's removal by token.
     */
    public void postTaskToMain(Runnable task) {
        mainHandler.post(task);
    }

    public MUSContext getContext() {
        return context;
    }

    @Override
    public Context getUIContext() {
        return context.getAndroidContext();
    }

    public void addModule(String id, MUSModule module) {
        modules.put(id, module);
    }

    /**
     * A null or empty module id or method name returns null without invoking anything; a null
     * result from the invoker also returns null, and any other result is converted by
     * MUSValueConverter.
     */
    public MUSValue callModuleMethod(MUSValue moduleIdVal, MUSValue methodNameVal,
                              MUSValue[] arguments) {

        if (moduleIdVal == null || TextUtils.isEmpty(moduleIdVal.getStringValue())) {
            MUSLog.warn(this, "callModuleMethod moduleName is empty");
            return null;
        }
        if (methodNameVal == null
                || TextUtils.isEmpty(methodNameVal.getStringValue())) {
            MUSLog.warn(this, "[MUSDKInstance] callModuleMethod methodName is empty");
            return null;
        }
        Object returnVal =
                ModuleInvoker.invoke(
                        this, moduleIdVal.getStringValue(), methodNameVal.getStringValue(), arguments, invokeHelper);
        if (returnVal == null) {
            return null;
        }
        return MUSValueConverter.fromObject(returnVal);
    }

    /**
     * The tree's pending tasks are collected now on the caller's thread, then a final task copies
     * the tree size into rootWidth and rootHeight, so the size updates only after every collected
     * task has run.
     */
    public void swap() {
        final UINodeTree tree = this.nodeTree;
        if (tree == null) {
            return;
        }
        final List<Runnable> tasks = new LinkedList<Runnable>();
        tree.collectTasks(tasks);

        tasks.add(new MUSTask() {
            @Override
            public void execute() throws Exception {
                setRootHeight(tree.getHeight());
                setRootWidth(tree.getWidth());
            }
        });

        // The phase is captured at swap time; 0 means no render or refresh is in flight, and then
        // batch_time is not recorded.
        final int phase = mCurrentPhase;

        // Going through enqueueTask means the batch may join an open batch, run inline or be
        // posted, depending on rendered and the caller's looper.
        enqueueTask(new MUSTask() {
            @Override
            public void execute() throws Exception {
                long start = System.currentTimeMillis();
                for (Runnable task : tasks) {
                    task.run();
                }

                if (phase != 0) {
                    monitor.record(phase, "batch_time", System.currentTimeMillis() - start);
                }
            }
        });
    }

    public void callUINodeMethod(UINode target, MUSValue methodValue,
                          MUSValue[] arguments) {
        invokeHelper.invoke(target, methodValue, arguments);
    }

    public boolean isUIReady() {
        return rendered;
    }

    /**
     * Falls back to the process-wide RTL setting.
     */
    public void updateContainerSize(final float width, final float height) {
        updateContainerSize(width, height, MUSUtils.isRtl());
    }

    /**
     * Only forwards the size to native on the worker thread; rootWidth and rootHeight are not
     * touched here, since only swap sets them.
     */
    public void updateContainerSize(final float width, final float height, final boolean isRtl) {
        if (isDestroyed() || isInvalid()) {
            return;
        }
        workHandler.post(
                new MUSTask() {
                    @Override
                    public void execute() {
                        MUSInstanceNativeBridge.updateSize(MUSDKInstance.this, width, height, isRtl);
                    }
                });
    }

    /**
     * Replaces the whole tree on each call and applies incremental, which is false in this class.
     */
    public void setRootNode(UINode rootNode) {
        this.nodeTree = new UINodeTree(rootNode);
        this.nodeTree.setIncremental(incremental);
    }

    /**
     * Priority 0 logs as info, 1 as warn and 2 as error; any other value is dropped without a log.
     */
    public void nativeLog(int priority, String log) {
        switch (priority) {
            case 0:
                MUSLog.info(this, log);
                break;
            case 1:
                MUSLog.warn(this, log);
                break;
            case 2:
                MUSLog.error(this, log);
                break;
        }
    }

    public void jsLog(String log) {
        MUSLog.jsLog(this, log);
    }

    public void addInstanceEnv(String envKey, String value) {
        instanceEnv.put(envKey, value);
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public String getInstanceEnv(String envKey) {
        String value = instanceEnv.get(envKey);
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Reads the env merged from prepare, render and refresh; a missing key gives an empty string.
     */
    public String getExtConfig(String key) {
        String config = extEnv.get(key);
        if (null == config) {
            config = "";
        }
        return config;
    }

    /**
     * Null when no tree is set yet; otherwise returns whatever findNode gives for the id.
     */
    public UINode findNodeById(int id) {
        UINodeTree tree = nodeTree;
        if (tree == null) {
            return null;
        }
        return tree.findNode(id);
    }

    /**
     * Empty event names are rejected on the caller's thread; the name and detail are wrapped as
     * MUSValues on the worker thread just before the native call.
     */
    @Override
    public void fireEventOnNode(final int nodeId, final String event, final JSONObject detail) {
        if (isDestroyed() || isInvalid()) {
            return;
        }
        if (TextUtils.isEmpty(event)) {
            MUSLog.error(this, "fireEventOnNode of emtpy eventName");
            return;
        }
        workHandler.post(
                new MUSTask() {
                    @Override
                    public void execute() {
                        MUSInstanceNativeBridge.fireNodeEvent(MUSDKInstance.this, nodeId,
                                MUSValue.ofString(event), MUSValue.ofJSON(detail));
                    }
                });
    }

    /**
     * The arguments array reference is captured, not copied, so changes made to it before the task
     * runs are what native receives.
     */
    @Override
    public void invokeCallback(final int callbackId, final MUSValue[] arguments, final boolean keepAlive) {
        if (isDestroyed() || isInvalid()) {
            return;
        }
        workHandler.post(
                new MUSTask() {
                    @Override
                    public void execute() {
                        MUSInstanceNativeBridge.invokeCallback(MUSDKInstance.this, callbackId, arguments, keepAlive);
                    }
                });
    }

    /**
     * Defaults the target type to window; sendVisibilityChange uses document instead.
     */
    @Override
    public void sendInstanceMessage(final String eventName, final JSONObject detail) {
        sendInstanceMessage("window", eventName, detail);
    }

    public void sendInstanceMessage(final String type, final String eventName, final JSONObject detail) {
        if (isDestroyed() || isInvalid()) {
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            MUSLog.error(this, "sendWindowMessage of emtpy eventName");
            return;
        }
        workHandler.post(
                new MUSTask() {
                    @Override
                    public void execute() {
                        MUSInstanceNativeBridge.sendInstanceMessage(MUSDKInstance.this, type,
                                eventName, MUSValue.ofJSON(detail));
                    }
                });
    }

    private void sendVisibilityChange(boolean hidden) {
        JSONObject data = new JSONObject();
        data.put("hidden", hidden);
        sendInstanceMessage("document", "visibilitychange", data);
    }

    /**
     * The root view is suspended at once on the caller's thread, while rendered is cleared later
     * on the worker thread; until that task runs, enqueueTask still targets the main handler.
     */
    public void switchToBackground() {
        if (isDestroyed()) {
            return;
        }
        postTaskToJs(
                new MUSTask() {
                    @Override
                    public void execute() throws Exception {
                        rendered = false;
                    }
                });
        rootView.setSuspended(true);
    }

    public boolean switchToForeground() {
        return true;
    }

    public boolean isDisplayed() {
        return false;
    }

    public ActivityNav getActivityNav() {
        return MUSEnvironment.getInstance().getActivityNav();
    }

    public boolean isInvalid() {
        return invalid;
    }

    public boolean isNativeDestroyed() {
        return isNativeDestroyed;
    }

    public MUSMonitor getMonitor() {
        return monitor;
    }

    /**
     * 0 means idle, 1 render and 2 refresh; it is set on the caller's thread when a render or
     * refresh starts and reset on the main thread when it succeeds or fails. The monitor uses the
     * same numbers, with 0 for prepare.
     */
    public volatile int mCurrentPhase = 0;

    public void fireNativeEvent(String eventName, String data) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("please fireNativeEvent on mainThread");
        }
        Set<EventObserver> observers = nativeEventObservers.get(eventName);
        if (observers != null && !observers.isEmpty()) {
            for (EventObserver observer : observers) {
                observer.onNativeEvent(eventName, data);
            }
        }
    }

    /**
     * Each event name keeps a HashSet, so registering the same observer twice still delivers each
     * event to it once.
     */
    public void registerNativeEventCallback(String eventName, EventObserver observer) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("please register native state listener in main thread");
        }
        Set<EventObserver> observers = nativeEventObservers.get(eventName);
        if (observers == null) {
            observers = new HashSet<EventObserver>();
            nativeEventObservers.put(eventName, observers);
        }
        observers.add(observer);
    }

    /**
     * An emptied set stays in the map after its last observer is removed.
     */
    public void removeNativeEventCallback(String eventName, EventObserver observer) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("please unregister native state listener in main thread");
        }
        Set<EventObserver> observers = nativeEventObservers.get(eventName);
        if (observers == null || observers.isEmpty()) {
            return;
        }
        observers.remove(observer);
    }

    /**
     * Stores the value, then notifies observers synchronously on the main thread.
     */
    public void updateNativeState(String key, String data) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("please update native state in main thread");
        }
        nativeState.put(key, data);
        notifyNativeStateChange(key, data);
    }

    public String getNativeState(String key) {
        return nativeState.get(key);
    }

    /**
     * Only observers of this exact key are told, and they are told even when the value did not
     * change.
     */
    private void notifyNativeStateChange(String key, String value) {
        Set<StateObserver> observers = nativeStateObservers.get(key);
        if (observers == null || observers.isEmpty()) {
            return;
        }

        for (StateObserver observer : observers) {
            observer.onNativeStateChange(key, value);
        }
    }

    /**
     * Same per-key HashSet scheme as the native event observers; a duplicate registration
     * collapses to one entry.
     */
    public void registerNativeStateListener(String key, StateObserver listener) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("please register native state listener in main thread");
        }
        Set<StateObserver> observers = nativeStateObservers.get(key);
        if (observers == null) {
            observers = new HashSet<StateObserver>();
            this.nativeStateObservers.put(key, observers);
        }
        observers.add(listener);
    }

    /**
     * extraObject is a ConcurrentHashMap, so a null key or value throws NullPointerException.
     */
    @Override
    public void setTag(String key, Object target) {
        extraObject.put(key, target);
    }

    @Override
    public Object getTag(String key) {
        return extraObject.get(key);
    }

    public void unregisterNativeStateListener(String key, StateObserver observer) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("please unregister native state listener in main thread");
        }
        Set<StateObserver> observers = nativeStateObservers.get(key);
        if (observers == null || observers.isEmpty()) {
            return;
        }
        observers.remove(observer);
    }

    /**
     * Looks up the id given to addModule; returns null once destroy's worker task has cleared the
     * map.
     */
    public MUSModule getModule(String name) {
        return modules.get(name);
    }

    public MUSThread getThread() {
        return thread;
    }

    /**
     * Assigned in the constructor from MUSThreadManager.attach, and threadId is read from it once
     * there.
     */
    public final MUSThread thread;
    public final int threadId;
}
