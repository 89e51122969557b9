// In-process backend handler (see backend.Handlers) of the home feed API. Request data: appId,
// regionId, language. The feed is built from the catalogue: a banner slider with one banner per
// shop (its link the shop's web address, which the app rewrites to the shop's store page; the
// banner's link handler drops links without a host), a flash sale of the products on the server's sale list (shared
// server state FLASH_SALE, at first the products with a discount: price below the original) that have a discount,
// running from the start of the current hour for three hours (each item with its exposure tracking
// and its product page link), the search bar with the best-selling
// product titles as hints, and, when signed out, the sign-in bar (template tw_loginbar). The answer's data is a HomepageResponse:
// its own "data" holds the feed (HomepageResponse.DataResult).
package backend.handlers;

import backend.ApiCall;
import backend.ApiHandler;
import backend.Catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomepageDataHandler implements ApiHandler {
    static final long HOUR = 3600_000L;
    public static final String FLASH_SALE = "home.flashSale";

    @Override
    public String api() {
        return "mtop.alibaba.ovs.guide.homepage.getData4App";
    }

    @Override
    public Object handle(ApiCall call) {
        Catalog catalog = call.catalog;
        String region = call.str("regionId", "");
        JsonObject data = new JsonObject();
        data.addProperty("id", "homepage" + (region.isEmpty() ? "" : "_" + region));
        data.addProperty("loadRecommend", true);
        data.addProperty("scm", "home." + catalog.products().size());
        data.addProperty("spmAB", "a2a0e.home");

        JsonObject global = new JsonObject();
        global.add("searchBar", searchBar(catalog));
        if (call.user() == null) {
            global.add("loginBarV2", loginBar());
        }
        data.add("global", global);

        JsonArray sections = new JsonArray();
        sections.add(banners(catalog));
        JsonObject flashSale = flashSale(catalog, onSale(call.server), System.currentTimeMillis());
        if (flashSale != null) {
            sections.add(flashSale);
        }
        data.add("sections", sections);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    /**
     * The signed-out sign-in bar: its template (served to the template engine as
     * templates/tw_loginbar.json, whose tap sends the sign-in event) and the bar's texts.
     */
    private static JsonObject loginBar() {
        JsonObject template = new JsonObject();
        template.addProperty("name", "tw_loginbar");
        template.addProperty("version", "3");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "loginbar");
        entry.addProperty("showText", "Sign in for your orders and coupons");
        entry.addProperty("buttonText", "Sign in");
        entry.addProperty("showClose", "false");
        JsonObject click = new JsonObject();
        click.addProperty("arg1", "/a2w01.home-page.loginBarV2.click");
        JsonObject args = new JsonObject();
        args.addProperty("spm", "a2w01.home-page.loginBarV2.1");
        click.add("args", args);
        entry.add("clickParam", click);
        JsonArray entries = new JsonArray();
        entries.add(entry);
        JsonObject loginBar = new JsonObject();
        loginBar.add("template", template);
        loginBar.add("data", entries);
        return loginBar;
    }

    private static JsonObject searchBar(Catalog catalog) {
        List<Catalog.Product> best = new ArrayList<>(catalog.products());
        best.sort(Comparator.comparingInt((Catalog.Product p) -> p.sold).reversed());
        JsonObject bar = new JsonObject();
        bar.addProperty("searchText", best.isEmpty() ? "" : best.get(0).title);
        JsonArray tips = new JsonArray();
        for (int i = 0; i < Math.min(3, best.size()); i++) {
            JsonObject tip = new JsonObject();
            tip.addProperty("searchText", best.get(i).title);
            tips.add(tip);
        }
        bar.add("searchTips", tips);
        return bar;
    }

    private static JsonObject banners(Catalog catalog) {
        JsonArray list = new JsonArray();
        for (Catalog.Shop shop : catalog.shops()) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", "banner_" + shop.shopId);
            banner.addProperty("bannerImg", shop.logo);
            banner.addProperty("linkUrl", "https://shop.storefront.example/shop/" + shop.shopId);
            list.add(banner);
        }
        return section("BannerSlider", "banner", list);
    }

    /** The item ids of the server's sale list (a list that can change while the server runs). */
    public static List<String> onSale(backend.ServerState server) {
        return server.shared(FLASH_SALE, () -> {
            List<String> ids = new java.util.concurrent.CopyOnWriteArrayList<>();
            for (Catalog.Product p : Catalog.get().products()) {
                if (p.skus.stream().anyMatch(sku -> sku.price < sku.originalPrice)) {
                    ids.add(p.itemId);
                }
            }
            return ids;
        });
    }

    /** The discounted products of the sale list, or null when there are none. */
    static JsonObject flashSale(Catalog catalog, List<String> onSale, long now) {
        JsonArray items = new JsonArray();
        for (String id : onSale) {
            Catalog.Product p = catalog.product(id);
            if (p == null) {
                continue;
            }
            Catalog.Sku cheapest = null;
            for (Catalog.Sku sku : p.skus) {
                if (sku.price < sku.originalPrice && (cheapest == null || sku.price < cheapest.price)) {
                    cheapest = sku;
                }
            }
            if (cheapest == null) {
                continue;
            }
            int stock = 0;
            for (Catalog.Sku sku : p.skus) {
                stock += sku.stock;
            }
            JsonObject item = new JsonObject();
            item.addProperty("itemId", p.itemId);
            item.addProperty("itemImg", p.images.isEmpty() ? cheapest.image : p.images.get(0));
            item.addProperty("itemTitle", p.title);
            item.addProperty("itemPrice", String.valueOf(cheapest.originalPrice));
            item.addProperty("itemDiscountPrice", String.valueOf(cheapest.price));
            item.addProperty("itemDiscount", "-" + (100 - cheapest.price * 100 / cheapest.originalPrice) + "%");
            item.addProperty("currency", p.currency);
            item.addProperty("itemHaveStock", String.valueOf(stock > 0));
            item.addProperty("itemUrl", "https://item.shop.example/products/" + p.itemId + ".html");
            JsonObject exposure = new JsonObject();
            exposure.addProperty("arg1", "/a2w01.home-page.flashsale." + (items.size() + 1));
            JsonObject args = new JsonObject();
            args.addProperty("spm", "a2w01.home-page.flashsale." + (items.size() + 1));
            exposure.add("args", args);
            item.add("exposureParam", exposure);
            items.add(item);
        }
        if (items.size() == 0) {
            return null;
        }
        long start = now - now % HOUR;
        JsonObject sale = new JsonObject();
        sale.addProperty("startTS", String.valueOf(start));
        sale.addProperty("endTS", String.valueOf(start + 3 * HOUR));
        sale.addProperty("serverTS", String.valueOf(now));
        sale.add("data", items);
        JsonArray list = new JsonArray();
        list.add(sale);
        return section("FlashSale", "flashsale", list);
    }

    private static JsonObject section(String type, String moduleId, JsonArray data) {
        JsonObject fields = new JsonObject();
        fields.add("data", data);
        JsonObject section = new JsonObject();
        section.addProperty("type", type);
        section.addProperty("moduleId", moduleId);
        section.add("fields", fields);
        return section;
    }
}
