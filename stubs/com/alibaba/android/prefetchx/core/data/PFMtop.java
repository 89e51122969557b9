// Stand-in for the prefetch library's RPC prefetch (com.alibaba.android.prefetchx.core.data): a page URL whose query names an RPC call (prefetch_mtop = the call's JSON) gets that call sent ahead through the app's sender, keyed by the URL; the page later takes the answer by key. Other URLs pass unchanged.
package com.alibaba.android.prefetchx.core.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PFMtop {
    /** Sends one RPC call for the library. */
    public interface MtopSender {
        void send(JSONObject mtopParams, MtopCallback callback);
    }

    /** The answer of a prefetched call. */
    public interface MtopCallback {
        void onSuccess(String result);

        void onError(String result);
    }

    public static final String KEY = "prefetch_mtop";
    private static final PFMtop INSTANCE = new PFMtop();
    private volatile MtopSender sender;
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    private PFMtop() {
    }

    public static PFMtop getInstance() {
        return INSTANCE;
    }

    public void setMtopSender(MtopSender value) {
        sender = value;
    }

    /** Starts the prefetch the URL names, if any, and returns the URL the page loads. */
    public String prefetch(Context context, String url) {
        if (TextUtils.isEmpty(url) || sender == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String params = uri.isHierarchical() ? uri.getQueryParameter(KEY) : null;
        if (TextUtils.isEmpty(params)) {
            return url;
        }
        JSONObject json = JSON.parseObject(params);
        if (json == null) {
            return url;
        }
        sender.send(json, new MtopCallback() {
            @Override
            public void onSuccess(String result) {
                answers.put(url, result);
            }

            @Override
            public void onError(String result) {
                answers.remove(url);
            }
        });
        return url;
    }

    /** Starts the prefetch the URL names (no context needed here). */
    public String prefetch(String url) {
        return prefetch(null, url);
    }

    /** The prefetched answer for the page URL, once; null if none arrived. */
    public String takeAnswer(String url) {
        return url == null ? null : answers.remove(url);
    }
}
