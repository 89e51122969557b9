/*
 * Fills the notification template for one chat message: the summary becomes the ticker and text,
 * the sender's nickname becomes the title, and a tap opens the chat page carrying the sender
 * account or, failing that, the conversation. Account and conversation are looked up in local
 * datasources chosen by channelId and cached after the first lookup that returns exactly one row.
 * assembleDefaultText runs before setContentIntent in notify, so putIntentExtras usually reuses
 * the account already fetched. When Env.isDebug() is true, missing data throws instead of falling
 * back to the defaults.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.message.common.code.Code;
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

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 默认的消息通知，标题取发送者昵称，点击后打开聊天页
 */
public class DefaultNotification extends AbstractNotification {

    /**
     * Copied into the conversation built by getConversation, replacing the code the converter set.
     */
    public Code code;

    public MessageModel message;

    /**
     * Cache for getAccount; stays null while the lookup does not return exactly one account.
     */
    public Account account;

    public ConversationDO conversation;

    public DefaultNotification(Code code, MessageModel message, NotificationManager manager, String channelId) {
        super(manager, channelId);
        this.message = message;
        this.code = code;
    }

    @Override
    public void assembleDefaultText() {
        // Defaults go first, so a missing summary or nickname leaves the placeholder text or title
        // in place.
        super.assembleDefaultText();
        MessageLog.e("DefaultMessage", "assembleTickerAndContent, message = " + message);
        if (!TextUtils.isEmpty(message.getSummary())) {
            builder.setTicker(message.getSummary());
            builder.setContentText(message.getSummary());
        } else {
            MessageLog.e("DefaultMessage", "message.getSummary is empty");
        }
        Account account = getAccount();
        MessageLog.e("DefaultMessage", "account = " + account);
        if (account != null) {
            if (!TextUtils.isEmpty(account.getData())) { // 取昵称
                try {
                    // Account data is parsed as a JSON object, and only its nickName key is read.
                    String nickName = ValueUtil.getString(JSON.parseObject(account.getData()),
                            "nickName");
                    if (!TextUtils.isEmpty(nickName)) {
                        builder.setContentTitle(nickName);
                    } else {
                        if (Env.isDebug()) {
                            // Thrown inside the try, so in debug mode this arrives wrapped by the
                            // catch below.
                            throw new IllegalStateException("title is null");
                        }
                    }
                } catch (Exception exception) {
                    MessageLog.e("DefaultMessage", exception);
                    if (Env.isDebug()) {
                        // Escapes notify before anything is posted, since assembleDefaultText runs
                        // outside postNotification's try.
                        throw new IllegalStateException(exception);
                    }
                }
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("account.data is null");
                }
            }
        } else {
            if (Env.isDebug()) {
                throw new IllegalStateException("account is null");
            }
        }
    }

    @Override
    public int getNotificationId() {
        // Two messages whose codes hash equally share one id, so the later post replaces the
        // earlier notification.
        return message.getMessageCode().hashCode();
    }

    @Override
    public void putIntentExtras(Intent intent) {
        Log.d("DefaultMessage", "putIntentSendParam: ");
        intent.setData(Uri.parse("http://native.m.app.example/chat_page"));
        HashMap<String, String> map = new HashMap<>();
        // 用于指明消息来源
        map.put("fromCode", "push");
        // The HashMap is stored as a Serializable extra.
        intent.putExtra("sendMessageExt", map);

        Account intentAccount = getAccount();
        // The account takes precedence; the conversation is looked up and attached only when no
        // single account is found.
        if (intentAccount != null) {
            intent.putExtra("accountType", intentAccount.getAccountType());
            intent.putExtra("accountId", intentAccount.getAccountId());
        } else {
            ConversationDO conversationDO = getConversation();
            if (conversationDO != null) {
                intent.putExtra("conversationDO", conversationDO);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("message->" + message + "; both account and conversationDO are empty");
                }
            }
        }
        if (message != null) {
            // Added on every path, alongside whichever of account or conversation was attached.
            intent.putExtra("sessionCode", message.getSessionCode());
        }
    }

    /**
     * 从本地查询发送者的 Account 信息，查到后缓存
     */
    public final Account getAccount() {
        if (account == null) {
            List<AccountQueryDTO> queryDTOS = new ArrayList<>();
            AccountQueryDTO item = new AccountQueryDTO(message.getSenderAccountType(), message.getSenderId());
            queryDTOS.add(item);

            List<Account> accounts = DataSourceManager.getInstance().get(AccountDatasource.class, channelId).getAccountsWithQueryDTOLocal(queryDTOS, CallContext.obtain(channelId));
            // Zero or several matches leave the cache null, so the local query runs again on the
            // next call; two matching accounts, for example, yield null every time.
            if (accounts != null && accounts.size() == 1) {
                account = accounts.get(0);
            }
        }
        return account;
    }

    public final ConversationDO getConversation() {
        if (conversation == null) {
            List<Code> codeList = new ArrayList<>();
            codeList.add(message.getSessionCode());

            List<SessionModel> sessions = DataSourceManager.getInstance().get(SessionDatasource.class, channelId).getSessionsWithCodeList(codeList, CallContext.obtain(channelId));
            // Same exactly-one rule as getAccount: no session or several sessions give null.
            if (sessions != null && sessions.size() == 1) {
                conversation = SessionConverter.convert(sessions.get(0));
                conversation.code = code;
            }
        }
        return conversation;
    }
}
