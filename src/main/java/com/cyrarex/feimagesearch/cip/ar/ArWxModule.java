package com.cyrarex.feimagesearch.cip.ar;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import lib.imagesearch.core.ComponentHostActivity;
import app.log.Logger;
import app.image.search.module.ar.ArTabPresenter;
import app.image.search.module.ar.ArTabProvider;

public class ArWxModule extends WXModule {
    public static final String LOG_TAG = "ArWxModule";
    public static final String NAME = "TBPSWXOperationActivityModule";

    /**
     * Returns null unless the Weex instance's context is a ComponentHostActivity that holds an
     * ArTabProvider.
     */
    private ArTabPresenter getArTab() {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof ComponentHostActivity) {
            ArTabProvider provider = ((ComponentHostActivity) context).getComponent(ArTabProvider.class);
            if (provider == null) {
                return null;
            }
            return provider.getPresenter();
        }
        return null;
    }

    /**
     * Runs on the UI thread. Either callback may be null. onFail gets null when no AR tab
     * presenter is reachable, or when reading "activityID" or setting it throws, as with a null
     * param; otherwise onSuccess gets null once the id is set.
     */
    @JSMethod(uiThread = true)
    public final void updateActivityID(JSONObject param, JSCallback onSuccess, JSCallback onFail) {
        try {
            Logger.error(LOG_TAG, "updateActivityID Called: %s", param);
            ArTabPresenter presenter = getArTab();
            if (presenter == null) {
                if (onFail != null) {
                    onFail.invoke(null);
                }
                return;
            } else {
                presenter.setActivityId(param.getString("activityID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (onFail != null) {
                onFail.invoke(null);
            }
            return;
        }
        if (onSuccess != null) {
            onSuccess.invoke(null);
        }
    }
}
