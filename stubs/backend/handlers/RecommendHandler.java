// In-process backend handler (see backend.Handlers): the "just for you" recommendation feed that
// the home, mall, cart and product pages show below their content. One page ("page_pos" from 1,
// "page_size" per page) of the catalogue's products, best sellers first; the product a page is
// about ("itemId", sent by the product page) is left out. Answers
// {"pvid", "scm", "result": [{"pageInfo": {pvid, page, pageSize, totalResults}, "mods": {"listItems": [...]}}]},
// each item a "nt_rcmd_product" cell whose link is the product's web address (as the home feed's,
// which the app's router turns into its product page; its "...PriceShow" amounts carry no currency,
// the card shows "currency" before them). A call whose parameters are all in the JSON text "params" (no "page_pos") is the search door's
// suggestions (SearchSuggestions).
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class RecommendHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.relationrecommend.LazadaRecommend.recommend";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        if (call.has("params") && !call.has("page_pos")) {
            return SearchSuggestions.answer(call);
        }
        int page = (int) call.num("page_pos", 1);
        int size = (int) call.num("page_size", 20);
        if (page < 1 || size < 1) {
            throw ApiException.param(page < 1 ? "page_pos" : "page_size");
        }
        String scene = call.str("scene", "");
        String excluded = call.str("itemId", null);
        List<Catalog.Product> products = new ArrayList<>();
        for (Catalog.Product p : call.catalog.products()) {
            if (!p.itemId.equals(excluded)) {
                products.add(p);
            }
        }
        products.sort(Comparator.comparingInt((Catalog.Product p) -> p.sold).reversed());
        int from = Math.min((page - 1) * size, products.size());
        int to = Math.min(from + size, products.size());
        String pvid = scene + "-" + page + "-" + call.server.hashCode();

        JsonArray items = new JsonArray();
        for (Catalog.Product p : products.subList(from, to)) {
            items.add(cell(p));
        }
        JsonObject mods = new JsonObject();
        mods.add("listItems", items);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pvid", pvid);
        pageInfo.addProperty("page", page);
        pageInfo.addProperty("pageSize", size);
        pageInfo.addProperty("totalResults", products.size());
        JsonObject first = new JsonObject();
        first.add("pageInfo", pageInfo);
        first.add("mods", mods);
        JsonArray result = new JsonArray();
        result.add(first);
        JsonObject data = new JsonObject();
        data.addProperty("pvid", pvid);
        data.addProperty("scm", "rcmd." + scene);
        data.add("result", result);
        return data;
    }

    private static JsonObject cell(Catalog.Product p) {
        Catalog.Sku cheapest = p.skus.get(0);
        for (Catalog.Sku sku : p.skus) {
            if (sku.price < cheapest.price) {
                cheapest = sku;
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("tItemType", "nt_rcmd_product");
        item.addProperty("itemId", p.itemId);
        item.addProperty("skuId", cheapest.skuId);
        item.addProperty("shopId", p.shopId);
        item.addProperty("categoryId", p.categoryId);
        item.addProperty("itemTitle", p.title);
        item.addProperty("itemImg", p.images.isEmpty() ? cheapest.image : p.images.get(0));
        item.addProperty("currency", p.currency);
        item.addProperty("itemPrice", String.valueOf(cheapest.originalPrice));
        item.addProperty("itemPriceShow", amount(cheapest.originalPrice));
        item.addProperty("itemDiscountPrice", String.valueOf(cheapest.price));
        item.addProperty("itemDiscountPriceShow", amount(cheapest.price));
        item.addProperty("itemRatingScore", String.valueOf(p.rating));
        item.addProperty("itemReviews", String.valueOf(p.reviews));
        item.addProperty("itemSoldCnt", String.valueOf(p.sold));
        item.addProperty("itemUrl", "https://item.shop.example/products/" + p.itemId + ".html");
        return item;
    }

    /** The shown amount, grouped, without the currency: the card puts "currency" before it itself. */
    private static String amount(long value) {
        return NumberFormat.getIntegerInstance(Locale.US).format(value);
    }
}
