/*
 * Keeps the device's activation flag in memory and in default preferences under "actived", and
 * runs a one-time activation flow. start() records the current status; when the AIDL referrer
 * channel is available it either fetches the referrer, decodes and stores it and saves a channel
 * from it, or reuses one already obtained. Either way it schedules requestActivation() 500 ms
 * later on the main thread. That method fetches an ad id and runs the activation request on a
 * background executor, which posts into activeResult. The singleton observes activeResult itself,
 * so onActivateResult updates the flag, landing page and affiliate data and notifies the stored
 * callback.
 */
package com.taobao.global.traffic.active;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.global.traffic.active.network.TrafficBaseResponse;
import com.tmall.falsework.interactor.Status;

import androidx.lifecycle.MutableLiveData;

import platform.base.core.app.executor.AppExecutors;
import platform.base.core.network.RequestExecutor;
import platform.base.core.network.Resource;
import platform.base.core.store.DeviceInfo;
import platform.base.core.store.Preferences;
import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import platform.global.kit.traffic.LandingPageManager;
import platform.global.kit.traffic.ReferrerManager;
import platform.global.kit.traffic.referrer.AdIdCallback;
import platform.global.kit.traffic.referrer.AdIdProvider;
import platform.global.kit.traffic.referrer.InstallReferrerListener;
import platform.global.kit.traffic.referrer.ReferrerStore;
import platform.global.kit.traffic.referrer.request.ActivationRequest;
import platform.global.kit.traffic.report.TrackParams;
import platform.global.kit.traffic.report.TrafficLog;
import platform.global.kit.traffic.report.TrafficTracker;
import platform.global.kit.traffic.utils.ActivationApi;
import platform.global.kit.traffic.utils.ActivationTracker;
import platform.global.kit.traffic.utils.AfInfo;
import platform.global.kit.traffic.utils.TrafficUtils;

import java.net.URLDecoder;
import java.util.Map;

import m.a.h1;

public class ActiveManager {

    static {
        ClassLoadRecorder.record(1078888201);
    }

    /**
     * Lazily created with double-checked locking in getInstance(); volatile makes sure other
     * threads see a fully constructed object.
     */
    public static volatile ActiveManager instance = null;

    /**
     * Static, so the guard holds for the whole process. It is set at the end of start() whether or
     * not a request was scheduled, so every later start() returns at once and keeps the earlier
     * callback.
     */
    public static volatile boolean initialized = false;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stored by start() and cleared after the first non-loading result, so each start() is
     * answered at most once.
     */
    public ActivationCallback callback;

    /**
     * Loaded from preferences in the constructor and afterwards changed only through setActivated,
     * which also writes it back.
     */
    public boolean activated = false;

    /**
     * Observed forever from the constructor, so results are handled even though no lifecycle owner
     * is attached.
     */
    public MutableLiveData<Resource<TrafficBaseResponse>> activeResult
            = new MutableLiveData<>();



    public ActiveManager() {
        activated = Preferences.getDefault().getBoolean("actived", false);

        TrafficLog.info("Traffic.Traffic", "read active status from disk, status: "
                + (activated ? "activated" : "inactivated"));

        // LiveData requires observeForever to run on the main thread, so the first getInstance()
        // call must happen there.
        this.activeResult.observeForever(this::onActivateResult);


    }

    public static ActiveManager getInstance() {
        if (instance == null) {
            synchronized (ActiveManager.class) {
                if (instance == null) {
                    instance = new ActiveManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获取激活的公共参数
     */
    public static Map<String, String> getTrackParams() {
        // Calls getInstance(), so merely building these params creates the singleton if it does
        // not exist yet.
        Map<String, String> params = TrackParams.create();
        params.put("aidl_referrer", ReferrerStore.getInstance().getReferrer());
        params.put("actived", String.valueOf(getInstance().isActivated()));
        return params;
    }

    public synchronized void start(final ActivationCallback callback) {
        if (initialized) {
            return;
        }
        this.callback = callback;
        if (!activated) {
            //埋点
            TrafficTracker.track("Traffic_Device_Inactivated", TrackParams.create());
            TrafficLog.info("Traffic.Traffic", "The device has not been activated yet");
        } else {
            TrafficLog.info("Traffic.Traffic", "The device has been activated");
            TrafficTracker.track("Traffic_Device_Activated", TrackParams.create());
        }

        // When AIDL is unavailable, this method schedules no activation request at all.
        if (ReferrerSdk.getInstance().isAidlAvailable()) {
            TrafficTracker.track("Traffic_Aidl_Get_Referrer", TrackParams.create());
            if (!ReferrerSdk.getInstance().hasReferrer()) {
                TrafficLog.info("Traffic.Traffic", "Aidl has not obtained referrer");
                //aidl没有获取到引荐人，则去尝试获取
                TrafficLog.info("Traffic.Traffic", "Async get InstallReferrer via the aidl interface.");
                TrafficTracker.track("Traffic_Aidl_Did_Not_Received_Referrer", TrackParams.create());
                ReferrerSdk.getInstance().fetchReferrer(new InstallReferrerListener() {
                    @Override
                    public void onFailed() {
                        TrafficLog.info("Traffic.Traffic", "onGetInstallReferrerFailed");
                        TrafficTracker.track("Traffic_Aidl_Get_Referrer_Failed", TrackParams.create());

                    }

                    @Override
                    public void onSuccess(g.f.a.a.d_2 details) {
                        TrafficLog.info("Traffic.Traffic", "onGetInstallReferrerSuccess referrerDetails: " + details);
                        String refer = ReferrerSdk.getInstance().getReferrer();
                        // A null referrer, or one that fails URL decoding, becomes an empty
                        // string; handleReferrer then skips it. For example, "utm_source%3Dabc"
                        // decodes to "utm_source=abc".
                        if(refer != null) {
                            try {
                                refer = URLDecoder.decode(refer, "UTF-8");
                            } catch (Exception e) {
                              TrafficLog.error("Traffic.Traffic", e);
                              refer = "";
                            }
                        } else {
                            refer = "";
                        }
                        TrafficLog.info("Traffic.Traffic", "The install referrer obtained through the aidl interface is : " + refer);
                        TrafficTracker.track("Traffic_Aidl_Get_Referrer_Success", TrackParams.create());
                        // The decoded referrer is stored with the AIDL source before the channel
                        // is taken from it, and the activation request is posted only after both.
                        ReferrerManager.getInstance().saveReferrer(refer, IReferrerManager$Source.AIDL);
                        TrafficLog.info("Traffic.Traffic", "Cache install referrer to disk");
                        handleReferrer(refer);
                        postRequestDelayed();
                    }
                });
            } else {
                //aidl已经获取到引荐人
                TrafficLog.info("Traffic.Traffic", "Aidl already obtained referrer");
                TrafficTracker.track("Traffic_Aidl_Already_Received_Referrer", TrackParams.create());
                postRequestDelayed();
            }
        }
        initialized = true;
    }

    public boolean isActivated() {
        TrafficLog.info("Traffic.Traffic", "get actived status from memory, actived: " + activated);
        return activated;
    }

    public final void onActivateResult(Resource<TrafficBaseResponse> timSearchResponseResource) {
        // A LOADING result returns early without clearing the callback, so the callback still
        // receives the final outcome.
        if (timSearchResponseResource.getStatus() == Status.LOADING) return;
        Map<String, String> params = TrackParams.create();
        params.put("deviceId", DeviceInfo.getInstance().getDeviceId());
        params.put("afuid", AfInfo.getUid());
        params.put("afcounter", AfInfo.getCounter());
        // Success needs both a SUCCESS status and callSuccess set in the response. Any other
        // result, including SUCCESS with callSuccess false, falls through to the failure branch,
        // which reports code "0".
        if (timSearchResponseResource.getStatus() == Status.SUCCESS && timSearchResponseResource.getData().callSuccess) {
            // 将激活信息缓存于disk
            getInstance().setActivated(true);
            String link = timSearchResponseResource.getData().landingPage;
            TrafficUtils.saveAffiliateParameter(timSearchResponseResource.getData().affiliateParameter);

            AfInfo.onActivated();
            ActivationTracker.track("Traffic_Activate_Device_Success", params);
            LandingPageManager.getInstance().setLandingPage(link);
            if (callback != null) {
                // The callback receives the landing page link from the response, not the referrer.
                callback.onReferrerReceived(link);
            }
        } else {
            getInstance().setActivated(false);
            // 设备激活失败
            TrafficTracker.track("Traffic_Activate_Device_Failed", params);
            if (callback != null) {
                callback.onFail("0", "Traffic_Activate_Device_Failed");
            }
        }
        callback = null;
    }

    /**
     * Every call logs, but the flag and preferences change only when the value differs. The check
     * is repeated under the lock so that two racing callers write it only once.
     */
    public void setActivated(boolean activated) {
        TrafficLog.info("Traffic.Traffic", "track active event " + (activated ? "success" : "failed"));
        //避免重复记录
        if (activated != this.activated) {
            synchronized (this) {
                if (activated != this.activated) {
                    this.activated = activated;
                    Preferences.getDefault().putBoolean("actived", activated);
                }
            }
        }
    }

    public final void postRequestDelayed() {
        // Runs on the main looper after 500 ms, so requestActivation starts on the main thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestActivation();
            }
        }, 500);

    }


    public final void handleReferrer(String referrer) {
        // Blank referrers are ignored, so a stored channel is not overwritten by an empty parse.
        if (referrer != null && !referrer.trim().isEmpty()) {
            final Map<String, String> result = TrafficUtils.parseQuery(referrer);
            String channel = result.get("channel");
            String cpsSource = result.get("utm_source");
            if (!TextUtils.isEmpty(channel)) {
                TrafficLog.info("Traffic.Traffic", "saved CHANNEL_KEY:" + channel);
            } else {
                // Falls back to utm_source when "channel" is missing or empty. For example,
                // "utm_source=abc&channel=" saves "abc", while "channel=x&utm_source=y" saves "x".
                // If neither key is present, null is passed to saveChannel.
                channel = cpsSource;
            }
            TrafficUtils.saveChannel(channel);
        }
    }

    public final void requestActivation() {
        // Whether a referrer exists only decides which tracking event is sent; the request goes
        // out in both cases.
        boolean hasReferrer = !TextUtils.isEmpty(ReferrerStore.getInstance().getReferrer());

        if(hasReferrer) {
            TrafficTracker.track("Traffic_Referrer_Valid_Referrer", getTrackParams());
        } else {
            TrafficTracker.track("Traffic_Referrer_Empty_Referrer", getTrackParams());
        }

        // Built before the ad id lookup so that the callback below can capture it.
        final RequestExecutor<TrafficBaseResponse> request = new RequestExecutor<>(new ActivationRequest());

        AdIdProvider.getInstance().fetchAdId(new AdIdCallback() {
            @Override
            public void onResult(String id) {
                // The ad id is stored in a static field of TrafficUtils before the request runs.
                TrafficUtils.adId = id;
                TrafficLog.info("Traffic.Traffic", "Send activation request via aidl success");
                TrafficLog.info("Traffic.Traffic", "get google adid: " + id);
                // The network call runs off the main thread, and its outcome reaches
                // onActivateResult through activeResult.
                AppExecutors.background().execute(() -> request.execute(ActivationApi.create(), activeResult, h1.a));

            }

        });
    }



    /**
     * Receives the result of one start(): onReferrerReceived gets the landing page link on
     * success, and onFail is called with "0" and a fixed message otherwise.
     */
    public interface ActivationCallback {
        void onReferrerReceived(String refer);
        void onFail(String code, String msg);
    }

    public enum BroadcastEntrySource {
        AIDL_NOT_SUPPORT_SOURCE,
        AIDL_GET_REFERRER_FAILED_SOURCE,
    }

    public enum ReferrerReceivedSource {
        AIDL_SUCCESS_SOURCE,
        BROADCAST_SOURCE,
        BROADCAST_TIMEOUT_SOURCE,
        BROADCAST_REFERRER_RECEIVED_LISTENER_SOURCE,

    }
}
