package app.hybrid.workflow;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.prefetchx.core.data.PFMtop;

import java.util.HashMap;

/**
 * The RPC prefetch of the Weex pages the container renders: a page whose link names a call
 * (query parameter prefetch_mtop) has it sent ahead by the prefetch library while the page
 * loads. No extra page parameters or filtered keys are configured.
 */
public final class PrefetchManager {

    private static final PrefetchManager INSTANCE = new PrefetchManager();

    private PrefetchManager() {
    }

    public static PrefetchManager getInstance() {
        return INSTANCE;
    }

    /** Extra parameters merged into every page's render options; none. */
    public HashMap<String, Object> getExtraParams(boolean refresh) {
        return null;
    }

    /** Query keys that keep a page from being prefetched; none. */
    public String[] getFilterKeys(boolean refresh) {
        return null;
    }

    /** Whether the page at url names a call to prefetch and none of the filter keys. */
    public boolean shouldPrefetch(HashMap<String, Object> extraParams, String[] filterKeys, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical() || TextUtils.isEmpty(uri.getQueryParameter(PFMtop.KEY))) {
            return false;
        }
        if (filterKeys != null) {
            for (String key : filterKeys) {
                if (uri.getQueryParameter(key) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    public void prefetch(Context context, String instanceId, String url) {
        PFMtop.getInstance().prefetch(context, url);
    }
}
