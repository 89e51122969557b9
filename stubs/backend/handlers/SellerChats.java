// Part of the in-process backend (see backend.Handlers): the chat as the signed-in seller sees it.
// The seller account (Sellers) of the signed-in user is identified by its sellerId; its sessions are
// the buyers' sessions with that sellerId (ChatSessions, kept in each buyer's state), so a message
// either side sends lands in the one session both read. The seller's sync log is the messages of
// those sessions in the order they came to the server (message ids grow).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;
import backend.ServerState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SellerChats {
    private SellerChats() {
    }

    /** A buyer's session with the seller, with the buyer's state. */
    static final class Chat {
        final ServerState.UserState buyer;
        final ChatSessions.Session session;

        Chat(ServerState.UserState buyer, ChatSessions.Session session) {
            this.buyer = buyer;
            this.session = session;
        }
    }

    /** Every buyer's session with the signed-in seller. */
    static List<Chat> all(ApiCall call) throws ApiException {
        String sellerId = Sellers.require(call).sellerId;
        List<Chat> chats = new ArrayList<>();
        for (Catalog.User user : call.server.users()) {
            Map<String, ChatSessions.Session> sessions = call.server.userState(user.userId).peek("chatSessions");
            ChatSessions.Session session = sessions == null ? null : sessions.get(sellerId);
            if (session != null) {
                chats.add(new Chat(call.server.userState(user.userId), session));
            }
        }
        return chats;
    }

    /** The signed-in seller's session of this id (with or without the "session-" prefix), or null. */
    static Chat find(ApiCall call, String sessionId) throws ApiException {
        for (Chat chat : all(call)) {
            if (chat.session.sessionId.equals(sessionId) || chat.session.sessionId.equals("session-" + sessionId)) {
                return chat;
            }
        }
        return null;
    }

    /** The seller's messages of all sessions, oldest first: the message at index i has sync id i + 1. */
    static List<ChatSessions.Message> log(ApiCall call) throws ApiException {
        List<ChatSessions.Message> log = new ArrayList<>();
        for (Chat chat : all(call)) {
            log.addAll(chat.session.messages);
        }
        log.sort((a, b) -> Long.compare(number(a), number(b)));
        return log;
    }

    private static long number(ChatSessions.Message message) {
        return Long.parseLong(message.messageId.substring(1));
    }
}
