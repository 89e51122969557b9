package com.taobao.message.opensdk.expression.datas;

import com.taobao.message.opensdk.expression.beans.ExpressionTab;

import java.util.List;

/**
 * A source of the chat's sticker and emoji tabs (a local config or the remote list).
 */
public interface IGetExpressionData {

    void getExpressionDatas(OnExpressionResult onExpressionResult);

    /**
     * Receives the tabs once they are read; null when nothing could be read.
     */
    interface OnExpressionResult {
        void onDataResult(List<ExpressionTab> datas);
    }
}
