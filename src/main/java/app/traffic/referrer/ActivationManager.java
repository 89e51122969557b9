/*
 * Drives device activation for install traffic: it reads a persisted activated flag, gets the
 * install referrer on a first install, takes the channel from it, and after a short delay sends an
 * activation request that carries the advertising id. activate starts the flow once per process.
 * The referrer callback, or the already-received branch, calls scheduleReport, which leads to
 * requestActivation. requestActivation waits for the adid on the main thread, runs the request on
 * the IO pool and posts results into responseLiveData. The constructor observes that LiveData
 * forever, so onActivationResponse handles each result, saves the new status and reports it once
 * to the stored callback.
 */
package app.traffic.referrer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.global.traffic.active.IReferrerManager;
import com.taobao.global.traffic.active.ReferrerSdk;
import com.taobao.global.traffic.active.network.TrafficBaseResponse;
import com.tmall.falsework.interactor.Status;
import com.tmall.falsework.platform.DeviceInfo;

import kotlinx.coroutines.GlobalScope;
import app.data.api.DefaultApiUseCase;
import app.data.api.Result;
import com.android.installreferrer.api.ReferrerDetails;
import app.platform.PlatformInfo;
import androidx.lifecycle.MutableLiveData;
import app.threads.Threads;
import traffic.active.ActivityTracker;
import traffic.active.TrafficSdk;
import app.traffic.log.EventTracker;
import app.traffic.log.TrackingParams;
import app.traffic.log.TrafficLogger;
import app.traffic.referrer.active.ActiveEventRepository;
import traffic.util.TrackUtil;
import traffic.util.TrafficIdentity;
import traffic.util.TrafficParamFactory;
import traffic.util.TrafficState;

import java.net.URLDecoder;
import java.util.Map;

public class ActivationManager {

    /**
     * Lazily created singleton; getInstance uses double-checked locking, so volatile is needed for
     * other threads to see a fully built instance.
     */
    public static volatile ActivationManager sInstance;

    /**
     * Set at the end of the first activate call, so later calls return at once, whether or not a
     * referrer was requested.
     */
    public static volatile boolean sInit;

    /**
     * Mirrors the persisted "actived" flag; setActivated keeps memory and storage in step.
     */
    public boolean activated = false;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the outcome of the next non-loading activation result and is cleared after it, so
     * it fires at most once per activate.
     */
    public ActivationCallback callback;
    /**
     * Receives activation request results; the forever observer set up in the constructor routes
     * each posted value to onActivationResponse.
     */
    public MutableLiveData<Result<TrafficBaseResponse>> responseLiveData;

    public ActivationManager() {
        responseLiveData = new MutableLiveData<>();

        // Restores the status from storage so isActivated is correct before any request this
        // session; the default is false.
        activated = PlatformInfo.getStorage().getBoolean("actived", false);
        TrafficLogger.debug("Traffic.Traffic", "read active status from disk, status: " + (activated ? "activated" : "inactivated"));
        // observeForever has no lifecycle owner, so this observer stays attached for the life of
        // the singleton.
        responseLiveData.observeForever(this::onActivationResponse);
    }

    public static ActivationManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivationManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adds the stored referrer and the current activated flag, as a string such as "true", to the
     * shared tracking fields.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = TrackingParams.buildCommonParams();
        params.put("aidl_referrer", ReferrerStore.getInstance().getReferrer());
        params.put("actived", String.valueOf(ActivationManager.getInstance().isActivated()));
        return params;
    }

    /**
     * A non-empty "channel" value wins, otherwise "utm_source" is used. For example, channel "a"
     * with utm_source "b" gives "a"; no channel with utm_source "b" gives "b"; if both are missing
     * the channel is set to null. A blank or null referrer returns without touching the stored
     * channel.
     */
    public final void handleReferrer(String referrer) {
        if (referrer == null || referrer.trim().isEmpty()) {
            return;
        }
        Map<String, String> paramMap = TrafficState.parseParams(referrer);
        String channel = paramMap.get("channel");
        String utmSource = paramMap.get("utm_source");
        if (!TextUtils.isEmpty(channel)) {
            TrafficLogger.debug("Traffic.Traffic", "saved CHANNEL_KEY:" + channel);
        } else {
            channel = utmSource;
        }
        TrafficState.setChannel(channel);
    }

    /**
     * The method is synchronized and guarded by sInit, so concurrent callers cannot start two
     * referrer requests.
     */
    public synchronized void activate(ActivationCallback callback) {
        if (sInit) {
            return;
        }
        this.callback = callback;
        if (!activated) {
            EventTracker.track("Traffic_Device_Inactivated", TrackingParams.buildCommonParams());
            TrafficLogger.debug("Traffic.Traffic", "The device has not been activated yet");
        } else {
            TrafficLogger.debug("Traffic.Traffic", "The device has been activated");
            EventTracker.track("Traffic_Device_Activated", TrackingParams.buildCommonParams());
        }
        // The referrer is handled only on a first install; otherwise the method just tracks
        // status, marks init done and sends no activation request.
        boolean firstInstall = ReferrerSdk.getDefaultInstance().isFirstInstall();
        if (firstInstall) {
            EventTracker.track("Traffic_Aidl_Get_Referrer", TrackingParams.buildCommonParams());
            boolean instantApp = ReferrerSdk.getDefaultInstance().isInstantApp();
            // When the instant-app check is false, the referrer is fetched asynchronously; when it
            // is true, the report is scheduled at once without a fetch.
            if (!instantApp) {
                TrafficLogger.debug("Traffic.Traffic", "Aidl has not obtained referrer");
                TrafficLogger.debug("Traffic.Traffic", "Async get InstallReferrer via the aidl interface.");
                EventTracker.track("Traffic_Aidl_Did_Not_Received_Referrer", TrackingParams.buildCommonParams());
                ReferrerSdk.getDefaultInstance().requestReferrer(new InstallReferrerCallback() {
                    @Override
                    public void onSuccess(ReferrerDetails referrerDetails) {
                        TrafficLogger.debug("Traffic.Traffic", "onGetInstallReferrerSuccess referrerDetails: " + referrerDetails);
                        String referrer = ReferrerSdk.getDefaultInstance().getInstallReferrer();
                        // A null or undecodable referrer becomes an empty string, so saveReferrer
                        // and the log always get a non-null value; handleReferrer then skips it,
                        // but scheduleReport still runs.
                        if (referrer != null) {
                            try {
                                referrer = URLDecoder.decode(referrer, "UTF-8");
                            } catch (Exception e) {
                                TrafficLogger.error("Traffic.Traffic", e);
                                referrer = "";
                            }
                        } else {
                            referrer = "";
                        }
                        TrafficLogger.debug("Traffic.Traffic", "The install referrer obtained through the aidl interface is : " + referrer);
                        EventTracker.track("Traffic_Aidl_Get_Referrer_Success", TrackingParams.buildCommonParams());
                        // Saved before the report is scheduled, so the ReferrerStore check in
                        // requestActivation sees this value.
                        TrafficSdk.getInstance().saveReferrer(referrer, IReferrerManager.Source.AIDL);
                        TrafficLogger.debug("Traffic.Traffic", "Cache install referrer to disk");

                        handleReferrer(referrer);
                        scheduleReport();
                    }

                    @Override
                    public void onFailure() {
                        TrafficLogger.debug("Traffic.Traffic", "onGetInstallReferrerFailed");
                        // No report is scheduled on failure, so no activation request is sent this
                        // launch.
                        EventTracker.track("Traffic_Aidl_Get_Referrer_Failed", TrackingParams.buildCommonParams());
                    }
                });
            } else {
                TrafficLogger.debug("Traffic.Traffic", "Aidl already obtained referrer");
                EventTracker.track("Traffic_Aidl_Already_Received_Referrer", TrackingParams.buildCommonParams());
                scheduleReport();
            }
        }
        sInit = true;
    }

    public boolean isActivated() {
        TrafficLogger.debug("Traffic.Traffic", "get actived status from memory, actived: " + activated);
        return activated;
    }

    /**
     * LOADING results are skipped so the callback is not used up by an intermediate state. Success
     * needs both SUCCESS status and callSuccess in the body; any other result, including SUCCESS
     * with callSuccess false, counts as failure and stores activated as false.
     */
    public final void onActivationResponse(Result<TrafficBaseResponse> resource) {
        if (resource.getStatus() == Status.LOADING) {
            return;
        }
        Map<String, String> params = TrackingParams.buildCommonParams();
        params.put("deviceId", DeviceInfo.getInstance().getUtdid());
        params.put("afuid", TrafficIdentity.getAfUid());
        params.put("afcounter", TrafficIdentity.getAfCounter());
        if (resource.getStatus() == Status.SUCCESS
                && resource.getData().callSuccess) {
            ActivationManager.getInstance().setActivated(true);

            String redirectUrl = resource.getData().landingPage;
            TrafficState.saveAffiliateParameter(resource.getData().affiliateParameter);
            // The params map was filled before this increment, so the tracked afcounter is the
            // value from before the success.
            TrafficIdentity.incrementAfCounter();

            TrackUtil.trackEvent("Traffic_Activate_Device_Success", params);
            if (callback != null) {
                callback.onSuccess(redirectUrl);
            } else {
                ActivityTracker.getInstance().showToast(redirectUrl);
            }
        } else {
            ActivationManager.getInstance().setActivated(false);
            EventTracker.track("Traffic_Activate_Device_Failed", params);
            if (callback != null) {
                // Failure always reports code "0" with the event name as the message.
                callback.onFail("0", "Traffic_Activate_Device_Failed");
            }
        }
        // Cleared after any final result, so a later result cannot reach a stale callback.
        callback = null;
    }

    /**
     * Double-checked compare: storage is written only when the value really changes, and the lock
     * keeps two threads from both writing. The debug line is logged on every call, even when
     * nothing changes.
     */
    public void setActivated(boolean status) {
        TrafficLogger.debug("Traffic.Traffic", "track active event " + (status ? "success" : "failed"));
        if (status != activated) {
            synchronized (this) {
                if (status != activated) {
                    activated = status;
                    PlatformInfo.getStorage().putBoolean("actived", status);
                }
            }
        }
    }

    /**
     * Delays the request by 500 ms on the main looper; because requestActivation then runs on the
     * main thread, AdidProvider moves the adid lookup to a background pool.
     */
    public final void scheduleReport() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestActivation();
            }
        }, 500);
    }

    public final void requestActivation() {
        // Tracks whether a referrer is stored at request time; the request is sent either way.
        if (!TextUtils.isEmpty(ReferrerStore.getInstance().getReferrer())) {
            EventTracker.track("Traffic_Referrer_Valid_Referrer", getCommonParams());
        } else {
            EventTracker.track("Traffic_Referrer_Empty_Referrer", getCommonParams());
        }
        DefaultApiUseCase useCase = new DefaultApiUseCase<>(new ActiveEventRepository());
        // The adid callback arrives on the main thread; the use case is then run on the IO pool,
        // and its results land in responseLiveData.
        AdidProvider.getInstance().requestAdid(new AdidCallback() {
            @Override
            public void onResult(String adid) {
                // Written to shared state before the request parameters are created.
                TrafficState.adid = adid;
                TrafficLogger.debug("Traffic.Traffic", "Send activation request via aidl success");
                TrafficLogger.debug("Traffic.Traffic", "get google adid: " + adid);
                Threads.ioPool().execute(() -> {
                    useCase.execute(TrafficParamFactory.createActiveParam(), responseLiveData, GlobalScope.INSTANCE);
                });
            }
        });
    }

    /**
     * Implemented by callers of activate; at most one method is invoked per activation result,
     * onSuccess with the landing page URL.
     */
    public interface ActivationCallback {
        void onSuccess(String redirectUrl);

        void onFail(String errorCode, String errorMessage);
    }
}
