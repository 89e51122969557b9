// In-process backend handler (see backend.Handlers) of the chat's send: stores each message in the
// signed-in user's session it names, sent by the user to the session's target. Request:
// {templateId, imMessages: JSON text of [{sessionId, content, templateId, ext, bizUnique}]}. A
// message for an unknown session fails alone. Answer: {result: [{bizUnique, success, messageId,
// toAccountType, toUserId, currentTime}]}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.ServerState;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ChatSendMessageHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.receiver.app.buyer.imMessage.batchSendImMessage";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        ServerState.UserState state = call.userState();
        JsonArray messages;
        try {
            messages = JsonParser.parseString(call.requireStr("imMessages")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiException.param("imMessages");
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : messages) {
            JsonObject message = element.getAsJsonObject();
            String bizUnique = message.has("bizUnique") ? message.get("bizUnique").getAsString() : "";
            ChatSessions.Session session = message.has("sessionId")
                    ? ChatSessions.find(state, message.get("sessionId").getAsString()) : null;
            JsonObject item = new JsonObject();
            item.addProperty("bizUnique", bizUnique);
            if (session == null || !message.has("content")) {
                item.addProperty("success", false);
                result.add(item);
                continue;
            }
            long now = System.currentTimeMillis();
            String messageId = "m" + call.server.nextId();
            int templateType = message.has("templateId") ? message.get("templateId").getAsInt() : 1;
            ChatSessions.add(state, session, new ChatSessions.Message(messageId, bizUnique, session.sessionId, state.userId, 1,
                    session.targetId, session.targetType, templateType, message.get("content").getAsString(), now));
            item.addProperty("success", true);
            item.addProperty("messageId", messageId);
            item.addProperty("toAccountType", session.targetType);
            item.addProperty("toUserId", session.targetId);
            item.addProperty("currentTime", now);
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
