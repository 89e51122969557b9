/*
 * Decides which URIs belong to the hybrid route and sends them through ARouter. shouldHandle
 * accepts a URI whose scheme is empty or equals routeName, or whose host matches allowedSchemes,
 * unless it carries the hybrid or __rewrite__ flag. navigate builds a postcard and, with an
 * Activity context, can wait for a result, finish the caller or trigger its back press.
 */
package app.hybrid.route;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HybridRouter {

    public final String routeName;
    /**
     * Holds the domain patterns that isHostAllowed compares with URI hosts.
     */
    public final List<String> allowedSchemes = new ArrayList<>();

    public HybridRouter(String name, String[] allowedHosts) {
        this.routeName = name;
        if (allowedHosts != null) {
            Collections.addAll(this.allowedSchemes, allowedHosts);
        }
    }

    public void addAllowedHost(String host) {
        allowedSchemes.add(host);
    }

    public void clearAllowedHosts() {
        allowedSchemes.clear();
    }

    /**
     * A null or empty scheme counts as allowed; otherwise the match with routeName is exact and
     * case-sensitive.
     */
    public final boolean isSchemeAllowed(String scheme) {
        return TextUtils.isEmpty(scheme) ||
                TextUtils.equals(scheme, routeName);
    }

    public final boolean isHostAllowed(String host) {
        if (host != null) {
            for (String allowedHost : allowedSchemes) {
                if (matchesDomain(host, allowedHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same suffix rule as HybridConfig: m.example.com matches example.com or .example.com, but
     * notexample.com does not.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        return !d.isEmpty() && (h.equals(d) || h.endsWith("." + d));
    }

    public void open(final Context context, Uri uri, boolean isBackAnimation) {

        // When wh_weex is true, _p_f_=wv is appended; navigation then runs without login or
        // extras.
        Uri uriFactory = uri.getBooleanQueryParameter("wh_weex", false)
                ? uri.buildUpon().appendQueryParameter("_p_f_", "wv").build()
                : uri;
        navigate(context, uriFactory, isBackAnimation, false, null);
    }

    public void navigate(Context context, Uri url, boolean isBackAnimation,
                         boolean needLogin, Bundle extra) {
        Postcard postcard = ARouter.getInstance().build(url);

        if (extra != null) {
            postcard.with(extra);
        }

        if (needLogin) {
            postcard.withBoolean("needLogin", true);
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Request code 0 makes ARouter start the activity for a result.
            if (url.getBooleanQueryParameter("waitForResult", false)) {
                postcard.navigation(activity, 0);
            } else {
                postcard.navigation(activity);
            }

            // ifNeedClear finishes the caller after navigating and returns, which skips the back
            // press; if the caller is already finishing, control falls through to isBackAnimation.
            if (url.getBooleanQueryParameter("ifNeedClear", false)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                    return;
                }
            }
            if (isBackAnimation) {
                activity.onBackPressed();
            }
        } else {
            // A non-Activity context ignores waitForResult, ifNeedClear and isBackAnimation.
            postcard.navigation(context);
        }
    }

    public boolean shouldHandle(Uri url) {
        String scheme = url.getScheme();
        String host = url.getHost();

        if (!isSchemeAllowed(scheme) && !isHostAllowed(host)) return false;

        final boolean isHybrid = url.getBooleanQueryParameter("hybrid", false);
        final boolean isRewrite = url.getBooleanQueryParameter("__rewrite__", false);
        return !isHybrid && !isRewrite;
    }
}
