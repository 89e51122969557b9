// In-process backend handler (see backend.Handlers) of the account tab's seller-centre entry
// (mtop.ovs.traffic.user.getuserbyid with withSellerInfo): for a seller account (Sellers) the
// shop's seller info, whose link opens the seller home (/seller/home); a buyer or a request without
// withSellerInfo gets no seller info. Answer: {userSellerInfo: {isSeller, sellerId, showShopInfo,
// androidSellerLink, headSellerIcon, navSellerIcon}} or {} inside the result's
// own data: {data: {...}}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

import com.google.gson.JsonObject;

public class SellerCenterInfoHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.ovs.traffic.user.getuserbyid";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.of(call.requireUser());
        JsonObject item = new JsonObject();
        JsonObject data = new JsonObject();
        data.add("data", item);
        if (seller == null || !call.bool("withSellerInfo", false)) {
            return data;
        }
        Catalog.Shop shop = call.catalog.shop(seller.shopId);
        String logo = shop == null ? null : shop.logo;
        JsonObject info = new JsonObject();
        info.addProperty("isSeller", true);
        info.addProperty("sellerId", seller.sellerId);
        info.addProperty("showShopInfo", true);
        info.addProperty("androidSellerLink", "/seller/home");
        info.addProperty("headSellerIcon", logo);
        info.addProperty("navSellerIcon", logo);
        item.add("userSellerInfo", info);
        return data;
    }
}
