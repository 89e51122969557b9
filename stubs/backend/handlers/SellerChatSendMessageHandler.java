// In-process backend handler (see backend.Handlers) of the seller chat's send: stores each message
// in the signed-in seller's session it names (SellerChats: the buyer's session with the seller
// account), sent by the seller (the signed-in user, account type 2) to the session's buyer, so the
// buyer's history and sync have it too. Request and answer as ChatSendMessageHandler's; a message
// for an unknown session fails alone.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class SellerChatSendMessageHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.receiver.app.seller.imMessage.batchSendImMessage";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String sellerUserId = call.requireUser().userId;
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
            SellerChats.Chat chat = message.has("sessionId") ? SellerChats.find(call, message.get("sessionId").getAsString()) : null;
            JsonObject item = new JsonObject();
            item.addProperty("bizUnique", bizUnique);
            if (chat == null || !message.has("content")) {
                item.addProperty("success", false);
                result.add(item);
                continue;
            }
            long now = System.currentTimeMillis();
            String messageId = "m" + call.server.nextId();
            int templateType = message.has("templateId") ? message.get("templateId").getAsInt() : 1;
            ChatSessions.add(chat.buyer, chat.session, new ChatSessions.Message(messageId, bizUnique, chat.session.sessionId,
                    sellerUserId, 2, chat.buyer.userId, 1, templateType, message.get("content").getAsString(), now));
            item.addProperty("success", true);
            item.addProperty("messageId", messageId);
            item.addProperty("toAccountType", 1);
            item.addProperty("toUserId", chat.buyer.userId);
            item.addProperty("currentTime", now);
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
