/*
 * Turns a launch URI into a link result by trying, in order, the url of a business link, a share
 * short link resolved through ShareDataSource, and finally the raw URI when its scheme matches the
 * configured scheme. Short links report later, from a LiveData observer, and a resolved one is
 * also sent as a session-start hit carrying a share spm.
 */
package g.r.j.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.tmoversea.android.R;
import com.tmall.falsework.servicehub.ServiceHub;

import share.model.ShareDataSource;
import app.splash.link.LinkRouter;

import analytics.bridge.AnalyticsBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * schema
 */

public class SchemaLinkHandler implements LinkRouter {
    /**
     * Set from a string resource in init; until then it is null, and a URI with a scheme never
     * matches it.
     */
    public String schemaName;

    @Override
    public void route(Intent intent, LinkCallback callback) {
        Uri uri = intent.getData();
        // No data means no callback at all, where the other handlers report a failure.
        if (uri == null) {
            return;
        }
        Map<String, String> extraInfo = new HashMap<>(4);

        extraInfo.put("type", "dl");
        extraInfo.put("success", "1");

        // A business link with a non-empty url returns here whether or not it is a short link. An
        // empty url falls through, and the whole URI is then tried as a short link.
        if (DeepLinkUtils.isBusinessLink(uri)) {
            String businessLink = DeepLinkUtils.getBusinessLink(uri);
            if (!TextUtils.isEmpty(businessLink)) {
                if (!tryShortLink(callback, businessLink, extraInfo)) {
                    callback.onLinkResult("businessLink", "attr_businessLink", businessLink, extraInfo);
                }
                return;
            }
        }

        if (tryShortLink(callback, uri.toString(), extraInfo)) {
            return;
        }

        // open schema
        if (TextUtils.equals(schemaName, uri.getScheme()) && !isOpenLink(uri)) {
            callback.onLinkResult("schema", "attr_achema", uri.toString(), extraInfo);
        }
    }

    public final boolean isOpenLink(Uri uri) {
        return TextUtils.equals("open", uri.getHost())
                && !TextUtils.isEmpty(uri.getQueryParameter("link_click_id"));
    }


    /**
     * try to resolve share link
     */
    public final boolean tryShortLink(final LinkCallback callback, String sourceLink, final Map<String, String> extraInfo) {
        ShareDataSource dataSource = ServiceHub.getService(ShareDataSource.class);
        // A valid link answers later through observeForever, so true only means a result is
        // pending. An empty answer reports the original link instead.
        if (dataSource.isValid(sourceLink)) {
            dataSource.observeResult(sourceLink).observeForever(businessLink -> {
                if (!TextUtils.isEmpty(businessLink)) {

                    appendShareTracking(businessLink);

                    callback.onLinkResult("shortLink", "attr_shortLink", businessLink, extraInfo);
                } else {
                    callback.onLinkResult("shortLink", "attr_shortLink", sourceLink, extraInfo);
                }
            });
            return true;
        }
        return false;
    }


    public final void trackSession(String link) {
        Map<String, String> map = new HashMap<>(2);
        map.put("_start_type", "AppDeepLink");
        map.put("_link_url", link);
        AnalyticsBridge.sendPropertiesHit(2345, "Usertrack Traffic Session Start", "/amkt.conv.mobile_session_start", map);
    }

    public final void appendShareTracking(String businessLink) {
        Uri uri = Uri.parse(businessLink);

        String info = uri.getQueryParameter("tmovs_share_info");
        String shareType = "0";
        String shareChannel = "0";

        if (!TextUtils.isEmpty(info)) {
            // Example: tmovs_share_info a_3_7 gives type 3 and channel 7, so spm is mshare.3.7.0,
            // and missing parts default to 0. The spm goes only into the tracked URL, not the link
            // passed to the callback.
            String[] infos = info.split("_");
            shareType = infos.length >= 2 ? infos[1] : "0";
            shareChannel = infos.length >= 3 ? infos[2] : "0";
        }

        String spm = "mshare." + shareType + "." + shareChannel + ".0";
        uri = uri.buildUpon().appendQueryParameter("spm", spm).build();
        trackSession(uri.toString());

    }


    @Override
    public void init(Context context) {
        schemaName = context.getString(R.string.deeplink_schema);

    }

    @Override
    public void setSource(LinkCallback callback) {
        // do nothing
    }
}
