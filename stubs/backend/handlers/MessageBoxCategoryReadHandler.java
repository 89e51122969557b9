// In-process backend handler (see backend.Handlers) that marks the signed-in user's notices read:
// the one notice given by msgId, else every notice of the channel. Request: {userId, channelId,
// msgId?}. Signed in only; an unknown channel is a parameter error. Answer: {result: number of
// notices that turned read}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class MessageBoxCategoryReadHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.message.box.category.read";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String channelId = call.str("channelId", "");
        if (!MessageBoxNotices.isChannel(channelId)) {
            throw ApiException.param("channelId");
        }
        String msgId = call.str("msgId", "");
        int changed = 0;
        for (MessageBoxNotices.Notice notice : MessageBoxNotices.of(call.userState())) {
            if (notice.channelId.equals(channelId) && notice.unread && (msgId.isEmpty() || notice.msgId.equals(msgId))) {
                notice.unread = false;
                changed++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", changed);
        return data;
    }
}
