/*
 * Stores template JSON in a cache chosen by business name, keyed by template id and version. It
 * also writes the last saved template info as a JSON string under one business-wide key.
 */
package app.template.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.ultron.engine.template.TemplateInfo;
import com.alibaba.fastjson.JSONObject;

import app.config.online.JsonUtils;
import cache.store2.CacheBuilder;
import cache.store2.CacheManager;
import app.platform.monitor.trace.log.core.EventLogger;

import java.util.HashMap;

public class TemplateManager {
    public String bizName;
    public static HashMap<String, Object> cache = new HashMap<String, Object>();
    public TemplateManager(Context context, String bizName) {
        new Handler(Looper.getMainLooper());
        this.bizName = bizName;
    }


    /**
     * Joins id and version with an underscore: for example, id "cart" and version "3" give
     * "cart_3". A null id returns null even when a version is set.
     */
    public final String getUnifyId(TemplateInfo templateInfo) {
        Log.i("TemplateManager", "getUnifyID template:" + templateInfo.toString());
        if (templateInfo.getTemplateId() == null) {
            return null;
        }
        return templateInfo.getTemplateId() + "_" + templateInfo.getVersion();
    }

    public void saveFileCache(TemplateInfo templateInfo, JSONObject jsonObject) {
        Log.e("TemplateManager", "saveFileCache bizName:" + this.bizName);
        // The builder is looked up by bizName, so each business name writes to its own storage.
        CacheBuilder builder = CacheManager.getInstance().getBuilder(this.bizName);
        String unifyId = this.getUnifyId(templateInfo);
        builder.storage().put(unifyId, jsonObject);
        // This key is fixed per bizName, so each save overwrites the previous info, while template
        // bodies accumulate under their own unify ids.
        String cacheKey = bizName + "_template_cache_info";
        String value = JsonUtils.toJSONString(templateInfo);
        EventLogger.e("TemplateManager","saveFileCache key:" + cacheKey + " value:" + value);
        builder.storage().put(cacheKey, value);
    }
}
