/*
 * Callback for fetching the needSound setting. It reads the boolean at result.needSound, hands it
 * to the model's settingsListener and stores it under "k_need_sound" in platform storage. Errors
 * are ignored.
 */
package com.alibaba.global.notice.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;

import app.platform.PlatformInfo;

import mtopsdk.mtop.domain.MtopResponse;

public class NeedSoundFetchListener extends LazAbsRemoteListener {

    private final CategoryModel model;

    public NeedSoundFetchListener(CategoryModel model) {
        this.model = model;
    }

    @Override
    public void onResultSuccess(JSONObject output) {
        JSONObject data = output.getJSONObject("result");
        boolean needSound = data.getBoolean("needSound");
        // The listener call and the storage write both sit inside this check, so with no
        // settingsListener set the fetched value is neither reported nor stored.
        if (model.settingsListener != null) {
            model.settingsListener.onNeedSoundChanged(needSound);
            PlatformInfo.storage().putBoolean("k_need_sound", needSound);
        }
    }

    @Override
    public void onResultError(MtopResponse response, String type) {
        // Do nothing
    }
}
