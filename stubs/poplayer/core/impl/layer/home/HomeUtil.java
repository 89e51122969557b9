// Stand-in for the popup-layer SDK's home check (poplayer.core.impl.layer.home): whether the user is on the
// app's home page, i.e. the page in front is the first page of the app's task.
package poplayer.core.impl.layer.home;

import android.app.Activity;

import com.alibaba.poplayer.PopLayer;

public final class HomeUtil {
    private HomeUtil() {
    }

    public static boolean isAtHome() {
        if (!PopLayer.w()) {
            return false;
        }
        Activity front = PopLayer.l().getCurrentActivity();
        return front != null && front.isTaskRoot();
    }
}
