// In-process backend handler (see backend.Handlers): one page ("index" from 1, "count" per page)
// of the stores the signed-in user follows, each with its products, and the stores of the
// catalogue not followed as recommendations. Signed out, the followed list is empty.
// Answers {"result": {followedShopList, recommendShopList, recommendTitle, pageInfo}}.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class FollowedStoreListHandler implements ApiHandler {
    @Override
    public String api() {
        return ShopFollows.api("social.timeline.followstore.list");
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        int page = (int) call.num("index", 1);
        int count = (int) call.num("count", 10);
        if (page < 1 || count < 1) {
            throw ApiException.param(page < 1 ? "index" : "count");
        }
        List<String> followed = call.user() == null
                ? Collections.emptyList() : new ArrayList<>(ShopFollows.of(call));
        int from = Math.min((page - 1) * count, followed.size());
        int to = Math.min(from + count, followed.size());

        JsonArray followedList = new JsonArray();
        for (String shopId : followed.subList(from, to)) {
            Catalog.Shop shop = call.catalog.shop(shopId);
            JsonObject item = shopJson(call, shop);
            item.addProperty("id", Long.parseLong(shop.shopId));
            followedList.add(item);
        }
        JsonArray recommendList = new JsonArray();
        for (Catalog.Shop shop : call.catalog.shops()) {
            if (!followed.contains(shop.shopId)) {
                JsonObject item = shopJson(call, shop);
                item.addProperty("recommendedReason", shop.followers + " followers");
                item.addProperty("productCount", String.valueOf(item.getAsJsonArray("pdpList").size()));
                item.addProperty("isFollow", false);
                recommendList.add(item);
            }
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pageNum", page);
        pageInfo.addProperty("pageSize", count);
        pageInfo.addProperty("totalCount", followed.size());
        pageInfo.addProperty("hasMore", to < followed.size());

        JsonObject result = new JsonObject();
        result.add("followedShopList", followedList);
        result.add("recommendShopList", recommendList);
        result.addProperty("recommendTitle", "Stores you may like");
        result.add("pageInfo", pageInfo);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    private static JsonObject shopJson(ApiCall call, Catalog.Shop shop) {
        JsonObject item = new JsonObject();
        item.addProperty("shopId", Long.parseLong(shop.shopId));
        item.addProperty("sellerKey", shop.sellerId);
        item.addProperty("shopName", shop.name);
        item.addProperty("shopLogo", shop.logo);
        item.addProperty("link", "https://shop.storefront.example/shop/" + shop.shopId);
        JsonArray products = new JsonArray();
        for (Catalog.Product product : call.catalog.products()) {
            if (shop.shopId.equals(product.shopId)) {
                JsonObject pdp = new JsonObject();
                pdp.addProperty("id", Long.parseLong(product.itemId));
                pdp.addProperty("img", product.images == null || product.images.isEmpty() ? "" : product.images.get(0));
                pdp.addProperty("link", "https://item.shop.example/products/" + product.itemId + ".html");
                pdp.addProperty("price", String.valueOf(product.minPrice()));
                products.add(pdp);
            }
        }
        item.add("pdpList", products);
        return item;
    }
}
