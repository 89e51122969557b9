package app.splash.link;

import android.net.Uri;
import android.text.TextUtils;

public class HomeUrlChecker {

    public static boolean isHomeUrl(String linkInfo) {
        if (linkInfo == null)
            return false;
        Uri uri = Uri.parse(linkInfo);

        // The path test ignores host and query, so "/maintab/home?x=1" on any host matches, but
        // "/maintab/home/" does not.
        String path = uri.getPath();
        if ("/maintab/home".equals(path))// only the exact home
            return true;

        // the bare shop root on either host also counts as home
        String host = uri.getHost();
        if (TextUtils.equals("s.shop.example", host) || TextUtils.equals("www.shop.example",host)) {
            if (TextUtils.isEmpty(path) || TextUtils.equals("/", path)) {
                return true;
            }
        }

        return false;
    }
}
