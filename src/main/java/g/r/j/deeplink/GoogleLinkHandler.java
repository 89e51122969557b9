/*
 * Resolves Firebase Dynamic Links found in the launch Intent and reports them as attr_google
 * results. setSource registers nothing, so this handler never supplies a deferred link.
 */
package g.r.j.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import app.splash.link.LinkRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * google link
 */




public class GoogleLinkHandler implements LinkRouter {

    @Override
    public void init(Context context) {
        // NO needs init
    }

    @Override
    public void setSource(LinkCallback callback) {
    }

    @Override
    public void route(Intent intent, LinkCallback callback) {
        Uri uri = intent.getData();
        // Only a URI whose host equals this exact string is sent to Firebase. Any other URI, or
        // none, is reported at once with a null link and error_code 0.
        if (uri != null && TextUtils.equals("tmoversea.page.link", uri.getHost())) {
            Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(uri);
            // Both listeners fire later from the Task, after route has returned, so their result
            // may reach the callback after other handlers' results.
            task.addOnSuccessListener((OnSuccessListener<PendingDynamicLinkData>) dynamicLinkData -> {

                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("type", "dl");
                extraInfo.put("success", "1");

                Uri link = dynamicLinkData == null ? null : dynamicLinkData.getLink();
                callback.onLinkResult("google", "attr_google", link == null ? null : link.toString(), extraInfo);
            });

            task.addOnFailureListener(e -> {

                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("type", "dl");
                extraInfo.put("success", "0");
                extraInfo.put("error_code", "-2");
                extraInfo.put("error_info", "google plugin fail");
                // On failure the original URI string is passed as the link, so a non-empty value
                // still reaches the callback.
                callback.onLinkResult("google", "attr_google", uri.toString(), extraInfo);
            });
        } else {
            Map<String, String> extraInfo = new HashMap<>(4);
            extraInfo.put("type", "dl");
            extraInfo.put("success", "0");
            extraInfo.put("error_code", "0");
            extraInfo.put("error_info", uri == null ? "uri is null" : "is not google link");
            callback.onLinkResult("traffic", "attr_google", null, extraInfo);
        }
    }
}
