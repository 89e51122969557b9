/*
 * Parses a JSON object of network configurations into a map keyed by each entry's id. An entry
 * needs a non-empty id and conf, at least one of weex_url or h5_url, and a nets object. Its region
 * and category children must both carry non-empty netName, url, type and args. Entries failing any
 * check are skipped silently, and isEmpty reports whether any entry survived.
 */
package app.capture.detect;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ConfidenceParser;

public class NetConfig {
    /**
     * Keyed by id; a later entry with the same id replaces an earlier one.
     */
    private final Map<String, NetEntry> configs = new HashMap<String, NetEntry>();
    
    public NetConfig(String json) {
        // Null or empty input leaves the map empty, so isEmpty() returns true.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jobj = new JSONObject(json);
            Iterator<String> keys = jobj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject node = jobj.optJSONObject(key);
                // Top-level values that are not objects are skipped.
                if (node == null) continue;
                // configId
                String id = node.optString("id");
                if (TextUtils.isEmpty(id)){
                    continue;
                }
                // 置信度配置
                String conf = node.optString("conf");
                if (TextUtils.isEmpty(conf)) {
                    continue;
                }
                // 辅助信息
                node.optString("tip");
                // weex页面url和h5页面url
                String weexUrl = node.optString("weex_url");
                String h5Url = node.optString("h5_url");
                // Either URL is enough; the entry is rejected only when both are empty.
                if (TextUtils.isEmpty(weexUrl) && TextUtils.isEmpty(h5Url)) {
                    continue;
                }
                // 是否降级
                "1".equals(node.optString("degrade"));
                JSONObject nets = node.optJSONObject("nets");
                if (nets == null) {
                    continue;
                }
                JSONObject regionNet = nets.optJSONObject("region");
                JSONObject categoryNet = nets.optJSONObject("category");
                // Both nets are required; one alone skips the entry.
                if (regionNet == null || categoryNet == null) {
                    continue;
                }
                // region net
                String regionNetName = regionNet.optString("netName");
                String regionUrl = regionNet.optString("url");
                String regionType = regionNet.optString("type");
                String regionArgs = regionNet.optString("args");
                if (TextUtils.isEmpty(regionNetName)
                        || TextUtils.isEmpty(regionUrl)
                        || TextUtils.isEmpty(regionType)
                        || TextUtils.isEmpty(regionArgs)) {
                    continue;
                }
                // category net
                String categoryNetName = categoryNet.optString("netName");
                String categoryUrl = categoryNet.optString("url");
                String categoryType = categoryNet.optString("type");
                String categoryArgs = categoryNet.optString("args");
                if (TextUtils.isEmpty(categoryNetName)
                        || TextUtils.isEmpty(categoryUrl)
                        || TextUtils.isEmpty(categoryType)
                        || TextUtils.isEmpty(categoryArgs)) {
                    continue;
                }
                NetEntry entry = new NetEntry();
                float threashold = 0.9f;
                ConfidenceParser.parse(conf, threashold);
                // NetEntry has no fields, so what matters is that the id is present, which is what
                // isEmpty() checks.
                configs.put(id, entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isEmpty() {
        return configs.isEmpty();
    }

    public static class NetEntry {
    }
}
