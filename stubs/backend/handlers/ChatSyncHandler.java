// In-process backend handler (see backend.Handlers) of the chat's polling sync: the signed-in
// user's chat messages (see ChatSessions.log) newer than the sync id the app holds for the "im"
// type, oldest first, at most fetchSize. Request: {namespace, accountType, dataTypeIdMap: JSON
// text of {"im": id}, fetchSize, ...}. Answer (the app's NetworkSyncDataModel): {accountId,
// accountType, namespace, lastSyncId, syncDataStatusMap: {im: newest id}, syncDataValuesMap: {im:
// [{version, serializeType, syncMsgType, syncBody: {namespace, accountId, accountType, syncDataType,
// syncId, dataSerializeType}, bizData: JSON text of {header: {type: 1}, body: the message's body as
// the history answers it}}], each session with messages among them following its last one: bizData
// the session as the open-session answers it (its latest text)}}. Other types get no items and keep their id.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.ServerState;

public class ChatSyncHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.taobao.wireless.lz.buyer.sync";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        ServerState.UserState state = call.userState();
        return answer(call, state.userId, ChatSessions.log(state), sessionId -> {
            ChatSessions.Session session = ChatSessions.find(state, sessionId);
            return ChatOpenSessionHandler.answer(session, session.targetId, session.targetType, session.sessionType,
                    ChatSessions.shopName(call.catalog, session.targetId)).get("session").getAsString();
        });
    }

    /**
     * The answer for this account from its sync log (the message at index i has sync id i + 1);
     * with sessionOf (a session id -> the session in the chat protocol), each session with messages
     * in the answer follows its last one, with that message's sync id.
     */
    static JsonObject answer(ApiCall call, String accountId, List<ChatSessions.Message> log,
                             Function<String, String> sessionOf) throws ApiException {
        JsonObject typeIds;
        try {
            typeIds = JsonParser.parseString(call.requireStr("dataTypeIdMap")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiException.param("dataTypeIdMap");
        }
        long namespace = call.num("namespace", 0);
        long accountType = call.num("accountType", 1);
        long fetchSize = call.num("fetchSize", 100);
        JsonObject status = new JsonObject();
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : typeIds.entrySet()) {
            long from = entry.getValue().isJsonNull() ? 0 : Math.max(entry.getValue().getAsLong(), 0);
            JsonArray items = new JsonArray();
            if ("im".equals(entry.getKey())) {
                Map<String, Long> sessions = new LinkedHashMap<>();
                for (long id = from + 1; id <= log.size() && items.size() < fetchSize; id++) {
                    // The sync's protocol text carries the header as an object, the body as text.
                    JsonObject biz = log.get((int) id - 1).toJson();
                    biz.add("header", JsonParser.parseString(biz.get("header").getAsString()));
                    items.add(item(namespace, accountId, accountType, id, biz.toString()));
                    sessions.put(log.get((int) id - 1).sessionId, id);
                }
                for (Map.Entry<String, Long> session : sessions.entrySet()) {
                    if (sessionOf != null) {
                        items.add(item(namespace, accountId, accountType, session.getValue(), sessionOf.apply(session.getKey())));
                    }
                }
                status.addProperty("im", (long) log.size());
            } else {
                status.addProperty(entry.getKey(), from);
            }
            values.add(entry.getKey(), items);
        }
        JsonObject data = new JsonObject();
        data.addProperty("accountId", accountId);
        data.addProperty("accountType", accountType);
        data.addProperty("namespace", namespace);
        data.addProperty("lastSyncId", (long) log.size());
        data.add("syncDataStatusMap", status);
        data.add("syncDataValuesMap", values);
        data.add("syncRebaseStatusMap", new JsonObject());
        return data;
    }

    private static JsonObject item(long namespace, String accountId, long accountType, long id, String bizData) {
        JsonObject body = new JsonObject();
        body.addProperty("namespace", namespace);
        body.addProperty("accountId", accountId);
        body.addProperty("accountType", accountType);
        body.addProperty("syncDataType", "im");
        body.addProperty("syncId", id);
        body.addProperty("dataSerializeType", 1);
        JsonObject item = new JsonObject();
        item.addProperty("version", 1);
        item.addProperty("serializeType", 1);
        item.addProperty("syncMsgType", 1);
        item.add("syncBody", body);
        item.addProperty("bizData", bizData);
        return item;
    }
}
