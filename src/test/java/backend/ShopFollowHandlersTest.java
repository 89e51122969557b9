/*
 * Calls the store-follow and followed-store-list handlers directly against one server state.
 * Stores are followed through a signed-in session, and then the paged list is read back. The tests
 * inspect only the result object of each answer, and a null session stands for a signed-out
 * caller.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Collections;

import backend.handlers.FollowedStoreListHandler;
import backend.handlers.ShopFollowHandler;

/** The rules of the store-follow answers: paging of the followed list, unknown stores, signed-out calls. */
public class ShopFollowHandlersTest {
    /**
     * A fresh state comes with each test instance, so both tests can create the same user without
     * a clash.
     */
    private final ServerState server = new ServerState(Catalog.get());

    private JsonObject call(ApiHandler handler, ServerState.Session session, String data) throws ApiException {
        ApiCall call = new ApiCall(handler.api(), "1.0", "POST", Collections.emptyMap(), Collections.emptyMap(),
                JsonParser.parseString(data).getAsJsonObject(), server, Catalog.get(), session);
        // Only the result member of the Gson tree is returned, so assertions address its fields
        // directly.
        return new Gson().toJsonTree(handler.handle(call)).getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void followedStoresArePagedAndLeaveTheRecommendations() throws ApiException {
        ServerState.Session session = server.openSession(server.createUser("fan@example.com").userId);
        // influencerType 1 with a shop id follows that store. The follows are made in the order
        // 5003, then 5001.
        call(new ShopFollowHandler(), session, "{\"influencerType\":1,\"influencerId\":\"5003\"}");
        call(new ShopFollowHandler(), session, "{\"influencerType\":1,\"influencerId\":\"5001\"}");

        // index is the page number starting at 1, and count is the page size. Page 1 of size 1
        // holds the store followed first. With 2 stores followed, 1 < 2, so hasMore is true.
        JsonObject first = call(new FollowedStoreListHandler(), session, "{\"index\":1,\"count\":1}");
        assertEquals("Lantern Books & Toys", first.getAsJsonArray("followedShopList").get(0).getAsJsonObject().get("shopName").getAsString());
        assertEquals(true, first.getAsJsonObject("pageInfo").get("hasMore").getAsBoolean());
        // Signed out, three stores are recommended, so following two of them leaves one
        // recommendation.
        assertEquals(1, first.getAsJsonArray("recommendShopList").size());
        JsonObject second = call(new FollowedStoreListHandler(), session, "{\"index\":2,\"count\":1}");
        assertEquals("Harbour Outdoor", second.getAsJsonArray("followedShopList").get(0).getAsJsonObject().get("shopName").getAsString());
        // Page 2 reaches the second of the 2 followed stores, so nothing is left and hasMore turns
        // false.
        assertEquals(false, second.getAsJsonObject("pageInfo").get("hasMore").getAsBoolean());
    }

    @Test
    public void unknownStoresAndSignedOutFollowsAreRefused() throws ApiException {
        ServerState.Session session = server.openSession(server.createUser("fan@example.com").userId);
        try {
            // Store 9999 is not in the catalog, and the follow is refused with a business error
            // code.
            call(new ShopFollowHandler(), session, "{\"influencerType\":1,\"influencerId\":\"9999\"}");
            fail();
        } catch (ApiException e) {
            assertEquals("FAIL_BIZ_SHOP_NOT_FOUND", e.code);
        }
        try {
            call(new ShopFollowHandler(), null, "{\"influencerType\":1,\"influencerId\":\"5001\"}");
            fail();
        } catch (ApiException e) {
            assertEquals("FAIL_SYS_SESSION_EXPIRED", e.code);
        }
        // Signed out, the list has no followed stores but still recommends every store.
        assertEquals(3, call(new FollowedStoreListHandler(), null, "{}").getAsJsonArray("recommendShopList").size());
    }
}
