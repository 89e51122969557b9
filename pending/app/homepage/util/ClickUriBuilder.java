package app.homepage.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.global.homepage.model.bean.ClickBean;

import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.log.Logger;

public class ClickUriBuilder {

    /**
     * Returns null for an empty link; clickBean is not read here.
     */
    public static Uri buildClickUri(String linkUrl, String host, ClickBean clickBean) {
        if (TextUtils.isEmpty(linkUrl)) {
            return null;
        }

        Uri uri = Uri.parse(linkUrl);
        if (uri != null) {
            Uri.Builder builder = uri.buildUpon();
            // A link with a host but no scheme, such as "//h/path", gets the host argument as its
            // scheme.
            if (TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                builder.scheme(host);
            }
            return builder.build();
        }

        return null;
    }

    public static void handleClick(Context context, String linkUrl, String host, ClickBean clickBean) {
        Uri uri = buildClickUri(linkUrl, host, clickBean);
        // A link with no host after rebuilding is only logged and never routed.
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            Logger.warn("Homepage", "ClickUriBuilder", "Ctrl Click, jump Url is null,url=%s", linkUrl);
            return;
        }

        // Only links without an spm value are routed here; with an spm, the click goes to
        // trackClick alone.
        if (clickBean == null || clickBean.args == null || clickBean.args.get("spm") == null) {
            ARouter.getInstance().build(uri).navigation(context);
            return;
        }

        MessageTrackUtils.trackClick(uri, clickBean.args.get("spm"));
    }
}
