/*
 * Drives Google Play in-app updates for one activity. checkForUpdate reads remote version lists
 * and, when Play reports an update, starts an immediate flow for versions listed as forced or a
 * flexible flow for versions listed as updatable. The forceUpdate flag it sets then decides
 * whether onResume resumes a running flow and whether a cancelled or failed flow closes the
 * activity. A finished flexible download leads to a snackbar whose action installs the update. The
 * host must forward onActivityResult and onResume, and call unregisterListener and dismissSnackbar
 * when done.
 */
package app.update;

import android.app.Activity;
import android.content.IntentSender;
import android.view.View;

import app.log.Logger;
import app.platform.PlatformInfo;
import app.ui.helper.ToastHelper;
import com.google.android.material.snackbar.Snackbar;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class UpdateManager {
    /**
     * Both flows started here use this code, so onActivityResult ignores results for any other
     * request.
     */
    private static final int UPDATE_REQUEST_CODE = 1776;
    public Activity mActivity;
    public AppUpdateManager mAppUpdateManager;
    /**
     * Set to true by checkForUpdate and never cleared within this class, so it stays set for the
     * life of the instance.
     */
    public boolean forceUpdate;
    public Snackbar snackbar;
    public View snackBarContainer;
    public InstallStateUpdatedListener installStateUpdatedListener;
    public String forcedVersions;
    public View anchorView;

    public UpdateManager(Activity context, View snackContainer, View anchorView) {
        this.mActivity = context;
        this.snackBarContainer = snackContainer;
        this.anchorView = anchorView;
        mAppUpdateManager = AppUpdateManagerFactory.create(PlatformInfo.getContext());
    }

    public void checkForUpdate() {
        // While offline no check is made and the fields keep their previous values.
        if (PlatformInfo.isOffline()) {
            return;
        }
        // Comma-separated version codes or "from-to" ranges of version codes.
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        // Only the first list is kept in a field; the other two are captured by the success
        // callback below. The empty default means no version matches, because matchesVersions
        // returns false for an empty string.
        forcedVersions = orangeConfig.getConfig("update-config-android", "forces", "");
        String configForcedVersionsV2 = orangeConfig.getConfig("update-config-android", "forces_v2", "");
        String updateVersions = orangeConfig.getConfig("update-config-android", "updates", "");

        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        Logger.debugFormatted("Update", "UpdateManager", "current versionCode: %s", PlatformInfo.getVersionCode());

        // Checks whether an update is available and which update type is allowed.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            logUpdateInfo(appUpdateInfo);

            // 2: an update is available
            if (appUpdateInfo.updateAvailability() == 2) {
                Logger.debugFormatted("Update", "UpdateManager", "Update available. forces: %s  forces_v2: %s  updates: %s", forcedVersions, configForcedVersionsV2, updateVersions);

                // Example: with version code 120, forces_v2 "" and forces "100-125", the first
                // call is false, the range in the second matches, and the update is forced.
                if (matchesVersions(configForcedVersionsV2) || matchesVersions(forcedVersions)) {
                    forceUpdate = true;
                }

                // 1: immediate update, 0: flexible update
                if (forceUpdate && appUpdateInfo.isUpdateTypeAllowed(1)) {
                    startImmediateUpdate(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(0) && matchesVersions(updateVersions)) {
                    startFlexibleUpdate(appUpdateInfo);
                }
            }
        });

        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger.warnWithThrowable("Update", "UpdateManager", "in-app updates failure: ", e);
            }
        });
    }

    public final boolean matchesVersions(String versionString) {
        boolean result = false;
        // A null or "" list returns false without reading the version code.
        if (versionString != null && !"".equals(versionString)) {
            String[] versions = versionString.split(",");
            int version = PlatformInfo.getVersionCode();
            try {
                // Example for version code 103 and "100-102,103": the range fails and the exact
                // entry matches. The first matching entry returns at once; an entry such as " 103"
                // or "abc" throws, which ends the scan with false even if later entries would
                // match.
                for (String v : versions) {
                    if (v.contains("-")) {
                        // Only the first two parts of a range are read, so "100-105-110" is
                        // treated as 100 to 105.
                        String[] subVersion = v.split("-");
                        if (version >= Integer.parseInt(subVersion[0]) && version <= Integer.parseInt(subVersion[1])) {
                            return true;
                        }
                    } else if (version == Integer.parseInt(v)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Logger.warnWithThrowable("Update", "UpdateManager", "parse version error. Exception: ", e);
            }
        }

        return result;
    }

    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.infoFormatted("Update", "UpdateManager", "onActivityResult -> update success. resultCode：%s", resultCode);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling a forced update shows a message and closes the activity; a cancelled
                // optional update is only logged.
                if (forceUpdate) {
                    ToastHelper.showPlain(PlatformInfo.getContext(), PlatformInfo.getContext().getString(R.string.update_cancel_force_update));
                    finishActivity();
                }
                Logger.infoFormatted("Update", "UpdateManager", "onActivityResult -> update cancel. resultCode：%s", resultCode);
            } else {
                // Any other result code is treated as a failure, with the same close-the-activity
                // rule for forced updates.
                if (forceUpdate) {
                    ToastHelper.showPlain(PlatformInfo.getContext(), PlatformInfo.getContext().getString(R.string.update_error));
                    finishActivity();
                }
                Logger.errorFormatted("Update", "UpdateManager", "Update flow failed! Result code: %s", resultCode);
            }
        }
    }

    public void unregisterListener() {
        // Only startFlexibleUpdate sets this listener, so nothing is unregistered before a
        // flexible flow has started.
        if (installStateUpdatedListener != null) {
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    public void onResume() {
        mAppUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    logUpdateInfo(appUpdateInfo);

                    // 3: an update flow is already in progress
                    if (forceUpdate && appUpdateInfo.updateAvailability() == 3) {
                        // If an in-app update is already running, resume the update.
                        Logger.info("Update", "UpdateManager", "onResume: in-app update is already running, resume the update");
                        // This branch depends on forceUpdate from an earlier checkForUpdate on
                        // this instance, so an in-progress flow is resumed only for a forced
                        // update.
                        startImmediateUpdate(appUpdateInfo);
                    }

                    // 11: the update is downloaded
                    if (appUpdateInfo.installStatus() == 11) {
                        // If the update is downloaded but not installed,
                        // notify the user to complete the update.
                        Logger.info("Update", "UpdateManager", "onResume: update is downloaded but not installed");
                        // Unlike the listener in startFlexibleUpdate, this check needs no earlier
                        // call on this instance, so a downloaded update is offered again each time
                        // the host resumes.
                        showRestartSnackbar();
                    }
                });
    }

    public final void showRestartSnackbar() {
        // Without a container the restart prompt is skipped and only a warning is logged.
        if (snackBarContainer == null) {
            Logger.warn("Update", "UpdateManager", "snackBarContainer is null");
            return;
        }

        // The duration is given in milliseconds, so the prompt stays for five seconds unless the
        // user acts.
        snackbar = Snackbar.make(snackBarContainer, PlatformInfo.getContext().getString(R.string.update_restart_text), 5000);
        if (anchorView != null) {
            snackbar.setAnchorView(anchorView);
        }
        snackbar.setAction(PlatformInfo.getContext().getString(R.string.update_restart), view -> {
            mAppUpdateManager.completeUpdate();
        });
        snackbar.setActionTextColor(PlatformInfo.getContext().getResources().getColor(R.color.snackbar_action_text_color));
        snackbar.show();
    }

    public final void finishActivity() {
        // Finishing is skipped when the activity is null or already finishing, so repeated
        // failures do not call finish twice.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    public void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public final void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        // Each call replaces the stored listener, and unregisterListener removes only the most
        // recent one.
        installStateUpdatedListener = installState -> {
            int installStatus = installState.installStatus();
            // 11: the update is downloaded
            if (installStatus == 11) {
                Logger.debug("UpdateManager", "startFlexibleUpdate: install downloaded");
                showRestartSnackbar();
            }
        };

        // The listener stays registered even when starting the flow throws, until
        // unregisterListener is called.
        mAppUpdateManager.registerListener(installStateUpdatedListener);
        try {
            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, mActivity, UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            Logger.errorWithThrowable("Update", "UpdateManager", "start flexibleUpdate failed. Exception: ", e);
        }
    }

    public final void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // The result of this flow comes back through onActivityResult with
            // UPDATE_REQUEST_CODE.
            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, mActivity, UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            Logger.errorWithThrowable("Update", "UpdateManager", "start immediate update failed. Exception: ", e);
        }
    }

    public final void logUpdateInfo(Object object) {
        // Anything that is not an AppUpdateInfo, including null, is ignored.
        if (object instanceof AppUpdateInfo) {
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo) object;
            Logger.debugFormatted("Update",
                    "UpdateManager",
                    "AppUpdateInfo" +
                            " availableVersionCode: %s" +
                            " updateAvailability: %s" +
                            " installStatus: %s" +
                            " isIMMEDIATE: %s" +
                            " isFLEXIBLE: %s" +
                            " packageName: %s",
                    appUpdateInfo.availableVersionCode(),
                    appUpdateInfo.updateAvailability(),
                    appUpdateInfo.installStatus(),
                    appUpdateInfo.isUpdateTypeAllowed(1),
                    appUpdateInfo.isUpdateTypeAllowed(0),
                    appUpdateInfo.packageName());
        }
    }
}
