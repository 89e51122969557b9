/*
 * Turns an incoming deep link Uri into a final link string and publishes it through
 * resultLiveData. A /business/link wrapper is first unwrapped to its url query parameter. After
 * that, exactly one branch runs. A link on the dynamic-links.example host is resolved through a
 * dynamic-link task. A link matching the share-link service's pattern is run as a ShareLinkRequest
 * and tracked. Any other link is passed straight to deepLinkResultLiveData. The lambda given to
 * deepLinkResultLiveData with owner asks the DeepLinkHandlerManager handlers in order until one
 * returns true from handle, and if none does, the url itself becomes the result.
 */
package com.taobao.global.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import b.i.a.b.i.b0;
import b.i.a.b.i.h_2;
import b.i.b.e.a_2;
import b.i.b.e.b_2;
import b.i.b.e.d.g_2;

import com.app.global.deeplink.DeepLinkCallback;
import com.app.global.deeplink.FallbackLinkListener;
import com.app.global.linkhandler.DeepLinkHandlerManager;
import com.app.global.linkhandler.handler.DeepLinkHandler;
import com.app.global.sharelink.impl.ShareLinkRequest;
import com.app.global.sharelink.impl.ShareLinkResultObserver;
import com.app.global.sharelink.impl.ShareLinkServiceImpl;
import com.app.global.sharelink.service.ShareLinkService;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.platform.framework.request.RequestRunner;
import com.platform.framework.track.UserTracker;
import com.tmall.falsework.servicehub.ServiceHub;

import f.a.b.i_2;
import f.a.b.l_2;
import f.a.b.n_2;
import f.a.b.r_2;
import f.c.k.a.m_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeepLinkViewModel extends r_2 {

    /** DeepLink 处理结果 */
    public final i_2<String> resultLiveData = new i_2<>();

    /**
     * deepLink is reassigned below when it is a /business/link wrapper, so every later check sees
     * the unwrapped link rather than the argument.
     */
    public void handleDeepLink(m_2 owner, Uri deepLink) {
        // A fresh instance per call. The dynamic-link task, its fallback listener and the final
        // plain branch all pass Uris to it. The share-link branch never uses it and writes
        // resultLiveData itself.
        i_2<Uri> deepLinkResultLiveData = new i_2<>();
        deepLinkResultLiveData.a(owner, (l_2<Uri>) resolvedLink -> {
            // A null Uri, which the dynamic-link branch passes when the link data or its zzd()
            // value is missing, produces no result at all.
            if (resolvedLink != null) {
                String url = resolvedLink.toString();
                DeepLinkHandlerManager handlerManager = DeepLinkHandlerManager.getInstance();
                n_2 lifecycleOwner = n_2.i;
                DeepLinkCallback callback = new DeepLinkCallback(this);
                Iterator<DeepLinkHandler> iterator = handlerManager.handlers.iterator();
                // The loop stops at the first handler whose handle returns true. With handlers [A,
                // B], where A returns false and B returns true, both are asked and the url is not
                // written directly. With an empty handler list, the url is written at once.
                do {
                    if (!iterator.hasNext()) {
                        // 没有 handler 处理, 直接作为结果
                        callback.viewModel.resultLiveData.a(url);
                        return;
                    }
                } while (!iterator.next().handle(lifecycleOwner, url, callback));
            }
        });

        // 解析 /business/link, deepLink 里面的 url 参数作为实际待解析 deepLink
        if (TextUtils.equals("/business/link", deepLink.getPath())) {
            // A missing or empty url parameter leaves the wrapper link itself to go through the
            // host and pattern checks below.
            String urlParameter = deepLink.getQueryParameter("url");
            if (!TextUtils.isEmpty(urlParameter)) {
                deepLink = Uri.parse(urlParameter);
            }
        }

        // TextUtils.equals compares the host exactly, so a link with a null host or a host that
        // differs only in case goes on to the share-link check.
        if (TextUtils.equals("dynamic-links.example", deepLink.getHost())) {
            b.i.b.e.d.e_2 dynamicLinks = (b.i.b.e.d.e_2) a_2.a();
            b.i.a.b.i.f_2 task = dynamicLinks.a.a(new g_2(dynamicLinks.b_4, deepLink.toString()));
            // If the link data or its deep link string is absent, null is passed on, and the
            // handler lambda ignores it.
            task.a((b.i.a.b.i.e_2<b_2>) pendingLinkData -> {
                DynamicLinkData data = pendingLinkData.a;
                Uri parsedResult = null;
                if (data != null) {
                    String parsedDeepLink = data.zzd();
                    if (parsedDeepLink != null) {
                        parsedResult = Uri.parse(parsedDeepLink);
                    }
                }
                deepLinkResultLiveData.a(parsedResult);
            });
            // The listener receives both the result channel and the link as it stood after
            // unwrapping. It is attached to the same task with h_2.a as the second call.
            FallbackLinkListener fallbackListener = new FallbackLinkListener(deepLinkResultLiveData, deepLink);
            ((b0) task).a(h_2.a, fallbackListener);
            // Processing of this link continues only through the task callbacks registered above.
            return;
        }

        String link = deepLink.toString();
        // matches() requires the whole link string to fit pattern, not just a substring of it.
        ShareLinkServiceImpl shareLinkService = (ShareLinkServiceImpl) ServiceHub.getService(ShareLinkService.class);
        if (shareLinkService.pattern.matcher(link).matches()) {
            i_2<String> holder = new i_2<>();
            holder.a(new RequestRunner(new ShareLinkRequest()).run(link), new ShareLinkResultObserver(shareLinkService, holder));
            holder.a(owner, (l_2<String>) resultLink -> {
                Uri uri = Uri.parse(resultLink);

                // Example: tmovs_share_info=a_12_34 splits into [a, 12, 34], so p1=12, p2=34 and
                // spm becomes mshare.12.34.0. With a_12, only p1 is set and spm becomes
                // mshare.12.0.0. A missing or empty value keeps both parts at 0.
                String tmovs_share_info = uri.getQueryParameter("tmovs_share_info");
                String p1 = "0";
                String p2 = "0";
                if (!TextUtils.isEmpty(tmovs_share_info)) {
                    String[] split = tmovs_share_info.split("_");
                    if (split.length >= 2) {
                        p1 = split[1];
                    }
                    if (split.length >= 3) {
                        p2 = split[2];
                    }
                }

                Map<String, String> dataMap = new HashMap<>(2);
                dataMap.put("_start_type", "AppDeepLink");
                // Only the tracked copy carries the added spm parameter. The link published below
                // stays unchanged.
                dataMap.put("_link_url", uri.buildUpon().appendQueryParameter("spm", "mshare." + p1 + "." + p2 + ".0").toString());
                UserTracker.sendEvent(2345, "Usertrack Traffic Session Start", "/amkt.conv.mobile_session_start", dataMap);

                // Publishes the unmodified resultLink through b, skipping the handler chain that
                // other links go through.
                resultLiveData.b(resultLink);
            });
            return;
        }

        // Reached only by links that are neither on the dynamic-link host nor matching the share
        // pattern.
        deepLinkResultLiveData.a(deepLink);
    }
}
