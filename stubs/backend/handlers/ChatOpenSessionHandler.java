// In-process backend handler (see backend.Handlers) of the chat's "open session": the signed-in
// user's session with the target account (opened on first use, see ChatSessions). Request:
// {toAccountId, toAccountType, sessionType}. Answer: {session: the session in the chat protocol,
// a header {"type":12} and a body {typeData: {sessionId, type, status, tag: "1", entityId,
// sessionData: {viewModifyTime, title: the shop's name, content: the latest text}, serverTime, target}}}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class ChatOpenSessionHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.use.app.buyer.mtopImSessionViewService.openSession";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String targetId = call.requireStr("toAccountId");
        int targetType = (int) call.num("toAccountType", 0);
        int sessionType = (int) call.num("sessionType", 0);
        ChatSessions.Session session = ChatSessions.open(call.server, call.userState(), targetId, targetType, sessionType);
        return answer(session, targetId, targetType, sessionType, ChatSessions.shopName(call.catalog, targetId));
    }

    /** The answer: the session in the chat protocol, with this target and title. */
    static JsonObject answer(ChatSessions.Session session, String targetId, int targetType, int sessionType, String title) {
        JsonObject target = new JsonObject();
        target.addProperty("targetId", targetId);
        target.addProperty("userAccountType", String.valueOf(targetType));
        JsonObject sessionData = ChatSessions.sessionData(session, title);
        JsonObject typeData = new JsonObject();
        typeData.addProperty("sessionId", session.sessionId);
        typeData.addProperty("type", sessionType);
        typeData.addProperty("status", 0);
        typeData.addProperty("tag", "1");
        typeData.addProperty("entityId", targetId);
        typeData.addProperty("sessionData", sessionData.toString());
        typeData.addProperty("serverTime", System.currentTimeMillis());
        typeData.add("target", target);
        JsonObject body = new JsonObject();
        body.add("typeData", typeData);
        JsonObject header = new JsonObject();
        header.addProperty("type", 12);
        JsonObject protocol = new JsonObject();
        protocol.add("header", header);
        protocol.addProperty("body", body.toString());

        JsonObject data = new JsonObject();
        data.addProperty("session", protocol.toString());
        return data;
    }
}
