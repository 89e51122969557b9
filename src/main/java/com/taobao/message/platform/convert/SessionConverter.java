/*
 * Builds the ConversationDO for a conversation list entry from either of two session record types.
 * Both convert overloads return null for a null session. Otherwise they pass the same nine fields
 * to build and then set hasTags from the session tag. build copies the identifiers, swaps any null
 * map for an empty one, and reads the title, icon, latest message and flags from the session data
 * map, each with its own default.
 */
package com.taobao.message.platform.convert;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.alibaba.global.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.orm_common.model.SessionModel;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts a stored session into the ConversationDO the lists show: the display data (title,
 * icon, latest message, unread count) comes from the session data map.
 */
public class SessionConverter {

    public static ConversationDO convert(SessionModel session) {
        if (session == null) {
            return null;
        }
        ConversationDO conversation = build(session.getSessionCode(), session.getType(), session.getStatus(), session.getEntityId(),
                session.getSessionData(), session.getExt(), session.getTarget(), session.getLocalData(), session.getServerTime());
        // hasTags is true only for a tag that is present and not empty, so an empty tag (as
        // written when a conversation is unstarred) counts as none.
        conversation.hasTags = session.getSessionTag() != null && !session.getSessionTag().isEmpty();
        return conversation;
    }

    public static ConversationDO convert(Session session, CallContext context) {
        if (session == null) {
            return null;
        }
        ConversationDO conversation = build(session.sessionCode, session.type, session.status, session.entityId,
                session.sessionData, session.ext, session.target, session.localData, session.serverTime);
        conversation.hasTags = session.sessionTag != null && !session.sessionTag.isEmpty();
        return conversation;
    }

    public static ConversationDO build(Code code, int type, int status, String entityId, Map<String, String> sessionData,
                                       Map<String, String> ext, Map<String, String> target, Map<String, String> localData,
                                       long serverTime) {
        ConversationDO conversation = new ConversationDO();
        conversation.code = code;
        // The one code fills both code and sessionCode, so either field identifies the
        // conversation.
        conversation.sessionCode = code;
        conversation.sessionType = type;
        conversation.status = status;
        conversation.entityId = entityId;
        conversation.serverTime = serverTime;
        // A non-null map is stored as the same instance, so later writes to it show on both
        // objects. A null map becomes a fresh empty one, so readers need no null check.
        conversation.sessionData = sessionData == null ? new HashMap<String, String>() : sessionData;
        conversation.extendData = ext == null ? new HashMap<String, String>() : ext;
        conversation.target = target == null ? new HashMap<String, String>() : target;
        conversation.localData = localData == null ? new HashMap<String, String>() : localData;
        // Display values are read from the sessionData argument as passed, not from the
        // replacement map above.
        conversation.title = ValueUtil.getString(sessionData, "title");
        // The icon is the headUrl entry, with the iconUrl entry as its default.
        conversation.iconUrl = ValueUtil.getString(sessionData, "headUrl", ValueUtil.getString(sessionData, "iconUrl"));
        conversation.latestMessageId = ValueUtil.getString(sessionData, "lastMessageId");
        conversation.latestMessageContent = ValueUtil.getString(sessionData, "content");
        // With no viewModifyTime entry, the time falls back to serverTime: serverTime 1000 and no
        // entry give latestMessageTime 1000, which is then formatted.
        conversation.latestMessageTime = ValueUtil.getLong(sessionData, "viewModifyTime", serverTime);
        conversation.latestMessageTimeFormat = MsgKitTimeUtil.formatTime(conversation.latestMessageTime);
        // A missing unread count or remind type defaults to 0, and isPush below defaults to true.
        conversation.nonReadNumber = ValueUtil.getInteger(sessionData, "nonReadNumber", 0);
        conversation.remindType = ValueUtil.getInteger(sessionData, "remindType", 0);
        conversation.isPush = ValueUtil.getBoolean(sessionData, "isPush", true);
        return conversation;
    }
}
