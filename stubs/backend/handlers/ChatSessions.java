// In-process backend state of the chat (buyer <-> shop seller): per signed-in user, one session per
// target account, each with its messages oldest first. A new session with a shop's seller starts
// with the shop's greeting. Messages are answered in the chat protocol's shape: a header
// {"type":1} and a body {typeData, layoutData, templateData} (see the app's MessageBodyHandler).
package backend.handlers;

import backend.Catalog;
import backend.ServerState;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatSessions {

    static final long BASE_TIME = 1_765_000_000_000L;

    static final class Message {
        final String messageId;
        final String clientCode;
        final String sessionId;
        final String senderId;
        final int senderAccountType;
        final String receiverId;
        final int receiverAccountType;
        final int templateType;
        final String templateData;
        final long sendTime;

        Message(String messageId, String clientCode, String sessionId, String senderId, int senderAccountType,
                String receiverId, int receiverAccountType, int templateType, String templateData, long sendTime) {
            this.messageId = messageId;
            this.clientCode = clientCode;
            this.sessionId = sessionId;
            this.senderId = senderId;
            this.senderAccountType = senderAccountType;
            this.receiverId = receiverId;
            this.receiverAccountType = receiverAccountType;
            this.templateType = templateType;
            this.templateData = templateData;
            this.sendTime = sendTime;
        }

        /** The message as the history answers it: {header, body}. */
        JsonObject toJson() {
            JsonObject typeData = new JsonObject();
            typeData.addProperty("mid", messageId);
            typeData.addProperty("bizUnique", clientCode);
            typeData.addProperty("sid", sessionId);
            typeData.addProperty("fromType", senderAccountType);
            typeData.addProperty("from", senderId);
            typeData.addProperty("toType", receiverAccountType);
            typeData.addProperty("to", receiverId);
            typeData.addProperty("sendTime", sendTime);
            typeData.addProperty("status", 0);
            typeData.addProperty("tempId", templateType);
            JsonObject layoutData = new JsonObject();
            layoutData.addProperty("card", String.valueOf(templateType));
            JsonObject body = new JsonObject();
            body.add("typeData", typeData);
            body.add("layoutData", layoutData);
            body.addProperty("templateData", templateData);
            JsonObject header = new JsonObject();
            header.addProperty("type", 1);
            JsonObject item = new JsonObject();
            item.addProperty("header", header.toString());
            item.addProperty("body", body.toString());
            return item;
        }
    }

    static final class Session {
        final String sessionId;
        final String targetId;
        final int targetType;
        final int sessionType;
        final List<Message> messages = new ArrayList<>();
        /** The send time up to which the user has read the session (putRangeReadOffset). */
        long readOffset;

        Session(String sessionId, String targetId, int targetType, int sessionType) {
            this.sessionId = sessionId;
            this.targetId = targetId;
            this.targetType = targetType;
            this.sessionType = sessionType;
        }
    }

    private ChatSessions() {
    }

    static Map<String, Session> of(ServerState.UserState state) {
        return state.get("chatSessions", LinkedHashMap::new);
    }

    /** The user's session with the target, opened (with the shop's greeting) on first use. */
    static Session open(ServerState server, ServerState.UserState state, String targetId, int targetType, int sessionType) {
        Map<String, Session> sessions = of(state);
        Session session = sessions.get(targetId);
        if (session == null) {
            session = new Session("session-" + state.userId + "-" + targetId, targetId, targetType, sessionType);
            JsonObject greeting = new JsonObject();
            greeting.addProperty("txt", "Hello! How can we help you?");
            add(state, session, new Message("m" + server.nextId(), "c" + server.nextId(), session.sessionId,
                    targetId, targetType, state.userId, 1, 1, greeting.toString(), BASE_TIME));
            sessions.put(targetId, session);
        }
        return session;
    }

    /**
     * The user's chat messages in the order they came to the server, whichever session: the
     * message at index i has sync id i + 1.
     */
    static List<Message> log(ServerState.UserState state) {
        return state.get("chatSyncLog", ArrayList::new);
    }

    /** Adds a message to its session and to the user's sync log. */
    static void add(ServerState.UserState state, Session session, Message message) {
        session.messages.add(message);
        log(state).add(message);
    }

    /** The user's sync point: the sync id of the user's newest chat message. */
    static long syncId(ServerState.UserState state) {
        return log(state).size();
    }

    /** The session's display data as the session answers carry it: its sort time, title and latest text. */
    static JsonObject sessionData(Session session, String title) {
        Message last = session.messages.get(session.messages.size() - 1);
        JsonObject data = new JsonObject();
        data.addProperty("viewModifyTime", last.sendTime);
        data.addProperty("title", title);
        data.addProperty("content", SellerChatSessionListHandler.text(last));
        return data;
    }

    /** The name of the shop of this seller account (the id when no shop has it). */
    static String shopName(Catalog catalog, String sellerId) {
        for (Catalog.Shop shop : catalog.shops()) {
            if (shop.sellerId.equals(sellerId)) {
                return shop.name;
            }
        }
        return sellerId;
    }

    /** The session with this id (with or without the "session-" prefix the app strips), or null. */
    static Session find(ServerState.UserState state, String sessionId) {
        for (Session session : of(state).values()) {
            if (session.sessionId.equals(sessionId) || session.sessionId.equals("session-" + sessionId)) {
                return session;
            }
        }
        return null;
    }
}
