/*
 * Holds debug routing options in a process-wide singleton: a pressure-test flag, a project id and
 * a server environment. The options are persisted in a private SharedPreferences file, and the
 * project id and environment are pushed into MtopSetting as request parameters. The constructor
 * loads the saved values. setup with arguments removes the old Mtop params, stores and applies the
 * new ones, then persists them. clear resets the fields, the Mtop params and the preferences file,
 * and the static setup() reapplies whatever is currently loaded.
 */
package com.taobao.global.mtop.ext;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.platform.PlatformInfo;

import mtopsdk.mtop.intf.MtopSetting;

/**
 * 业务定制内容，可以在这里面配置一些调试选择
 *
 */
public class EagleEyeProvider {

    public static final String KEY_ENABLE_PRESSURE_TEST = "key_enable_pressure_test";

    public static final String KEY_PROJECT_ID = "key_project_id";

    public static final String KEY_SERVER_ENV = "key_server_env";

    public static final String PREFS_NAME = "eagleeye_provider_setting";

    public boolean isEnablePressureTest;

    public String projectId;

    public String serverEnv;

    public SharedPreferences sharedPreferences;

    /**
     * Holder idiom: the instance, and with it the preferences read, is created only when
     * getInstance is first called.
     */
    public static class SingletonHolder {
        public static EagleEyeProvider instance = new EagleEyeProvider();
    }

    public static EagleEyeProvider getInstance() {
        return SingletonHolder.instance;
    }

    public EagleEyeProvider() {
        // When nothing has been saved, the defaults are false and empty strings, so no Mtop params
        // get set.
        sharedPreferences = PlatformInfo.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        isEnablePressureTest = sharedPreferences.getBoolean(KEY_ENABLE_PRESSURE_TEST, false);
        projectId = sharedPreferences.getString(KEY_PROJECT_ID, "");
        serverEnv = sharedPreferences.getString(KEY_SERVER_ENV, "");
    }

    public void clear() {
        isEnablePressureTest = false;
        projectId = "";
        serverEnv = "";
        clearMtopSetting();
        sharedPreferences.edit().clear().apply();
    }

    public boolean isEnablePressureTest() {
        return isEnablePressureTest;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getServerEnv() {
        return serverEnv;
    }

    public void setup(boolean isEnablePressureTest, String projectId, String serverEnv) {
        // Old params are removed first, so a value set earlier but now empty does not linger,
        // because setupMtopSetting only sets non-empty values.
        clearMtopSetting();
        this.isEnablePressureTest = isEnablePressureTest;
        this.projectId = projectId;
        this.serverEnv = serverEnv;
        setupMtopSetting();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_ENABLE_PRESSURE_TEST, this.isEnablePressureTest);
        editor.putString(KEY_PROJECT_ID, this.projectId);
        editor.putString(KEY_SERVER_ENV, this.serverEnv);
        editor.apply();
    }

    private void clearMtopSetting() {
        MtopSetting.removeParam("INNER", "HEADER", "eagleeye-userdata");
        MtopSetting.removeParam("INNER", "QUERY", "tb_eagleeyex_scm_project");
        MtopSetting.removeParam("INNER", "HEADER", "eagleeye-userdata:dpath_env");
    }

    /**
     * 设置projectId mtop send headers
     */
    public void setupMtopSetting() {
        String userData = "";
        if (!TextUtils.isEmpty(projectId)) {
            userData = "scm_project=" + projectId;
            MtopSetting.setParam("INNER", "QUERY", "tb_eagleeyex_scm_project", projectId);
        }
        if (!TextUtils.isEmpty(serverEnv)) {
            // Example: projectId "p1" and serverEnv "daily" give the header value
            // scm_project=p1&dpath_env=daily, while serverEnv "daily" alone gives dpath_env=daily.
            userData = TextUtils.isEmpty(userData) ? "dpath_env=" + serverEnv : userData + "&dpath_env=" + serverEnv;
        }
        if (!TextUtils.isEmpty(userData)) {
            MtopSetting.setParam("INNER", "HEADER", "eagleeye-userdata", userData);
        }
    }

    /**
     * 设置EagleEyeProvider的mtop header相关
     */
    public static void setup() {
        EagleEyeProvider.getInstance().setupMtopSetting();
    }

}
