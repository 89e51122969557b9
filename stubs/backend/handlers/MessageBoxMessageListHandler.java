// In-process backend handler (see backend.Handlers) of one channel's notices for the signed-in
// user: those created after startTime and before endTime, newest first, at most limit (20 if not
// given). Request: {userId, channelId, startTime, endTime, limit, currentPage}. Signed in only;
// an unknown channel is a parameter error. Answer: {result: {messageList: [...], hasMore,
// startTime, endTime, currentPage}}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MessageBoxMessageListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.message.box.message.list";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String channelId = call.str("channelId", "");
        if (!MessageBoxNotices.isChannel(channelId)) {
            throw ApiException.param("channelId");
        }
        long startTime = call.num("startTime", 0);
        long endTime = call.num("endTime", Long.MAX_VALUE);
        long limit = call.num("limit", 20);
        JsonArray list = new JsonArray();
        boolean hasMore = false;
        for (MessageBoxNotices.Notice notice : MessageBoxNotices.of(call.userState())) {
            if (!notice.channelId.equals(channelId) || notice.gmtCreate <= startTime || notice.gmtCreate >= endTime) {
                continue;
            }
            if (list.size() >= limit) {
                hasMore = true;
                break;
            }
            list.add(notice.toJson());
        }
        JsonObject result = new JsonObject();
        result.add("messageList", list);
        result.addProperty("hasMore", hasMore);
        result.addProperty("startTime", startTime);
        result.addProperty("endTime", endTime);
        result.addProperty("currentPage", call.str("currentPage", "1"));
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
