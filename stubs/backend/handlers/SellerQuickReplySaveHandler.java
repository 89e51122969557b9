// In-process backend handler (see backend.Handlers) that replaces the signed-in seller's quick
// replies with the given texts, each under a new id. Request: {groupId, values: JSON array of
// texts, as a string}. Signed in only; values that are not such an array, or an empty text, are a
// parameter error. Answer: the replies as they now are ({model: [{id, value}]}).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SellerQuickReplySaveHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.im.app.seller.quickreply.save";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonArray values;
        try {
            values = JsonParser.parseString(call.requireStr("values")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiException.param("values");
        }
        List<String[]> saved = new ArrayList<>();
        for (JsonElement value : values) {
            String text = value.isJsonPrimitive() ? value.getAsString().trim() : "";
            if (text.isEmpty()) {
                throw ApiException.param("values");
            }
            saved.add(new String[]{String.valueOf(call.server.nextId()), text});
        }
        List<String[]> replies = SellerQuickReplies.of(call.userState());
        replies.clear();
        replies.addAll(saved);
        return SellerQuickReplies.answer(call.server, call.userState());
    }
}
