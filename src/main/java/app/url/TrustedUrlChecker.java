/*
 * Returns true for a URL only if ScanRecorder already recorded it, its scheme is shopapp, or its
 * host equals or ends with one of the allowed domains. getAllowedDomains supplies the remote
 * whitelist from ScanWhiteList, or a built-in list when that is null or empty. An empty URL, an
 * opaque or hostless URI, and any thrown error all give false.
 */
package app.url;

import android.net.Uri;
import android.text.TextUtils;

import lib.imagesearch.core.util.ScanRecorder;
import app.scan.whitelist.ScanWhiteList;

import java.util.Arrays;
import java.util.List;

public class TrustedUrlChecker {

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (ScanRecorder.isRecorded(url)) {
                return true;
            }
            // Trimmed and lower-cased before parsing so scheme and host compare
            // case-insensitively; the ScanRecorder check above uses the raw string.
            Uri parsedUri = Uri.parse(url.trim().toLowerCase());
            if (parsedUri == null || !parsedUri.isHierarchical()) {
                return false;
            }

            String schema = parsedUri.getScheme();
            if (TextUtils.isEmpty(schema)) {
                return false;
            }

            if ("shopapp".equals(schema)) {
                return true;
            }

            String host = parsedUri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            // Host and entry both get a leading dot, so matching falls on label boundaries: host
            // shop.marketplace.example becomes .shop.marketplace.example and ends with
            // .marketplace.example, while xmarketplace.example does not match.
            String suffix = "." + host;
            List<String> allowedDomains = getAllowedDomains();
            for (String domain : allowedDomains) {
                if (TextUtils.isEmpty(domain)) {
                    continue;
                }
                String entry = domain.startsWith(".") ? domain : "." + domain;
                if (entry.equals(suffix) || suffix.endsWith(entry)) {
                    return true;
                }
            }
        } catch (Throwable tr) {
            //ignore
        }

        return false;
    }

    /**
     * Entries may be written with or without a leading dot because isTrustedUrl adds one before
     * comparing.
     */
    public static List<String> getAllowedDomains() {
        List<String> resultDomainList = null;
        List<String> domainList = ScanWhiteList.getScanWhiteList();
        if (domainList == null || domainList.isEmpty()) {
            String[] ar = {".shopapp-sg.example", ".shopapp-id.example", ".shopapp-th.example"
                    , ".shopapp-my.example", ".shopapp-vn.example", ".shopapp-ph.example", "m.short.example", ".marketplace.example", ".group-inc.example"};
            resultDomainList = Arrays.asList(ar);
        } else {
            resultDomainList = domainList;
        }
        return resultDomainList;
    }
}
