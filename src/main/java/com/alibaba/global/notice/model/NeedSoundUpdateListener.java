/*
 * Callback for saving a needSound choice. The value given to the constructor, not anything read
 * from the response, is stored under "k_need_sound", and only once the server reports success.
 */
package com.alibaba.global.notice.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.network.compat.LazAbsRemoteListener;

import app.platform.PlatformInfo;

import mtopsdk.mtop.domain.MtopResponse;

public class NeedSoundUpdateListener extends LazAbsRemoteListener {

    private final CategoryModel model;
    private final boolean needSound;

    public NeedSoundUpdateListener(CategoryModel model, boolean needSound) {
        this.model = model;
        this.needSound = needSound;
    }

    @Override
    public void onResultSuccess(JSONObject output) {
        PlatformInfo.storage().putBoolean("k_need_sound", needSound);
    }

    @Override
    public void onResultError(MtopResponse response, String type) {
        // On failure nothing is stored, and the settingsListener, if set, receives
        // onSettingsRefreshed instead.
        if (model.settingsListener != null) {
            model.settingsListener.onSettingsRefreshed();
        }
    }
}
