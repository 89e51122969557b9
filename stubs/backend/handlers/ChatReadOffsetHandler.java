// In-process backend handler (see backend.Handlers) of the chat's read marks: the signed-in user
// has read one of the user's sessions up to a time (the send time of the newest message read).
// Request: {sessionId, timestamp, ext: {toUserId, toUserType}}. The mark only moves forward. An
// unknown session is a parameter error. Answer: {result: true, readOffset: the session's mark}.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class ChatReadOffsetHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.receiver.app.buyer.usermessage.putRangeReadOffset";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        ChatSessions.Session session = ChatSessions.find(call.userState(), call.requireStr("sessionId"));
        if (session == null) {
            throw ApiException.param("sessionId");
        }
        session.readOffset = Math.max(session.readOffset, call.num("timestamp", 0));
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        data.addProperty("readOffset", session.readOffset);
        return data;
    }
}
