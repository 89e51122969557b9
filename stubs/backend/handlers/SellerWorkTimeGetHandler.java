// In-process backend handler (see backend.Handlers) of the seller's chat working hours. Signed-in
// sellers only. Answer: {model: {isWeekdayEnable, weekdayStart, weekdayEnd, isWeekendEnable,
// weekendStart, weekendEnd, sellerId}}: what the seller saved last; at first weekdays 09:00-18:00
// on and weekends off.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class SellerWorkTimeGetHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.lazada.lsms.im.worktime.get";
    }

    static JsonObject initial(Sellers.Seller seller) {
        JsonObject model = new JsonObject();
        model.addProperty("isWeekdayEnable", "true");
        model.addProperty("weekdayStart", "09:00");
        model.addProperty("weekdayEnd", "18:00");
        model.addProperty("isWeekendEnable", "false");
        model.addProperty("weekendStart", "10:00");
        model.addProperty("weekendEnd", "16:00");
        model.addProperty("sellerId", Long.parseLong(seller.sellerId));
        return model;
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        JsonObject data = new JsonObject();
        data.add("model", Sellers.state(call).get("sellerWorkTime", () -> initial(seller)).deepCopy());
        return data;
    }
}
