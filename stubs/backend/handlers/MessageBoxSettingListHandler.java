// In-process backend handler (see backend.Handlers) of the message box's category push settings:
// the list of the signed-in user's notice categories (channels) with whether each is pushed.
// Signed in only. Answer: {result: [{channelId, title, content, needNotice}]}; a category is
// pushed until the user turns it off (MessageBoxSettingUpdateHandler).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.ServerState;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageBoxSettingListHandler implements ApiHandler {
    /** The message box's channels: id -> title and what it brings. */
    static final String[][] CHANNELS = {
            {"05", "Orders", "Order status and delivery updates"},
            {"01", "Notifications", "Account and service notices"},
            {"04", "Promotions", "Offers and vouchers"},
    };

    /** The user's switches (channel id -> pushed), every channel on at first. */
    static Map<String, Boolean> switches(ServerState.UserState state) {
        return state.get("messageBoxSwitches", () -> {
            Map<String, Boolean> map = new LinkedHashMap<>();
            for (String[] channel : CHANNELS) {
                map.put(channel[0], true);
            }
            return map;
        });
    }

    static JsonObject answer(ServerState.UserState state) {
        Map<String, Boolean> switches = switches(state);
        JsonArray result = new JsonArray();
        for (String[] channel : CHANNELS) {
            JsonObject item = new JsonObject();
            item.addProperty("channelId", channel[0]);
            item.addProperty("title", channel[1]);
            item.addProperty("content", channel[2]);
            item.addProperty("needNotice", switches.get(channel[0]));
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    @Override
    public String api() {
        return "mtop.global.message.box.category.setting.list";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        return answer(call.userState());
    }
}
