/*
 * Base class for updaters: subclasses implement update, which takes config text and a WindVane
 * callback. The shared snapshot string and update flag are read and set through the accessors.
 */
package app.webconfig;

import android.taobao.windvane.config.WVConfigUpdateCallback;

public abstract class SnapshotUpdater {

    public boolean updateStatus = false;

    /**
     * Starts at "0", matching GlobalConfig.snapshotVersion.
     */
    public String snapshotN = "0";

    public abstract void update(String config, WVConfigUpdateCallback callback);

    public String getSnapshotN() {
        return this.snapshotN;
    }

    public boolean getUpdateStatus() {
        return this.updateStatus;
    }

    public void setSnapshotN(String snapshotN) {
        this.snapshotN = snapshotN;
    }

    public void setUpdateStatus(boolean updateStatus) {
        this.updateStatus = updateStatus;
    }
}
