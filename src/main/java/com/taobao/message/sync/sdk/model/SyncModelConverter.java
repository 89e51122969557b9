/*
 * Parses a JSON string into a given BaseSyncModel subclass and returns null for null or empty
 * input.
 */
package com.taobao.message.sync.sdk.model;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import app.config.online.JsonUtils;

public class SyncModelConverter {
    public static final String TAG = "SyncModelConverter";

    public static<T extends BaseSyncModel> T convert(String accsData, Class<T> clazz){
        if(TextUtils.isEmpty(accsData)){
            return null;
        }
        T syncModel = null;
        try {
            syncModel = JsonUtils.parseObject(accsData, clazz);
        }catch (Exception e){
            if(Env.isDebug()) {
                // Debug builds turn parse failures into a RuntimeException; release builds log the
                // error and return null, so callers must handle a null result.
                throw new RuntimeException(e);
            }
            MessageLog.e(TAG, e);
        }
        return syncModel;
    }
}
