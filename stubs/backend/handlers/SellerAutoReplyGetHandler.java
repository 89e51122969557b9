// In-process backend handler (see backend.Handlers) of the seller's chat auto-reply settings.
// Request: {groupId, sellerId}; signed-in sellers only, and only their own sellerId. Answer:
// {result: {welcomeSwitch, welcomeText, workTimeSwitch, workTimeText, holidaySwitch, holidayText,
// actionSwitch, actionTable}}: what the seller saved last, all off with empty texts at first.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class SellerAutoReplyGetHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.im.app.seller.autoreply.get";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        SellerAutoReplySaveHandler.checkOwnSeller(call);
        JsonObject settings = Sellers.state(call).get("sellerAutoReply", SellerAutoReplySaveHandler::initial);
        JsonObject data = new JsonObject();
        data.add("result", settings.deepCopy());
        return data;
    }
}
