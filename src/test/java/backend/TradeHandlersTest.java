/*
 * Exercises the cart, voucher and checkout handlers in the way the trade screens call them, each
 * test starting from a fresh server state and a signed-in buyer. Page answers are maps of
 * components under data, with keys such as item_, shop_, manager_1 and orderTotal_1. A test edits
 * one component in the returned page and sends it back through change, and the handler answers
 * with the page rendered again. Checkout follows the app's order: add to the cart, submit for
 * buyParams, render the order page, apply changes one by one, then create the order.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.handlers.AddressAsyncHandler;
import backend.handlers.BuyAsyncRenderHandler;
import backend.handlers.BuyCreateOrderHandler;
import backend.handlers.BuyRenderOrderHandler;
import backend.handlers.CartAddHandler;
import backend.handlers.CartQueryHandler;
import backend.handlers.CartSubmitHandler;
import backend.handlers.CartUpdateHandler;
import backend.handlers.VoucherSpreadHandler;
import backend.handlers.VoucherTemplateListHandler;

/** The rules of the cart, voucher and checkout answers the trade screens rest on. */
public class TradeHandlersTest {
    private ServerState server;
    private ServerState.Session session;

    /**
     * Runs before each test, so carts, collected vouchers and placed orders never carry over from
     * one test to the next.
     */
    @Before
    public void setUp() {
        server = new ServerState(Catalog.get());
        session = server.openSession(server.createUser("buyer@example.com").userId);
    }

    private JsonObject call(ApiHandler handler, String data) throws ApiException {
        JsonObject json = JsonParser.parseString(data).getAsJsonObject();
        ApiCall call = new ApiCall(handler.api(), "1.0", "POST", Collections.emptyMap(), Collections.emptyMap(),
                json, server, Catalog.get(), session);
        // Handlers return plain objects. Turning them into a Gson tree lets tests read and edit an
        // answer as the JSON the app receives.
        return new Gson().toJsonTree(handler.handle(call)).getAsJsonObject();
    }

    private static JsonObject fields(JsonObject page, String key) {
        return page.getAsJsonObject("data").getAsJsonObject(key).getAsJsonObject("fields");
    }

    /** The cart's change request as the app sends it: the changed component under "params". */
    private static String change(JsonObject page, String key, String operation) {
        // Only the changed component is copied from the page, so the edits a test made to its
        // local page tree are exactly what the handler sees.
        JsonObject data = new JsonObject();
        data.add(key, page.getAsJsonObject("data").get(key));
        JsonObject params = new JsonObject();
        params.add("data", data);
        params.addProperty("operator", key);
        JsonObject request = new JsonObject();
        // params goes as JSON text, not as a nested object, with operator naming the component.
        // operation is added only for actions such as checkbox or delete.
        request.addProperty("params", params.toString());
        if (operation != null) {
            request.addProperty("operation", operation);
        }
        return request.toString();
    }

    /** The address form as the address page saves it. */
    public static final String ADDRESS_FORM = "{\"page\":\"ADD\",\"params\":{\"data\":{"
            + "\"n\":{\"tag\":\"nameinput\",\"fields\":{\"value\":\"Mei\"}},"
            + "\"m\":{\"tag\":\"mobileinput\",\"fields\":{\"value\":\"0912345678\"}},"
            + "\"a\":{\"tag\":\"areaInput\",\"fields\":{\"locationTreeAddressId\":\"TW-TPE-100\"}},"
            + "\"s\":{\"tag\":\"addressinput\",\"fields\":{\"value\":\"No. 1, Section 1, Zhongshan S. Rd\"}}}}}";

    private JsonObject addTwoShops() throws ApiException {
        // The first add sends items as JSON text and the second as a JSON array, so both forms of
        // the items field are accepted.
        call(new CartAddHandler(), "{\"items\":\"[{\\\"itemId\\\":\\\"900001\\\",\\\"skuId\\\":\\\"900001001\\\",\\\"quantity\\\":2}]\"}");
        JsonObject added = call(new CartAddHandler(), "{\"items\":[{\"itemId\":\"900004\",\"skuId\":\"900004001\",\"quantity\":1}]}");
        // cartNum counts units, not lines: 2 of item 900001 plus 1 of item 900004 gives 3.
        assertEquals(3, added.get("cartNum").getAsInt());
        return call(new CartQueryHandler(), "{}");
    }

    @Test
    public void cartGroupsByShopAndTotalsTheSelection() throws ApiException {
        JsonObject page = addTwoShops();
        JsonArray children = page.getAsJsonObject("hierarchy").getAsJsonObject("structure").getAsJsonArray("root_1");
        assertTrue(children.contains(JsonParser.parseString("\"shop_5001\"")));
        JsonObject total = fields(page, "orderTotal_1");
        // shop 5001: 2 x 1890; shop 5002: 690
        assertEquals("NT$4,470", total.getAsJsonObject("payment").get("pay").getAsString());
        // The button counts the 3 selected units across both shops, the same as cartNum.
        assertEquals("Check Out (3)", total.getAsJsonObject("button").get("text").getAsString());
    }

    @Test
    public void quantityChangeIsKeptWithinStockAndUnselectingDropsFromTotal() throws ApiException {
        JsonObject page = addTwoShops();
        String item = null;
        // The key of an item component is not known in advance, so the line is found by the itemId
        // in its fields.
        for (Map.Entry<String, JsonElement> e : page.getAsJsonObject("data").entrySet()) {
            if (e.getKey().startsWith("item_") && "900001".equals(
                    e.getValue().getAsJsonObject().getAsJsonObject("fields").get("itemId").getAsString())) {
                item = e.getKey();
            }
        }
        // 99 set on the quantity object is refused with FAIL_BIZ_QUANTITY_LIMIT. Since no new page
        // comes back, the local page keeps its edited tree.
        fields(page, item).getAsJsonObject("quantity").addProperty("quantity", 99);
        try {
            call(new CartUpdateHandler(), change(page, item, null));
            fail("more than the stock");
        } catch (ApiException e) {
            assertEquals("FAIL_BIZ_QUANTITY_LIMIT", e.code);
        }
        // As the app sends an edited field: the quantity object as its JSON text.
        JsonObject quantity = fields(page, item).getAsJsonObject("quantity");
        quantity.addProperty("quantity", 3);
        fields(page, item).addProperty("quantity", quantity.toString());
        // The accepted change of item 900001 to 3 units returns the page rendered again, and the
        // later edits build on it.
        page = call(new CartUpdateHandler(), change(page, item, null));
        fields(page, item).getAsJsonObject("checkbox").addProperty("selected", false);
        // operation checkbox marks the change as a selection. With item 900001 unselected, only
        // shop 5002's 690 is left in the total.
        page = call(new CartUpdateHandler(), change(page, item, "checkbox"));
        assertEquals("NT$690", fields(page, "orderTotal_1").getAsJsonObject("payment").get("pay").getAsString());
        // With one line unselected, the manager's select-all checkbox is no longer ticked.
        assertFalse(fields(page, "manager_1").getAsJsonObject("checkbox").get("selected").getAsBoolean());
    }

    @Test
    public void managerDeletesOnlyTheSelectedLinesAndSubmitNeedsASelection() throws ApiException {
        JsonObject page = addTwoShops();
        // Unticking the total bar's checkbox unselects every line, which leaves submit nothing to
        // check out.
        fields(page, "orderTotal_1").getAsJsonObject("checkbox").addProperty("selected", false);
        page = call(new CartUpdateHandler(), change(page, "orderTotal_1", null));
        try {
            call(new CartSubmitHandler(), "{}");
            fail("nothing selected");
        } catch (ApiException e) {
            assertEquals("FAIL_BIZ_NOTHING_SELECTED", e.code);
        }
        fields(page, "shop_5001").getAsJsonObject("checkbox").addProperty("selected", true);
        page = call(new CartUpdateHandler(), change(page, "shop_5001", null));
        page = call(new CartUpdateHandler(), change(page, "manager_1", "delete"));
        // The delete removes only the lines of the ticked shop, leaving root_1 with 1 line and no
        // shop_5001 component in the data.
        assertEquals(1, fields(page, "root_1").get("count").getAsInt());
        assertFalse(page.getAsJsonObject("data").has("shop_5001"));
    }

    @Test
    public void voucherIsCollectedOnceAndShowsCollected() throws ApiException {
        // The voucher list is read on page 2 for seller 3001, and the first entry there has
        // voucherType 3.
        JsonObject list = call(new VoucherTemplateListHandler(), "{\"sellerId\":\"3001\",\"page\":\"2\"}");
        assertEquals(3, list.getAsJsonArray("voucherList").get(0).getAsJsonObject().get("voucherType").getAsInt());
        JsonObject first = call(new VoucherSpreadHandler(), "{\"sellerId\":\"3001\",\"spreadId\":\"7001\"}");
        // Collecting answers through errorCode.key rather than an exception: COLLECTED the first
        // time, ALREADY_COLLECTED when the same spreadId is repeated.
        assertEquals("COLLECTED", first.getAsJsonObject("errorCode").get("key").getAsString());
        JsonObject again = call(new VoucherSpreadHandler(), "{\"sellerId\":\"3001\",\"spreadId\":\"7001\"}");
        assertEquals("ALREADY_COLLECTED", again.getAsJsonObject("errorCode").get("key").getAsString());
        list = call(new VoucherTemplateListHandler(), "{\"sellerId\":\"3001\"}");
        assertEquals("Collected", list.getAsJsonArray("voucherList").get(0).getAsJsonObject()
                .getAsJsonObject("discountBtn").get("text").getAsString());
    }

    @Test
    public void checkoutPricesDeliveryAndVoucherAndPlacesTheOrder() throws ApiException {
        addTwoShops();
        // buyParams is read as a JSON element, and its text is passed on as a string property.
        String buyParams = call(new CartSubmitHandler(), "{}").get("buyParams").toString();
        JsonObject request = new JsonObject();
        request.addProperty("buyParams", buyParams);
        JsonObject page = call(new BuyRenderOrderHandler(), request.toString());
        // shop 5001: 3780, free standard delivery; shop 5002: 690 + 60
        assertEquals("NT$4,530", fields(page, "orderTotal_1").getAsJsonObject("payment").get("pay").getAsString());
        // Placing the order stays disabled until both the address and the identity are given, as
        // the later assertion shows.
        assertFalse(fields(page, "orderTotal_1").getAsJsonObject("button").get("enable").getAsBoolean());

        // Code 7001 is typed in without being collected first in this test's fresh state, and it
        // is still accepted.
        fields(page, "voucherInput_1").addProperty("value", "7001");
        page = call(new BuyAsyncRenderHandler(), change(page, "voucherInput_1", null));
        assertEquals("correct", fields(page, "voucherInput_1").get("status").getAsString());
        // The voucher's discount is the difference between the two totals: 4,530 - 4,430 = 100.
        assertEquals("NT$4,430", fields(page, "orderTotal_1").getAsJsonObject("payment").get("pay").getAsString());

        JsonArray options = fields(page, "delivery_5002").getAsJsonArray("options");
        // Both flags are changed so that only the second delivery option is selected. The total
        // rises by 90, from 4,430 to 4,520, so that option costs 60 + 90 = 150 for shop 5002.
        options.get(0).getAsJsonObject().addProperty("selected", false);
        options.get(1).getAsJsonObject().addProperty("selected", true);
        page = call(new BuyAsyncRenderHandler(), change(page, "delivery_5002", null));
        assertEquals("NT$4,520", fields(page, "orderTotal_1").getAsJsonObject("payment").get("pay").getAsString());

        try {
            // Creating the order before an address is set is refused with
            // FAIL_BIZ_ORDER_NOT_READY.
            call(new BuyCreateOrderHandler(), "{}");
            fail("no address yet");
        } catch (ApiException e) {
            assertEquals("FAIL_BIZ_ORDER_NOT_READY", e.code);
        }
        String addressId = call(new AddressAsyncHandler(), ADDRESS_FORM).get("addressId").getAsString();
        // The saved address is tied to the order page by putting its id into the address_1
        // component.
        fields(page, "address_1").addProperty("addressId", addressId);
        page = call(new BuyAsyncRenderHandler(), change(page, "address_1", null));
        JsonArray editors = fields(page, "identityEditor_1").getAsJsonArray("editors");
        // The first identity editor takes the id number. After that change, the order button is
        // enabled.
        editors.get(0).getAsJsonObject().addProperty("value", "A123456789");
        page = call(new BuyAsyncRenderHandler(), change(page, "identityEditor_1", null));
        assertTrue(fields(page, "orderTotal_1").getAsJsonObject("button").get("enable").getAsBoolean());

        JsonObject order = call(new BuyCreateOrderHandler(), "{}");
        // totalAmount.value is the plain number 4520, the same amount as the shown NT$4,520.
        assertEquals(4520, order.getAsJsonObject("totalAmount").get("value").getAsLong());
        assertEquals("https://buyer.shop.example/payment-cashier?orderIds=" + order.get("orderId").getAsString()
                + "&version=2", order.get("nextUrl").getAsString());
        // Placing the order takes the bought lines out of the cart, so root_1 counts 0 lines
        // afterwards.
        assertEquals(0, fields(call(new CartQueryHandler(), "{}"), "root_1").get("count").getAsInt());
    }
}
