// In-process backend handler (see backend.Handlers) that deletes one of the signed-in seller's
// quick replies. Request: {id}. Signed in only; an unknown id is a parameter error. Answer: the
// replies as they now are ({model: [{id, value}]}).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class SellerQuickReplyDeleteHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.im.app.seller.quickreply.del";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String id = call.requireStr("id");
        if (!SellerQuickReplies.of(call.userState()).removeIf(reply -> reply[0].equals(id))) {
            throw ApiException.param("id");
        }
        return SellerQuickReplies.answer(call.server, call.userState());
    }
}
