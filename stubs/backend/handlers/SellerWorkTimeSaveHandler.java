// In-process backend handler (see backend.Handlers) that stores the seller's chat working hours.
// Request: {weekday_start, weekday_end, weekend_start, weekend_end (HH:mm), is_weekday_enable,
// is_weekend_enable ("true"/"false")}. Signed-in sellers only. A time that is not HH:mm is a
// parameter error; an enabled period must end after it starts (FAIL_BIZ_TIME_RANGE). Answer: true.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class SellerWorkTimeSaveHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.lazada.lsms.im.worktime.save";
    }

    private static int minutes(ApiCall call, String key) throws ApiException {
        String value = call.requireStr(key).trim();
        if (!value.matches("\\d{2}:\\d{2}")) {
            throw ApiException.param(key);
        }
        int h = Integer.parseInt(value.substring(0, 2));
        int m = Integer.parseInt(value.substring(3));
        if (h > 23 || m > 59) {
            throw ApiException.param(key);
        }
        return h * 60 + m;
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        boolean weekday = call.bool("is_weekday_enable", false);
        boolean weekend = call.bool("is_weekend_enable", false);
        if (weekday && minutes(call, "weekday_start") >= minutes(call, "weekday_end")
                || weekend && minutes(call, "weekend_start") >= minutes(call, "weekend_end")) {
            throw ApiException.biz("TIME_RANGE", "The working hours end before they start");
        }
        JsonObject model = SellerWorkTimeGetHandler.initial(seller);
        model.addProperty("isWeekdayEnable", String.valueOf(weekday));
        model.addProperty("isWeekendEnable", String.valueOf(weekend));
        for (String[] key : new String[][]{{"weekday_start", "weekdayStart"}, {"weekday_end", "weekdayEnd"},
                {"weekend_start", "weekendStart"}, {"weekend_end", "weekendEnd"}}) {
            minutes(call, key[0]);
            model.addProperty(key[1], call.str(key[0]).trim());
        }
        Sellers.state(call).put("sellerWorkTime", model);
        return new JsonPrimitive(true);
    }
}
