package app.util.weex.url;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;

/**
 * The URL a Weex page link is rendered from: the bundle named by the link's "_wx_tpl" parameter when
 * it has one, else the link itself (a link marked wh_weex=true serves its bundle).
 */
public final class WeexUrlBuilder {
    public static final String PARAM_TEMPLATE = "_wx_tpl";

    private WeexUrlBuilder() {
    }

    /**
     * The bundle URL for originalUrl, as the given instance will render it; an empty link is refused
     * with IllegalArgumentException.
     */
    public static String buildRenderUrl(String originalUrl, WXSDKInstance instance) {
        if (TextUtils.isEmpty(originalUrl)) {
            throw new IllegalArgumentException("no page url");
        }
        String template = Uri.parse(originalUrl).getQueryParameter(PARAM_TEMPLATE);
        return TextUtils.isEmpty(template) ? originalUrl : template;
    }
}
