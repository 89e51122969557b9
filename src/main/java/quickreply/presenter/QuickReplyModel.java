/*
 * Backs the quick-reply settings screen and reports to a QuickReplyView. It fetches the list
 * through QuickReplyManager and saves or deletes replies with direct network requests. A
 * successful save re-fetches, so the view and the cached JSON both refresh, while a successful
 * delete only tells the view which id was removed. Each request resolves its API name from remote
 * config for the user's account type and falls back to a default.
 */
package quickreply.presenter;

import android.text.TextUtils;

import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quickreply.core.QuickReplyManager;

public class QuickReplyModel implements QuickReplyService {

    public QuickReplyView view;

    public String userId;

    public QuickReplyModel(String userId) {
        this.userId = userId;
    }

    @Override
    public void setView(QuickReplyView view) {
        this.view = view;
    }

    /**
     * 获取快捷回复列表
     */
    @Override
    public void fetchQuickReplies() {

        // urlRequest is false, so the cached JSON is skipped and the list always comes from the
        // network; the manager then caches the new response.
        QuickReplyManager.getInstance().fetchQuickReplies(new QuickReplyManager.ResultCallback() {

            @Override
            public void onLoaded(final List<SellerQuickReplyInfo> msgList) {
                if (view == null) return;
                if (msgList != null && !msgList.isEmpty()) {
                    view.showQuickReplies(msgList);
                    // A list of 20 or more replies reports loading as unfinished, and a shorter
                    // list reports it as finished; for example, 20 gives false and 19 gives true.
                    // An empty or null list shows the empty page and marks loading finished.
                    if(msgList.size() >= 20) {
                        view.setLoadingFinished(false);
                    }
                    else{
                        view.setLoadingFinished(true);
                    }
                    view.setEmptyVisible(false);
                } else {//无数据时显示空页面
                    view.setEmptyVisible(true);
                    view.setLoadingFinished(true);
                }

            }
        }, false, userId);
    }

    @Override
    public void saveQuickReplies(List<String> replys) {
        Map<String, Object> mtopApi = new HashMap<>();
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(userId);
        Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);
        String apiName = (String) remoteApis.get("chatting_quick_reply_save_api_key");
        if (TextUtils.isEmpty(apiName)) {
            apiName = "mtop.global.im.app.seller.quickreply.save";
        }
        mtopApi.put("apiName", apiName);
        mtopApi.put("apiVersion", "1.0");
        mtopApi.put("needEcode", true);
        mtopApi.put("needSession", true);
        JSONObject data = new JSONObject();
        try {
            // Each reply becomes one array element, and a null list sends an empty array. The
            // array is sent as a string under "values", not as a nested array.
            JSONArray contentArr = new JSONArray();
            if(replys != null) {
                for (int i = 0; i < replys.size(); i++) {
                    contentArr.put(replys.get(i));
                }
            }
            data.put("groupId", 0);
            data.put("values", contentArr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mtopApi.put("requestData", data.toString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mtopApi, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                List<SellerQuickReplyInfo> replyList = new ArrayList<>();
                if (200 == i) { //200 success
                    // Reloading after a successful save pulls the server's list, including the ids
                    // it assigned, into the view and the cache.
                    fetchQuickReplies();
                }
            }
        });
    }

    @Override
    public void deleteQuickReply(final String contentId) {
        Map<String, Object> mtopApi = new HashMap<>();
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(userId);
        Map<?, ?> remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);
        String apiName = (String) remoteApis.get("chatting_quick_reply_delete_api_key");
        if (TextUtils.isEmpty(apiName)) {
            apiName = "mtop.global.im.app.seller.quickreply.del";
        }
        mtopApi.put("apiName", apiName);
        mtopApi.put("apiVersion", "1.0");
        mtopApi.put("needEcode", true);
        mtopApi.put("needSession", true);
        JSONObject data = new JSONObject();
        try {
            data.put("id", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mtopApi.put("requestData", data.toString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(mtopApi, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                List<SellerQuickReplyInfo> replyList = new ArrayList<>();
                if (200 == i) { //200 success
                    // Only the removed id is reported and the list is not re-fetched; view must
                    // already be set when this result arrives.
                    view.onQuickReplyDeleted(contentId);
                    view.setLoadingFinished(true);
                }
            }
        });
    }
}
