/*
 * Exchanges card data for a temporary card token by posting the body on a background pool and
 * parsing the reply. Loading starts on the calling thread before the task is queued and ends when
 * it completes, before the result is checked. The callback then gets exactly one of onSuccess with
 * the token or onFailure.
 */
package app.payment.util;

import android.text.TextUtils;

import com.alibaba.global.payment.sdk.viewmodel.pojo.AliPayResultInfo;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCacheCardTokenResult;

import app.concurrent.BaseThreadPool;
import app.concurrent.PriorityPools;
import app.concurrent.TaskFuture;
import app.concurrent.TaskListener;

public class AlipayRequestUtils {


    /**
     * Returns null without queueing anything, and without touching the listener or callback, when
     * the body or URL is empty or no callback is given; otherwise returns the future of the queued
     * request.
     */
    public static TaskFuture<String> exchangeCardToken(final LoadingListener listener, final String body, final String requestUrl, final ExchangeCallback callback) {
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(requestUrl) || callback == null) {
            return null;
        }

        app.log.Logger.e("AlipayRequestUtils", "exchangeCardToken, requestUrl:" + requestUrl);
        if (listener != null) {
            listener.onStartGlobalLoading();
        }

        return PriorityPools.getDefault().execute(new BaseThreadPool.PoolTask<String>() {
            @Override
            public String call(BaseThreadPool.TaskContext2 mtp) {
                return AlipayHttpClient.getInstance().postJson(body, requestUrl);
            }
        }, new TaskListener<String>() {
            @Override
            public void onComplete(TaskFuture<String> future) {
                if (listener != null) {
                    listener.onEndGlobalLoading();
                }
                // A null future value means postJson gave no body text, which covers non-success
                // statuses and request exceptions.
                if (future.get() != null && future.get() instanceof String) {
                    // 此处失败原因包含接口异常及失败两种case
                    String resultStr = future.get();
                    AlipayCacheCardTokenResult result = null;
                    try {
                        // A parse failure leaves result null, which falls through to onFailure
                        // below.
                        result = JsonUtils.fromJson(resultStr, AlipayCacheCardTokenResult.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        app.log.Logger.e("AlipayRequestUtils", "exchangeCardToken json2pojo exception:" + e.getMessage());
                    }
                    // Success needs the full response.body chain, a non-empty temporaryCardToken
                    // and a resultInfo that reports success; missing any of these calls onFailure
                    // instead.
                    if (result != null && result.response != null && result.response.body != null
                            && !TextUtils.isEmpty(result.response.body.temporaryCardToken)) {
                        AliPayResultInfo resultInfo = result.response.body.resultInfo;
                        if (resultInfo != null) {
                            if (resultInfo.isSuccess()) {
                                callback.onSuccess(result.response.body.temporaryCardToken);
                                return;
                            }
                        }
                    }
                    app.log.Logger.e("AlipayRequestUtils", "exchangeCardToken logic failed resultStr:" + resultStr);
                    callback.onFailure();
                } else {
                    app.log.Logger.e("AlipayRequestUtils", "exchangeCardToken onFutureDone future.get is null or not string, exception");
                    callback.onFailure();
                }
            }

            // Nothing happens when the task starts; loading began before it was queued.
            @Override
            public void onStart(TaskFuture<String> task) {

            }
        }, true);
    }

}
