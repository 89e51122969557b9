/*
 * Weex instance that starts a prefetch before each URL render and merges extra page parameters
 * into the render options. Before calling the parent render, it asks the PrefetchManager singleton
 * whether the template URL should be prefetched and, if so, starts that prefetch. Both the extra
 * parameters and the filter keys come from that manager when the instance is constructed. It also
 * keeps a per-URL map of WXWVWeb views that callers fill and read by URL, and it makes nested
 * instances of its own type.
 */
package app.hybrid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.adapter.component.WXWVWeb;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import app.hybrid.workflow.PrefetchManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 需要预缓存的实例
 */
public class CachedWeexInstance extends AliWXSDKInstance {
  public Map<String, WXWVWeb> webViews = new HashMap<>();
  /**
   * Read once when the instance is built, then used both in the prefetch check and in every
   * render's merged options.
   */
  public HashMap<String, Object> extraParams = PrefetchManager.getInstance().getExtraParams(false);
  public String[] filterKeys = PrefetchManager.getInstance().getFilterKeys(false);

  public CachedWeexInstance(Context context, String containerName) {
    super(context, containerName);
  }

  @Override
  public void renderByUrl(String source, String template, Map<String, Object> opts, String flag, WXRenderStrategy flag2) {
    // The prefetch runs before the parent render and uses template, not source, as its URL.
    loadUrl(template);
    super.renderByUrl(source, template, mergeExtraParams(opts), flag, flag2);
  }

  @Override
  public WXSDKInstance newNestedInstance() {
    CachedWeexInstance ret = new CachedWeexInstance(getContext(), getContainerName());
    ret.t2(q2());
    return ret;
  }

  /**
   * 合并一下额外的页面参数
   */
  public final Map<String, Object> mergeExtraParams(Map<String, Object> opts) {
    Map<String, Object> ret = opts;
    if (extraParams != null) {
      // Extra params overwrite same-named keys, and a non-null opts map is changed in place; if
      // extraParams is null, opts is returned as given, even when null.
      if (ret == null) { ret = new HashMap<>(); }
      ret.putAll(extraParams);
    }
    return ret;
  }

  public WXWVWeb getWebView(String url) {
    return webViews.get(url);
  }

  public void putWebView(String url, WXWVWeb webView) {
    webViews.put(url, webView);
  }

  public final void loadUrl(String url) {
    boolean shouldPrefetch = PrefetchManager.getInstance().shouldPrefetch(extraParams, filterKeys, url);

    if (shouldPrefetch) {
      // debug builds may redirect the prefetch to a mock address
      if (WXEnvironment.isApkDebugable()) {
        // Only a non-empty mock_url query parameter redirects the prefetch, and the render itself
        // still uses the unchanged template URL.
        String mockUrl = Uri.parse(url).getQueryParameter("mock_url");
        if (!TextUtils.isEmpty(mockUrl)) {
          url = mockUrl;
        }
      }
      PrefetchManager.getInstance().prefetch(getContext(), getInstanceId(), url);
    }
  }
}
