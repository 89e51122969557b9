package backend.handlers;

import com.google.gson.JsonObject;

import backend.Backend;
import backend.ServerState;

/** The other side of a chat (tests' seeding): a shop's seller writes to a user in their session. */
public final class SellerSays {
    private SellerSays() {
    }

    public static void text(String loginId, String sellerId, String text) {
        ServerState server = Backend.get().state();
        ServerState.UserState state = server.userState(server.findUser(loginId).userId);
        ChatSessions.Session session = ChatSessions.of(state).get(sellerId);
        JsonObject content = new JsonObject();
        content.addProperty("txt", text);
        ChatSessions.add(state, session, new ChatSessions.Message("m" + server.nextId(), "c" + server.nextId(),
                session.sessionId, sellerId, session.targetType, state.userId, 1, 1, content.toString(),
                System.currentTimeMillis()));
    }
}
