/*
 * Turns a click URL into a routable Uri and hands it to ARouter, filling in a default scheme and
 * appending the click's spm tracking value when one is present. A URL that cannot be built is
 * logged instead of navigated.
 */
package app.mall.navigation;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.homepage.model.bean.ClickBean;

import app.log.Logger;

public class ClickNavigator {

    /**
     * Returns null for a null or empty url. The scheme argument is applied only when the parsed
     * Uri has a host but no scheme, as with a URL written as "//host/path".
     */
    public static Uri buildUri(String url, String scheme, ClickBean clickBean) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }
        Uri.Builder builder = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
            builder.scheme(scheme);
        }
        //add spm
        if (clickBean != null && clickBean.args != null && clickBean.args.get("spm") != null) {
            // appendQueryParameter adds another spm parameter even when the URL already carries
            // one.
            builder.appendQueryParameter("spm", clickBean.args.get("spm"));
        }
        return builder.build();
    }

    public static void navigate(Context context, String url, String scheme, ClickBean clickBean) {
        // The null branch below covers exactly the cases in which buildUri returns null.
        Uri uri = buildUri(url, scheme, clickBean);
        if (uri != null) {
            ARouter.getInstance().build(uri).navigation(context);
        } else {
            Logger.error("MALL", "Ctrl Click, jump Url is null,url=", url);
        }
    }
}
