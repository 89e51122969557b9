/*
 * Opens the native image viewer for the "showImagepreview" action. The params JSON must carry a
 * non-empty "images" array; its non-empty strings become the list, and "index" selects the
 * starting image. Other actions return false.
 */
package com.taobao.global.hybrid.h5.plugin;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.tmall.falsework.imageviewer.ImageViewer2Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.config.online.JsonUtils;

import java.util.ArrayList;

/**
 * 图片预览的 WindVane 插件
 */
public class ImagePreviewWVPlugin extends WVApiPlugin {

    /**
     * 插件名称
     */
    public static final String PLUGIN_NAME = "WVUIImagepreview";

    /**
     * 支持的方法
     */
    public static final String ACTION_SHOW_IMAGE = "showImagepreview";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Params are parsed before the action is checked, so this runs for every action this
        // plugin receives.
        JSONObject paramsJson = JsonUtils.parseObject(params);
        if (ACTION_SHOW_IMAGE.equals(action)) {
            showImagePreview(paramsJson, callback);
            return true;
        }

        return false;
    }

    /**
     * 展示图片预览
     *
     * @param params   参数
     * @param callback 回调
     */
    private void showImagePreview(JSONObject params, WVCallBackContext callback) {
        JSONArray array = params.getJSONArray("images");
        if (array != null && !array.isEmpty()) {
            // fastjson's getIntValue yields 0 when "index" is absent.
            int index = params.getIntValue("index");
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                String url = array.getString(i);
                // Null and empty entries are skipped, so ["a", "", "b"] gives a list of two URLs.
                if (!TextUtils.isEmpty(url)) {
                    list.add(url);
                }
            }

            android.content.Intent intent = ImageViewer2Activity.Companion.createIntent(mContext, list, index, null);
            // NEW_TASK is required to start an activity from a non-Activity context.
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            callback.success();
        } else {
            // Reached when "images" is missing, not an array that parses, or empty.
            callback.error("need params images");
        }
    }
}
