// In-process backend handler (see backend.Handlers) of the seller chat's "open session": the
// buyer's session with the signed-in seller's account (SellerChats; opened on first use as the
// buyer's side opens it, ChatSessions.open). Request: {toAccountId: the buyer's user id,
// toAccountType, sessionType}; an unknown buyer is a parameter error. Answer as
// ChatOpenSessionHandler's, with the buyer as the target.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class SellerChatOpenSessionHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.use.app.seller.mtopImSessionViewService.openSession";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String sellerId = Sellers.require(call).sellerId;
        String buyerId = call.requireStr("toAccountId");
        if (call.server.user(buyerId) == null) {
            throw ApiException.param("toAccountId");
        }
        int sessionType = (int) call.num("sessionType", 0);
        ChatSessions.Session session = ChatSessions.open(call.server, call.server.userState(buyerId), sellerId, 2, sessionType);
        return ChatOpenSessionHandler.answer(session, buyerId, (int) call.num("toAccountType", 1), sessionType,
                call.server.user(buyerId).nick);
    }
}
