package backend.handlers;

import com.google.gson.JsonObject;

import backend.Backend;
import backend.ServerState;

/** The other side of a seller's chat (tests' seeding): a user writes to a shop's seller in their session. */
public final class BuyerSays {
    private BuyerSays() {
    }

    public static void text(String loginId, String sellerId, String text) {
        ServerState server = Backend.get().state();
        ServerState.UserState state = server.userState(server.findUser(loginId).userId);
        ChatSessions.Session session = ChatSessions.open(server, state, sellerId, 2, 1);
        JsonObject content = new JsonObject();
        content.addProperty("txt", text);
        ChatSessions.add(state, session, new ChatSessions.Message("m" + server.nextId(), "c" + server.nextId(),
                session.sessionId, state.userId, 1, sellerId, 2, 1, content.toString(), System.currentTimeMillis()));
    }

    /** The texts of the user's session with the seller, oldest first. */
    public static java.util.List<String> session(String loginId, String sellerId) {
        ServerState server = Backend.get().state();
        ServerState.UserState state = server.userState(server.findUser(loginId).userId);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (ChatSessions.Message message : ChatSessions.of(state).get(sellerId).messages) {
            texts.add(message.templateData);
        }
        return texts;
    }
}
