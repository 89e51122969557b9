/*
 * Wraps the install referrer client. The constructor builds one client and restores a persisted
 * "received" flag. getRawInstallReferrerAsync connects and, on an OK setup, stores the fetched
 * ReferrerDetails and persists the flag. The getters then read from those stored details and fall
 * back to "" or 0 until a fetch succeeds in this process. Each stage of a query is reported
 * through EventTracker with the common tracking params. A separate check reads the installed
 * com.android.vending version once and caches the answer in static fields shared by all instances.
 */
package app.traffic.referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import app.traffic.log.EventTracker;
import app.traffic.log.TrackingParams;
import app.traffic.log.TrafficLogger;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.log.Logger;
import app.platform.PlatformInfo;

import java.util.Map;

public class InstallReferrerTracker {

    /**
     * Tag used for every TrafficLogger call and Logger.error call in this class.
     */
    private static final String TAG = "Traffic.Traffic";

    /**
     * Storage key for the received flag, so the flag outlives the process and is reloaded by the
     * constructor.
     */
    private static final String STORAGE__KEY_REFERRER_RECEIVED = "traffic_aidl_install_referrer_received";

    /**
     * Holds the application context rather than the one passed in, so the tracker does not hold on
     * to a shorter-lived context.
     */
    public final Context context;
    /**
     * Built once in the constructor and reused; each getRawInstallReferrerAsync call starts a new
     * connection on it.
     */
    public InstallReferrerClient mReferrerClient;
    /**
     * Assigned only by a successful getInstallReferrer call after an OK setup, so it stays null
     * until then.
     */
    public ReferrerDetails mReferrerDetails;
    /**
     * Loaded from storage, so it can be true in a new process while mReferrerDetails is still
     * null. It is volatile so a write from the listener is visible to isReferrerReceived callers
     * on other threads.
     */
    public volatile boolean mIsReferrerReceived = false;
    /**
     * Static, so every instance shares one check result; it stays false when the package lookup
     * fails.
     */
    public static boolean playStoreCompatible;
    /**
     * Set after the first lookup whether it succeeded or not, so a failed lookup is not retried.
     */
    public static boolean playStoreChecked;

    /**
     * Building the client makes no connection; nothing is queried until getRawInstallReferrerAsync
     * runs.
     */
    public InstallReferrerTracker(Context context) {
        this.context = context.getApplicationContext();
        mIsReferrerReceived = PlatformInfo.getStorage().getBoolean(STORAGE__KEY_REFERRER_RECEIVED, false);
        mReferrerClient = InstallReferrerClient.newBuilder(this.context).build();
        TrafficLogger.debug(TAG, "build referrer client mReferrerClient: " + mReferrerClient);
    }

    /**
     * Asynchronous. The listener gets onSuccess only for an OK code, and onFailure for every other
     * code, for a failed fetch after OK, for an exception from startConnection, or for a later
     * disconnect. A null listener is
     * allowed. A disconnect after an OK result also calls onFailure, so one query can reach both
     * methods.
     */
    public void getRawInstallReferrerAsync(final InstallReferrerCallback listener) {

        // Emitted before the connection attempt, so every call produces this event, even when
        // startConnection throws.
        EventTracker.track("Traffic_Referrer_Client_Get_Referrer", TrackingParams.buildCommonParams());

        TrafficLogger.debug(TAG, "getRawInstallReferrerByAidlMethodAsync listener: " + listener);

        try {
            // startConnection returns at once and results arrive later through this listener; a
            // failure to start is handled by the catch below.
            mReferrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished responseCode: " + responseCode);

                    // Emitted for every response code, OK included.
                    EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Finished", TrackingParams.buildCommonParams());

                    // Non-OK codes first emit the generic Failed event and then a specific one in
                    // the switch. For example, FEATURE_NOT_SUPPORTED emits Finished, Failed, then
                    // Failed_Play_Not_Support.
                    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                        EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed", TrackingParams.buildCommonParams());
                    }
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED: {
                            TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished Service disconnected");
                            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed_Service_Disconnected", TrackingParams.buildCommonParams());
                            if (listener != null) {
                                listener.onFailure();
                            }
                            break;
                        }

                        case InstallReferrerClient.InstallReferrerResponse.OK: {

                            try {
                                // A RemoteException is logged and reported as a failure; the flag
                                // is left unset.
                                mReferrerDetails = mReferrerClient.getInstallReferrer();
                            } catch (RemoteException e) {
                                Logger.error("Traffic", TAG, "getRawInstallReferrerByAidlMethodAsync", e);
                                if (listener != null) {
                                    listener.onFailure();
                                }
                                break;
                            }
                            // The flag is set and persisted before the null check on the details,
                            // so a null result from the client still counts as received.
                            mIsReferrerReceived = true;
                            PlatformInfo.getStorage().putBoolean(STORAGE__KEY_REFERRER_RECEIVED, true);

                            // Read into a local so the logs, the success event and the listener
                            // all use the same object even if a later query reassigns the field.
                            ReferrerDetails referrerDetails = mReferrerDetails;

                            TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished success mReferrerDetails: " + referrerDetails);

                            if (referrerDetails != null) {
                                TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished \n"
                                        + "installReferrer: " + referrerDetails.getInstallReferrer() + "\n"
                                        + "referrer_click_timestamp_seconds: " + referrerDetails.getReferrerClickTimestampSeconds() + "\n"
                                        + "install_begin_timestamp_seconds: " + referrerDetails.getInstallBeginTimestampSeconds());
                            }

                            // The common params are built first, and the referrer they took from
                            // TrafficSdk is then overwritten with the freshly fetched value. The
                            // timestamps go in as strings, so a click timestamp of 1700000000 is
                            // stored as "1700000000".
                            Map<String, String> params = TrackingParams.buildCommonParams();
                            if (referrerDetails != null) {
                                params.put("referrer", referrerDetails.getInstallReferrer());
                                params.put("referrer_click_timestamp_seconds", String.valueOf(referrerDetails.getReferrerClickTimestampSeconds()));
                                params.put("install_begin_timestamp_seconds", String.valueOf(referrerDetails.getInstallBeginTimestampSeconds()));
                            }
                            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Success", params);

                            if (listener != null) {
                                // onSuccess can receive null when the client returned no details.
                                listener.onSuccess(referrerDetails);
                            }
                            break;
                        }

                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                            TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished Google Play Store not support this API");
                            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed_Play_Not_Support", TrackingParams.buildCommonParams());
                            if (listener != null) {
                                listener.onFailure();
                            }
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                            TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished Can't establish a connection with Google Play Store");
                            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed_Service_Unavailable", TrackingParams.buildCommonParams());
                            if (listener != null) {
                                listener.onFailure();
                            }
                            break;
                        }
                        case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR: {
                            TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished General errors caused by incorrect usage");
                            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed_Developer_Error", TrackingParams.buildCommonParams());
                            if (listener != null) {
                                listener.onFailure();
                            }
                            break;
                        }
                        // Handles any response code not matched above and reports it as a failure,
                        // like the named cases.
                        default:
                            TrafficLogger.debug(TAG, "onInstallReferrerSetupFinished Other Error, should never run here");
                            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed_Other_Error", TrackingParams.buildCommonParams());
                            if (listener != null) {
                                listener.onFailure();
                            }
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    TrafficLogger.debug(TAG, "onInstallReferrerServiceDisconnected");
                    // Leaves mReferrerDetails and the received flag as they were, so the getters
                    // keep returning the last fetched values after a disconnect.
                    EventTracker.track("Traffic_Referrer_Client_Referrer_Service_Disconnected", TrackingParams.buildCommonParams());

                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            // Logged at info level, and two events are emitted: the generic Failed one, which also
            // covers non-OK codes, and one that marks this exception path.
            TrafficLogger.info(TAG, "getRawInstallReferrerByAidlMethodAsync exception:" + e);
            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed", TrackingParams.buildCommonParams());
            EventTracker.track("Traffic_Referrer_Client_Get_Referrer_Failed_Api_Exception", TrackingParams.buildCommonParams());

            if (listener != null) {
                listener.onFailure();
            }
        }

    }

    /**
     * Covers both a fetch in this process and a success persisted by an earlier one.
     */
    public boolean isReferrerReceived() {
        return mIsReferrerReceived;
    }

    /**
     * Returns "" until details are fetched in this process, even when isReferrerReceived is
     * already true from storage.
     */
    public String getRawInstallReferrer() {
        TrafficLogger.debug(TAG, "getRawInstallReferrerByAidlMethod");

        String referrer = "";

        if (mReferrerDetails != null) {
            referrer = mReferrerDetails.getInstallReferrer();
        }

        TrafficLogger.debug(TAG, "getRawInstallReferrerByAidlMethod referrer: " + referrer);

        return referrer;
    }

    /**
     * Returns 0 when no details are held, otherwise the value reported by ReferrerDetails, in
     * seconds.
     */
    public long getInstallBeginTimestampSeconds() {
        TrafficLogger.debug(TAG, "getInstallBeginTimestampSeconds");

        long installBeginTimestampSeconds = 0;

        if (mReferrerDetails != null) {
            installBeginTimestampSeconds = mReferrerDetails.getInstallBeginTimestampSeconds();
        }

        TrafficLogger.debug(TAG, "getInstallBeginTimestampSeconds install_begin_timestamp_seconds: " + installBeginTimestampSeconds);

        return installBeginTimestampSeconds;
    }

    /**
     * Uses the same fallback of 0 when mReferrerDetails is null.
     */
    public long getReferrerClickTimestampSeconds() {
        TrafficLogger.debug(TAG, "getReferrerClickTimestampSeconds");

        long referrerClickTimestampSeconds = 0;
        if (mReferrerDetails != null) {
            referrerClickTimestampSeconds = mReferrerDetails.getReferrerClickTimestampSeconds();
        }

        TrafficLogger.debug(TAG, "getReferrerClickTimestampSeconds referrer_click_timestamp_seconds: " + referrerClickTimestampSeconds);

        return referrerClickTimestampSeconds;
    }

    /**
     * Uses double-checked locking on the class, so concurrent first callers run the package lookup
     * only once.
     */
    public boolean isPlayStoreCompatible() {
        // The installed Play Store version is checked only once per process.
        if (!playStoreChecked) {
            synchronized (InstallReferrerTracker.class) {
                if (!playStoreChecked) {
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed; the catch then leaves playStoreCompatible false.
                        PackageInfo theUsersPlayStorePackageInfo = context.getPackageManager().getPackageInfo(
                            "com.android.vending", PackageManager.GET_META_DATA
                        );
            
                        // Counts as compatible only when versionCode is at or above this fixed
                        // threshold.
                        playStoreCompatible = theUsersPlayStorePackageInfo.versionCode >= 80837300;
                    } catch (Exception e) {
                        Logger.error("Traffic", TAG, "Failed to get vending version", e);
                    }
                    // Set outside the try, so a failed lookup also ends further checks and the
                    // false result stays.
                    playStoreChecked = true;
                }
            }
        }
        TrafficLogger.debug(TAG, "isPlayStoreCompatible flag: " + playStoreCompatible);
        return playStoreCompatible;
    }

}
