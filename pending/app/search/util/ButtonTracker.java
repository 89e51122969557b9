/*
 * Builds a comma-separated "key=value" string from a parameter map and submits it as a button
 * event through UserTrackUtil, optionally tied to a page. trackClick and trackClickWithSpm both
 * reach trackEvent with a null page name, and trackClick also passes a null spm.
 */
package app.search.util;

import android.text.TextUtils;

import com.taobao.statistic.CT;

import app.abtest.AbTestUtil;
import app.lib.usertrack.UserTrackUtil;

public class ButtonTracker {


    public static void trackClick(String button, androidx.collection.ArrayMap<String, String> params) {
        trackClickWithSpm(button, params, null);
    }

    public static void trackClickWithSpm(String button, androidx.collection.ArrayMap<String, String> params, String spm) {
        trackEvent(null, button, params, spm);
    }

    /**
     * Writes spm and rainbow into the caller's map, so the caller sees these entries afterwards.
     */
    public static void trackEvent(String pageName, String button, androidx.collection.ArrayMap<String, String> params, String spm) {
        if (null == params) {
            params = new androidx.collection.ArrayMap<>();
        }


        if (!TextUtils.isEmpty(spm)) {
            params.put("spm", spm);
        }

        // Overwrites any "rainbow" entry the caller supplied with the current AB-test value.
        params.put("rainbow", AbTestUtil.getRainbow());
        StringBuilder sb = new StringBuilder();

        // Entries come out in the map's index order, so {a=1} plus spm "x" yields the pairs a=1,
        // spm=x and rainbow=... joined by commas in that order.
        for (int i = 0, bound = params.size(); i < bound; i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(params.keyAt(i)).append("=").append(params.valueAt(i));
        }

        // A null or empty page name submits the event without a page.
        if (TextUtils.isEmpty(pageName)) {
            UserTrackUtil.commitEvent(CT.Button, button, sb.toString());
        } else {
            UserTrackUtil.commitPageEvent(pageName, CT.Button, button, sb.toString());
        }
    }

}
