/*
 * Pairs a result callback with an AtomicInteger counter. The listener receives a Weex resource on
 * success and an MtopResponse on failure or error.
 */
package app.download;

import com.taobao.alimama.network.WeexResourceResponse;

import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.domain.MtopResponse;

public class DownloadHolder {

    public ResultListener listener;

    public AtomicInteger counter;

    public interface ResultListener {
        void onSuccess(WeexResourceResponse resourceResponse);

        void onFailure(MtopResponse mtopResponse);

        void onError(MtopResponse mtopResponse);
    }
}
