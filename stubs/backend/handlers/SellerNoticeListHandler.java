// In-process backend handler (see backend.Handlers) of the seller notices of one category
// (seller_notices.json; each notice's time is that many minutes before the backend started).
// Request: {categoryCode, number, startTime?, endTime? (ms), language}: the notices created from
// startTime to endTime, newest first, at most number. An unknown category is
// FAIL_BIZ_CATEGORY_NOT_FOUND. Answer: {result: {messageList: [{msgId, userId, categoryCode, title,
// content: [lines], gmtCreate, openProtocolAction?: {eventName: openWebsite, bizData: {url}}}]}}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SellerNoticeListHandler implements ApiHandler {
    private static final long STARTED = System.currentTimeMillis();

    @Override
    public String api() {
        return "mtop.alibaba.iopnotify.message.list.query";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String code = call.requireStr("categoryCode");
        if (SellerNotices.category(code) == null) {
            throw ApiException.biz("CATEGORY_NOT_FOUND", "No such notice category");
        }
        long number = call.num("number", 10);
        long start = call.num("startTime", 0);
        long end = call.num("endTime", 0);
        Catalog.User user = call.user();
        List<SellerNotices.Notice> found = new ArrayList<>();
        for (SellerNotices.Notice n : SellerNotices.data().notices) {
            long time = STARTED - n.minutesAgo * 60_000L;
            if (n.categoryCode.equals(code) && (start <= 0 || time >= start) && (end <= 0 || time <= end)) {
                found.add(n);
            }
        }
        found.sort((a, b) -> Long.compare(a.minutesAgo, b.minutesAgo));
        JsonArray list = new JsonArray();
        for (SellerNotices.Notice n : found.subList(0, (int) Math.min(number, found.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("msgId", n.msgId);
            item.addProperty("userId", user == null ? 0 : Long.parseLong(user.userId));
            item.addProperty("categoryCode", n.categoryCode);
            item.addProperty("title", n.title);
            JsonArray content = new JsonArray();
            n.content.forEach(content::add);
            item.add("content", content);
            item.addProperty("gmtCreate", STARTED - n.minutesAgo * 60_000L);
            if (n.url != null) {
                JsonObject action = new JsonObject();
                action.addProperty("eventName", "openWebsite");
                JsonObject biz = new JsonObject();
                biz.addProperty("url", n.url);
                action.add("bizData", biz);
                action.addProperty("from", n.categoryCode);
                item.add("openProtocolAction", action);
            }
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("messageList", list);
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
