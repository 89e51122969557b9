// In-process backend (see backend.Handlers): the search door's suggestions. The door sends them
// through the recommendation API (mtop.relationrecommend.LazadaRecommend.recommend) with "appId"
// and all its own parameters in the JSON text "params" ("q" = the typed text; "m" = "shop" with
// "shopId" inside a shop). RecommendHandler hands such calls here. Answers {"result": [...]}:
// one "nt-common" cell ({"type", "model": {query, displayText}}) per catalogue product whose
// title, brand or category has every typed word, best sellers first, at most 10.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;

final class SearchSuggestions {
    private static final int MAX = 10;

    private SearchSuggestions() {
    }

    static JsonObject answer(ApiCall call) throws ApiException {
        JsonObject params = call.obj("params");
        if (params == null) {
            throw ApiException.param("params");
        }
        String q = text(params, "q").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            throw ApiException.param("q");
        }
        String shopId = "shop".equals(text(params, "m")) ? text(params, "shopId") : "";
        List<Catalog.Product> hits = new ArrayList<>();
        for (Catalog.Product p : call.catalog.products()) {
            if ((shopId.isEmpty() || shopId.equals(p.shopId)) && matches(p, q)) {
                hits.add(p);
            }
        }
        hits.sort(Comparator.comparingInt((Catalog.Product p) -> p.sold).reversed());
        JsonArray result = new JsonArray();
        for (Catalog.Product p : hits.subList(0, Math.min(MAX, hits.size()))) {
            JsonObject model = new JsonObject();
            model.addProperty("query", p.title.toLowerCase(Locale.ROOT));
            model.addProperty("displayText", p.title);
            JsonObject cell = new JsonObject();
            cell.addProperty("type", "nt-common");
            cell.add("model", model);
            result.add(cell);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }

    private static boolean matches(Catalog.Product p, String q) {
        String text = (p.title + " " + p.brand + " " + p.categoryId).toLowerCase(Locale.ROOT);
        for (String word : q.split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
