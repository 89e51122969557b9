/*
 * Decides how a search module is rendered: resolveRenderType returns 3 for Weex and 0 otherwise.
 * Without module data it reads Weex markers from the URL. With data it requires isNxEnabled, then
 * isNxSdkSupported, then an nx_type of "weex". isNxSdkSupported compares nxsdk_version with "5.2"
 * through VersionUtil.
 */
package app.search.util;

import android.text.TextUtils;

import org.json.JSONObject;

import app.abtest.AbTestUtil;
import com.taobao.android.searchbaseframe.util.SdkLog;
import com.taobao.android.searchbaseframe.util.UrlUtil;

public class NxStrategyUtil {
    public static boolean isNxSdkSupported(JSONObject data) {
        if (data == null) {
            return false;
        }

        String nxSdkVersion = data.optString("nxsdk_version");

        // A missing version reads as "", whose only split part "" fails Integer parsing, so the
        // catch below returns false.
        int resCode = -1;
        try {
            resCode = VersionUtil.compareVersion(nxSdkVersion, "5.2");
        } catch (NumberFormatException e) {
            SdkLog.warn("NxStrategyUtil", "非NX模式: nxSdk version error: " + nxSdkVersion, e);
            return false;
        }

        return resCode <= 0;
    }

    /**
     * @return renderType: 3 为 Weex，否则 0
     */
    public static int resolveRenderType(String url, JSONObject data) {
        if (data != null) {
            data.toString();
        }

        if (data == null) {
            //含有"wh_weex=true"或"_wx_tpl"时解析为 Weex renderType
            if (url.startsWith("//")) {
                url = "http:" + url;
            }

            String whWeex = UrlUtil.getParamValue(url, "wh_weex");
            String wxTpl = UrlUtil.getParamValue(url, "_wx_tpl");
            if ("true".equals(whWeex) || !TextUtils.isEmpty(wxTpl)) {
                return 3;
            } else {
                return 0;
            }
        }

        // The checks run in order, and the first one that fails yields 0.
        if (!isNxEnabled(data)) {
            return 0;
        }

        boolean isWeex = "weex".equals(data.optString("nx_type"));
        boolean isNxSdkSupported = isNxSdkSupported(data);

        if (!isNxSdkSupported) {
            return 0;
        }

        return isWeex ? 3 : 0;
    }

    /**
     * 判断给定的数据是否允许使用 Weex URL：
     * nx_url 和 nxsdk_version 不为空，且 nx_force_h5 != true；
     * nx_abtest_name 为空时默认打开，否则取 AB 实验结果
     */
    public static boolean isNxEnabled(JSONObject data) {
        // Callers must pass non-null data; optString returns "" for absent keys.
        String nxUrl = data.optString("nx_url");
        String nxAbtestName = data.optString("nx_abtest_name");
        String nxSdkVersion = data.optString("nxsdk_version");

        if (TextUtils.isEmpty(nxUrl) || TextUtils.isEmpty(nxSdkVersion)) {
            return false;
        }

        //protocol的nx开关，异常情况 禁用nx
        if (TextUtils.equals(data.optString("nx_force_h5"), "true")) {
            return false;
        }

        //nx_abtest_name为空，默认启用nx
        if (TextUtils.isEmpty(nxAbtestName)) {
            return true;
        }

        // The AB key is the name prefixed with "tbAndroid_", and only the value "enable" turns Nx
        // on.
        return TextUtils.equals(AbTestUtil.getValue("tbAndroid_" + nxAbtestName), "enable");
    }
}
