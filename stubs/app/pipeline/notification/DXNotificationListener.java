// Stand-in for the dynamic-template SDK's download listener.
package app.pipeline.notification;

import app.pipeline.result.FlowResult;

public interface DXNotificationListener {
    void onNotificationListener(FlowResult result);
}
