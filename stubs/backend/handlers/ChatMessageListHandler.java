// In-process backend handler (see backend.Handlers) of the chat's history: the messages of one of
// the signed-in user's sessions sent before startTime (all when startTime is 0 or less), newest
// first, at most fetchCount. Request: {sessionViewId, startTime, fetchCount}. An unknown session
// is a parameter error. Answer: {result: [{header, body}]} (see ChatSessions.Message).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class ChatMessageListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.use.buyer.messagebox.queryMessageListBySessionId";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        ChatSessions.Session session = session(call, call.requireStr("sessionViewId"));
        if (session == null) {
            throw ApiException.param("sessionViewId");
        }
        long startTime = call.num("startTime", 0);
        long fetchCount = call.num("fetchCount", 20);
        JsonArray result = new JsonArray();
        for (int i = session.messages.size() - 1; i >= 0 && result.size() < fetchCount; i--) {
            ChatSessions.Message message = session.messages.get(i);
            if (startTime <= 0 || message.sendTime < startTime) {
                result.add(message.toJson());
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    /** The signed-in user's session of this id, or null. */
    ChatSessions.Session session(ApiCall call, String sessionId) throws ApiException {
        return ChatSessions.find(call.userState(), sessionId);
    }
}
