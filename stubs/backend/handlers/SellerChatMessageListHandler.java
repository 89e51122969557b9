// In-process backend handler (see backend.Handlers) of the seller chat's history: the messages of
// one of the signed-in seller's sessions (SellerChats); request and answer as
// ChatMessageListHandler's.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;

public class SellerChatMessageListHandler extends ChatMessageListHandler {
    @Override
    public String api() {
        return "mtop.im.use.seller.messagebox.queryMessageListBySessionId";
    }

    @Override
    ChatSessions.Session session(ApiCall call, String sessionId) throws ApiException {
        SellerChats.Chat chat = SellerChats.find(call, sessionId);
        return chat == null ? null : chat.session;
    }
}
