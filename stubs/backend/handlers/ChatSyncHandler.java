// In-process backend handler (see backend.Handlers) of the chat's polling sync: the signed-in
// user's chat messages (see ChatSessions.log) newer than the sync id the app holds for the "im"
// type, oldest first, at most fetchSize. Request: {namespace, accountType, dataTypeIdMap: JSON
// text of {"im": id}, fetchSize, ...}. Answer (the app's NetworkSyncDataModel): {accountId,
// accountType, namespace, lastSyncId, syncDataStatusMap: {im: newest id}, syncDataValuesMap: {im:
// [{version, serializeType, syncMsgType, syncBody: {namespace, accountId, accountType, syncDataType,
// syncId, dataSerializeType}, bizData: the message as the history answers it, as JSON text}]}}.
// Other types get no items and keep their id.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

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
        JsonObject typeIds;
        try {
            typeIds = JsonParser.parseString(call.requireStr("dataTypeIdMap")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiException.param("dataTypeIdMap");
        }
        long namespace = call.num("namespace", 0);
        long accountType = call.num("accountType", 1);
        long fetchSize = call.num("fetchSize", 100);
        List<ChatSessions.Message> log = ChatSessions.log(state);
        JsonObject status = new JsonObject();
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : typeIds.entrySet()) {
            long from = entry.getValue().isJsonNull() ? 0 : Math.max(entry.getValue().getAsLong(), 0);
            JsonArray items = new JsonArray();
            if ("im".equals(entry.getKey())) {
                for (long id = from + 1; id <= log.size() && items.size() < fetchSize; id++) {
                    JsonObject body = new JsonObject();
                    body.addProperty("namespace", namespace);
                    body.addProperty("accountId", state.userId);
                    body.addProperty("accountType", accountType);
                    body.addProperty("syncDataType", "im");
                    body.addProperty("syncId", id);
                    body.addProperty("dataSerializeType", 1);
                    JsonObject item = new JsonObject();
                    item.addProperty("version", 1);
                    item.addProperty("serializeType", 1);
                    item.addProperty("syncMsgType", 1);
                    item.add("syncBody", body);
                    item.addProperty("bizData", log.get((int) id - 1).toJson().toString());
                    items.add(item);
                }
                status.addProperty("im", (long) log.size());
            } else {
                status.addProperty(entry.getKey(), from);
            }
            values.add(entry.getKey(), items);
        }
        JsonObject data = new JsonObject();
        data.addProperty("accountId", state.userId);
        data.addProperty("accountType", accountType);
        data.addProperty("namespace", namespace);
        data.addProperty("lastSyncId", (long) log.size());
        data.add("syncDataStatusMap", status);
        data.add("syncDataValuesMap", values);
        data.add("syncRebaseStatusMap", new JsonObject());
        return data;
    }
}
