/*
 * Exposes prefetch calls to Weex scripts. prefetch and fetch turn a script's options object into
 * an HTTP request and hand it to PrefetchHttpManager. getData reads a stored prefetch result back
 * from the storage adapter, and prefetchMtop starts an MTOP prefetch by URL. Each entry point does
 * nothing or reports ERR_INVALID_REQUEST when embedded prefetch is turned off or required input is
 * missing.
 */
package com.taobao.global.hybrid.weex.module;

import android.text.TextUtils;

import com.alibaba.android.prefetchx.core.data.PFMtop;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.URIAdapter;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.http.Options;

import app.config.online.JsonUtils;
import app.modules.hybrid.support.mtop.PrefetchTracker;
import app.hybrid.container.extension.weex.prefetch.PrefetchHttpManager;
import app.hybrid.container.extension.weex.prefetch.PrefetchUtils;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.http.WXHttpUtil;
import app.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WXPrefetchStreamModule extends WXModule {

  public static final String TAG = "WXPrefetchStreamModule";
  public final IWXHttpAdapter mAdapter;

  public WXPrefetchStreamModule() {
    this(null);
  }

  /**
   * Copies the caller's headers into the builder, except the lowercase key "user-agent". That key
   * replaces the user agent assembled from the Weex environment, and the user agent is always
   * added last. A key spelled "User-Agent" is copied as an ordinary header, and the assembled user
   * agent is still added under "user-agent".
   */
  private void extractHeaders(JSONObject headers, Options.Builder builder) {
    String ua = WXHttpUtil.assembleUserAgent(WXEnvironment.getApplication(), WXEnvironment.getConfig());
    if (headers != null) {
      for (String key : headers.keySet()) {
        if (key.equals("user-agent")) {
          ua = headers.getString(key);
          continue;
        }
        builder.putHeader(key, headers.getString(key));
      }
    }
    builder.putHeader("user-agent", ua);
  }

  /**
   * Flattens a multi-valued header map and looks up one name. Empty lists are skipped, a null key
   * is stored as "_", and a list with more than one value becomes its toString form, so {"Accept":
   * ["a", "b"]} gives "[a, b]". The exact name is tried first, then its lowercase form. The result
   * is null if the map or the name is null, or the header is absent.
   */
  public static String getHeader(Map<String, List<String>> headers, String name) {
    Map<String, String> singletons = new HashMap<>();
    if (headers != null) {
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
        if (entry.getValue().size() == 0) {
          continue;

        } else if (entry.getValue().size() == 1) {
          singletons.put(entry.getKey() != null ? entry.getKey() : "_", entry.getValue().get(0));
        } else {
          singletons.put(entry.getKey() != null ? entry.getKey() : "_",
              entry.getValue().toString());
        }
      }
    }
    return headers != null && name != null
        ? singletons.containsKey(name) ? singletons.get(name) : singletons.get(name.toLowerCase(Locale.ROOT))
        : null;
  }

  /**
   * Handles a request only when options has a non-empty "url" and embedded prefetch is enabled.
   * Otherwise the failure goes to errorCallback, and callback is never called.
   */
  public void fetch(JSONObject options, final JSCallback errorCallback, final JSCallback callback, final String instanceId, String pageNme) {
    if (options != null && !TextUtils.isEmpty(options.getString("url"))
        && PrefetchUtils.isEmbeddedPrefetchEnabled()) {
      String method = options.getString("method");
      String url = options.getString("url");
      JSONObject headers = options.getJSONObject("headers");
      String body = options.getString("body");
      String type = options.getString("type");
      // With fastjson, a missing "timeout" reads as 0, which leaves the timeout for the Options
      // class to default.
      int timeout = options.getIntValue("timeout");
      WXSDKInstance weexInstance = WXSDKManager.getInstance().getSDKInstance(instanceId);
      // When the instance has a URI adapter, the URL it rewrites is used, so the prefetch hits the
      // same address a normal request would.
      if (weexInstance != null && weexInstance.getURIAdapter() != null) {
        String rewrittenUrl = String.valueOf(weexInstance.getURIAdapter().rewrite(weexInstance, URIAdapter.REQUEST, android.net.Uri.parse(url)));
        if (!TextUtils.isEmpty(rewrittenUrl)) {
          url = rewrittenUrl;
        }
      }

      // Upper-casing lets "post" match the allowed list below; null stays null and so becomes GET.
      if (method != null) {
        method = method.toUpperCase(Locale.ROOT);
      }

      Options.Builder builder = new Options.Builder();
      builder.setMethod(
          ("GET".equals(method)
              || "POST".equals(method)
              || "PUT".equals(method)
              || "DELETE".equals(method)
              || "HEAD".equals(method)
              || "PATCH".equals(method)) ? method : "GET"
      );

      builder.setUrl(url);
      builder.setBody(body);
      builder.setType(type);
      builder.setTimeout(timeout);
      extractHeaders(headers, builder);
      Options pOptions = builder.build();
      // The success callback goes to the manager, which is responsible for invoking it with the
      // response.
      PrefetchHttpManager.getInstance().prefetch(pOptions, callback, instanceId, pageNme);
    } else {
      if (errorCallback != null) {
        Map<String, Object> error = new HashMap<>(4);
        error.put("ok", false);
        error.put("statusText", "ERR_INVALID_REQUEST");
        errorCallback.invoke(error);
      }
    }
  }

  @JSMethod(uiThread = false)
  public void getData(JSONObject para, final JSCallback callback) {
    if (para != null && !TextUtils.isEmpty(para.getString("prefetchKey"))
        && PrefetchUtils.isEmbeddedPrefetchEnabled()) {
      String key = para.getString("prefetchKey");
      // The storage lookup is asynchronous, so every reply to the script is sent from inside this
      // lambda.
      WXSDKEngine.getIWXStorageAdapter().getItem(key, result -> {
        if (result != null && result.containsKey("result")) {
          Object resultCode = result.get("result");
          Object data = result.get("data");
          if (callback != null && resultCode instanceof String && TextUtils
              .equals(String.valueOf(resultCode), "success")) {
            if (data instanceof String) {
              try {
                // The stored string must be JSON with a string "data" holding the payload JSON and
                // "t" holding the save time in epoch milliseconds. A missing or non-numeric "t"
                // makes parseLong throw, which is logged and then answered as an error below.
                JSONObject ret = JsonUtils.parseObject((String) data);
                String value = (String) ret.get("data");
                String time = ret.getString("t");
                long prefetchTime = Long.parseLong(time);
                // Stored data older than the allowed age counts as missing
                if (System.currentTimeMillis() - prefetchTime <= PrefetchUtils.getMaxAge()
                    && !TextUtils.isEmpty(value)) {
                  Map<String, Object> response = new HashMap<>(4);
                  response.put("ok", true);
                  response.put("data", JsonUtils.parseObject(value));
                  callback.invoke(response);
                  return;
                }
              } catch (Exception e) {
                Logger.error("Hybrid", TAG, e);
              }
            }
          }
        }
        // Reached whenever the entry is missing, failed, expired, empty or unparsable, so the
        // script always gets exactly one reply.
        if (callback != null) {
          Map<String, Object> error = new HashMap<>(4);
          error.put("ok", false);
          error.put("statusText", "ERR_INVALID_REQUEST");
          callback.invoke(error);
        }
      });
    } else {
      if (callback != null) {
        Map<String, Object> error = new HashMap<>();
        error.put("ok", false);
        error.put("statusText", "ERR_INVALID_REQUEST");
        callback.invoke(error);
      }
    }
  }

  @JSMethod(uiThread = false)
  public void prefetch(JSONObject para, final JSCallback errorCallback, final JSCallback callback) {
    // Uses the id and page name of the instance that owns this module.
    fetch(para, errorCallback, callback, mWXSDKInstance.getInstanceId(), mWXSDKInstance.getPageName());
  }

  @JSMethod(uiThread = false)
  public void prefetchMtop(JSONObject jsonParams) {
    // prefetchMtop has no callback, so invalid input and disabled prefetch fail silently.
    if (jsonParams != null && !TextUtils.isEmpty(jsonParams.getString("api"))) {
      if (!PrefetchUtils.isEmbeddedPrefetchEnabled()) {
        return;
      }
      String url = PrefetchUtils.buildMtopUrl(jsonParams);
      if (!TextUtils.isEmpty(url)) {
        PFMtop.getInstance().prefetch(url);
      }
      try {
        // Tracking runs even when buildMtopUrl returned an empty URL, and its errors are only
        // logged.
        PrefetchTracker.track(url);
      } catch (Exception e) {
        Logger.error("Hybrid", TAG, e);
      }
    }
  }

  /**
   * The no-argument constructor passes null here.
   */
  public WXPrefetchStreamModule(IWXHttpAdapter adapter) {
    mAdapter = adapter;
  }
}
