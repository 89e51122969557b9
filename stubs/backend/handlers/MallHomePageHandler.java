// In-process backend handler (see backend.Handlers) of the mall page API. Request data: language,
// regionId, channelId. The tabs are "All" and one per catalogue category (channelId = category);
// the tab data of the requested channel (the first tab when none is given) is a banner slider of
// that channel's products, each opening its product; the search tips are the channel's product
// titles. The answer's data is a MallResponse: its own "data" holds the page (MallResponse.TopResponse).
package backend.handlers;

import backend.ApiCall;
import backend.ApiHandler;
import backend.Catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MallHomePageHandler implements ApiHandler {
    static final String ALL = "all";

    @Override
    public String api() {
        return "mtop.alibaba.ovs.guide.mall.getHomePageData";
    }

    @Override
    public Object handle(ApiCall call) {
        Catalog catalog = call.catalog;
        List<String> channels = channels(catalog);
        String channel = call.str("channelId", "");
        if (channel.isEmpty()) {
            channel = ALL;
        }
        JsonObject data = new JsonObject();
        JsonArray tabs = new JsonArray();
        int tabId = 0;
        int current = 0;
        for (int i = 0; i < channels.size(); i++) {
            String c = channels.get(i);
            JsonObject tab = new JsonObject();
            tab.addProperty("tabId", i);
            tab.addProperty("channelId", c);
            tab.addProperty("name", ALL.equals(c) ? "All" : c.substring(0, 1).toUpperCase(Locale.ROOT) + c.substring(1));
            tabs.add(tab);
            if (c.equals(channel)) {
                current = i;
            }
        }
        data.add("tabList", tabs);

        List<Catalog.Product> products = new ArrayList<>();
        for (Catalog.Product p : catalog.products()) {
            if (ALL.equals(channel) || channel.equals(p.categoryId)) {
                products.add(p);
            }
        }
        JsonArray banners = new JsonArray();
        JsonArray tips = new JsonArray();
        for (Catalog.Product p : products) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", "mall_" + p.itemId);
            banner.addProperty("bannerImg", p.images.isEmpty() ? null : p.images.get(0));
            banner.addProperty("linkUrl", "https://item.shop.example/products/" + p.itemId + ".html");
            banners.add(banner);
            JsonObject tip = new JsonObject();
            tip.addProperty("text", p.title);
            tips.add(tip);
        }
        JsonArray section = new JsonArray();
        if (banners.size() > 0) {
            JsonObject slider = new JsonObject();
            slider.addProperty("type", "BannerSlider");
            slider.addProperty("moduleId", "mall_banner_" + channel);
            slider.add("data", banners);
            section.add(slider);
        }
        JsonObject tabData = new JsonObject();
        tabData.addProperty("tabId", current);
        tabData.addProperty("channelId", channel);
        tabData.addProperty("needLoadRecommand", ALL.equals(channel));
        tabData.addProperty("spmAB", "a2a0e.mall");
        tabData.add("section", section);
        data.add("tabData", tabData);
        data.add("searchTips", tips);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    static List<String> channels(Catalog catalog) {
        Set<String> set = new LinkedHashSet<>();
        set.add(ALL);
        for (Catalog.Product p : catalog.products()) {
            if (p.categoryId != null) {
                set.add(p.categoryId);
            }
        }
        return new ArrayList<>(set);
    }
}
