package app.halo.floor;

import com.alibaba.android.halo.base.HaloBaseSDK;

/**
 * Reports how an SDK's monitor points (template download, render) went to the listener of
 * FloorDownloadCenter; nothing is reported while it has none.
 */
public class HaloMonitor {

    public static final HaloMonitor instance = new HaloMonitor();

    public static HaloMonitor getInstance() {
        return instance;
    }

    public void commitSuccess(HaloBaseSDK sdk, String point) {
        FloorDownloadCenter.DownloadListener listener = FloorDownloadCenter.getInstance().getListener();
        if (listener != null) {
            listener.commitSuccess(point, sdk.getTrackParams().getSdkVersion());
        }
    }

    public void commitFail(HaloBaseSDK sdk, String point, String errorCode, String errorMsg) {
        FloorDownloadCenter.DownloadListener listener = FloorDownloadCenter.getInstance().getListener();
        if (listener != null) {
            listener.commitFail(point, sdk.getTrackParams().getSdkVersion(), errorCode, errorMsg);
        }
    }
}
