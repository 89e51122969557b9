/*
 * Expands markers in a URL through a static registry that maps literal marker strings to
 * replacement strategies. A key must be registered, through registerDefaults or
 * registerReplacement, before replaceUrls can act on it. Otherwise the URL comes back unchanged.
 * For each key found in the URL, every match of that strategy's regex is replaced.
 */
package app.url.replace;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class UrlReplacer {

    /**
     * A HashMap, so the order of keys during iteration is unspecified, and registering an existing
     * key replaces its strategy.
     */
    public static final Map<String, UrlReplacement> replacers =
            new HashMap<String, UrlReplacement>();

    public static String replaceUrls(String intermediateUrl, String orgUrl) {
        if (TextUtils.isEmpty(intermediateUrl)) {
            return intermediateUrl;
        }

        for (String key : replacers.keySet()) {
            // The literal key decides whether a strategy runs, but getPattern decides what is
            // replaced, so both must describe the same text. For example, "$$org_url$$?a=1" with
            // orgUrl "page" becomes "page?a=1".
            if (intermediateUrl.indexOf(key) == -1) {
                continue;
            }
            UrlReplacement replacement = replacers.get(key);
            String value = replacement.getReplacement(orgUrl);
            // In value, '$' and '\\' are inserted literally, not read as group references or
            // escapes.
            intermediateUrl = intermediateUrl.replaceAll(
                    replacement.getPattern(), Matcher.quoteReplacement(value));
        }
        return intermediateUrl;
    }

    public static void registerDefaults() {
        UrlReplacer.registerReplacement("$$org_url$$", new OrgUrlReplacement());
    }

    public static void registerReplacement(String key, UrlReplacement value) {
        // Null or empty keys are ignored, because indexOf on an empty key would match every URL.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        replacers.put(key, value);
    }
}
