/*
 * Shows one drawable at a time in an image view, skipping any resource marked hidden in a
 * per-resource map. For the image-search drawable, it also checks a remote config switch. Callers
 * mark resources with setHidden, then call setInitView for the first image and showIcon after
 * that. Both record the shown resource in currentIconRes, which isCurrentIcon compares against.
 */
package com.zalnotra.android.search.sap.searchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.tmoversea.android.R;

import app.search.util2.AppInfo2;
import com.alibaba.fastjson.JSON;

public class ClearButtonImageView extends AppCompatImageView {

    /**
     * Resource id last set as the image. It is 0 until setInitView or showIcon succeeds and is
     * left unchanged when either call returns early.
     */
    public int currentIconRes = 0;

    /**
     * Keyed by drawable resource id; a missing key reads as not hidden.
     */
    public SparseArray<Boolean> hiddenStates = new SparseArray<>();

    public ClearButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHidden(int iconRes) {
        Object hidden = hiddenStates.get(iconRes);
        if (hidden == null) {
            return false;
        }
        return (boolean) hidden;
    }

    /**
     * 解析配置下发的照图搜款入口开关，只有当前应用的配置明确为 show=false 时才不展示入口
     *
     * @param iconRes 需要展示的图标
     * @return 是否展示照图搜款入口
     */
    public boolean isPhotoSearchEntryEnabled(int iconRes) {
        boolean show = true;
        try {
            // With no remote value, the default "true" parses to a Boolean, the cast fails and the
            // catch leaves show true. An app key with no entry ends the same way through the null
            // check.
            JSONObject all = (JSONObject) JSON.parse(OrangeConfig.getInstance().getConfig("image_search_sap_icon", "photo_search_entry_configure", "true"));
            JSONObject myAPPConfig = (JSONObject) JSON.parse(all.getString(AppInfo2.getAppKeyLower()));
            if (myAPPConfig == null) {
                return show;
            }
            String showConfig = myAPPConfig.getString("show");
            if ("false".equals(showConfig)) {
                show = false;
            }
        } catch (Exception e) {
            // nothing to do
        }

        return show;
    }

    public boolean isCurrentIcon(int iconRes) {
        return currentIconRes == iconRes;
    }

    public void setHidden(int iconRes, boolean hidden) {
        hiddenStates.put(iconRes, hidden);
    }

    public void showIcon(int iconRes) {
        if (isHidden(iconRes)) {
            return;
        }
        if (isSearchIcon(iconRes) && !isPhotoSearchEntryEnabled(iconRes)) {
            return;
        }

        setVisibility(VISIBLE);
        setImageResource(iconRes);
        currentIconRes = iconRes;
    }

    public void setInitView(int iconRes) {
        if (isHidden(iconRes)) {
            // Unlike showIcon, a blocked resource here makes the view invisible instead of leaving
            // its visibility untouched, while the success path never sets VISIBLE.
            setVisibility(INVISIBLE);
            return;
        }
        if (isSearchIcon(iconRes) && !isPhotoSearchEntryEnabled(iconRes)) {
            setVisibility(INVISIBLE);
            return;
        }
        setImageResource(iconRes);
        currentIconRes = iconRes;
    }

    public boolean isSearchIcon(int iconRes) {
        return iconRes == R.drawable.las_icon_image_search;
    }
}
