/*
 * Schedules and runs remote splash material syncs on the computation pool, replacing any earlier
 * scheduled sync. scheduleSyncDelayed cancels the previous task and schedules a new SyncTask. When
 * that task runs, doSync asks the remote inspector only if the sync is forced or the configured
 * interval has passed since the stored last sync time, and MaterialSyncResultHandler receives the
 * result. The remote config listener is registered after every sync attempt, whether it ran, was
 * skipped or failed.
 */
package g.r.j.f0.splash.fetch;

import com.taobao.global.splash.splash.manager.RemoteMaterialInspectorImpl;

import app.splash.config.OrangeSplashRules;
import app.splash.config.SplashPrefHelper;
import app.log.Logger;
import app.threads.Threads;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 开屏素材同步管理
 *
 */
public class SplashMaterialManager {

    public RemoteMaterialInspectorImpl inspector;

    public MaterialSyncResultHandler resultHandler;

    public SyncTask syncTask;
    public ScheduledFuture scheduledTask;

    public static SplashMaterialManager instance;

    public SplashMaterialManager() {
        this.resultHandler = new MaterialSyncResultHandler();
        this.inspector = new RemoteMaterialInspectorImpl();

    }

    public static SplashMaterialManager getInstance() {
        synchronized (SplashMaterialManager.class) {
            if (instance == null) {
                instance = new SplashMaterialManager();
            }
            return instance;
        }
    }

    public void scheduleSync(long delay) {
        scheduleSyncDelayed(delay, false);
    }

    /**
     * 延迟同步更新素材列表
     *
     * @param delay   延迟时间(秒)
     * @param forceUpdate 是否强制更新
     */
    public void scheduleSyncDelayed(long delay, boolean forceUpdate) {
        try {
            Logger.verbose("Splash", "SPLASH_MATERIAL", "checkAndSyncMaterial: " + delay + " isForce: " + forceUpdate);
            // cancel(true) may also interrupt a sync that is already running, so only the newest
            // schedule stands; the first call finds no task to cancel.
            if (syncTask != null) {
                scheduledTask.cancel(true);
            }
            syncTask = new SyncTask(forceUpdate);
            // The delay is in seconds: a delay of 5 runs the task five seconds later.
            scheduledTask = Threads.computationPool().schedule(syncTask, delay, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose("Splash", "SPLASH_MATERIAL", "checkAndSyncMaterial.failed: " + e.getMessage());
        }
    }

    public class SyncTask implements Runnable {
        public boolean forceUpdate;

        public SyncTask(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        @Override
        public void run() {
            try {
                Logger.verbose("Splash", "SPLASH_SYNC", "sync material begin");
                doSync(forceUpdate);
            } catch (Exception e) {
                Logger.error("Splash", "SPLASH_MATERIAL", "Failed to checkAndSyncMaterials", e);
            }
        }
    }

    public final void doSync(boolean forceUpdate) {
        try {
            if (forceUpdate || isSyncDue()) {
                requestMaterials();
            } else {
                Logger.debug("Splash", "SPLASH_MATERIAL", "Material synchronization request is too frequent, skip processing" +
                        ", the request interval is: " + OrangeSplashRules.getSplashDataInterval());
            }
        } catch (Exception e) {
            Logger.error("Splash", "SPLASH_MATERIAL", "Failed to checkAndSyncMaterials", e);
        } finally {
            // Registration sits in finally so it happens after forced, due, skipped and failed
            // syncs alike.
            OrangeSplashRules.registerOrangeListener();
        }
    }

    public final boolean isSyncDue() {
        // 判断是否到达更新的间隔时间，未到达一律不访问
        long splashDataInterval = OrangeSplashRules.getSplashDataInterval();
        SplashPrefHelper helper = new SplashPrefHelper();
        long lastSyncTime = helper.getLastSyncTime();
        long currentTime = System.currentTimeMillis();
        // The configured interval is taken as seconds here. With an interval of 3600, the sync is
        // due once more than 3,600,000 ms have passed since the stored last sync time.
        return (currentTime - lastSyncTime) > splashDataInterval * 1000;
    }

    public final void requestMaterials() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger.debug("Splash", "SPLASH_MATERIAL", "SplashMaterialManager.requestMatrial.queryAll.cast: " + (System.currentTimeMillis() - currentTimeMillis));
        // The first argument is passed as null; results arrive through resultHandler.onResult.
        inspector.inspector(null, resultHandler);
    }
}
