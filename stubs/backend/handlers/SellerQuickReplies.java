// Part of the in-process backend (see backend.Handlers): the chat quick replies of one seller
// account, kept in the signed-in user's state (none at first). Used by the SellerQuickReply*
// handlers.
package backend.handlers;

import backend.ServerState;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class SellerQuickReplies {
    private SellerQuickReplies() {
    }

    /** The user's replies in order, each {id, value}. */
    static List<String[]> of(ServerState.UserState state) {
        return state.get("sellerQuickReplies", ArrayList::new);
    }

    static JsonObject answer(ServerState server, ServerState.UserState state) {
        JsonArray model = new JsonArray();
        for (String[] reply : of(state)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", reply[0]);
            item.addProperty("value", reply[1]);
            model.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("model", model);
        return data;
    }
}
