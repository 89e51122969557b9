// In-process backend handler (see backend.Handlers) of the seller home's shop card. Request:
// {userId}. Signed-in sellers only. Answer: {model: {isSeller: 1, isShowShopInfo: 1, shopId,
// shopName, shopLogo, sellerType, sellerId, shopCallBackUrl}} from the seller's shop (shops.json).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

import com.google.gson.JsonObject;

public class SellerShopInfoHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.tw.lsms.seller.shopinfo";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        Catalog.Shop shop = call.catalog.shop(seller.shopId);
        if (shop == null) {
            throw ApiException.biz("SHOP_NOT_FOUND", "No such shop");
        }
        JsonObject model = new JsonObject();
        model.addProperty("isSeller", 1);
        model.addProperty("isShowShopInfo", 1);
        model.addProperty("shopId", Integer.parseInt(shop.shopId));
        model.addProperty("shopName", shop.name);
        model.addProperty("shopLogo", shop.logo);
        model.addProperty("sellerType", seller.sellerType);
        model.addProperty("sellerId", Long.parseLong(seller.sellerId));
        model.addProperty("shopCallBackUrl", "/search/shop?shopId=" + shop.shopId);
        JsonObject data = new JsonObject();
        data.add("model", model);
        return data;
    }
}
