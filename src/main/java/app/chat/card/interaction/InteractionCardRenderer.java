/*
 * Renders messages of type "10012" as a title plus a vertical list of tappable action labels, and
 * sends an action request when a buyer taps one. convert builds the content from the raw map.
 * bindContent localizes the title and each action text from optional per-language JSON, then
 * inflates one row for each action whose text is not empty. A tap checks the role in ChatConfig
 * for accountId; for a non-seller with an action code, it calls sendActionRequest, which posts an
 * asynchronous request and ignores the result.
 */
package app.chat.card.interaction;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionContent;
import com.zalnotra.msg.ui.component.messageflow.message.interactioncard.InteractionItem;
import com.taobao.message.kit.core.Module;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.message.ChatConfig;
import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动卡片消息内容渲染器
 */

public class InteractionCardRenderer extends BaseRichContentView<InteractionContent, MessageViewHolder> {

    /**
     * Account whose ChatConfig supplies the seller or buyer role. It is read when a tap or request
     * happens, not when the card is bound.
     */
    public String accountId;

    public InteractionCardRenderer(String tag, String accountId) {
        super(tag);
        this.accountId = accountId;
    }

    @Override
    public void bindContent(MessageViewHolder messageViewHolder, MessageVO<InteractionContent> message) {
        String sellerId = message.content.sellerId;
        String titleTxt = message.content.txt;
        String sellerMasterUserId = message.content.sellerMasterUserId;
        String buyerUserId = message.content.buyerUserId;
        String actionSize = message.content.actionSize;
        List<InteractionItem> interactionItems = message.content.interactionList;

        TextView tv_interaction_title = (TextView) messageViewHolder.getView(R.id.tv_interaction_title);
        LinearLayout ll_interaction_content = (LinearLayout) messageViewHolder.getView(R.id.ll_interaction_content);
        // Holders are recycled, so rows from a previously bound message must be removed before new
        // ones are added.
        ll_interaction_content.removeAllViews();
        // 文案可能是按语言编码的 JSON：优先取当前语言，其次取 en，否则保留原文
        try {
            JSONObject titleObject = new JSONObject(titleTxt);
            // Example: with '{"en":"Hi","th":"Sawasdee"}' and current language th, the title
            // becomes "Sawasdee"; with fr it becomes "Hi". If the JSON has neither key, the raw
            // JSON text is shown.
            String titleCode = titleObject.optString("en", titleTxt);
            titleTxt = titleObject.optString(I18NUtil.getCurrentLanguage().getCode(), titleCode);

        } catch (Exception e) {

        }
        // The title is set before the empty-list check, so a card without actions still shows it.
        tv_interaction_title.setText(titleTxt);

        if (interactionItems == null || interactionItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < interactionItems.size(); i++) {
            InteractionItem interactionItem = interactionItems.get(i);
            String actionTxt = interactionItem.getActionTxt();
            // Declared final so the anonymous click listener can capture it.
            final String actionCode = interactionItem.getActionCode();
            try {
                JSONObject jsonObject = new JSONObject(actionTxt);
                String actionCode2 = jsonObject.optString("en", actionTxt);
                actionTxt = jsonObject.optString(I18NUtil.getCurrentLanguage().getCode(), actionCode2);
            } catch (Exception e) {

            }
            // Actions with empty localized text get no row. For example, three items with one
            // empty text produce two rows.
            if (TextUtils.isEmpty(actionTxt)) {
                continue;
            }
            // With a null parent, the row root's layout_* attributes are not applied; the row is
            // added to the container on the next line.
            View view = LayoutInflater.from(tv_interaction_title.getContext()).inflate(R.layout.chatting_item_interatcion_item_action_item, null, false);
            ll_interaction_content.addView(view);
            TextView tv_action_txt = (TextView) view.findViewById(R.id.tv_action_txt);
            tv_action_txt.setText(actionTxt);
            tv_action_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The role is checked on each tap, so a seller's taps send nothing.
                   if(Module.getInstance().get(ChatConfig.class,accountId).isSeller()){
                       return;
                   }
                    // A row without an action code is still shown, but tapping it does nothing.
                    if (TextUtils.isEmpty(actionCode)) {
                        return;
                    }
                    // The request targets sellerMasterUserId from the content, not sellerId.
                    sendActionRequest(sellerMasterUserId, actionCode);
                }
            });
        }
    }

    @Override
    public InteractionContent convert(Map<String, Object> map, Map<String, String> extInfo) {
        // extInfo is not used; all fields come from the message map.
        return new InteractionContent().fromMap(map);
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is left to the inherited delegate.
        return delegate.onCreateViewHolder(parent, viewType);
    }
    /**
     * Builds a parameter map with the API name, version, and encoding and session flags. Adds
     * requestData, a JSON string carrying the action code, target account, current language and
     * both account types.
     */
    public final void sendActionRequest(String targetId, String actionCode) {
        Map<String, Object> params = new HashMap<>();

        params.put("apiName", "mtop.im.lzd.imcenter.app.buyer.action");
        params.put("apiVersion", "1.0");
        params.put("needEcode", true);
        params.put("needSession", true);
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("actionCode", actionCode);
            requestData.put("targetAccountId", targetId);
            requestData.put("lang", I18NUtil.getCurrentLanguage().getCode());
            // A seller logs in as type 2 and targets type 1; a buyer logs in as type 1 and targets
            // type 2.
            if(Module.getInstance().get(ChatConfig.class,accountId).isSeller()){
                requestData.put("loginAccountType", 2);

            }else{
                requestData.put("loginAccountType", 1);

            }
            if(Module.getInstance().get(ChatConfig.class,accountId).isSeller()){
                requestData.put("targetAccountType", 1);

            }else{
                requestData.put("targetAccountType", 2);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // requestData is passed as a serialized string, not as a nested map.
        params.put("requestData", requestData.toString());
        // 通过连接 1 异步发送请求，结果不做处理
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(params, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {

            }
        });
    }
    @Override
    public boolean isSupportType(MessageVO messageVO) {
        if (messageVO == null) {
            return false;
        }
        // The type is compared as the string "10012"; a null type fails the comparison and returns
        // false.
        return TextUtils.equals(messageVO.type, String.valueOf(10012));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_interaction_item_viewstub;
    }
}
