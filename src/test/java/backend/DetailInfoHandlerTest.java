/*
 * Checks DetailInfoHandler, plus the wish-list handlers, against a fresh ServerState built over
 * the shared Catalog. page sends a GET with the product link as "url". It turns the handler's
 * result into a JSON tree with Gson so tests can read it by key, and bizData reads
 * components.<name>.data from that tree. call does the same for POST handlers. A null session
 * stands for a signed-out caller.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;

import backend.handlers.DetailInfoHandler;
import backend.handlers.WishListAddHandler;
import backend.handlers.WishListDeleteHandler;

/** The product page's answer: built from the catalogue item the product link names. */
public class DetailInfoHandlerTest {
    private ServerState server;

    @Before
    public void setUp() {
        // A new state per test, so users and wish lists from one test never reach another.
        server = new ServerState(Catalog.get());
    }

    private JsonObject page(String url, ServerState.Session session) throws ApiException {
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        ApiCall call = new ApiCall("mtop.global.detail.getDetailInfo", "1.0", "GET", Collections.emptyMap(),
                Collections.emptyMap(), data, server, Catalog.get(), session);
        // Gson turns whatever object the handler returns into JSON, so the assertions do not
        // depend on its Java type.
        return new Gson().toJsonTree(new DetailInfoHandler().handle(call)).getAsJsonObject();
    }

    private static JsonObject bizData(JsonObject page, String component) {
        return page.getAsJsonObject("components").getAsJsonObject(component).getAsJsonObject("data");
    }

    @Test
    public void productLinkGivesTheItemsTitlePricesAndFirstSkuInStock() throws ApiException {
        // Item 900001: the price is read from the first SKU's component and the discount from the
        // third's; global.skuId names the first SKU in stock.
        JsonObject page = page("https://item.shop.example/products/900001.html?color=red", null);
        assertEquals("Trail Running Jacket", bizData(page, "title").get("text").getAsString());
        assertEquals("NT$ 1,890", bizData(page, "price_900001001").getAsJsonObject("price").get("priceText").getAsString());
        assertEquals("-29%", bizData(page, "price_900001003").getAsJsonObject("price").get("discountText").getAsString());
        assertEquals("900001001", page.getAsJsonObject("global").get("skuId").getAsString());
        // Colour is property 1, size property 2: Orange (2nd colour) in M (1st size).
        assertEquals("1:2;2:1", page.getAsJsonObject("skuPanel").getAsJsonArray("skuInfo").get(2).getAsJsonObject()
                .get("propPath").getAsString());
        // Each SKU has its own section order; its price section is named after that SKU's id.
        assertEquals("[\"gallery\",\"title\",\"rating\",\"price_900001002\",\"promotions\",\"voucher\",\"variations\",\"highlights\",\"delivery\",\"service\","
                + "\"specifications\",\"ratingsReviews\",\"seller\",\"recommend\"]",
                page.getAsJsonObject("skuData").getAsJsonObject("900001002").get("sections").toString());
    }

    @Test
    public void skuParameterChoosesTheSkuShownAndUnknownItemIsNotFound() throws ApiException {
        // An skuId in the link overrides the default SKU shown.
        JsonObject page = page("https://item.shop.example/products/900002.html?skuId=900002002", null);
        assertEquals("900002002", page.getAsJsonObject("global").get("skuId").getAsString());
        try {
            // An id not in the catalogue makes the handler throw ApiException with code
            // ITEM_NOT_FOUND instead of returning a page.
            page("https://item.shop.example/products/123.html", null);
            fail();
        } catch (ApiException e) {
            assertEquals("ITEM_NOT_FOUND", e.code);
        }
    }

    @Test
    public void wishListAddAndRemoveShowOnThePageOfTheSignedInUser() throws ApiException {
        // A new user with an open session, so the wish list starts empty.
        ServerState.Session session = server.openSession(server.createUser("buyer@example.com").userId);
        JsonObject item = new JsonObject();
        item.addProperty("itemId", "900002");
        item.addProperty("skuId", "900002001");
        // A bare item id works as the url too. Before adding, the flag is false.
        assertFalse(bizData(page("900002", session), "title").get("inWishlist").getAsBoolean());
        call(new WishListAddHandler(), item, session);
        // After adding, the flag is true, here read from the chosen SKU's price component.
        assertTrue(bizData(page("900002", session), "price_900002001").get("inWishlist").getAsBoolean());
        // Delete reports success and the page shows the item as not wished again.
        assertTrue(call(new WishListDeleteHandler(), item, session).get("success").getAsBoolean());
        assertFalse(bizData(page("900002", session), "title").get("inWishlist").getAsBoolean());
        try {
            // Adding with no session throws FAIL_SYS_SESSION_EXPIRED.
            call(new WishListAddHandler(), item, null);
            fail();
        } catch (ApiException e) {
            assertEquals("FAIL_SYS_SESSION_EXPIRED", e.code);
        }
    }

    /**
     * POST counterpart of page, sharing this test's server state and session.
     */
    private JsonObject call(ApiHandler handler, JsonObject data, ServerState.Session session) throws ApiException {
        ApiCall call = new ApiCall(handler.api(), "1.0", "POST", Collections.emptyMap(), Collections.emptyMap(), data,
                server, Catalog.get(), session);
        return new Gson().toJsonTree(handler.handle(call)).getAsJsonObject();
    }
}
