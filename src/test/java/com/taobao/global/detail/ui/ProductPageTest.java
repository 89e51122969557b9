/*
 * Robolectric tests that drive the product detail page the way a user would. Each test routes to
 * the page with a product link, lets the Host settle, then taps, scrolls or swipes views found by
 * their text. It then checks the shown texts, the latest dialog, the activity now on top, or the
 * backend's state serialized with Gson. Tests that write to an account sign in through
 * LoginController before the page opens. Panels are read through ShadowDialog.getLatestDialog(),
 * so tapInDialog and dialogTexts expect a dialog to have been shown first.
 */
package com.taobao.global.detail.ui;

import static host.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.login4android.login.LoginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import host.Host;

/** The product page (/product/detail with the product link in "url") loads the item from the backend and shows it. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {

    /**
     * Routes to the detail page with the link as the "url" string extra, started from the
     * application context. The Host is created before the navigation and settled after it, so the
     * returned Host has finished the page's pending main-thread work.
     */
    private Host open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host();
        ARouter.getInstance().build("/product/detail").withString("url", url).navigation(app);
        return host.settle();
    }

    /** Taps the view showing {@code text} in the shown dialog (the SKU panel). */
    private static void tapInDialog(Host host, String text) {
        // Searches only the latest dialog's decor view, so a view with the same text on the page
        // beneath is not picked. A missing text fails at once and lists the dialog's texts, rather
        // than passing null to tap().
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) throw new IllegalStateException("the dialog shows no \"" + text + "\"; shown: " + dialogTexts());
        host.tap(v);
    }

    /** Scrolls the page's floor list down, as a finger does, until a view shows {@code text}. */
    private static void scrollTo(Host host, String text) {
        androidx.recyclerview.widget.RecyclerView list = floorList(host.top().getWindow().getDecorView());
        // At most 20 rounds, each followed by settle(); for a 1,800 px list that is 600 px a
        // round, up to 12,000 px. If the text never shows, the loop just ends and the caller's
        // assertion reports the texts.
        for (int i = 0; i < 20 && !host.texts().contains(text); i++) {
            // A third of the list's height a round means consecutive positions overlap by two
            // thirds, so a floor does not pass out of view between two checks.
            list.scrollBy(0, list.getHeight() / 3);
            host.settle();
        }
    }

    /**
     * Swipes the page up, a finger's drag a round, until the view showing {@code text} is on the
     * screen above the bottom bar (the recommendations load on a worker thread); returns it, or null after 15 s.
     */
    private static View swipeUpTo(Host host, String text) {
        // Touches go to the coordinator layout so the whole page scrolls, not one inner list.
        View page = host.top().findViewById(com.taobao.tmoversea.android.R.id.coordinator_layout);
        // The bar rectangle comes from the parent of the secondary actions container, measured
        // once before any swipe. A card counts as reached only when its visible part ends at or
        // above that rectangle's top.
        android.graphics.Rect bar = new android.graphics.Rect(), shown = new android.graphics.Rect();
        ((View) host.top().findViewById(com.taobao.tmoversea.android.R.id.secondary_actions_container).getParent()).getGlobalVisibleRect(bar);
        // Wall-clock time bounds the loop, since the looper's clock is moved on by idleFor and
        // does not track the worker thread.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            View v = find(host.top().getWindow().getDecorView(), text);
            // getGlobalVisibleRect returns false when no part of the view is on screen. The bottom
            // check also rejects a card partly behind the bar, so a later tap on it lands on the
            // card.
            if (v != null && v.getGlobalVisibleRect(shown) && shown.bottom <= bar.top) return v;
            long t = android.os.SystemClock.uptimeMillis();
            // One drag down the middle from four fifths to one fifth of the page height; a 2,000
            // px page drags from y 1,600 to y 400.
            int x = page.getWidth() / 2, from = page.getHeight() * 4 / 5, to = page.getHeight() / 5;
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
            // Moves in 10 px steps, with event times 2 ms per pixel dragged: 1,200 px gives 121
            // moves spread over 2,400 ms.
            for (int y = from; y >= to; y -= 10) {
                page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (from - y) * 2L, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            }
            // The UP event carries the end point and the drag's total duration, matching the last
            // move.
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + (from - to) * 2L, android.view.MotionEvent.ACTION_UP, x, to, 0));
            // Moves the main looper on by one 16 ms frame, so work posted by the drag runs before
            // the next check.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            host.settle();
        }
        return null;
    }

    /**
     * Depth-first in child order, returning the first RecyclerView that can still scroll down, or
     * null. A list already at its bottom is passed over.
     */
    private static androidx.recyclerview.widget.RecyclerView floorList(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.canScrollVertically(1)) {
            return (androidx.recyclerview.widget.RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView f = floorList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Gives the latest dialog's texts in tree order; used both in assertions and as failure
     * messages.
     */
    private static List<String> dialogTexts() {
        List<String> out = new java.util.ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Empty TextViews are skipped; buttons are TextViews too, so their labels are gathered. Every
     * child of each ViewGroup is visited.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }


    @Test
    public void productLinkShowsTheItemWithItsPrice() {
        Host host = open("https://item.shop.example/products/900001.html");

        // The route must resolve to the detail activity, not a fallback page.
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("Trail Running Jacket"));
        // The price floor sits below the first screen, so the list is scrolled until the amount
        // shows. The currency is a separate text, checked after.
        scrollTo(host, "1,890");
        assertTrue(host.texts().toString(), host.texts().contains("NT$"));
        scrollTo(host, "Highlights");
        assertTrue(host.texts().toString(), host.texts().contains("Light, water-repellent shell with taped seams and a packable hood."));
    }

    @Test
    public void theVariationsFloorShowsTheVariantAndOpensTheSkuPanel() {
        Host host = open("https://item.shop.example/products/900001.html");

        scrollTo(host, "Variations");
        // The floor's summary of the variant selected by default.
        assertTrue(host.texts().toString(), host.texts().contains("Black\uFF0CM"));
        // Tapping the floor opens the SKU panel, which lists the other variants as well.
        host.tap("Variations");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("Orange"));
    }

    @Test
    public void addToCartPicksTheVariantAndQuantityAndTheCartHoldsIt() {
        // Signs in first so the add goes to this user's cart in the backend.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        Host host = open("https://item.shop.example/products/900001.html");

        host.tap("Add to cart");
        tapInDialog(host, "L");
        // One tap on + raises the quantity from the default 1 to 2.
        tapInDialog(host, "+");
        tapInDialog(host, "Confirm");

        assertTrue(host.texts().toString(), host.texts().contains("Added to cart"));
        // The backend state is matched as raw JSON, so the check depends on quantity directly
        // following skuId. The L variant is sku 900001002.
        String cart = new com.google.gson.Gson().toJson(Backend.get().state());
        assertTrue(cart, cart.contains("\"skuId\":\"900001002\",\"quantity\":2"));
    }

    @Test
    public void addToCartFromAProductLinkMarksTheCartInThePagesMenu() {
        // Starts as from an empty activity stack with the intro marked finished, before the deep
        // link is handled.
        app.lifecycle.AppStateMonitor.getInstance().stackCount.set(0);
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        // The item's host is whitelisted only around start() and cleared right after, so later
        // tests in the same process don't keep the entry.
        com.taobao.orange.OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", "[\".shop.example\"]");
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        // The product link is URL-encoded into the url query parameter of a redirect link.
        Host host = new Host().start("https://go.storefront-deeplinks.example/business/link?url="
                + android.net.Uri.encode("https://item.shop.example/products/900001.html"));
        com.taobao.orange.OrangeConfig.getInstance().setConfig("url_configs", "url_white_list", null);
        // The cart item is looked up in the toolbar found in the page's view tree.
        android.view.MenuItem cartItem = toolbar(host.top().getWindow().getDecorView()).getMenu().findItem(com.taobao.tmoversea.android.R.id.menu_item_cart);
        // Before anything is added, the title is the plain text "Cart".
        assertEquals("Cart", cartItem.getTitle().toString());

        host.tap("Add to cart");
        tapInDialog(host, "L");
        tapInDialog(host, "Confirm");

        String cart = new com.google.gson.Gson().toJson(Backend.get().state());
        // Without a tap on +, the quantity stays at the default 1.
        assertTrue(cart, cart.contains("\"skuId\":\"900001002\",\"quantity\":1"));
        android.text.Spanned title = (android.text.Spanned) cartItem.getTitle();
        // After the add the title becomes a Spanned carrying exactly one ImageSpan, which marks
        // the cart.
        assertEquals(1, title.getSpans(0, title.length(), android.text.style.ImageSpan.class).length);
    }

    @Test
    public void addingMoreThanTheCartMayHoldKeepsThePanelOpenWithTheBackendsReason() throws Exception {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        // Seeds the cart with 99 of the same sku by calling the backend's add handler directly as
        // that user, before the page opens.
        backend.AsUser.call("alice", new backend.handlers.CartAddHandler(), "{\"items\":[{\"itemId\":\"900001\",\"skuId\":\"900001002\",\"quantity\":99}]}");
        Host host = open("https://item.shop.example/products/900001.html");

        host.tap("Add to cart");
        tapInDialog(host, "L");
        tapInDialog(host, "Confirm");

        // The panel stays open with the backend's reason; the cart keeps the 12 in stock.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogTexts().toString(), dialogTexts().contains("You already have the most you can buy of this item"));
        String cart = new com.google.gson.Gson().toJson(Backend.get().state());
        // The trailing comma pins the quantity to exactly 12, so 120 or more would not match.
        assertTrue(cart, cart.contains("\"skuId\":\"900001002\",\"quantity\":12,"));
    }

    /**
     * Depth-first in child order; returns the first NavToolbar, or null if the tree has none.
     */
    private static com.tmall.falsework.ui.widget.toolbar.NavToolbar toolbar(View v) {
        if (v instanceof com.tmall.falsework.ui.widget.toolbar.NavToolbar) return (com.tmall.falsework.ui.widget.toolbar.NavToolbar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                com.tmall.falsework.ui.widget.toolbar.NavToolbar t = toolbar(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void buyNowOpensTheCheckoutWithTheChosenVariant() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        Host host = open("https://item.shop.example/products/900001.html");

        host.tap("Buy now");
        tapInDialog(host, "L");
        tapInDialog(host, "Confirm");

        // The checkout activity is matched by its simple class name.
        assertEquals("TMGBuyActivity", host.top().getClass().getSimpleName());
        // buyParams is a JSON string extra; the checks look for the order source and the chosen
        // sku inside it.
        String buyParams = host.top().getIntent().getStringExtra("buyParams");
        assertTrue(buyParams, buyParams.contains("\"orderFrom\":\"BUY_NOW\""));
        assertTrue(buyParams, buyParams.contains("\"skuId\":\"900001002\""));
        assertTrue(host.texts().toString(), host.texts().contains("Place Order"));
        // The checkout shows the same price the page showed.
        assertTrue(host.texts().toString(), host.texts().contains("NT$1,890"));
    }

    @Test
    public void tappingAGalleryImageOpensTheViewerAtThatImage() {
        Host host = open("https://item.shop.example/products/900001.html");

        host.tap("Product image");

        // The viewer opens on the first image, counted "1 / 3" with spaces; the page's own counter
        // has none.
        assertEquals("ImageVideoGallery2Activity", host.top().getClass().getSimpleName());
        assertTrue(host.texts().toString(), host.texts().contains("1 / 3"));
    }

    @Test
    public void backFromTheViewerLeavesThePagesGalleryAtTheImageReached() {
        Host host = open("https://item.shop.example/products/900001.html");
        host.tap("Product image");

        androidx.viewpager2.widget.ViewPager2 pager = host.top().findViewById(com.taobao.tmoversea.android.R.id.pager_gallery);
        // Each fake drag by minus the full width moves the viewer one page forward: 1 / 3 to 2 /
        // 3, then 3 / 3.
        for (int i = 0; i < 2; i++) {
            pager.beginFakeDrag();
            pager.fakeDragBy(-pager.getWidth());
            pager.endFakeDrag();
            host.settle();
        }
        assertTrue(host.texts().toString(), host.texts().contains("3 / 3"));
        host.back();

        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        // On return, the page's gallery counter matches the image the viewer reached.
        assertTrue(host.texts().toString(), host.texts().contains("3/3"));
    }

    @Test
    public void aViewerPositionPastTheGalleryIsIgnoredByThePagesGallery() {
        Host host = open("https://item.shop.example/products/900001.html");
        View pager = host.top().findViewById(com.taobao.tmoversea.android.R.id.new_page_gallery);
        // The gallery's view model is reached through the data binding attached to the gallery
        // view.
        com.taobao.global.detail.components.gallery.TMGGalleryViewModel gallery =
                ((detail.binding.AbstractGalleryBinding) androidx.databinding.DataBindingUtil.findBinding(pager)).getViewModel();

        // The viewer hands back its position; the item list holds three images (0 to 2).
        gallery.setCurrentItem(3, null);
        host.settle();

        assertTrue(host.top() instanceof TmgProductDetailActivity);
        // Position 3 is past the last index, 2; the page stays open and its counter stays at the
        // first image.
        assertTrue(host.texts().toString(), host.texts().contains("1/3"));
    }

    @Test
    public void theWishListButtonAddsTheItemAndASecondTapRemovesIt() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        Host host = open("https://item.shop.example/products/900001.html");

        // The button label changes once the item is in the list, so the second tap finds it by its
        // new text.
        host.tap("Wish list");
        String state = new com.google.gson.Gson().toJson(Backend.get().state());
        assertTrue(state, state.contains("\"wishlist\":[\"900001\"]"));

        host.tap("In wish list");
        state = new com.google.gson.Gson().toJson(Backend.get().state());
        // The second tap leaves the stored wish list empty.
        assertTrue(state, state.contains("\"wishlist\":[]"));
    }

    @Test
    public void thePriceFloorsShareIconOpensTheSharePanel() {
        Host host = open("https://item.shop.example/products/900001.html");

        // The share icon is on the price floor, which sits below the first screen.
        scrollTo(host, "1,890");
        host.tap("Share");

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Copy link"));
    }

    @Test
    public void theVoucherFloorListsTheShopsVouchersAndCollectsOne() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        Host host = open("https://item.shop.example/products/900001.html");

        scrollTo(host, "Vouchers");
        host.tap("Vouchers");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Shop vouchers"));
        tapInDialog(host, "Collect");

        // The toast uses a custom view, so its text is read from the text_content view rather than
        // the toast's own text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.taobao.tmoversea.android.R.id.text_content);
        assertEquals("Voucher collected", toast.getText().toString());
        String state = new com.google.gson.Gson().toJson(Backend.get().state());
        // The collected voucher is stored under the shop's voucher id 7001.
        assertTrue(state, state.contains("\"vouchers\":[\"7001\"]"));
    }

    @Test
    public void theSpecificationsFloorOpensTheItemsSpecifications() {
        Host host = open("https://item.shop.example/products/900001.html");

        scrollTo(host, "Specifications");
        host.tap("Specifications");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("Brand"));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Harbour"));
    }

    @Test
    public void theDeliveryFloorOpensTheDeliveryOptions() {
        Host host = open("https://item.shop.example/products/900001.html");

        scrollTo(host, "Delivery");
        host.tap("Delivery");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("Express delivery"));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("NT$ 150"));
    }

    @Test
    public void theServiceFloorOpensTheServices() {
        Host host = open("https://item.shop.example/products/900001.html");

        scrollTo(host, "Services");
        host.tap("Services");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("Return an unused item within 7 days of delivery."));
    }

    @Test
    public void thePromotionsFloorListsTheShopsPromotions() {
        Host host = open("https://item.shop.example/products/900001.html");

        scrollTo(host, "Promotions");
        host.tap("Promotions");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("NT$ 300 off orders over NT$ 3,500"));
    }

    @Test
    public void theGroupBuyFloorOpensTheGroupBuyRules() {
        // Item 900003 carries a group-buy offer; the floor's full label is used both to scroll to
        // it and to tap it.
        Host host = open("https://item.shop.example/products/900003.html");

        scrollTo(host, "Group buy: 3 buyers, NT$ 990 each");
        host.tap("Group buy: 3 buyers, NT$ 990 each");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("The group forms when 3 buyers join within 24 hours."));
    }

    @Test
    public void followOnTheSellerFloorFollowsTheStore() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        Host host = open("https://item.shop.example/products/900001.html");

        scrollTo(host, "Follow");
        host.tap("Follow");

        String state = new com.google.gson.Gson().toJson(Backend.get().state());
        assertTrue(state, state.contains("\"followedShops\":[\"5001\"]"));
        assertTrue(host.texts().toString(), host.texts().contains("Following"));
    }

    @Test
    public void remindMeOnAVariantOutOfStockSubscribes() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        // The skuId query parameter preselects sku 900001003, whose out-of-stock state shows
        // "Remind me" in place of buying.
        Host host = open("https://item.shop.example/products/900001.html?skuId=900001003");

        host.tap("Remind me");

        String state = new com.google.gson.Gson().toJson(Backend.get().state());
        // The reminder is stored under the item id, not the sku id.
        assertTrue(state, state.contains("\"reminders\":[\"900001\"]"));
        assertTrue(host.texts().toString(), host.texts().contains("We'll remind you"));
    }

    @Test
    public void anUnknownItemShowsThePagesNotFoundState() {
        // Marks the intro finished before the page's home button is used.
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        // No item 123456 exists in the backend, so the page shows its not-found state.
        Host host = open("https://item.shop.example/products/123456.html");

        assertTrue(host.top() instanceof TmgProductDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("This item is no longer available"));

        host.tap("Back to home");
        assertEquals("NaviTabActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void theRecommendationsBelowTheSellerFloorOpenTheirProduct() {
        Host host = open("https://item.shop.example/products/900001.html");

        // The backend's best sellers, the page's own item left out, each with its price.
        View card = swipeUpTo(host, "Cast Iron Skillet 26 cm");
        // Null means 15 s passed without the card reaching the area above the bar.
        assertTrue(host.texts().toString(), card != null);
        // The price and its currency are separate texts.
        assertTrue(host.texts().toString(), host.texts().contains("1,290") && host.texts().contains("TWD"));
        // Kept to check that the tap opens a new page instance rather than reusing this one.
        Activity page = host.top();

        host.tap("Cast Iron Skillet 26 cm");
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity && host.top() != page);
        assertTrue(host.texts().toString(), host.texts().contains("Cast Iron Skillet 26 cm"));
        // The new page's price floor is also below the first screen.
        scrollTo(host, "1,290");
        assertTrue(host.texts().toString(), host.texts().contains("1,290"));
    }

    @Test
    public void theGalleryVideoPlaysGoesFullScreenAndTheViewersPhotoComesBack() {
        // Item 900002 has a video in its gallery.
        Host host = open("https://item.shop.example/products/900002.html");
        assertTrue(host.texts().toString(), host.texts().contains("\u25B6 Video"));
        com.taobao.global.videocenter.ui.VideoView video = host.top().findViewById(com.taobao.tmoversea.android.R.id.video_controller);

        host.tap("Play");
        assertTrue(video.getMediaPlayer().isPlaying());
        // A tap on the playing video opens it full screen, still playing.
        host.tap(((ViewGroup) video).getChildAt(0));
        assertEquals("ImageVideoGallery2Activity", host.top().getClass().getSimpleName());
        // The viewer shows Video and Photos tabs and counts the video as the first of two entries.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("Video", "Photos", "1 / 2")));
        com.taobao.global.videocenter.ui.VideoView full = host.top().findViewById(com.taobao.tmoversea.android.R.id.video_controller);
        assertTrue(full.getMediaPlayer().isPlaying());

        host.tap("Photos");
        // The Photos tab jumps to the photo, the second entry.
        assertTrue(host.texts().toString(), host.texts().contains("2 / 2"));
        host.back();
        assertTrue(String.valueOf(host.top()), host.top() instanceof TmgProductDetailActivity);
        // The page's own gallery counter reads 1/1 after the return.
        assertTrue(host.texts().toString(), host.texts().contains("1/1"));
    }

    @Test
    public void closingTheFloatingVideoStopsIt() {
        Host host = open("https://item.shop.example/products/900002.html");
        com.taobao.global.videocenter.ui.VideoView video = host.top().findViewById(com.taobao.tmoversea.android.R.id.video_controller);
        host.tap("Play");
        assertTrue(video.getMediaPlayer().isPlaying());

        // Scrolled off the page, the playing video goes on in the floating player.
        scrollTo(host, "Ratings & Reviews");
        // The floating player's close button must be visible before it is tapped.
        View close = host.top().findViewById(com.taobao.tmoversea.android.R.id.float_video_close);
        assertTrue(close.isShown());
        host.tap(close);

        // Closing the floating player stops the same player the gallery video used.
        assertFalse(video.getMediaPlayer().isPlaying());
    }

    @Test
    public void anotherPlayerGivenToThePlayingVideoLeavesItPlaying() {
        Host host = open("https://item.shop.example/products/900002.html");
        com.taobao.global.videocenter.ui.VideoView video = host.top().findViewById(com.taobao.tmoversea.android.R.id.video_controller);
        host.tap("Play");
        // The player set on the first play, kept for comparison by reference.
        com.taobao.mediaplay.MediaPlayCenter playing = video.getMediaPlayer();

        // A different player is refused while one is set: the one set keeps playing.
        video.setMediaPlayer(new com.taobao.mediaplay.MediaPlayCenter(host.top()));
        // Reference equality: the view still holds the very same player object.
        assertTrue(video.getMediaPlayer() == playing);
        assertTrue(playing.isPlaying());
    }

    @Test
    public void theRatingFloorsShowTheItemsRatingAndItsWrittenReviews() {
        Host host = open("https://item.shop.example/products/900001.html");
        // The rating count and sold count show near the top without scrolling.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("213 ratings", "1,580 sold")));

        scrollTo(host, "Ratings & Reviews");
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("m***a - 2026-11-02",
                "Kept me dry on a rainy ridge run and packs into its own pocket.", "Light and bright; the hood is a little loose.")));
        // With written reviews present, the empty-state text is absent.
        assertFalse(host.texts().toString(), host.texts().contains("No written reviews yet"));
    }

    @Test
    public void anItemWithoutWrittenReviewsShowsItsRatingsCountAndSaysSo() {
        Host host = open("https://item.shop.example/products/900002.html");

        scrollTo(host, "Ratings & Reviews");
        // Item 900002 has 96 ratings but no written reviews.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("(96)", "No written reviews yet")));
    }
}
