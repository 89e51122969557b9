/*
 * Builds a system notification for one incoming chat message; tapping it sends a broadcast to a
 * push-click receiver. The text is the message summary. The title comes from the sender's locally
 * stored account, falling back to nickname data in the message's ext map. The intent carries
 * either the sender's account type and id or, when no account is stored, the conversation object,
 * plus the message and conversation ids. Account and conversation lookups are cached in fields, so
 * a successful lookup is not repeated.
 */
package g.n.b.a.notification;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.notification.PushClickReceiver;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.MessageCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.MessageModel;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.platform.convert.SessionConverter;
import com.taobao.message.profile.datasource.AccountDatasource;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.SessionDatasource;

import app.notification.AbstractNotification;

import app.config.online.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushClickNotification extends AbstractNotification {

    /**
     * Caches for queryAccount and queryConversation. Each stays null until a lookup returns
     * exactly one match.
     */
    public Account account;
    public ConversationDO conversation;
    public MessageModel message;
    /**
     * Written into the code field of the conversation that queryConversation builds.
     */
    public Code code;
    public PushClickNotification(Code code, MessageModel messageModel, NotificationManager notificationManager, String identifier) {
        super(notificationManager, identifier);
        this.message = messageModel;
        this.code = code;
    }


    @Override
    public void setContentIntent() {
        Application app = Env.getApplication();
        Intent intent = PushClickReceiver.createPushClickIntent(app, channelId);
        putIntentExtras(intent);
        // The request code falls between 999900 and 1999899, so separate notifications rarely
        // share a PendingIntent. With FLAG_UPDATE_CURRENT, a shared code would replace the earlier
        // intent's extras.
        int randomCode = 999900 + random.nextInt(1000000);
        PendingIntent broadcastIntent =
                PendingIntent.getBroadcast(app,
                        randomCode,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(broadcastIntent);

    }

    @Override
    public void assembleDefaultText() {
        super.assembleDefaultText();
        MessageLog.d("PushClickDelegateNotifi", "assembleTickerAndContent, message = " + message);
        if (!TextUtils.isEmpty(message.getSummary())) {
            builder.setTicker(message.getSummary());
            builder.setContentText(message.getSummary());
        } else {
            MessageLog.e("PushClickDelegateNotifi", "message.getSummary is empty");
        }
        Account account = queryAccount();
        MessageLog.d("PushClickDelegateNotifi", "account = " + account);
        if (account != null) {
            if (!TextUtils.isEmpty(account.getData())) {
                try {
                    JSONObject accountJson = JsonUtils.parseObject(account.getData());
                    String nickName = ValueUtil.getString(accountJson, "nickName");
                    if (!TextUtils.isEmpty(nickName)) {
                        builder.setContentTitle(nickName);
                    } else {
                        if (Env.isDebug()) {
                            throw new IllegalStateException("title is null");
                        }
                    }
                } catch (Exception e) {
                    MessageLog.e("PushClickDelegateNotifi", e);
                    if (Env.isDebug()) {
                        throw new IllegalStateException(e);
                    }

                }
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("account.data is null");
                }

            }
        } else {
            String nickName = null;
            Map<String, String> extMap = message.getExt();
            if(extMap != null){
                // A nickName entry wins even when its value is empty, and then the account JSON is
                // not consulted.
                if(extMap.containsKey("nickName")){
                    nickName = extMap.get("nickName");
                }else{
                    JSONObject jsonObject = JsonUtils.parseObject(extMap.get("account"));
                    if(jsonObject != null){
                        JSONObject accountJson = jsonObject.getJSONObject("data");
                        if(accountJson != null){
                            nickName = accountJson.getString("nickName");
                        }
                    }
                }
            }
            if(!TextUtils.isEmpty(nickName)){
                builder.setContentTitle(nickName);
            }else{
                if (Env.isDebug()) {
                    throw new IllegalStateException("account is null");
                }
            }
        }
    }

    @Override
    public int getNotificationId() {
        // Deriving the id from the message code means a repeat notification for the same message
        // replaces the earlier one rather than stacking.
        return message.getMessageCode().hashCode();
    }

    @Override
    public void putIntentExtras(Intent intent) {
        Log.d("PushClickDelegateNotifi", "putIntentSendParam: ");
        HashMap<String, String> map = new HashMap<>();
        map.put("fromCode", "push");
        intent.putExtra("sendMessageExt", map);
        Account account = queryAccount();
        if (account != null) {
            intent.putExtra("accountType", account.getAccountType());
            intent.putExtra("accountId", account.getAccountId());
        } else {
            ConversationDO conversation = queryConversation();
            if (conversation != null) {
                intent.putExtra("conversationDO", conversation);
            } else {
                if(Env.isDebug()){
                    throw new IllegalStateException("message->"+message + "; both account and conversationDO are empty");
                }
            }
        }
        // Converts the session and message codes into plain id strings for the receiver. The raw
        // session Code is added as well.
        String conversationCode = MessageCodeConverter.getMessageId(message.getSessionCode());
        intent.putExtra("messageId", MessageCodeConverter.getMessageId(message.getMessageCode()));
        intent.putExtra("conversationId", conversationCode);
        if (message != null) {
            intent.putExtra("sessionCode", message.getSessionCode());
        }
    }

    /**
     * Looks up the sender by account type and id in this channel's local account store. Anything
     * other than exactly one result leaves the cache empty and returns null, so the next call
     * queries again.
     */
    public final Account queryAccount() {
        if (account == null) {
            int accountType = message.getSenderAccountType();
            String accountId = message.getSenderId();
            AccountQueryDTO queryDTO = new AccountQueryDTO(accountType, accountId);
            List<AccountQueryDTO> queries = new ArrayList<>();
            queries.add(queryDTO);
            List<Account> accounts = DataSourceManager.getInstance().get(AccountDatasource.class, channelId).getAccountsWithQueryDTOLocal(queries, CallContext.obtain(channelId));
            if (accounts != null && accounts.size() == 1) {
                account = accounts.get(0);
            }
        }
        return account;
    }

    /**
     * Fetches the stored session for the message's session code and converts it. As in
     * queryAccount, only a single match is cached.
     */
    public final ConversationDO queryConversation() {
        if (conversation == null) {
            List<Code> conversationIds = new ArrayList<>();
            conversationIds.add(message.getSessionCode());
            List<SessionModel> conversations = DataSourceManager.getInstance().get(SessionDatasource.class, channelId).getSessionsWithCodeList(conversationIds, CallContext.obtain(channelId));
            if (conversations != null && conversations.size() == 1) {
                conversation = SessionConverter.convert(conversations.get(0));
                conversation.code = code;
            }
        }
        return conversation;
    }

}
