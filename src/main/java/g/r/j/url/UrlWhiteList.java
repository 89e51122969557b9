/*
 * Decides whether a URL's host is allowed by checking it against a host list read from Orange
 * config as a JSON array. If that config is empty, fails to parse or parses to an empty list, the
 * built-in domain suffixes are used instead. isUrlInWhiteList lowercases and parses the URL, takes
 * its host, and accepts an exact or suffix match against any list entry. In debug builds every
 * non-empty URL passes, and any exception is logged and treated as not allowed.
 */
package g.r.j.url;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import app.platform.PlatformInfo;
import app.log.Logger;
import app.config.online.JsonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UrlWhiteList {
    /**
     * Entries begin with a dot, so shop.storefront.example matches .storefront.example by suffix,
     * while the bare storefront.example matches neither exactly nor by suffix.
     */
    public static final List<String> defaultHosts = Arrays.asList(".storefront.example",
            ".marketplace.example",
            ".corp-intranet.example",
            ".partner-mall.example",
            ".brandmall.example",
            ".brandmall-asia.example",
            ".mobile-shortlink.example",
            ".trade-group.example",
            ".payments.example",
            ".storefront-intl.example",
            ".storefront-deeplinks.example",
            ".brandmall-deeplinks.example");

    public final List<String> fetchWhiteList() {
        try {
            OrangeConfig instance = OrangeConfig.getInstance();
            String config = instance.getConfig("url_configs", "url_white_list", "");
            if (TextUtils.isEmpty(config)) {
                return Collections.emptyList();
            }
            // Malformed JSON throws and lands in the catch below, so the empty list sends
            // getWhiteListOrDefault to the defaults.
            return JsonUtils.parseArray(config).toJavaList(String.class);
        } catch (Exception e) {
            Logger.error("ConfigCenter", "UrlWhiteList","Failed to get white list config",e);
            return Collections.emptyList();
        }
    }


    public boolean isUrlInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // If debug, return true
        if (PlatformInfo.isDebug()) {
            return true;
        }

        try {
            // The URL is lowercased before its host is compared, while list entries are compared
            // as stored, so an entry containing capitals can never match.
            Uri uri = Uri.parse(url.trim().toLowerCase());
            // Opaque URIs such as mailto:x have no host, so they are rejected here.
            if (uri == null || !uri.isHierarchical()) {
                return false;
            }
            String host = uri.getHost();
            if (host == null) {
                return false;
            }

            // The config is read again on every check, so a changed list applies from the next
            // call onward.
            List<String> whiteList = getWhiteListOrDefault();
            for (String whiteListItem : whiteList) {
                if (whiteListItem.equals(host) || host.endsWith(whiteListItem)) {
                    return true;
                }
            }

            return false;
        }
        catch (Exception e) {
            Logger.error("ConfigCenter", "UrlWhiteList","Failed to get white list config",e);
            return false;
        }
    }

    public final List<String> getWhiteListOrDefault() {
        List<String> whiteList = fetchWhiteList();
        if (whiteList == null || whiteList.isEmpty()) {
            return defaultHosts;
        } else {
            return whiteList;
        }
    }
}
