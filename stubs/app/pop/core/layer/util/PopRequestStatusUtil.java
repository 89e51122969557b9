// Stand-in for the popup-layer SDK's request status helper (app.pop.core.layer.util).
package app.pop.core.layer.util;

import com.alibaba.poplayer.layermanager.PopRequest;

public final class PopRequestStatusUtil {
    private PopRequestStatusUtil() {
    }

    public static void updateStatus(PopRequest request, PopRequest.Status status) {
        if (request != null) {
            request.status = status;
        }
    }
}
