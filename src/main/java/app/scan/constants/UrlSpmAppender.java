/*
 * Adds an spm query parameter to a URL only when the URL has none and a non-empty spm is given;
 * otherwise the URL comes back unchanged.
 */
package app.scan.constants;

import android.net.Uri;
import android.text.TextUtils;

public class UrlSpmAppender {

    public static String appendSpm(String url, String spm) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // spm
                    String currentSpm = uri.getQueryParameter("spm");
                    if (TextUtils.isEmpty(currentSpm) && !TextUtils.isEmpty(spm)) {
                        uri = uri.buildUpon().appendQueryParameter("spm", spm).build();
                    }

                    // scm
                    String currentScm = uri.getQueryParameter("scm");
                    return uri.toString();
                }
            }
        } catch (Throwable tr) {
            //ignore
        }

        return url;
    }
}
