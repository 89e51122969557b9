/*
 * Receives a card BIN query's parsed result on success, or a failure signal.
 */
package app.payment.util;

import com.alibaba.global.payment.sdk.viewmodel.pojo.AlipayCardBinQueryResult;

public interface CardBinQueryCallback {
    void onCardBinQuerySuccess(AlipayCardBinQueryResult result);

    void onCardBinQueryFailed();
}
