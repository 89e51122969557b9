// In-process backend handler (see backend.Handlers) of the signed-in seller's chat quick replies.
// Request: {groupId}. Signed in only. Answer: {model: [{id, value}]} in the order saved.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class SellerQuickReplyGetHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.im.app.seller.quickreply.get";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        return SellerQuickReplies.answer(call.server, call.userState());
    }
}
