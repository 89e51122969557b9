// In-process backend handler (see backend.Handlers) of the account tab's template API. No request
// data. The modules are: the page header (the signed-in user's name and avatar, and the settings
// link; no user when signed out), the orders module with the user's order count (signed in only),
// a separator and the services (addresses, message settings, account security, about). The
// answer's data has the shape of TemplateResponse (moduleList of {id, key, fields}).
package backend.handlers;

import backend.ApiCall;
import backend.ApiHandler;
import backend.Catalog;
import backend.ServerState;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class MyAccountInfoHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.biz.getMyAccountInfo";
    }

    @Override
    public Object handle(ApiCall call) {
        Catalog.User user = call.user();
        JsonArray modules = new JsonArray();

        JsonObject header = new JsonObject();
        JsonObject setting = new JsonObject();
        setting.addProperty("linkUrl", "/myaccount/setting");
        header.add("setting", setting);
        if (user != null) {
            JsonObject info = new JsonObject();
            info.addProperty("name", user.nick != null ? user.nick : user.loginId);
            info.addProperty("avatarUrl", user.avatar);
            info.addProperty("title", user.loginId);
            header.add("userInfo", info);
        }
        modules.add(module("pageHeader", "pageHeader", header));

        if (user != null) {
            ServerState.UserState state = call.server.userState(user.userId);
            List<?> orders = state.peek("orders");
            int count = orders == null ? 0 : orders.size();
            JsonObject order = new JsonObject();
            order.addProperty("title", "My Orders");
            JsonObject all = new JsonObject();
            all.addProperty("title", "View all");
            all.addProperty("linkUrl", "/trade/orders");
            all.addProperty("key", "all");
            order.add("rightButton", all);
            JsonArray entries = new JsonArray();
            entries.add(entry("all", "All orders", String.valueOf(count), "/trade/orders"));
            order.add("orderModuleItemList", entries);
            modules.add(module("order", "order", order));
        }

        modules.add(module("sectionSeparator", "sectionSeparator", null));
        modules.add(module("service", "service_address", service("My Addresses", "/address/list", true)));
        modules.add(module("service", "service_message", service("Message Settings", "/message/setting", true)));
        modules.add(module("service", "service_security", service("Account Security", "/myaccount/security", true)));
        modules.add(module("service", "service_about", service("About", "/myaccount/about", false)));

        JsonObject data = new JsonObject();
        data.add("moduleList", modules);
        return data;
    }

    private static JsonObject entry(String key, String title, String value, String link) {
        JsonObject e = new JsonObject();
        e.addProperty("key", key);
        e.addProperty("title", title);
        e.addProperty("value", value);
        e.addProperty("linkUrl", link);
        return e;
    }

    private static JsonObject service(String title, String url, boolean needLogin) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("url", url);
        s.addProperty("needLogin", needLogin);
        return s;
    }

    private static JsonObject module(String key, String id, JsonObject fields) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("key", key);
        if (fields != null) {
            m.add("fields", fields);
        }
        return m;
    }
}
