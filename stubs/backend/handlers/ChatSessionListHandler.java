// In-process backend handler (see backend.Handlers) of the chat's session list: the signed-in
// user's chat sessions (see ChatSessions), the latest first, at most fetchCount, all on one page.
// Request: {fetchCount, ...paging fields the app sends}. Answer: {hasMore: false, nextStartTime,
// sessionViewDTOList: [{sessionId, type, status, entityId, createTime, modifyTime, serverTime,
// tag: "1" (the message box's merge tag the list shows), sessionData: {viewModifyTime, title: the
// shop's name, content: the latest text}, target: {targetId, userAccountType}}], syncData: {syncId,
// syncNamespace, syncDataType}} (the point the app's sync queue of chat messages starts from).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChatSessionListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.use.app.buyer.messagebox.querySessionList";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        long fetchCount = call.num("fetchCount", 20);
        List<ChatSessions.Session> sessions = new ArrayList<>(ChatSessions.of(call.userState()).values());
        sessions.sort((a, b) -> Long.compare(last(b), last(a)));
        JsonArray list = new JsonArray();
        for (ChatSessions.Session session : sessions) {
            if (list.size() >= fetchCount) {
                break;
            }
            JsonObject sessionData = ChatSessions.sessionData(session, ChatSessions.shopName(call.catalog, session.targetId));
            JsonObject target = new JsonObject();
            target.addProperty("targetId", session.targetId);
            target.addProperty("userAccountType", String.valueOf(session.targetType));
            JsonObject item = new JsonObject();
            item.addProperty("sessionId", session.sessionId);
            item.addProperty("type", session.sessionType);
            item.addProperty("status", 0);
            item.addProperty("tag", "1");
            item.addProperty("entityId", session.targetId);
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
        syncData.addProperty("syncId", ChatSessions.syncId(call.userState()));
        syncData.addProperty("syncNamespace", 4);
        syncData.addProperty("syncDataType", "im");
        data.add("syncData", syncData);
        return data;
    }

    private static long last(ChatSessions.Session session) {
        return session.messages.get(session.messages.size() - 1).sendTime;
    }
}
