// In-process backend handler (see backend.Handlers) that turns the push of one message box
// category on or off for the signed-in user. Request: {channelId, needNotice}. Signed in only; an
// unknown channel is a parameter error. Answer: the settings list as it now is.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import java.util.Map;

public class MessageBoxSettingUpdateHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.message.box.category.setting.update";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String channelId = call.data.has("channelId") ? call.data.get("channelId").getAsString() : null;
        Map<String, Boolean> switches = MessageBoxSettingListHandler.switches(call.userState());
        if (channelId == null || !switches.containsKey(channelId) || !call.data.has("needNotice")) {
            throw ApiException.param("channelId");
        }
        switches.put(channelId, call.data.get("needNotice").getAsBoolean());
        return MessageBoxSettingListHandler.answer(call.userState());
    }
}
