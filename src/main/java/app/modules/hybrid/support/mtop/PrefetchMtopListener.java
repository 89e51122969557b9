package app.modules.hybrid.support.mtop;

import app.log.Logger;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The finish listener of a prefetched RPC request of a hybrid page: logs which API answered and how.
 */
public class PrefetchMtopListener implements MtopCallback.MtopFinishListener {
    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        MtopResponse response = event == null ? null : event.getMtopResponse();
        if (response != null) {
            Logger.info("Hybrid", "PrefetchMtopListener", response.getApi() + " " + response.getRetCode());
        }
    }
}
