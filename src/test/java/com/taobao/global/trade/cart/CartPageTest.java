/*
 * Drives the cart page in a Robolectric app: tests put lines into alice's cart on the backend,
 * open the page by its route or from the main tab bar, then tap, swipe or check out. Helpers
 * search the shown view tree by text or content description, and swipeLeft builds touch events
 * frame by frame to reveal a line's hidden menu. Shown totals are compared with worked sums, and
 * backendCart, the server's order list and the voucher list confirm that changes reached the
 * backend. One test feeds MtopResponseHandler a body without data directly, and one signs out
 * while the cart shows.
 */
package com.taobao.global.trade.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.taobao.tmoversea.android.R;

import app.cart.base.MtopResponseHandler;
import app.common.resource.NetworkState;

import backend.AsUser;
import backend.Backend;
import backend.ServerState;
import backend.TradeHandlersTest;
import backend.handlers.AddressAsyncHandler;
import backend.handlers.CartAddHandler;
import backend.handlers.CartQueryHandler;
import backend.handlers.VoucherTemplateListHandler;
import host.Host;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The cart page reached by its route /trade/cart, with the signed-in user's cart on the backend, and
 * checkout reached from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class CartPageTest {

    private Application app;
    private final Host host = new Host();

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the product page's add-to-cart leaves on the server: a line of the item in alice's cart. */
    private static void inCart(String itemId, String skuId, int quantity) throws Exception {
        // The request body is built by concatenation, so the ids must contain no characters that
        // need escaping in JSON.
        AsUser.call("alice", new CartAddHandler(), "{\"items\":[{\"itemId\":\"" + itemId + "\",\"skuId\":\""
                + skuId + "\",\"quantity\":" + quantity + "}]}");
    }

    private void openCart() throws Exception {
        // Seeds two jackets and one chopping board, in two shops; the jacket costs NT$1,890 and
        // the board NT$690, so the selected total is 2 × 1,890 + 690 = NT$4,470 over 3 units.
        inCart("900001", "900001001", 2);
        inCart("900004", "900004001", 1);
        ARouter.getInstance().build(Uri.parse("/trade/cart")).navigation(app);
        host.settle();
    }

    /** The first shown view described {@code description}. */
    private View described(String description) {
        // String.valueOf turns a missing description into "null", so views without one never match
        // a real description.
        return find(host.top().getWindow().getDecorView(), v -> description.contentEquals(String.valueOf(v.getContentDescription())));
    }

    private static View find(View v, Predicate<View> p) {
        // Depth-first search in pre-order that skips every subtree not shown and returns the first
        // match, or null.
        if (!v.isShown()) return null;
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), p);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Taps the part ("add", "reduce", "checkbox", ...) of the cart line that shows title; "wishlist" and
     * "delete" lie in the menu that swiping the line to the left opens.
     */
    private void tapInLine(String title, String part) {
        // Finds the title's text view, then climbs to the enclosing cart line, whose description
        // ends in |item; such an ancestor must exist or the climb leaves the view tree.
        View line = find(host.top().getWindow().getDecorView(), v -> v instanceof TextView && title.contentEquals(((TextView) v).getText()));
        while (!String.valueOf(line.getContentDescription()).endsWith("|item")) line = (View) line.getParent();
        // The wishlist and delete buttons lie under the swipe container, so the line is swiped
        // open before they are searched for.
        if (part.equals("wishlist") || part.equals("delete")) swipeLeft(line.findViewById(R.id.halo_cart_item_swipe_container));
        // Parts are matched by a description ending in "|" plus the part name, searched only
        // inside this line.
        host.tap(find(line, v -> String.valueOf(v.getContentDescription()).endsWith("|" + part)));
    }

    /** Swipes v to the left by half its width as a finger does: a press, a move of 8 px each 16 ms frame, the lift. */
    private static void swipeLeft(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The press starts at 80% of the width, at half the height, so a leftward drag of half the
        // width stays inside the view.
        float x = at[0] + v.getWidth() * 0.8f;
        float y = at[1] + v.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        int moved = 0;
        touch(v.getRootView(), down, android.view.MotionEvent.ACTION_DOWN, x, y);
        // Moves 8 px per 16 ms of looper time until at least half the width is covered; a 400 px
        // view takes 25 moves to reach 200 px, and a width whose half is not a multiple of 8
        // overshoots by under 8 px.
        while (moved < v.getWidth() / 2) {
            moved += 8;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            touch(v.getRootView(), down, android.view.MotionEvent.ACTION_MOVE, x - moved, y);
        }
        touch(v.getRootView(), down, android.view.MotionEvent.ACTION_UP, x - moved, y);
        // A second of looper time lets the swipe menu finish settling before its buttons are
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
    }

    private static void touch(View root, long down, int action, float x, float y) {
        // Every event of one gesture shares the press's down time, with the current time as event
        // time; dispatching from the root view routes it through the normal hierarchy, and recycle
        // returns the event to its pool.
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void theCartShowsItsItemsByShopWithTheSelectionTotal() throws Exception {
        openCart();
        assertEquals("TMGCartActivity", host.top().getClass().getSimpleName());
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Harbour Outdoor"));
        assertTrue(shown, shown.contains("Trail Running Jacket"));
        assertTrue(shown, shown.contains("Bamboo Chopping Board Set"));
        assertTrue(shown, shown.contains("NT$4,470"));
    }

    @Test
    public void theShownCartsFloorsAreNoLongerMarkedLoading() throws Exception {
        openCart();
        com.alibaba.global.floorcontainer.widget.FloorContainerView floors = (com.alibaba.global.floorcontainer.widget.FloorContainerView)
                find(host.top().getWindow().getDecorView(), v -> v instanceof com.alibaba.global.floorcontainer.widget.FloorContainerView);
        assertTrue(host.texts().toString(), host.texts().contains("Trail Running Jacket"));
        assertEquals(NetworkState.FACTORY.getSuccess(), floors.getViewModel().getState().getValue());
    }

    @Test
    public void aQuantityChangeUpdatesTheTotal() throws Exception {
        openCart();
        tapInLine("Trail Running Jacket", "add");
        String shown = host.texts().toString();
        // One more jacket: 4,470 + 1,890 = NT$6,360, and the units rise from 3 to 4.
        assertTrue(shown, shown.contains("NT$6,360"));
        assertTrue(shown, shown.contains("Check Out (4)"));
    }

    /** Check Out with lines of two shops opens the check-out-by-shop sheet; its button goes on. */
    private void checkOutByShop() {
        // Check Out (3) counts units: two jackets plus one board.
        host.tap("Check Out (3)");
        List<String> shown = new java.util.ArrayList<>();
        View proceed = null;
        // ShadowDialog lists every dialog shown so far, dismissed ones included; texts are
        // gathered with their dialog's class name for the failure message, and only a
        // still-showing dialog supplies the button.
        for (Dialog sheet : ShadowDialog.getShownDialogs()) {
            View found = find(sheet.getWindow().getDecorView(), v -> {
                if (v instanceof TextView) shown.add(sheet.getClass().getSimpleName() + ":" + ((TextView) v).getText());
                return v instanceof TextView && "Proceed to Check Out".contentEquals(((TextView) v).getText());
            });
            if (found != null && sheet.isShowing()) proceed = found;
        }
        assertTrue(shown.toString(), shown.contains("BottomDialog:Check out by shop") && proceed != null);
        host.tap(proceed);
    }

    @Test
    public void checkingOutShowsTheOrderOfTheSelection() throws Exception {
        openCart();
        checkOutByShop();
        assertEquals("TMGBuyActivity", host.top().getClass().getSimpleName());
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Trail Running Jacket"));
        assertTrue(shown, shown.contains("Bamboo Chopping Board Set"));
        // The checkout's total is NT$4,530, NT$60 above the cart's selection total of NT$4,470.
        assertTrue(shown, shown.contains("NT$4,530"));
        assertTrue(shown, shown.contains("Place Order"));
    }

    @Test
    public void checkingOutOneShopsLinesOpensCheckoutWithTheBackendsBuyParams() throws Exception {
        // One line of one shop only, so Check Out goes straight to checkout without the by-shop
        // sheet.
        inCart("900001", "900001001", 2);
        ARouter.getInstance().build(Uri.parse("/trade/cart")).navigation(app);
        host.settle();
        host.tap("Check Out (2)");
        assertEquals("TMGBuyActivity", host.top().getClass().getSimpleName());
        String buyParams = host.top().getIntent().getStringExtra("buyParams");
        assertTrue(buyParams, buyParams.contains("\"skuId\":\"900001001\"") && buyParams.contains("\"orderFrom\":\"CART\""));
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Trail Running Jacket") && !shown.contains("Bamboo Chopping Board Set"));
        assertTrue(shown, shown.contains("Place Order"));
    }

    @Test
    public void placingTheOrderStoresItAndOpensTheCashier() throws Exception {
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        openCart();
        checkOutByShop();
        ((EditText) described("identityEditor_1|text_edit")).setText("A123456789");
        host.tap("identityEditor_1|btn_save");
        host.tap("Place Order");
        ServerState server = Backend.get().state();
        // Reads alice's stored orders from the server state by her user id; the total is a Long,
        // hence 4530L.
        List<Map<String, Object>> orders = server.userState(server.findUser("alice").userId).peek("orders");
        assertEquals(1, orders.size());
        assertEquals("UNPAID", orders.get(0).get("status"));
        assertEquals(4530L, orders.get(0).get("total"));
        assertEquals("TwPaymentActivity", host.top().getClass().getSimpleName());
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("NT$ 4,530"));
    }

    /** Back from the cashier of an order placed from the check-out-by-shop sheet, the cart tab shows the emptied cart, uncovered. */
    @Test
    public void afterAnOrderFromTheSheetTheCartTabShowsTheRefreshedCartWithoutTheSheet() throws Exception {
        AsUser.call("alice", new AddressAsyncHandler(), TradeHandlersTest.ADDRESS_FORM);
        inCart("900001", "900001001", 2);
        inCart("900004", "900004001", 1);
        host.start("");
        host.tap("Start shopping");
        host.tap("Cart");
        checkOutByShop();
        ((EditText) described("identityEditor_1|text_edit")).setText("A123456789");
        host.tap("identityEditor_1|btn_save");
        host.tap("Place Order");
        assertEquals("TwPaymentActivity", host.top().getClass().getSimpleName());
        host.back();
        assertEquals("NaviTabActivity", host.top().getClass().getSimpleName());
        // Settles up to 300 times without sleeping until the refreshed empty cart shows.
        for (int i = 0; i < 300 && !host.texts().contains("Your cart is empty"); i++) host.settle();
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Your cart is empty") && !shown.contains("Trail Running Jacket"));
        // Every dialog shown during the flow, the by-shop sheet included, must now be dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(d.getClass().getSimpleName() + " shows", !d.isShowing());
    }

    /** alice's cart lines on the backend, as {itemId: [quantity, selected]} text. */
    private static String backendCart() throws Exception {
        Object page = AsUser.call("alice", new CartQueryHandler(), "{}");
        StringBuilder sb = new StringBuilder();
        // The query answer is turned into a Gson tree; only keys of its data node that start with
        // item_ are cart lines, read in the tree's key order.
        com.google.gson.JsonObject data = new com.google.gson.Gson().toJsonTree(page).getAsJsonObject().getAsJsonObject("data");
        for (String key : data.keySet()) {
            if (!key.startsWith("item_")) continue;
            com.google.gson.JsonObject f = data.getAsJsonObject(key).getAsJsonObject("fields");
            sb.append(f.get("itemId").getAsString()).append(" x").append(f.getAsJsonObject("quantity").get("quantity").getAsInt())
                    .append(f.getAsJsonObject("checkbox").get("selected").getAsBoolean() ? " selected" : " unselected").append("; ");
        }
        return sb.toString();
    }

    @Test
    public void unselectingAndSelectingALineChangesTheTotal() throws Exception {
        openCart();
        tapInLine("Trail Running Jacket", "checkbox");
        String shown = host.texts().toString();
        // With the jackets unselected only the board counts: NT$690 over 1 unit.
        assertTrue(shown, shown.contains("NT$690"));
        assertTrue(shown, shown.contains("Check Out (1)"));
        assertTrue(backendCart(), backendCart().contains("900001 x2 unselected"));
        tapInLine("Trail Running Jacket", "checkbox");
        assertTrue(host.texts().toString(), host.texts().contains("NT$4,470"));
        assertTrue(backendCart(), backendCart().contains("900001 x2 selected"));
    }

    @Test
    public void theQuantityStopsAtWhatIsInStock() throws Exception {
        // Five of the board's other SKU, 900004002, at NT$490 each, so NT$2,450.
        inCart("900004", "900004002", 5);
        ARouter.getInstance().build(Uri.parse("/trade/cart")).navigation(app);
        host.settle();
        tapInLine("Bamboo Chopping Board Set", "add");
        // Add at the stock limit changes neither the total nor the backend quantity of 5, and
        // shows no toast.
        assertTrue(host.texts().toString(), host.texts().contains("NT$2,450"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(backendCart(), backendCart().contains("900004 x5 selected"));
    }

    @Test
    public void unselectingAllThenSelectingAll() throws Exception {
        openCart();
        host.tap(described("orderTotal_1|cbxSelectAll"));
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("NT$0"));
        // Searching " selected" with its leading space matches selected lines only, since "x2
        // unselected" has no space before "selected".
        assertTrue(backendCart(), !backendCart().contains(" selected"));
        host.tap(described("orderTotal_1|cbxSelectAll"));
        assertTrue(host.texts().toString(), host.texts().contains("NT$4,470"));
        assertTrue(backendCart(), !backendCart().contains("unselected"));
    }

    @Test
    public void theEditBarsSelectAllUnselectsEveryLine() throws Exception {
        openCart();
        host.tap("navToolBar|editor");
        host.tap("manager_1|checkbox");
        assertTrue(backendCart(), !backendCart().contains(" selected"));
    }

    @Test
    public void deletingALineTakesItOutOfTheCart() throws Exception {
        openCart();
        tapInLine("Bamboo Chopping Board Set", "delete");
        String shown = host.texts().toString();
        assertTrue(shown, !shown.contains("Bamboo Chopping Board Set"));
        // 4,470 − 690 = NT$3,780, the two jackets alone.
        assertTrue(shown, shown.contains("NT$3,780"));
        // Exact comparison works because a single line is left, so key order cannot matter.
        assertEquals("900001 x2 selected; ", backendCart());
    }

    @Test
    public void movingALineToTheWishListTakesItOutOfTheCart() throws Exception {
        openCart();
        tapInLine("Trail Running Jacket", "wishlist");
        String shown = host.texts().toString();
        assertTrue(shown, !shown.contains("Trail Running Jacket"));
        // 4,470 − 3,780 = NT$690, the board alone.
        assertTrue(shown, shown.contains("NT$690"));
        assertEquals("900004 x1 selected; ", backendCart());
    }

    @Test
    public void batchEditDeletesTheSelectedLines() throws Exception {
        openCart();
        host.tap("navToolBar|editor");
        // In edit mode both lines start selected; tapping the board's checkbox unselects it, so
        // delete removes only the jackets and the board stays, unselected.
        tapInLine("Bamboo Chopping Board Set", "checkbox");
        host.tap("manager_1|delete");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OK", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        host.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        String shown = host.texts().toString();
        assertTrue(shown, !shown.contains("Trail Running Jacket"));
        assertTrue(shown, shown.contains("Bamboo Chopping Board Set"));
        assertEquals("900004 x1 unselected; ", backendCart());
    }

    @Test
    public void aShopsVoucherIsCollectedFromItsSheet() throws Exception {
        openCart();
        // Opens the voucher sheet of the shop described shop_5001, whose seller is looked up below
        // as 3001.
        host.tap("shop_5001|voucherBtn");
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> shown = new java.util.ArrayList<>();
        View collect = find(sheet.getWindow().getDecorView(), v -> {
            if (v instanceof TextView) shown.add(((TextView) v).getText().toString());
            // Texts are gathered only until the voucher's collect button matches, so the asserted
            // title must come before it in the tree order.
            return "voucherItem|7001".contentEquals(String.valueOf(v.getContentDescription()));
        });
        assertTrue(shown.toString(), shown.contains("NT$100 off orders of NT$1,500 or more"));
        assertEquals("Collect", ((TextView) collect).getText().toString());
        host.tap(collect);
        View toast = ShadowToast.getLatestToast().getView();
        // The toast shows a custom view, so its text is read from the text view inside it.
        assertEquals("Voucher collected", ((TextView) toast.findViewById(R.id.tv_halo_trade_common_black_toast)).getText().toString());
        String list = new com.google.gson.Gson().toJson(AsUser.call("alice", new VoucherTemplateListHandler(), "{\"sellerId\":\"3001\"}"));
        assertTrue(list, list.contains("\"voucherId\":\"7001\",\"spreadId\":\"7001\",\"title\":\"Harbour Outdoor voucher\",\"subTitle\":\"Min. spend NT$1,500\",\"voucherType\":2"));
    }

    /** An answer that has no data node is reported to the cart's request handler as an error alone. */
    @Test
    public void anAnswerWithoutDataIsOnlyAnError() {
        List<String> told = new java.util.ArrayList<>();
        MtopResponseHandler handler = new MtopResponseHandler() {
            @Override
            protected void onError(MtopResponse response, String msg) {
                told.add(msg);
            }

            @Override
            protected void onDataReceived(JSONObject data) {
                told.add("data " + data);
            }
        };
        MtopResponse answer = new MtopResponse();
        // A body with only a ret field and no data node.
        answer.setBytedata("{\"ret\":[\"SUCCESS::ok\"]}".getBytes());
        handler.parseResponse(0, answer, null, null);
        // The handler reports the error code once and never calls onDataReceived.
        assertEquals("[ULTRON_RESPONSE_JSON_LACK_DATA_NODE]", told.toString());
    }

    @Test
    public void signingOutTurnsTheCartIntoTheSignInPrompt() throws Exception {
        openCart();
        // Signing out while the cart shows; settling lets the page react to the change of user.
        LoginController.getInstance().logout();
        host.settle();
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("Sign in to see your cart"));
        assertTrue(shown, shown.contains("Sign in"));
        assertTrue(shown, !shown.contains("Trail Running Jacket"));
    }
}
