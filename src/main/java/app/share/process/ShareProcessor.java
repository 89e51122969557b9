/*
 * Contract for one preparation step on a share request, which reports its result together with
 * itself through ProcessCallback.
 */
package app.share.process;

import com.taobao.global.share.api.ShareRequest;

public interface ShareProcessor<R> {

    void process(ShareRequest request, ProcessCallback<R> callback);

    boolean isBlock();

    int getTaskId();


    public interface ProcessCallback<R> {
        void onProcessed(ShareProcessor processor, R result);
    }
}
