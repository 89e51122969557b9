/*
 * Handles the buyer's "orders" and "products" panel actions. Each action logs a click event using
 * the hosting activity's tracking data, then opens a picker screen for a result. When the picker
 * returns through onBack, the JSON "content" extra is parsed into order or product card messages,
 * and these are handed to the MessageListener as one batch. The hosting Activity must also
 * implement UtTracker2, or the casts in execute throw ClassCastException. setTargetId should be
 * called before an "orders" action, so that the order picker receives the chat target.
 */
package com.alibaba.global.message.component.combinepanel.tools;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.module.selectorders.MsgSelectOrdersActivity;
import com.alibaba.global.message.module.selectorders.entity.MessageOrderMappedProduct;
import com.alibaba.global.message.module.selectproducts.MsgSelectProductsActivity;
import com.alibaba.global.message.track.MsgTrackUtil;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.opensdk.component.panel.helper.ActionEventHelper;
import com.taobao.message.opensdk.component.panel.helper.ActionHandler;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import app.config.online.JsonUtils;
import app.message.build.MessageFactory;
import app.message.build.MessageListener;
import app.message.util.UtTracker2;
import app.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyerSendItemHandler implements ActionHandler, OnPageBackListener {

    public Activity mContext;

    /**
     * Both pickers are started with this same code, so onBack relies on the returned "type" extra,
     * not the request code, to choose how to parse.
     */
    public int mRequestCode;

    /**
     * Passed only to the order picker, and null until setTargetId is called.
     */
    public String targetId;

    /**
     * Receives every batch of card messages built in sendMessage.
     */
    public MessageListener sendMessageHandler;

    public BuyerSendItemHandler(Activity activity, int requestCode, MessageListener sendMessageHandler) {
        mContext = activity;
        mRequestCode = requestCode;
        this.sendMessageHandler = sendMessageHandler;
    }

    @Override
    public boolean execute(ActionEventHelper.ActionEvent actionEvent) {
        // The spm key is put straight into the map returned by the activity; a new map is used
        // only when that call returns null.
        Map<String, String> outParams = ((UtTracker2)mContext).getOutParam();
        if(outParams == null) {
            outParams = new HashMap<>();
        }
        // Actions other than orders and products do nothing, and the method returns false on every
        // path.
        if ("orders".equals(actionEvent.action())) {
            //点击addons Order 的统计
            outParams.put("spm", ((UtTracker2)mContext).getSpmABValue() + ".plus.orders");
            // The spm value is whatever getSpmABValue returns, with ".plus.orders" appended.
            MsgTrackUtil.commitClickEvent(((UtTracker2)mContext).getUTPageName(), "singlechat_plus.orders_click", outParams);
            // onBack later reads the "type" and "content" extras from the picker's result intent.
            MsgSelectOrdersActivity.startWithResult(mContext, targetId, mRequestCode);
        } else if ("products".equals(actionEvent.action())) {
            //点击addons product 的统计
            outParams.put("spm", ((UtTracker2)mContext).getSpmABValue() + ".plus.products");
            MsgTrackUtil.commitClickEvent(((UtTracker2)mContext).getUTPageName(),  "singlechat_plus.products_click", outParams);
            MsgSelectProductsActivity.startWithResult(mContext, mRequestCode);
        }
        return false;
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are sent; any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            String type = data.getStringExtra("type");
            String info = data.getStringExtra("content");
            sendMessage(type, info);
        }
    }

    /**
     * 发送消息
     * @param info 消息json字符串，格式：[] 或者 [{}] 兼容多选的情况
     */
    private void sendMessage(String type, String info) {
        // A null or empty content string is logged and dropped, so nothing reaches the listener.
        if (TextUtils.isEmpty(info)) {
            Logger.error("Message", "msg", "content can't be empty");
            return;
        }
        if ("orders".equals(type)) {
            // Content is a JSON array, so one or several picked orders each become one card, in
            // array order; for example, "[{...},{...}]" sends two order cards in a single
            // onSendMessage call.
            List<MessageOrderMappedProduct> msgList = JsonUtils.parseArray(info, MessageOrderMappedProduct.class);
            List<MessageDO> messageDOList = new ArrayList<>();
            for (MessageOrderMappedProduct orderInfo : msgList) {
                MessageDO newMessageDO = MessageFactory.createOrderCardMessage(orderInfo.orderTitle,
                        orderInfo.title,
                        orderInfo.orderStatus,
                        orderInfo.orderId,
                        orderInfo.pic,
                        orderInfo.actionUrl,
                        null, null);
                messageDOList.add(newMessageDO);
            }
            sendMessageHandler.onSendMessage(messageDOList);
        } else if ("products".equals(type)) {
            // Products are parsed as generic JSON objects and read by key, and fastjson's
            // getString gives null for a missing key.
            List<JSONObject> msgList = JsonUtils.parseArray(info, JSONObject.class);
            // A null or empty parse result sends nothing.
            if (msgList != null && !msgList.isEmpty()) {
                List<MessageDO> messageDOList = new ArrayList<>();
                for (JSONObject orderInfo : msgList) {
                    MessageDO newMessageDO = MessageFactory.createProductCardMessage(
                            orderInfo.getString("title"),
                            orderInfo.getString("price"),
                            orderInfo.getString("originalPrice"),
                            orderInfo.getString("discountText"),
                            orderInfo.getString("iconUrl"),
                            orderInfo.getString("itemId"),
                            orderInfo.getString("skuId"),
                            orderInfo.getString("actionUrl"),
                            null, null);
                    messageDOList.add(newMessageDO);
                }
                sendMessageHandler.onSendMessage(messageDOList);
            }
        }
    }

    /**
     * Sets the target id.
     */
    public void setTargetId(String targetId) {
        // Read the next time an "orders" action opens the picker.
        this.targetId = targetId;
    }
}
