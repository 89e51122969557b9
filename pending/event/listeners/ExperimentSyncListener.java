/*
 * On a sync event it ignores the message and syncs experiments through the decision service with
 * local read and source "user". In Push mode it also syncs experiments and the whitelist through
 * the push service.
 */
package event.listeners;

import com.alibaba.ut.abtest.UTABMethod;

import event.EventCallback;
import event.EventListener2;
import event.EventMessage;
import vendor.tracking.abtest.core.internal.SdkContext;

/**
 * 实验数据同步事件监听器
 */
public class ExperimentSyncListener implements EventListener2<EventCallback> {

    @Override
    public void onEvent(EventMessage<EventCallback> eventMessage) {
        boolean isLocalRead = true;
        SdkContext.getInstance().getDecisionService().syncExperiments(isLocalRead, "user");
        if (SdkContext.getInstance().getMethod() == UTABMethod.Push) {
            SdkContext.getInstance().getPushService().syncExperiments(isLocalRead, "user");
            SdkContext.getInstance().getPushService().syncWhitelist(isLocalRead);
        }
    }
}
