// In-process backend handler (see backend.Handlers) of the seller chat's session list: the
// signed-in seller's sessions (SellerChats: the buyers' sessions with the seller account), the
// latest first, at most fetchCount, each with the buyer as its target. Request and answer as
// ChatSessionListHandler's; the sync point is the seller's (SellerChats.log).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class SellerChatSessionListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.use.app.seller.messagebox.querySessionList";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        long fetchCount = call.num("fetchCount", 20);
        List<SellerChats.Chat> chats = SellerChats.all(call);
        chats.sort((a, b) -> Long.compare(last(b.session), last(a.session)));
        JsonArray list = new JsonArray();
        for (SellerChats.Chat chat : chats) {
            if (list.size() >= fetchCount) {
                break;
            }
            ChatSessions.Session session = chat.session;
            JsonObject sessionData = ChatSessions.sessionData(session, call.server.user(chat.buyer.userId).nick);
            JsonObject target = new JsonObject();
            target.addProperty("targetId", chat.buyer.userId);
            target.addProperty("userAccountType", "1");
            JsonObject item = new JsonObject();
            item.addProperty("sessionId", session.sessionId);
            item.addProperty("type", session.sessionType);
            item.addProperty("status", 0);
            item.addProperty("tag", "1");
            item.addProperty("entityId", chat.buyer.userId);
            item.addProperty("createTime", session.messages.get(0).sendTime);
            item.addProperty("modifyTime", last(session));
            item.addProperty("serverTime", System.currentTimeMillis());
            item.add("sessionData", sessionData);
            item.add("target", target);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", false);
        data.addProperty("nextStartTime", 0);
        data.add("sessionViewDTOList", list);
        JsonObject syncData = new JsonObject();
        syncData.addProperty("syncId", SellerChats.log(call).size());
        syncData.addProperty("syncNamespace", 4);
        syncData.addProperty("syncDataType", "im");
        data.add("syncData", syncData);
        return data;
    }

    /** A message's text (its template's "txt"), as the list shows the latest one. */
    static String text(ChatSessions.Message message) {
        try {
            com.google.gson.JsonElement txt = com.google.gson.JsonParser.parseString(message.templateData).getAsJsonObject().get("txt");
            return txt == null ? "" : txt.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static long last(ChatSessions.Session session) {
        return session.messages.get(session.messages.size() - 1).sendTime;
    }
}
