// In-process backend handler (see backend.Handlers) of the message box's category list: the
// channels of MessageBoxSettingListHandler.CHANNELS, in that order, each with the signed-in user's
// unread notice count (signed out: none unread). Request: {userId, language} or {userId,
// channelId} (the children of a channel: channels have none). Answer: {result: [{channelId,
// title, content, seqNo, nonReadNumber, remindType, unreadClearStragy, mode}]}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.ServerState;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MessageBoxCategoryListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.message.box.category.list";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        ServerState.UserState state = call.user() == null ? null : call.userState();
        JsonArray result = new JsonArray();
        if (call.str("channelId", "").isEmpty()) {
            String[][] channels = MessageBoxSettingListHandler.CHANNELS;
            for (int i = 0; i < channels.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("channelId", channels[i][0]);
                item.addProperty("title", channels[i][1]);
                item.addProperty("content", channels[i][2]);
                item.addProperty("seqNo", i + 1);
                item.addProperty("nonReadNumber", state == null ? 0 : MessageBoxNotices.unread(state, channels[i][0]));
                item.addProperty("remindType", 1);
                item.addProperty("unreadClearStragy", 0);
                item.addProperty("mode", 1);
                result.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
