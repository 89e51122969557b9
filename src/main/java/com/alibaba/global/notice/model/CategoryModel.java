package com.alibaba.global.notice.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.db.DBManager;
import com.alibaba.global.message.db.DBProvider;
import com.alibaba.global.message.net.MessageNet;
import com.alibaba.global.message.noread.SellerMessageNonReadNumber;
import com.alibaba.global.notice.domain.NoticeCategory;
import com.taobao.global.network.compat.LazAbsRemoteListener;

import app.platform.PlatformInfo;
import app.common.support.locale.language.LanguageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class CategoryModel {

    public static final List<String> supportedCodes = Arrays.asList("system_notice", "order_notice",
            "product_notice", "campaign_notice");

    public interface CategoryListener {
        void onCategoriesLoaded(List<NoticeCategory> list);

        void onCategoriesError(String code, String msg);

        void onUnreadCountsLoaded(Map<String, Integer> map);
    }

    public interface SettingsListener {
        void onCategoriesLoaded(List<NoticeCategory> list);

        void onNeedSoundChanged(boolean needSound);

        void onSettingsRefreshed();

        void onSettingsError(String code, String msg);

        void onCategoryUpdateError(String category, String code, String msg);
    }

    public CategoryListener categoryListener;
    public SettingsListener settingsListener;

    public CategoryModel(CategoryListener listener) {
        categoryListener = listener;
    }

    public final List<NoticeCategory> parseCategoryList(long userId, JSONObject output) {
        if (output == null) {
            return null;
        }
        JSONArray array = output.getJSONArray("result");
        if (array == null) {
            return null;
        }
        int total = array.size();
        if (total <= 0) {
            return null;
        }
        List<NoticeCategory> list = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            JSONObject object = array.getJSONObject(i);
            if (object == null) {
                continue;
            }
            NoticeCategory category = new NoticeCategory();
            category.setUserId(userId);
            category.setCategoryId(object.getLong("categoryId"));
            category.setCategoryKey(object.getString("categoryKey"));
            category.setCategoryCode(object.getString("categoryCode"));
            category.setDisplayKey(object.getString("displayKey"));
            category.setDisplayName(object.getString("displayName"));
            category.setIcon(object.getString("icon"));
            category.setNeedNotice(object.getBoolean("needNotice"));
            list.add(category);
        }
        return list;
    }

    public static boolean isSupportedCode(String code) {
        for (String supportedCode : supportedCodes) {
            if (TextUtils.equals(code, supportedCode)) {
                return true;
            }
        }
        return false;
    }

    public static void removeUnsupported(List<NoticeCategory> list) {
        for (Iterator<NoticeCategory> iterator = list.iterator(); iterator.hasNext(); ) {
            NoticeCategory category = iterator.next();
            if (!isSupportedCode(category.getCategoryCode())) {
                iterator.remove();
            }
        }
    }

    public final Map<String, Integer> parseUnreadCounts(JSONObject output) {
        if (output == null) {
            return null;
        }
        JSONArray array = output.getJSONArray("result");
        if (array == null) {
            return null;
        }
        int total = array.size();
        if (total <= 0) {
            return null;
        }
        Map<String, Integer> map = new HashMap<>(total);
        boolean hasUnread = false;
        for (int i = 0; i < total; i++) {
            JSONObject object = array.getJSONObject(i);
            if (object == null) {
                continue;
            }
            String code = object.getString("categoryCode");
            int count = object.getInteger("number");
            SellerMessageNonReadNumber.getInstance().setCategoryUnread(code, count);
            hasUnread = hasUnread || count > 0;
            map.put(code, count);
        }
        return map;
    }

    public void saveCategories(final long userId, List<NoticeCategory> categories) {
        String where = "USER_ID=?";
        String[] args = {String.valueOf(userId)};
        DBManager.instance().getDBProvider().deleteInsertTx(NoticeCategory.class, categories, where, args, null);
    }

    public void queryCategories(final long userId, DBProvider.OnListResultListener<NoticeCategory> listener) {
        String where = "USER_ID=?";
        String[] args = {String.valueOf(userId)};
        DBManager.instance().getDBProvider().queryForList(NoticeCategory.class, where, args, null, listener);
    }

    public void loadCategories(long userId) {
        requestCategories(userId, false);
    }

    public void requestCategories(final long userId, final boolean inSettingScene) {
        Map<String, String> map = new HashMap<>();
        map.put("language", LanguageManager.getInstance().getLanguage(PlatformInfo.getContext()));
        map.put("inSettingScene", inSettingScene + "");
        MessageNet.sendHttpRequest("mtop.alibaba.iopnotify.category.my.get", map, new LazAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject output) {
                List<NoticeCategory> list = parseCategoryList(userId, output);
                removeUnsupported(list);
                if (categoryListener != null) {
                    categoryListener.onCategoriesLoaded(list);
                }
                if (settingsListener != null) {
                    settingsListener.onCategoriesLoaded(list);
                }
            }

            @Override
            public void onResultError(MtopResponse response, String type) {
                if (categoryListener != null) {
                    categoryListener.onCategoriesError(type, response.getRetMsg());
                }
                if (settingsListener != null) {
                    settingsListener.onSettingsError(response.getRetCode(), response.getRetMsg());
                }
            }
        });
    }

    public void requestUnreadCounts() {
        MessageNet.sendHttpRequest("mtop.alibaba.iopnotify.message.count.query", null, new LazAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject output) {
                Map<String, Integer> map = parseUnreadCounts(output);
                if (categoryListener != null) {
                    categoryListener.onUnreadCountsLoaded(map);
                }
            }

            @Override
            public void onResultError(MtopResponse response, String type) {
                // Do nothing here.
            }
        });
    }
}
