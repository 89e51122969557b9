/*
 * Routes each incoming push by kind. onMessage parses the intent's id and body into an
 * AgooPushMessage, then checks for buyer system, seller system and IM types in that order, and the
 * first match wins. Seller system pushes are dropped, and anything unmatched is treated as another
 * notification. Each handler hands off by broadcast: a sync trigger for IM, an AccsMessage for
 * message-box pushes and a bundled AccsMessage for the rest.
 */
package com.alibaba.global.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.global.message.box.push.AgooPushMessage;
import com.alibaba.global.message.box.push.AgooPushMessageBoxExts;
import com.alibaba.global.message.notification.utils.NotificationUtil;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.alibaba.global.message.ripple.push.MessagePushReceiver;
import com.taobao.login4android.Login;

import app.config.online.JsonUtils;
import app.log.Logger;
import push.accs.callback.MessageListener;

public class MessagePushListener implements MessageListener {
    public static final String TAG = "MessagePushListener";

    @Override
    public void onMessage(Context context, Intent intent) {
        String agooMessageId = intent.getStringExtra("id");
        String messageBody = intent.getStringExtra("body");
        Logger.infoFormat("Message", TAG, "onMessage: agooMessageId=%s, messageBody=%s", agooMessageId, messageBody);

        AgooPushMessage message = NotificationUtil.parseAgooMessage(agooMessageId, messageBody);
        if (NotificationUtil.isBuyerSystemMessage(message)) {
            dealMessageBoxMessage(context, message);
        } else if (NotificationUtil.isSellerSystemMessage(message)) {
            //卖家系统消息不处理
        } else if (NotificationUtil.isIMMessage(message)) {
            dealIMMessage(context, message);
        } else {
            dealOtherMessage(context, message);
        }
    }

    private void dealIMMessage(Context context, AgooPushMessage agooPushMessage) {
        if (agooPushMessage == null) {
            return;
        }
        String sellerCode = agooPushMessage.getMessageId();
        String loginId = Login.getUserId();

        // The broadcast fires only when both IDs are non-empty and equal, so an IM push whose ID
        // differs from the logged-in user's ID triggers no sync.
        if (!TextUtils.isEmpty(sellerCode) && !TextUtils.isEmpty(loginId)) {
            if (TextUtils.equals(sellerCode, loginId)) {
                context.sendBroadcast(SyncFromAgooReveiver.createIntent(context));
            }
        }
    }

    private void dealMessageBoxMessage(Context context, AgooPushMessage message) {
        try {
            // The biz JSON is turned back into a string and parsed into message-box extras. A null
            // result ends handling without a broadcast, and a missing body throws and is logged
            // below.
            AgooPushMessageBoxExts exts = JsonUtils.parseObject(message.getBody().getBizJson().toJSONString(), AgooPushMessageBoxExts.class);
            if (exts == null) {
                return;
            }
            // The extras are stored on the body first, so the fields below are read back through
            // getMessageBoxExts.
            message.getBody().setMessageBoxExts(exts);

            AccsMessage msgModel = new AccsMessage();
            msgModel.channelId = message.getBody().getMessageBoxExts().getChannelId();
            msgModel.messageId = message.getBody().getMessageBoxExts().getMsgId();
            msgModel.content = message.getBody().getText();
            msgModel.title = message.getBody().getTitle();
            msgModel.receiverUserId = message.getBody().getMessageBoxExts().getUserId();
            msgModel.imageUrl = message.getBody().getImg();
            msgModel.read = 0;
            msgModel.originMessage = message;
            context.sendBroadcast(MessagePushReceiver.createIntent(context, msgModel));
        } catch (Exception e) {
            Logger.warn("Message", TAG, "Agoo Parse fail:" + e.toString());
        }
    }

    // 其他消息通知
    private void dealOtherMessage(Context context, AgooPushMessage message) {
        try {
            // Only the text, title and image are copied, and the channel, ID and receiver stay
            // unset. A null message throws on getBody and is logged, so nothing is broadcast.
            AccsMessage msgModel = new AccsMessage();
            msgModel.content = message.getBody().getText();
            msgModel.title = message.getBody().getTitle();
            msgModel.imageUrl = message.getBody().getImg();
            msgModel.originMessage = message;
            Bundle bundle = new Bundle();
            // "message" is the extra key that AgooOtherMessageReveiver reads back as an
            // AccsMessage.
            bundle.putSerializable("message", msgModel);
            context.sendBroadcast(AgooOtherMessageReveiver.createIntent(context, bundle));
        } catch (Exception e) {
            Logger.warn("Message", TAG, "Agoo Parse fail:" + e.toString());
        }
    }
}
