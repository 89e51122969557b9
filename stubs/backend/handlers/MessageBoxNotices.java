// Part of the in-process backend (see backend.Handlers): the message box's notices of one user,
// kept in the user's state. Each channel of MessageBoxSettingListHandler.CHANNELS starts with the
// notices of its own below (unread); reads and deletes the app sends change them. Used by the
// MessageBox*Handler classes.
package backend.handlers;

import backend.ServerState;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageBoxNotices {
    /** The order's page (the web order detail the app's order cards open). */
    static final String ORDER_PAGE = "https://www.shop.example/wow/camp/tmg-tw/coretransaction/tw/order/detail?tradeOrderId=";

    /**
     * The first notices of each channel: channel id, template name, title, content, link (a page
     * of the app: the order's page, the settings, the cart where the voucher applies).
     */
    static final String[][] FIRST = {
            {"05", "1", "Your order has shipped", "Order 1001 is on its way", ORDER_PAGE + "1001"},
            {"05", "1", "Order confirmed", "We received order 1001", ORDER_PAGE + "1001"},
            {"01", "10002", "Welcome", "Your account is ready", "/myaccount/setting"},
            {"04", "20003", "A voucher for you", "Save on your next order", "/trade/cart"},
    };

    /** The base of the notices' creation times (ms); the first notice of the list is the newest. */
    static final long BASE_TIME = 1_765_000_000_000L;

    static final class Notice {
        final String msgId;
        final String channelId;
        final String templateName;
        final String title;
        final String content;
        final String actionUrl;
        final long gmtCreate;
        boolean unread = true;

        Notice(String msgId, String[] row, long gmtCreate) {
            this.msgId = msgId;
            this.channelId = row[0];
            this.templateName = row[1];
            this.title = row[2];
            this.content = row[3];
            this.actionUrl = row[4];
            this.gmtCreate = gmtCreate;
        }

        JsonObject toJson() {
            JsonObject template = new JsonObject();
            template.addProperty("title", title);
            template.addProperty("content", content);
            template.addProperty("actionUrl", actionUrl);
            JsonObject layout = new JsonObject();
            layout.addProperty("templateName", templateName);
            JsonObject item = new JsonObject();
            item.addProperty("msgId", msgId);
            item.addProperty("msgType", templateName);
            item.addProperty("channelId", channelId);
            item.addProperty("gmtCreate", gmtCreate);
            item.addProperty("unread", unread ? 1 : 0);
            item.addProperty("status", 1);
            item.addProperty("actionProtocol", actionUrl);
            item.addProperty("layoutData", layout.toString());
            item.addProperty("templateData", template.toString());
            return item;
        }
    }

    private MessageBoxNotices() {
    }

    /** The user's notices, newest first. */
    static List<Notice> of(ServerState.UserState state) {
        return state.get("messageBoxNotices", () -> {
            List<Notice> list = new ArrayList<>();
            for (int i = 0; i < FIRST.length; i++) {
                list.add(new Notice("mb-" + state.userId + "-" + (i + 1), FIRST[i], BASE_TIME - i * 3_600_000L));
            }
            return list;
        });
    }

    static int unread(ServerState.UserState state, String channelId) {
        int count = 0;
        for (Notice notice : of(state)) {
            if (notice.unread && notice.channelId.equals(channelId)) {
                count++;
            }
        }
        return count;
    }

    static boolean isChannel(String channelId) {
        for (String[] channel : MessageBoxSettingListHandler.CHANNELS) {
            if (channel[0].equals(channelId)) {
                return true;
            }
        }
        return false;
    }
}
