package app.quickreply.model;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.I18NUtil;

import app.message.ChatConfig;
import app.quickreply.ui.QuickReplyListener;
import app.quickreply.ui.QuickReplyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads quick replies through connection 1 and passes them to the attached view; also sends a
 * chosen reply's action.
 */
public class QuickReplyModel implements QuickReplyListener {
    public QuickReplyView view;
    public String accountId;

    public QuickReplyModel(Context context, String accountId) {
        this.accountId = accountId;
    }

    @Override
    public void loadQuickReplies() {

        final List<QuickReplyInfo> quickReplyInfos = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.im.lzd.imcenter.app.buyer.getShortcutButtonList");
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);
        //putting parameters:
        JSONObject data = new JSONObject();
        // If the language can't be added, the request is sent without "lang".
        try {
            data.put("lang", I18NUtil.getCurrentLanguage().getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("requestData", data.toString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params, new IResultListener() {
            @Override
            public void onResult(int statusCode, Map<String, Object> data) {
                // A non-200 status leaves the view unchanged.
                if (200 == statusCode) {
                    if (data == null || data.isEmpty()) {
                        // An empty response clears the panel with null rather than an empty list.
                        view.setQuickReplies(null);
                        return;
                    }
                    String jsonResponse = (String) data.get("responseData");
                    // If responseData is empty, the view is not updated at all.
                    if (!TextUtils.isEmpty(jsonResponse)) {
                        try {
                            JSONObject bizObject = new JSONObject(jsonResponse);
                            JSONArray bizInfoArray = bizObject.optJSONArray("result");
                            if (bizInfoArray != null && bizInfoArray.length() > 0) {
                                for (int i = 0; i < bizInfoArray.length(); i++) {
                                    JSONObject object = bizInfoArray.optJSONObject(i);
                                    // Entries that are not JSON objects are skipped.
                                    if (object != null) {
                                        QuickReplyInfo quickReplyInfo = new QuickReplyInfo(object);
                                        quickReplyInfos.add(quickReplyInfo);
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            // On a parse failure, the entries collected so far are still delivered
                            // below, and that may be none.
                            e.printStackTrace();
                        }
                        view.setQuickReplies(quickReplyInfos);
                    }
                }
            }
        });
    }

    @Override
    public void sendQuickReply(QuickReplyInfo info, String targetAccountId) {
        if (info == null) {
            return;
        }
        String actionCode = info.getActionCode();
        Map<String, Object> params = new HashMap<>();
        params.put("apiName", "mtop.im.lzd.imcenter.app.buyer.action");
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);
        //putting parameters:
        JSONObject data = new JSONObject();
        try {
            data.put("actionCode", actionCode);
            data.put("targetAccountId", targetAccountId);
            data.put("lang", I18NUtil.getCurrentLanguage().getCode());
            // Account types are mirrored: a seller logs in as 2 and targets 1, and a buyer logs in
            // as 1 and targets 2.
            if (Module.getInstance().get(ChatConfig.class, accountId).isSellerAccount()) {
                data.put("loginAccountType", 2);
            } else {
                data.put("loginAccountType", 1);
            }
            if (Module.getInstance().get(ChatConfig.class, accountId).isSellerAccount()) {
                data.put("targetAccountType", 1);
            } else {
                data.put("targetAccountType", 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("requestData", data.toString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params, new IResultListener() {
            @Override
            public void onResult(int statusCode, Map<String, Object> data) {

            }
        });
    }

    @Override
    public void attachView(QuickReplyView view) {
        this.view = view;
    }

}
