// In-process backend handler (see backend.Handlers) of the product page. Request data: {"url": the
// product link (".../products/ITEM.html", an "itemId" query parameter or the bare item id), an
// optional "skuId" query parameter choosing the SKU shown}. Answers the page the app's detail
// parser reads: {"components": id -> {"type", "data"}, "skuData": skuId -> {"sections", "bottom"},
// "global": {"skuId", "sellerId", "currency"}, "skuPanel": {"props" (the shown SKU's values "defaultSelected"), "skuInfo"}} built from the
// catalogue item (gallery (the item's video of ProductVideos first), title, rating (stars, ratings and
// sold count), one price floor per SKU with the share block of the product link,
// the shop's voucher floor when its shop has vouchers (a tap asks mtop.global.detail.async for the
// list) and the shop's promotions (its vouchers), variations (the SKUs' images; a tap opens the SKU
// panel), highlights (the description), the group-buy rules of an item sold in groups
// (GroupBuys), delivery (the checkout's options), services, specifications (brand and description,
// listed in the floor's popup), ratings and reviews (the rating, the ratings count and the item's
// written reviews of ProductReviews), seller (with the follow button and the signed-in user's follow
// state), the recommendations below the seller (recommend_v2 with the item's id, which the page's feed
// sends to mtop.relationrecommend.LazadaRecommend.recommend), bottom bar of chat (its link opens the chat with the shop's seller), wish list,
// add to cart and buy now (of a SKU out of stock: chat, wish list and remind me); the wish-list flag from the signed-in user's wish list). An unknown item is answered
// ITEM_NOT_FOUND.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class DetailInfoHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.detail.getDetailInfo";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        URI link;
        try {
            link = new URI(call.requireStr("url"));
        } catch (URISyntaxException e) {
            throw ApiException.param("url");
        }
        Catalog.Product product = call.catalog.product(itemId(link));
        if (product == null) {
            throw new ApiException("ITEM_NOT_FOUND", "This item is not available");
        }
        boolean inWishlist = call.user() != null && CartStore.of(call).wishlist.contains(product.itemId);

        // Property names and values in catalogue order: pid and vid are their 1-based positions.
        Map<String, List<String>> props = new LinkedHashMap<>();
        for (Catalog.Sku sku : product.skus) {
            for (Map.Entry<String, String> p : sku.props.entrySet()) {
                List<String> values = props.computeIfAbsent(p.getKey(), k -> new ArrayList<>());
                if (!values.contains(p.getValue())) {
                    values.add(p.getValue());
                }
            }
        }

        JsonObject components = new JsonObject();
        components.add("gallery", component("gallery_v2", gallery(product)));
        JsonObject title = new JsonObject();
        title.addProperty("text", product.title);
        title.addProperty("inWishlist", inWishlist);
        title.addProperty("imageUrl", product.images.isEmpty() ? null : product.images.get(0));
        components.add("title", component("title_v2", title));
        String ratings = NumberFormat.getIntegerInstance(Locale.US).format(product.reviews);
        JsonObject rating = new JsonObject();
        rating.addProperty("rating", product.rating);
        rating.addProperty("ratingsNumber", product.reviews);
        rating.addProperty("leftText", ratings + " ratings");
        rating.addProperty("middleText", NumberFormat.getIntegerInstance(Locale.US).format(product.sold) + " sold");
        components.add("rating", component("smallRating_v2", rating));
        List<ProductReviews.Review> written = ProductReviews.of(product.itemId);
        JsonObject reviews = new JsonObject();
        reviews.addProperty("title", "Ratings & Reviews");
        reviews.addProperty("rating", product.rating);
        reviews.addProperty("ratingsNumber", product.reviews);
        reviews.addProperty("reviewsOfCount", written.size());
        if (written.isEmpty()) {
            reviews.addProperty("contentText", "No written reviews yet");
        }
        JsonArray reviewItems = new JsonArray();
        for (ProductReviews.Review r : written) {
            JsonObject item = new JsonObject();
            item.addProperty("reviewId", r.reviewId);
            item.addProperty("itemId", r.itemId);
            item.addProperty("username", r.username);
            item.addProperty("rating", r.rating);
            item.addProperty("time", r.time);
            item.addProperty("skuText", r.skuText);
            item.addProperty("content", r.content);
            reviewItems.add(item);
        }
        reviews.add("reviews", reviewItems);
        components.add("ratingsReviews", component("ratingsReviews_v2", reviews));
        Catalog.Shop shop = call.catalog.shop(product.shopId);
        if (shop != null) {
            JsonObject seller = new JsonObject();
            seller.addProperty("name", shop.name);
            seller.addProperty("sellerId", shop.sellerId);
            seller.addProperty("shopId", shop.shopId);
            seller.addProperty("imageUrl", shop.logo);
            seller.addProperty("followers", shop.followers);
            seller.addProperty("showFollowBtn", true);
            seller.addProperty("followBtnText", "Follow");
            seller.addProperty("followingBtnText", "Following");
            seller.addProperty("followerStatus", call.user() != null && ShopFollows.of(call).contains(shop.shopId)
                    ? "followed" : "unfollow");
            components.add("seller", component("seller_v2", seller));
            if (!Vouchers.ofSeller(shop.sellerId).isEmpty()) {
                components.add("promotions", component("promotions_v2", promotions(Vouchers.ofSeller(shop.sellerId))));
                JsonObject more = new JsonObject();
                more.addProperty("title", "Vouchers");
                more.addProperty("content", "Collect the shop's vouchers");
                JsonObject params = new JsonObject();
                params.addProperty("asyncType", "voucherList");
                params.addProperty("sellerId", shop.sellerId);
                JsonObject voucher = new JsonObject();
                voucher.add("titleContentMore", more);
                voucher.add("params", params);
                components.add("voucher", component("voucher_v2", voucher));
            }
        }
        JsonObject highlights = new JsonObject();
        highlights.addProperty("title", "Highlights");
        JsonArray highlightTexts = new JsonArray();
        highlightTexts.add(product.description);
        highlights.add("texts", highlightTexts);
        components.add("highlights", component("highlights_v2", highlights));
        components.add("delivery", component("delivery_v2", delivery()));
        components.add("service", component("service_v2", service()));
        GroupBuys.Rule groupBuy = GroupBuys.of(product.itemId);
        if (groupBuy != null) {
            components.add("groupBuyRules", component("groupBuyRules", groupBuyRules(groupBuy)));
        }
        JsonObject specs = new JsonObject();
        JsonObject specsTitle = new JsonObject();
        specsTitle.addProperty("title", "Specifications");
        specsTitle.addProperty("content", "Brand, description");
        specs.add("titleContentMore", specsTitle);
        JsonArray popItems = new JsonArray();
        popItems.add(popItem("Brand", product.brand));
        popItems.add(popItem("Description", product.description));
        specs.add("popItems", popItems);
        components.add("specifications", component("specifications", specs));
        JsonObject recommendParams = new JsonObject();
        recommendParams.addProperty("itemId", product.itemId);
        JsonObject recommend = new JsonObject();
        recommend.add("params", recommendParams);
        components.add("recommend", component("recommend_v2", recommend));
        JsonObject share = new JsonObject();
        share.addProperty("shareUrl", link.toString());
        share.addProperty("shareTitle", product.title);
        JsonArray shareImages = new JsonArray();
        product.images.forEach(shareImages::add);
        share.add("shareImages", shareImages);
        if (shop != null) {
            JsonObject chat = new JsonObject();
            chat.addProperty("title", "Chat");
            chat.addProperty("actionUrl", "/message/chat_page?targetid=" + shop.sellerId);
            components.add("chat", component("chat", chat));
        }
        components.add("wishList", button("addToWishList_second", "Wish list", inWishlist));
        components.add("addToCart", button("addToCart", "Add to cart", false));
        components.add("buyNow", button("buyNow", "Buy now", false));

        JsonObject skuData = new JsonObject();
        JsonArray infos = new JsonArray();
        String chosen = query(link, "skuId");
        String defaultSku = null;
        for (Catalog.Sku sku : product.skus) {
            JsonObject price = new JsonObject();
            price.addProperty("priceNumber", sku.price);
            price.addProperty("priceText", money(sku.price));
            price.addProperty("originalPriceNumber", sku.originalPrice);
            price.addProperty("originalPriceText", money(sku.originalPrice));
            if (sku.originalPrice > sku.price) {
                price.addProperty("discountText", "-" + (100 - sku.price * 100 / sku.originalPrice) + "%");
            }
            JsonObject priceData = new JsonObject();
            priceData.add("price", price);
            priceData.addProperty("inWishlist", inWishlist);
            priceData.add("share", share);
            components.add("price_" + sku.skuId, component("price_v2", priceData));

            JsonObject page = new JsonObject();
            page.add("sections", ids("gallery", "title", "rating", "price_" + sku.skuId,
                    components.has("promotions") ? "promotions" : null, components.has("voucher") ? "voucher" : null,
                    "variations", "highlights", components.has("groupBuyRules") ? "groupBuyRules" : null, "delivery", "service",
                    "specifications", "ratingsReviews", shop != null ? "seller" : null, "recommend"));
            String chat = shop != null ? "chat" : null;
            page.add("bottom", sku.stock > 0 ? ids(chat, "wishList", "addToCart", "buyNow") : ids(chat, "wishList", "remindMe"));
            if (sku.stock == 0 && !components.has("remindMe")) {
                components.add("remindMe", remindMe(product.itemId, call.user() != null
                        && DetailAsyncHandler.reminders(call).contains(product.itemId)));
            }
            skuData.add(sku.skuId, page);

            JsonObject info = new JsonObject();
            info.addProperty("itemId", product.itemId);
            info.addProperty("skuId", sku.skuId);
            info.addProperty("propPath", propPath(props, sku));
            info.addProperty("stockQuantity", sku.stock);
            info.addProperty("maxBuyQuantity", Math.min(sku.stock, CartStore.MAX_PER_LINE));
            info.addProperty("image", sku.image);
            info.add("price", price);
            info.addProperty("utSellerId", shop == null ? "" : shop.sellerId);
            JsonObject cartParams = new JsonObject();
            cartParams.addProperty("itemId", product.itemId);
            cartParams.addProperty("skuId", sku.skuId);
            info.add("addToCartParameters", cartParams);
            infos.add(info);
            if (sku.skuId.equals(chosen) || defaultSku == null && sku.stock > 0) {
                defaultSku = sku.skuId;
            }
        }
        if (defaultSku == null) {
            defaultSku = product.skus.get(0).skuId;
        }

        Catalog.Sku shown = product.sku(defaultSku);
        JsonObject variations = new JsonObject();
        variations.addProperty("title", "Variations");
        List<String> skuImages = new ArrayList<>();
        JsonArray images = new JsonArray();
        for (Catalog.Sku sku : product.skus) {
            if (sku.image != null && !skuImages.contains(sku.image)) {
                skuImages.add(sku.image);
                images.add(sku.image);
            }
        }
        variations.add("images", images);
        variations.addProperty("selectedIndex", shown == null ? 0 : Math.max(0, skuImages.indexOf(shown.image)));
        components.add("variations", component("variations", variations));
        JsonArray propList = new JsonArray();
        int pid = 1;
        for (Map.Entry<String, List<String>> p : props.entrySet()) {
            JsonObject prop = new JsonObject();
            prop.addProperty("pid", String.valueOf(pid++));
            prop.addProperty("name", p.getKey());
            JsonArray values = new JsonArray();
            for (int i = 0; i < p.getValue().size(); i++) {
                JsonObject value = new JsonObject();
                value.addProperty("vid", String.valueOf(i + 1));
                value.addProperty("name", p.getValue().get(i));
                if (shown != null && p.getValue().get(i).equals(shown.props.get(p.getKey()))) {
                    value.addProperty("defaultSelected", true);
                }
                values.add(value);
            }
            prop.add("values", values);
            propList.add(prop);
        }
        JsonObject skuPanel = new JsonObject();
        skuPanel.add("props", propList);
        skuPanel.add("skuInfo", infos);

        JsonObject currency = new JsonObject();
        currency.addProperty("sign", "NT$");
        currency.addProperty("thousandDelim", ",");
        currency.addProperty("fractionDelim", ".");
        currency.addProperty("fractionCount", 0);
        JsonObject global = new JsonObject();
        global.addProperty("skuId", defaultSku);
        global.addProperty("sellerId", shop == null ? null : shop.sellerId);
        global.add("currency", currency);

        JsonObject answer = new JsonObject();
        answer.add("components", components);
        answer.add("skuData", skuData);
        answer.add("global", global);
        answer.add("skuPanel", skuPanel);
        return answer;
    }

    /** The item id of a product link: the last path segment without ".html", else "itemId". */
    static String itemId(URI link) {
        String id = query(link, "itemId");
        if (id == null && link.getPath() != null) {
            id = link.getPath().replaceFirst(".*/", "").replaceFirst("\\.html$", "");
        }
        return id == null ? "" : id;
    }

    /** The first value of a query parameter, or null. */
    static String query(URI link, String name) {
        if (link.getRawQuery() != null) {
            for (String pair : link.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) {
                    return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return null;
    }

    static String money(long amount) {
        return "NT$ " + NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    private static String propPath(Map<String, List<String>> props, Catalog.Sku sku) {
        StringBuilder path = new StringBuilder();
        int pid = 1;
        for (Map.Entry<String, List<String>> p : props.entrySet()) {
            String value = sku.props.get(p.getKey());
            if (value != null) {
                path.append(path.length() == 0 ? "" : ";").append(pid).append(':')
                        .append(p.getValue().indexOf(value) + 1);
            }
            pid++;
        }
        return path.toString();
    }

    private static JsonObject gallery(Catalog.Product product) {
        JsonArray items = new JsonArray();
        ProductVideos.Video video = ProductVideos.of(product.itemId);
        if (video != null) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "video");
            item.addProperty("source", "other");
            item.addProperty("url", video.originStream);
            item.addProperty("originStream", video.originStream);
            item.addProperty("coverImgUrl", video.coverImgUrl);
            item.addProperty("width", video.width);
            item.addProperty("height", video.height);
            items.add(item);
        }
        for (String url : product.images) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "image");
            item.addProperty("url", url);
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("shareTitle", product.title);
        return data;
    }

    /** The shop's vouchers as promotions: "NT$ 100 off orders over NT$ 1,500". */
    private static JsonObject promotions(List<Vouchers.Voucher> vouchers) {
        JsonArray contents = new JsonArray();
        for (Vouchers.Voucher v : vouchers) {
            JsonObject item = new JsonObject();
            item.addProperty("text", money(v.discount) + " off orders over " + money(v.minSpend));
            contents.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("title", "Shop promotions");
        info.add("contents", contents);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject data = new JsonObject();
        data.addProperty("title", "Promotions");
        data.add("promotionInfos", infos);
        return data;
    }

    /** The delivery options the checkout offers (CheckoutDraft): standard, free from a subtotal, and express. */
    private static JsonObject delivery() {
        JsonObject standard = deliveryItem("Standard delivery", "3 - 5 days", money(CheckoutDraft.STANDARD_FEE),
                "Free on orders from " + money(CheckoutDraft.FREE_FROM));
        JsonObject express = deliveryItem("Express delivery", "1 - 2 days", money(CheckoutDraft.EXPRESS_FEE), null);
        JsonArray mainItems = new JsonArray();
        mainItems.add(standard);
        JsonArray popItems = new JsonArray();
        popItems.add(standard);
        popItems.add(express);
        JsonObject data = new JsonObject();
        data.add("mainPage", page("Delivery", mainItems));
        JsonArray popPages = new JsonArray();
        popPages.add(page("Delivery options", popItems));
        data.add("popPage", popPages);
        return data;
    }

    private static JsonObject deliveryItem(String title, String subtitle, String fee, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("subtitle", subtitle);
        item.addProperty("rightText", fee);
        item.addProperty("content", content);
        return item;
    }

    private static JsonObject service() {
        JsonArray mainItems = new JsonArray();
        mainItems.add(popItem("7-day returns", null));
        mainItems.add(popItem("Buyer protection", null));
        JsonArray popItems = new JsonArray();
        popItems.add(popItem("7-day returns", "Return an unused item within 7 days of delivery."));
        popItems.add(popItem("Buyer protection", "Get a refund if the item does not arrive."));
        JsonObject data = new JsonObject();
        data.add("mainPage", page("Services", mainItems));
        JsonArray popPages = new JsonArray();
        popPages.add(page("Services", popItems));
        data.add("popPage", popPages);
        return data;
    }

    private static JsonObject groupBuyRules(GroupBuys.Rule rule) {
        JsonArray items = new JsonArray();
        items.add("Start a group or join one at " + money(rule.price) + ".");
        items.add("The group forms when " + rule.groupSize + " buyers join within " + rule.hours + " hours.");
        items.add("A group that does not form in time is cancelled and refunded.");
        JsonObject data = new JsonObject();
        data.addProperty("title", "Group buy: " + rule.groupSize + " buyers, " + money(rule.price) + " each");
        data.addProperty("popTitle", "Group buy rules");
        data.add("popItems", items);
        return data;
    }

    /** The bottom bar's "remind me" of an item out of stock; the request asks mtop.global.detail.async. */
    private static JsonObject remindMe(String itemId, boolean subscribed) {
        JsonObject params = new JsonObject();
        params.addProperty("asyncType", "remindMe");
        params.addProperty("itemId", itemId);
        JsonObject data = new JsonObject();
        data.addProperty("title", "Remind me");
        data.addProperty("subscribed", subscribed);
        data.add("apiParams", params);
        return component("remindMe", data);
    }

    private static JsonObject page(String title, JsonArray items) {
        JsonObject page = new JsonObject();
        page.addProperty("title", title);
        page.add("items", items);
        return page;
    }

    private static JsonObject popItem(String title, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("content", content);
        return item;
    }

    private static JsonObject button(String type, String title, boolean inWishlist) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.addProperty("inWishlist", inWishlist);
        if (type.startsWith("addToWishList")) data.addProperty("focusedTitle", "In wish list");
        return component(type, data);
    }

    private static JsonObject component(String type, JsonObject data) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.add("data", data);
        return c;
    }

    private static JsonArray ids(String... ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            if (id != null) {
                list.add(id);
            }
        }
        return list;
    }
}
