/*
 * Holds the process-wide list of seller quick replies and fills it either from a cached JSON
 * response or from a network request. fetchQuickReplies picks the source, and both paths end in
 * loadQuickReplies. That method optionally caches the raw JSON, parses it through
 * Coordinator.doBackGroundTask, and posts the parsed list to the callback via the main-looper
 * handler. parseQuickReplies replaces the contents of quickReplies in place, so the list returned
 * by getQuickReplies reflects each later parse or clear.
 */
package quickreply.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.PriviVelStore;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快捷回复管理类
 */
public class QuickReplyManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile QuickReplyManager instance;

    /**
     * Mutated in place by parsing and loading; getQuickReplies hands out this same object, so
     * callers see later updates and clears.
     */
    public List<SellerQuickReplyInfo> quickReplies;

    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread.
     */
    public Handler handler;

    public QuickReplyManager() {
        quickReplies = new ArrayList<>();
        //主线程Handler
        handler = new Handler(Looper.getMainLooper());
    }

    public static QuickReplyManager getInstance() {
        if (instance == null) {
            synchronized (QuickReplyManager.class) {
                if (instance == null) {
                    instance = new QuickReplyManager();
                }
            }
        }
        return instance;
    }

    /**
     * ==获取快捷回复集合==
     */
    public List<SellerQuickReplyInfo> getQuickReplies() {
        return quickReplies;
    }

    /**
     * Accepts an object whose item array sits under "model" or, failing that, "result", and keeps
     * each item's id and value, dropping items whose value is empty. Empty input clears
     * quickReplies and returns null rather than an empty list. If the JSON is malformed or neither
     * key holds an array, the JSONException is caught, quickReplies is left unchanged and an empty
     * list is returned.
     */
    public final List<SellerQuickReplyInfo> parseQuickReplies(String replay) {
        if (TextUtils.isEmpty(replay)) {
            quickReplies.clear();
            return null;
        }
        List<SellerQuickReplyInfo> result = new ArrayList<>();
        JSONArray itemArr;
        try {
            JSONObject jsonObject = new JSONObject(replay);
            itemArr = jsonObject.optJSONArray("model");
            if (itemArr == null) {
                itemArr = jsonObject.getJSONArray("result");
            }
            if (itemArr != null) {
                int length = itemArr.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = itemArr.optJSONObject(i);
                    SellerQuickReplyInfo item = new SellerQuickReplyInfo();
                    item.id = itemObject.optString("id");
                    item.value = itemObject.optString("value");

                    if(!TextUtils.isEmpty(item.value)) {
                        result.add(item);
                    }
                }
            }

            // The shared list is replaced only after the whole array has been read, so a parse
            // that throws leaves the old contents intact.
            quickReplies.clear();
            quickReplies.addAll(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public interface ResultCallback {
        void onLoaded(List<SellerQuickReplyInfo> msgList);
    }

    /**
     * With save set, the raw JSON is stored under the same key that fetchQuickReplies reads, so
     * later calls can reuse it. Empty input clears the list and returns without ever calling the
     * callback.
     */
    public final void loadQuickReplies(final ResultCallback callback, final String replay, final boolean save) {
        if (TextUtils.isEmpty(replay)) {
            quickReplies.clear();
            return;
        }
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                if(save) {
                    //缓存
                    PriviVelStore.addStringKV("quickreply_item_clicked_value_new", replay);
                }
                // replies may be empty or null; the callback receives it as is.
                final List<SellerQuickReplyInfo> replies = parseQuickReplies(replay);
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(replies);
                        }
                    });
                }
            }
        });
    }

    /**
     * The cached JSON is used only when all three conditions hold: the cache is non-empty,
     * callback is non-null and urlRequest is true. Otherwise a network request is made; for
     * example, urlRequest false always goes to the network even when a cache exists.
     */
    public void fetchQuickReplies(final ResultCallback callback, boolean urlRequest, final String userId) {
        String replay = PriviVelStore.getStringKV("quickreply_item_clicked_value_new");
        if (!TextUtils.isEmpty(replay) && callback != null && urlRequest) {
            loadQuickReplies(callback, replay, false);
            return;
        }

        Map<String, Object> mtopApi = new HashMap<>();
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(userId);
        Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);
        // Remote config for the account type may override the API name, and the built-in default
        // applies when that entry is missing or empty.
        String apiName = (String) remoteApis.get("chatting_bottom_quick_reply_api_key");
        if (TextUtils.isEmpty(apiName)) {
            apiName = "mtop.global.im.app.seller.quickreply.get";
        }
        mtopApi.put("apiName", apiName);
        mtopApi.put("apiVersion", "1.0");
        mtopApi.put("needEcode", true);
        mtopApi.put("needSession", true);
        JSONObject data = new JSONObject();
        try {
            data.put("groupId", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mtopApi.put("requestData", data.toString());
        // Only a 200 result with a non-empty responseData reaches the callback; any other outcome
        // ends here without notifying it.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mtopApi, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                List<SellerQuickReplyInfo> replyList = new ArrayList<>();
                if (200 == i) { //200 success
                    if (map != null && !map.isEmpty()) {
                        String response = (String) map.get("responseData");
                        if(!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // Parsing and re-serializing first rejects a non-JSON body before
                                // it is cached with save set to true.
                                loadQuickReplies(callback, obj.toString(), true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
}
