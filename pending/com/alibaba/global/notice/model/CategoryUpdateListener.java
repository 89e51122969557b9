/*
 * Callback for a remote category update. On failure it passes the category code and the response's
 * return code and message to the model's settingsListener, if one is set. On success it dispatches
 * the category code and notice flag through the shared EventDispatcher instance.
 */
package com.alibaba.global.notice.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;

import app.events.EventDispatcher;

import mtopsdk.mtop.domain.MtopResponse;

public class CategoryUpdateListener extends LazAbsRemoteListener {

    private final CategoryModel model;
    private final String categoryCode;
    private final boolean needNotice;

    public CategoryUpdateListener(CategoryModel model, String categoryCode, boolean needNotice) {
        this.model = model;
        this.categoryCode = categoryCode;
        this.needNotice = needNotice;
    }

    @Override
    public void onResultError(MtopResponse response, String type) {
        if (model.settingsListener != null) {
            model.settingsListener.onCategoryUpdateError(categoryCode, response.getRetCode(), response.getRetMsg());
        }
    }

    @Override
    public void onResultSuccess(JSONObject output) {
        EventDispatcher.getInstance().dispatch(categoryCode, needNotice);
    }
}
