// In-process backend handler (see backend.Handlers) that deletes the signed-in user's notice
// msgId, or with removeAll "true" every notice of the channel. Request: {userId, channelId, msgId,
// msgType, gmtCreate, removeAll}. Signed in only; an unknown channel, or an unknown msgId without
// removeAll, is a parameter error. Answer: {result: number of notices deleted}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

import java.util.Iterator;

public class MessageBoxMessageDeleteHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.message.box.message.delete";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String channelId = call.str("channelId", "");
        if (!MessageBoxNotices.isChannel(channelId)) {
            throw ApiException.param("channelId");
        }
        boolean removeAll = "true".equals(call.str("removeAll", "false"));
        String msgId = call.str("msgId", "");
        int deleted = 0;
        Iterator<MessageBoxNotices.Notice> it = MessageBoxNotices.of(call.userState()).iterator();
        while (it.hasNext()) {
            MessageBoxNotices.Notice notice = it.next();
            if (notice.channelId.equals(channelId) && (removeAll || notice.msgId.equals(msgId))) {
                it.remove();
                deleted++;
            }
        }
        if (deleted == 0 && !removeAll) {
            throw ApiException.param("msgId");
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", deleted);
        return data;
    }
}
