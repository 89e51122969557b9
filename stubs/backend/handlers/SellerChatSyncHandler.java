// In-process backend handler (see backend.Handlers) of the seller chat's polling sync: the signed-in
// seller's chat messages (SellerChats.log: every buyer's session with the seller) newer than the
// sync id the app holds for the "im" type; request and answer as ChatSyncHandler's.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class SellerChatSyncHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.taobao.wireless.lz.seller.sync";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        return ChatSyncHandler.answer(call, call.requireUser().userId, SellerChats.log(call), null);
    }
}
