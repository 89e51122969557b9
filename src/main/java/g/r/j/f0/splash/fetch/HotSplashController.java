/*
 * Decides, each time the app returns from the background, whether a stored splash material can be
 * shown, and tells a single listener when it can. It then schedules a material sync when enough
 * time has passed. Foreground and background callbacks from AppStateMonitor toggle isBackground,
 * so a foreground callback with no background before it does nothing. The check reads from
 * LocalMaterialFetcher in warm-start mode.
 */
package g.r.j.f0.splash.fetch;

import com.taobao.global.splash.splash.db.MaterialVO;

import app.splash.config.OrangeSplashRules;
import app.splash.util.SplashUtils;
import app.log.Logger;
import app.lifecycle.AppStateMonitor;

/**
 * 热启动开屏监听器
 *
 */
public class HotSplashController implements AppStateMonitor.ForegroundListener {
    public LocalMaterialFetcher fetcher;

    /**
     * Set by onBackground and cleared at the end of every onForeground.
     */
    public boolean isBackground = false;

    /**
     * 热开屏已准备好监听
     */
    public interface HotSplashListener {
        void onReady();
    }

    public HotSplashListener listener;

    public static HotSplashController instance;

    public static HotSplashController getInstance() {
        synchronized (HotSplashController.class) {
            if (instance == null) {
                instance = new HotSplashController();
            }
        }
        return instance;
    }

    public HotSplashController() {
        fetcher = new LocalMaterialFetcher();
    }

    @Override
    public void onForeground() {
        // The listener is notified before the sync is scheduled, so the decision uses the
        // materials stored before this sync.
        if (isBackground) {
            try {
                if (shouldShowHotSplash()) {
                    notifyListener();
                }
                syncMaterialIfNeeded();
            } catch (Exception e) {
                Logger.error("Splash", "SPLASH_LIFE", "Failed to checkAndStartSyncThread", e);
            }
        }
        isBackground = false;
    }

    @Override
    public void onBackground() {
        Logger.verbose("Splash", "SPLASH_LIFE", "onSwitchToBackground");
        isBackground = true;
    }

    public long lastSyncTime;

    public final void syncMaterialIfNeeded(){
        // lastSyncTime is refreshed on every return, even when nothing is scheduled. A sync is
        // therefore scheduled only when the time since the previous return exceeds the interval,
        // and the elapsed milliseconds are compared directly with getSplashDataInterval.
        if(lastSyncTime <= 0 || System.currentTimeMillis() - lastSyncTime > OrangeSplashRules.getSplashDataInterval()){
            long delay = OrangeSplashRules.getMaterialSyncDelay();
            SplashMaterialManager.getInstance().scheduleSync(delay);
        }
        lastSyncTime = System.currentTimeMillis();
    }

    /**
     * 是否有待展示的热启动开屏。
     * 从素材库里找一找
     *
     * @return
     */
    public final boolean hasHotSplash() {
        MaterialVO available = fetcher.loadAvailableMaterial(false);
        if (available != null) {
            return true;
        }
        return false;
    }

    public void register() {
        AppStateMonitor.getInstance().unregisterListener(this);
        AppStateMonitor.getInstance().registerListener(this);
    }

    /**
     * 是否该展示热启动开屏
     *
     * @return
     */
    public final boolean shouldShowHotSplash() {
        try {
            // A true result from the skip check means no hot splash, whatever is stored.
            if (canShowSplash(false)) {
                return false;
            }
            if (hasHotSplash()) {
                return true;
            }
        } catch (Exception e) {
            Logger.warn("Splash", "SPLASH_LIFE", "start hot splash error: " + e.getMessage());
        }
        return false;
    }

    public final boolean canShowSplash(boolean coldStart) {
        return SplashUtils.shouldSkipSplash(null, coldStart);
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.onReady();
        }
    }

    public void setListener(HotSplashListener listener) {
        this.listener = listener;
    }
}
