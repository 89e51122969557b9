/*
 * Drives the search handler directly with JSON bodies and reads the hit names and echoed filters
 * out of the Gson tree of its answer. Each call builds a fresh handler over one server state and
 * passes no session, so searching needs no sign-in.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.handlers.GsearchHandler;

/** The rules of the search answer: keyword, shop scope, price filter with sort, and a search with nothing to search for. */
public class GsearchHandlerTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts from a fresh
     * server state seeded from the catalog.
     */
    private final ServerState server = new ServerState(Catalog.get());

    private JsonObject search(String data) throws ApiException {
        // The body text is parsed as a JSON object, so data must be an object text. The null last
        // argument makes the call signed out.
        ApiCall call = new ApiCall(new GsearchHandler().api(), "1.0", "POST", Collections.emptyMap(),
                Collections.emptyMap(), JsonParser.parseString(data).getAsJsonObject(), server, Catalog.get(), null);
        return new Gson().toJsonTree(new GsearchHandler().handle(call)).getAsJsonObject();
    }

    private static List<String> names(JsonObject answer) {
        List<String> names = new ArrayList<>();
        // Hits are the name fields of mods.listItems, kept in the order the handler returned them.
        JsonArray items = answer.getAsJsonObject("mods").getAsJsonArray("listItems");
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void inShopSearchKeepsToTheShopOfItsParams() throws ApiException {
        // The in-shop result page sends m=shop and the door's raw params; shop 5003 sells books and the train set.
        JsonObject all = search("{\"m\":\"shop\",\"q\":\"\",\"params\":\"{\\\"shopId\\\":\\\"5003\\\"}\"}");
        assertEquals(List.of("Picture Book: The Night Market", "Wooden Train Set, 40 pieces", "Paperback: The Lighthouse Keeper"), names(all).subList(0, 3));
        // Here the shop id is a top-level key rather than sitting inside params. A keyword the
        // shop has nothing for yields an empty list, not an error.
        assertEquals(List.of(), names(search("{\"m\":\"shop\",\"q\":\"jacket\",\"shopId\":\"5003\"}")));
    }

    @Test
    public void priceFilterAndSortOrderTheHits() throws ApiException {
        JsonObject answer = search("{\"url_key\":\"home\",\"price\":\"500-\",\"sort\":\"pricedesc\",\"page\":\"1\",\"n\":\"10\"}");
        assertEquals(List.of("Cast Iron Skillet 26 cm"), names(answer));
        assertEquals("500-", answer.getAsJsonObject("mainInfo").getAsJsonObject("selectedFilters").get("price").getAsString());
        JsonObject cheapFirst = search("{\"q\":\"harbour\",\"sort\":\"priceasc\"}");
        assertEquals(List.of("Insulated Steel Bottle 750 ml", "Trail Running Jacket"), names(cheapFirst));
        // Shown prices carry a thousands separator, so the dearer of the two cheap-first hits
        // reads as 1,790.
        assertEquals("1,790", cheapFirst.getAsJsonObject("mods").getAsJsonArray("listItems").get(1)
                .getAsJsonObject().get("priceShow").getAsString());
    }

    @Test
    public void aSearchWithNothingToSearchForIsRefused() {
        try {
            search("{\"q\":\"  \",\"page\":\"1\"}");
            fail();
        } catch (ApiException e) {
            // Comparing with the code of ApiException.param for q keeps the test free of the
            // code's literal text. A query of only spaces counts as nothing to search for.
            assertEquals(ApiException.param("q").code, e.code);
        }
    }
}
