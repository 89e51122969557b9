/*
 * Holds shared hybrid web settings in INSTANCE: downgrade device keys, host allow and block lists,
 * page-start hooks and the HybridRouter. Block checks are case-sensitive substring tests, while
 * allow checks use case-insensitive domain-suffix matching, so the two lists follow different
 * rules. The router stays null until setRouteConfig builds one, and each call replaces the
 * previous router.
 */
package app.hybrid.route;

import android.os.Build;
import android.text.TextUtils;

import app.hybrid.plugin.PageStartListener;
import app.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class HybridConfig {

    public final static HybridConfig INSTANCE = new HybridConfig();
    public final Set<String> downgradeModels = new HashSet<>();
    public final List<String> allowedHosts = new ArrayList<>();
    public final List<String> blockedHosts = new ArrayList<>();
    public final List<PageStartListener> navigationHooks = new ArrayList<>();
    public HybridRouter routeConfig;

    public HybridConfig() {
        // Every new config starts with this one blocked host; clearBlockedHosts removes it as
        // well.
        this.blockedHosts.add("acs.nccc.com.tw");
    }

    public static HybridConfig getInstance() {
        return INSTANCE;
    }

    public void addDowngradeModel(String rule) {
        if (TextUtils.isEmpty(rule)) {
            return;
        }
        downgradeModels.add(rule.toUpperCase());
    }

    public void addAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        allowedHosts.add(host);
    }

    public void addBlockedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        blockedHosts.add(host);
    }

    /**
     * A host is blocked when any entry occurs anywhere inside it, case-sensitively; a null or
     * empty host counts as not blocked.
     */
    public boolean isNotBlockedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        for (String blocked : this.blockedHosts) {
            if (host.contains(blocked)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike isNotBlockedHost, a null or empty host fails this check.
     */
    public boolean isAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String allowed : this.allowedHosts) {
            if (matchesDomain(host, allowed)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Strips one leading dot, then needs an exact match or a dot-preceded suffix: with
     * .example.com, both m.example.com and example.com match but notexample.com does not, and a
     * lone dot matches nothing.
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

    public boolean shouldDowngradeDevice() {
        //强制全量SystemWebView容器
        if (downgradeModels.contains("*/*")) {
            Logger.log("Hybrid", "HybridConfig", "downgrade all device to system webview");
            return true;
        }
        // For example, model abc on release 13 gives ABC/13, which must have been added in that
        // form.
        String model = Build.MODEL + "/" + Build.VERSION.RELEASE;
        return downgradeModels.contains(model.toUpperCase());
    }


    public void clearBlockedHosts() {
        blockedHosts.clear();
    }

    public void clearDowngradeModels() {
        downgradeModels.clear();
    }

    public void clearAllowedHosts() {
        this.allowedHosts.clear();
    }

    public HybridRouter getRouteConfig() {
        return routeConfig;
    }

    /**
     * Returns the live list, so hooks added through it are seen by every later reader.
     */
    public List<PageStartListener> getNavigationHooks() {
        return navigationHooks;
    }

    /**
     * The scheme becomes the router's routeName; a null host array leaves the router with no
     * allowed hosts.
     */
    public void setRouteConfig(String scheme, String[] allowedHosts) {
        this.routeConfig = new HybridRouter(scheme, allowedHosts);
    }
}
