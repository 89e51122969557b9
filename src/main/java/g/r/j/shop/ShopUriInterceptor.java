/*
 * Rewrites shop links of the form host/shop/<sellerKey> into a storefront page URI and picks the
 * live or preview target by host. forUri checks the path shape and the host, then hands off to the
 * matching builder. The builder takes its base URL from the Orange config, or from a built-in
 * address when the config is empty. It then appends sellerKey from the second path segment, copies
 * each source query parameter and adds the shop marker. Any other URI, and every forString call,
 * yields null.
 */
package g.r.j.shop;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import app.router.UriInterceptor;

import java.util.List;
import java.util.Set;

public class ShopUriInterceptor implements UriInterceptor {


    public final void appendShopMarker(Uri.Builder newUrlBuilder) {
        newUrlBuilder.appendQueryParameter("arg_shop_url_taobao_taiwan", "shop");
    }

    public final Uri buildOnlineUrl(Set<String> queryParams, List<String> path, Uri sourceUri) {
        OrangeConfig instance = OrangeConfig.getInstance();
        String onlineUrl = instance.getConfig("shop_interceptor-android", "urlOnline", "");

        Uri.Builder newUrlBuilder = (!TextUtils.isEmpty(onlineUrl) ?
                Uri.parse(onlineUrl) :
                Uri.parse("https://www.storefront.example/store/index?wh_weex=true&wx_navbar_hidden=true&wx_navbar_transparent=true")).buildUpon();

        // path.get(1) cannot go out of range here because forUri only calls this after confirming
        // exactly two segments; for example, /shop/abc123 gives sellerKey=abc123.
        newUrlBuilder.appendQueryParameter("sellerKey", path.get(1));
        for (String queryParam : queryParams) {
            // getQueryParameterNames yields each name once and getQueryParameter returns that
            // name's first value, so ?a=1&a=2 becomes a single a=1.
            newUrlBuilder.appendQueryParameter(queryParam, sourceUri.getQueryParameter(queryParam));
        }

        appendShopMarker(newUrlBuilder);

        return newUrlBuilder.build();
    }

    public final Uri buildPreUrl(Set<String> queryParams, List<String> path, Uri sourceUri) {
        OrangeConfig instance = OrangeConfig.getInstance();
        // Reads the preview base key, urlPre, from the same namespace; an empty value falls back
        // to the built-in preview address.
        String onlineUrl = instance.getConfig("shop_interceptor-android", "urlPre", "");

        Uri.Builder newUrlBuilder = (!TextUtils.isEmpty(onlineUrl) ?
                Uri.parse(onlineUrl) :
                Uri.parse("https://preview.storefront.example/store/index?wh_weex=true&wx_navbar_hidden=true&wx_navbar_transparent=true")).buildUpon();

        newUrlBuilder.appendQueryParameter("sellerKey", path.get(1));
        for (String queryParam : queryParams) {
            newUrlBuilder.appendQueryParameter(queryParam, sourceUri.getQueryParameter(queryParam));
        }

        appendShopMarker(newUrlBuilder);

        return newUrlBuilder.build();
    }

    @Override
    public Uri forUri(Uri sourceUri) {

        List<String> pathSegments = sourceUri.getPathSegments();
        OrangeConfig.getInstance().getConfigs("shop_interceptor-android");
        Set<String> queryParams = sourceUri.getQueryParameterNames();
        // Only a path of exactly ["shop", <key>] qualifies: /shop alone, /shop/a/b and /store/a
        // all fall through to null.
        if (pathSegments != null
                && pathSegments.size() == 2
                && "shop".equals(pathSegments.get(0))) {
            String host = sourceUri.getHost();
            if ("shop.storefront.example".equals(host)) {
                return buildOnlineUrl(queryParams, pathSegments, sourceUri);
            } else if ("shop-staging.storefront.example".equals(host)) {
                return buildPreUrl(queryParams, pathSegments, sourceUri);
            }
        }
        // Reached for every URI whose path shape fails the check above or whose host matches
        // neither shop host.
        return null;
    }

    @Override
    public String forString(String uri) {
        return null;
    }
}
