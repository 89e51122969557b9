/*
 * Replaces the $$org_url$$ marker with the original URL, with the dollar signs escaped in the
 * regex.
 */
package app.url.replace;

import android.text.TextUtils;

public class OrgUrlReplacement implements UrlReplacement {

    @Override
    public String getReplacement(String orgUrl) {
        // Null or empty input gives an empty string, so the marker is removed rather than turned
        // into "null".
        return TextUtils.isEmpty(orgUrl) ? "" : orgUrl;
    }

    @Override
    public String getPattern() {
        return "\\$\\$org_url\\$\\$";
    }
}
