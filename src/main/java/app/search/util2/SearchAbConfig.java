/*
 * Reads search feature switches from remote config and A/B variations.
 */
package app.search.util2;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import app.abtest.AbTestUtil;

public class SearchAbConfig {
    public static boolean isSugApiDegraded() {
        // Only the exact string "true" counts as degraded.
        return "true".equals(OrangeConfig.getInstance().getConfig("search", "sug_api_degrade", "false"));
    }

    public static boolean isDelayInitEnabled() {
        return TextUtils.equals(AbTestUtil.getVariation("DelayInitAb"), "enable");

    }

    public static boolean isApiRetryEnabled() {
        // On unless the variation is exactly "disable", so a missing variation leaves retry
        // enabled.
        return !TextUtils.equals(AbTestUtil.getVariation("ApiRetryAb"), "disable");
    }
}
