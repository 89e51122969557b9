// In-process backend handler (see backend.Handlers): the search API the result pages, the in-shop
// result page and the search door's discovery block call (mtop.lazada.gsearch.appsearch).
// A result search ("q" and/or "url_key" = a category id, "page" from 1, "n" per page, "sort" =
// popularity|priceasc|pricedesc, filters "price" = "min-max", "rating" = lowest stars, "brand" and
// "category" = comma-separated values) answers the catalogue's matching products as "nt_product"
// cells under mods.listItems, with the "nt_sortbar" and "nt_filter" mods (filter options from the
// keyword's hits), the "nt_rank" mod that places the filter panel, and mainInfo (paging, currency, selectedFilters). "m" = "shop" keeps one shop's
// products (the shop id in "shopId" or in the JSON of "params"); "tab" (a result tab's param) = a
// category id keeps that category's hits ("all" or none: every hit); "m" = "searchDiscovery" answers
// the door's discovery keywords (search.json); "m" = "clicktrace" just acknowledges. A search
// with no keyword, category or shop is a parameter error.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class GsearchHandler implements ApiHandler {
    private static volatile JsonObject config;

    @Override
    public String api() {
        return "mtop.lazada.gsearch.appsearch";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String mode = call.str("m", "");
        if ("searchDiscovery".equals(mode)) {
            return discovery();
        }
        if ("clicktrace".equals(mode)) {
            return new JsonObject();
        }
        String q = call.str("q", "").trim();
        String categoryKey = call.str("url_key", "").trim();
        String shopId = "shop".equals(mode) ? shopId(call) : null;
        String tabParam = call.str("tab", "").trim();
        if (q.isEmpty() && categoryKey.isEmpty() && shopId == null) {
            throw ApiException.param("q");
        }
        int page = (int) call.num("page", 1);
        int size = (int) call.num("n", 20);
        if (page < 1 || size < 1) {
            throw ApiException.param(page < 1 ? "page" : "n");
        }

        List<Catalog.Product> hits = new ArrayList<>();
        for (Catalog.Product p : call.catalog.products()) {
            if ((shopId == null || shopId.equals(p.shopId)) && matches(p, q)
                    && (categoryKey.isEmpty() || categoryKey.equalsIgnoreCase(p.categoryId))
                    && (tabParam.isEmpty() || "all".equals(tabParam) || tabParam.equalsIgnoreCase(p.categoryId))) {
                hits.add(p);
            }
        }
        Map<String, String> selected = new LinkedHashMap<>();
        List<Catalog.Product> found = new ArrayList<>();
        long[] priceRange = priceRange(call, selected);
        int minRating = (int) call.num("rating", 0);
        if (minRating > 0) {
            selected.put("rating", String.valueOf(minRating));
        }
        Set<String> brands = values(call, "brand", selected);
        Set<String> categories = values(call, "category", selected);
        for (Catalog.Product p : hits) {
            long price = p.minPrice();
            if (price >= priceRange[0] && price <= priceRange[1] && p.rating >= minRating
                    && (brands.isEmpty() || brands.contains(p.brand))
                    && (categories.isEmpty() || categories.contains(p.categoryId))) {
                found.add(p);
            }
        }
        String sort = call.str("sort", "popularity");
        if ("priceasc".equalsIgnoreCase(sort)) {
            found.sort(Comparator.comparingLong(Catalog.Product::minPrice));
        } else if ("pricedesc".equalsIgnoreCase(sort)) {
            found.sort(Comparator.comparingLong(Catalog.Product::minPrice).reversed());
        } else {
            found.sort(Comparator.comparingInt((Catalog.Product p) -> p.sold).reversed());
        }

        int from = Math.min((page - 1) * size, found.size());
        int to = Math.min(from + size, found.size());
        String currency = hits.isEmpty() ? "" : hits.get(0).currency;
        String rn = Integer.toHexString((q + "|" + categoryKey + "|" + shopId + "|" + call.server.hashCode()).hashCode());

        JsonArray items = new JsonArray();
        for (Catalog.Product p : found.subList(from, to)) {
            items.add(cell(call.catalog, p));
        }
        JsonObject mods = new JsonObject();
        mods.add("listItems", items);
        mods.add("sortBar", sortBar(sort));
        mods.add("filter", filter(hits, priceRange, selected, minRating, brands, categories));
        JsonObject rank = new JsonObject();
        rank.addProperty("tItemType", "nt_rank");
        mods.add("rank", rank);
        // the result tabs the data file lists for this keyword (none: a page without tabs)
        JsonElement tabs = config().getAsJsonObject("tabs").get(q.trim().toLowerCase(Locale.ROOT));
        if (tabs != null) {
            JsonObject tab = new JsonObject();
            tab.add("tabs", tabs.deepCopy());
            mods.add("tab", tab);
        }

        JsonObject layout = new JsonObject();
        JsonArray sticky = new JsonArray();
        sticky.add("sortBar");
        layout.add("stickyHeaders", sticky);
        JsonArray listHeaders = new JsonArray();
        listHeaders.add("filter");
        layout.add("listHeaders", listHeaders);
        JsonArray sceneHeaders = new JsonArray();
        sceneHeaders.add("rank");
        layout.add("sceneHeaders", sceneHeaders);
        JsonObject mainInfo = new JsonObject();
        mainInfo.addProperty("page", String.valueOf(page));
        mainInfo.addProperty("pageSize", size);
        mainInfo.addProperty("totalResults", found.size());
        mainInfo.addProperty("RN", rn);
        mainInfo.addProperty("currency", currency);
        mainInfo.add("layoutInfo", layout);
        JsonObject selectedJson = new JsonObject();
        for (Map.Entry<String, String> e : selected.entrySet()) {
            selectedJson.addProperty(e.getKey(), e.getValue());
        }
        mainInfo.add("selectedFilters", selectedJson);

        JsonObject data = new JsonObject();
        data.addProperty("parser", "gsearch");
        data.add("mainInfo", mainInfo);
        data.add("mods", mods);
        return data;
    }

    /** Every word of the keyword appears in the product's title, brand or category. */
    private static boolean matches(Catalog.Product p, String q) {
        String text = (p.title + " " + p.brand + " " + p.categoryId + " " + categoryName(p.categoryId)).toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String shopId(ApiCall call) throws ApiException {
        String shopId = call.str("shopId", null);
        if ((shopId == null || shopId.isEmpty()) && call.has("params")) {
            JsonObject params = call.obj("params");
            JsonElement id = params.get("shopId");
            shopId = id == null || id.isJsonNull() ? null : id.getAsString();
        }
        if (shopId == null || shopId.isEmpty()) {
            throw ApiException.param("shopId");
        }
        return shopId;
    }

    /** [lowest, highest] from "price" = "min-max" (either side may be empty); the whole range when absent. */
    private static long[] priceRange(ApiCall call, Map<String, String> selected) throws ApiException {
        String price = call.str("price", "").trim();
        long[] range = {0, Long.MAX_VALUE};
        if (price.isEmpty()) {
            return range;
        }
        String[] parts = price.split("-", -1);
        if (parts.length != 2) {
            throw ApiException.param("price");
        }
        try {
            if (!parts[0].trim().isEmpty()) {
                range[0] = Long.parseLong(parts[0].trim());
            }
            if (!parts[1].trim().isEmpty()) {
                range[1] = Long.parseLong(parts[1].trim());
            }
        } catch (NumberFormatException e) {
            throw ApiException.param("price");
        }
        selected.put("price", price);
        return range;
    }

    private static Set<String> values(ApiCall call, String key, Map<String, String> selected) {
        Set<String> set = new LinkedHashSet<>();
        for (String v : call.str(key, "").split(",")) {
            if (!v.trim().isEmpty()) {
                set.add(v.trim());
            }
        }
        if (!set.isEmpty()) {
            selected.put(key, String.join(",", set));
        }
        return set;
    }

    private static JsonObject cell(Catalog catalog, Catalog.Product p) {
        Catalog.Sku cheapest = p.skus.get(0);
        for (Catalog.Sku sku : p.skus) {
            if (sku.price < cheapest.price) {
                cheapest = sku;
            }
        }
        Catalog.Shop shop = catalog.shop(p.shopId);
        JsonObject item = new JsonObject();
        item.addProperty("tItemType", "nt_product");
        item.addProperty("itemId", p.itemId);
        item.addProperty("nid", Long.parseLong(p.itemId));
        item.addProperty("skuId", cheapest.skuId);
        item.addProperty("name", p.title);
        item.addProperty("brandName", p.brand);
        item.addProperty("image", p.images.isEmpty() ? cheapest.image : p.images.get(0));
        item.addProperty("price", String.valueOf(cheapest.price));
        item.addProperty("priceShow", amount(cheapest.price));
        item.addProperty("originalPrice", String.valueOf(cheapest.originalPrice));
        item.addProperty("originalPriceShow", money(p.currency, cheapest.originalPrice));
        if (cheapest.originalPrice > cheapest.price) {
            item.addProperty("discount", "-" + Math.round(100.0 * (cheapest.originalPrice - cheapest.price) / cheapest.originalPrice) + "%");
        }
        item.addProperty("ratingScore", String.valueOf(p.rating));
        item.addProperty("review", String.valueOf(p.reviews));
        item.addProperty("itemSoldCntShow", p.sold + " sold");
        item.addProperty("sellerId", shop == null ? p.shopId : shop.sellerId);
        item.addProperty("sellerName", shop == null ? "" : shop.name);
        item.addProperty("productUrl", "https://item.shop.example/products/" + p.itemId + ".html");
        return item;
    }

    private static String money(String currency, long amount) {
        return currency + " " + amount(amount);
    }

    /** The amount alone: the cell shows mainInfo's currency in a view of its own before it. */
    private static String amount(long amount) {
        return NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    private static JsonObject sortBar(String sort) {
        JsonObject bar = config().getAsJsonObject("sortBar").deepCopy();
        bar.addProperty("tItemType", "nt_sortbar");
        boolean any = false;
        for (JsonElement e : bar.getAsJsonArray("sortItems")) {
            boolean active = sort.equalsIgnoreCase(e.getAsJsonObject().get("value").getAsString());
            e.getAsJsonObject().addProperty("isActive", active);
            any |= active;
        }
        if (!any) {
            bar.getAsJsonArray("sortItems").get(0).getAsJsonObject().addProperty("isActive", true);
        }
        return bar;
    }

    private static JsonObject filter(List<Catalog.Product> hits, long[] priceRange, Map<String, String> selected,
                                     int minRating, Set<String> brands, Set<String> categories) {
        JsonObject titles = config().getAsJsonObject("filterTitles");
        JsonArray groups = new JsonArray();

        JsonObject price = group("price", "price", titles);
        long low = Long.MAX_VALUE;
        long high = 0;
        for (Catalog.Product p : hits) {
            low = Math.min(low, p.minPrice());
            high = Math.max(high, p.minPrice());
        }
        price.addProperty("showMin", hits.isEmpty() ? "" : String.valueOf(low));
        price.addProperty("showMax", hits.isEmpty() ? "" : String.valueOf(high));
        if (selected.containsKey("price")) {
            JsonArray value = new JsonArray();
            value.add(priceRange[0] == 0 ? "" : String.valueOf(priceRange[0]));
            value.add(priceRange[1] == Long.MAX_VALUE ? "" : String.valueOf(priceRange[1]));
            price.add("value", value);
        }
        groups.add(price);

        JsonObject rating = group("rating", "rating", titles);
        if (minRating > 0) {
            rating.addProperty("value", minRating);
        }
        groups.add(rating);

        Set<String> brandOptions = new LinkedHashSet<>();
        Set<String> categoryOptions = new LinkedHashSet<>();
        for (Catalog.Product p : hits) {
            brandOptions.add(p.brand);
            categoryOptions.add(p.categoryId);
        }
        groups.add(options(group("multiple", "brand", titles), brandOptions, brands, false));
        groups.add(options(group("single", "category", titles), categoryOptions, categories, true));

        JsonObject filter = new JsonObject();
        filter.addProperty("tItemType", "nt_filter");
        filter.add("filterItems", groups);
        return filter;
    }

    private static JsonObject group(String type, String key, JsonObject titles) {
        JsonObject group = new JsonObject();
        group.addProperty("type", type);
        group.addProperty("name", key);
        group.addProperty("urlKey", key);
        group.addProperty("title", titles.get(key).getAsString());
        return group;
    }

    private static JsonObject options(JsonObject group, Set<String> values, Set<String> chosen, boolean single) {
        JsonArray options = new JsonArray();
        for (String v : values) {
            JsonObject option = new JsonObject();
            option.addProperty("title", single ? categoryName(v) : v);
            option.addProperty("value", v);
            option.addProperty("isSelected", chosen.contains(v));
            options.add(option);
        }
        group.add("options", options);
        // The panel shows two rows of options; more unfold from the group's title.
        group.addProperty("unfoldRow", 2);
        if (single) {
            if (!chosen.isEmpty()) {
                group.addProperty("value", chosen.iterator().next());
            }
        } else {
            JsonArray value = new JsonArray();
            for (String v : chosen) {
                value.add(v);
            }
            group.add("value", value);
        }
        return group;
    }

    private static String categoryName(String categoryId) {
        JsonElement name = config().getAsJsonObject("categories").get(categoryId);
        return name == null ? categoryId : name.getAsString();
    }

    private static JsonObject discovery() {
        JsonObject door = new JsonObject();
        door.add("result", config().getAsJsonArray("discover").deepCopy());
        JsonArray searchdoor = new JsonArray();
        searchdoor.add(door);
        JsonObject discoveries = new JsonObject();
        discoveries.add("searchdoor", searchdoor);
        JsonObject mods = new JsonObject();
        mods.add("searchDiscoveries", discoveries);
        JsonObject data = new JsonObject();
        data.addProperty("parser", "gsearch");
        data.add("mods", mods);
        return data;
    }

    /** search.json of the backend's data files (sort items, filter titles, category names, door keywords). */
    private static JsonObject config() {
        if (config == null) {
            try (InputStream in = GsearchHandler.class.getResourceAsStream("/backend/search.json")) {
                if (in == null) {
                    throw new IllegalStateException("backend data file missing: search.json");
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    config = JsonParser.parseReader(reader).getAsJsonObject();
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("backend data file unreadable: search.json", e);
            }
        }
        return config;
    }
}
