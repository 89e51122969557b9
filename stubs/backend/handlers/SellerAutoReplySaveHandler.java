// In-process backend handler (see backend.Handlers) that stores the seller's chat auto-reply
// settings. Request: {groupId, sellerId, jsonValue: the settings as a JSON string}; signed-in
// sellers only, their own sellerId only. An enabled reply (welcome, work time, holiday) needs a
// text: else FAIL_BIZ_EMPTY_REPLY and nothing is stored. Answer: {result: true}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SellerAutoReplySaveHandler implements ApiHandler {
    private static final String[][] REPLIES = {
            {"welcomeSwitch", "welcomeText"}, {"workTimeSwitch", "workTimeText"}, {"holidaySwitch", "holidayText"}};

    @Override
    public String api() {
        return "mtop.global.im.app.seller.autoreply.save";
    }

    static JsonObject initial() {
        JsonObject o = new JsonObject();
        for (String[] reply : REPLIES) {
            o.addProperty(reply[0], false);
            o.addProperty(reply[1], "");
        }
        o.addProperty("actionSwitch", false);
        o.add("actionTable", new JsonArray());
        return o;
    }

    /** The request's sellerId must be the signed-in seller's own. */
    static void checkOwnSeller(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        if (!seller.sellerId.equals(call.str("sellerId"))) {
            throw ApiException.biz("NOT_OWN_SHOP", "Settings of another shop");
        }
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        checkOwnSeller(call);
        JsonObject sent = call.obj("jsonValue");
        if (sent == null) {
            throw ApiException.param("jsonValue");
        }
        JsonObject settings = initial();
        for (String[] reply : REPLIES) {
            boolean on = sent.has(reply[0]) && sent.get(reply[0]).getAsBoolean();
            String text = text(sent, reply[1]);
            if (on && text.isEmpty()) {
                throw ApiException.biz("EMPTY_REPLY", "An enabled reply needs a text");
            }
            settings.addProperty(reply[0], on);
            settings.addProperty(reply[1], text);
        }
        settings.addProperty("actionSwitch", sent.has("actionSwitch") && sent.get("actionSwitch").getAsBoolean());
        JsonElement actions = sent.get("actionTable");
        settings.add("actionTable", actions != null && actions.isJsonArray() ? actions.deepCopy() : new JsonArray());
        Sellers.state(call).put("sellerAutoReply", settings);
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return data;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
