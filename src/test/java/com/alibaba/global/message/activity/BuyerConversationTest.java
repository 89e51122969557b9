/*
 * Works the app's message features end to end through Host, whose start, tap, back, texts and
 * settle calls drive and read the screens, against the backend whose state the tests read through
 * backend.Backend and AsUser. Before each test a fresh user named after the test signs in. The
 * test then opens chat links, taps texts and reads the top screen, with await polling each
 * condition while settling the host. shopAnswers makes the backend's shop reply and feeds a push
 * to the registered push service. Notifications are read from Robolectric's notification manager
 * shadow.
 */
package com.alibaba.global.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.global.trade.cart.TMGCartActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.message.sync.sdk.SyncSdkFacade;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.AsUser;
import backend.handlers.SellerNoticeCountHandler;
import backend.handlers.SellerSays;
import host.Host;

/**
 * The buyer's conversations from the start, as a new user has them: the user signs in and writes to
 * shops from their chat links; the message tab lists the conversations, the shop's answer comes
 * through a push and the sync, its notification opens the chat; the product page's chat button;
 * the notices' pages and read marks.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerConversationTest {

    @Rule
    public TestName name = new TestName();

    /**
     * Counts the tests run in this JVM; static, so it carries over between the instances JUnit
     * makes for each test.
     */
    private static int runs;

    /**
     * Each test's buyer is a new user, whose id no earlier run in this JVM gave (the IM's state of an
     * account, such as its sync point, outlives a run here, as it would not a new process).
     */
    @Before
    public void signIn() {
        // Each run takes runs × 1000 ids from the backend's counter before signing in: the first
        // run takes 1000, the second 2000 more, the third 3000 more.
        for (int i = ++runs * 1000; i > 0; i--) {
            backend.Backend.get().state().nextId();
        }
        // Logging out first drops any session an earlier test left. The stored introFinished flag
        // is set before any screen is started.
        Login.logout();
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
        LoginController.getInstance().pwdLogin(name.getMethodName(), "secret1", false, null);
        // One idle of the main looper runs the login's posted work before the test starts its
        // host.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times, 30 ms apart (about 9 s), settling the host after each sleep. On
     * timeout the assertion message is the list of texts on screen, and an interrupted sleep fails
     * the test as an AssertionError.
     */
    static void await(Host host, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            host.settle();
        }
        assertTrue(host.texts().toString(), condition.getAsBoolean());
    }

    /** Opens the shop seller's chat link and sends the text; the chat stays open. */
    private static void write(Host host, String sellerId, String text) {
        host.start("shopapp://m.storefront.example/message/chat_page?targetid=" + sellerId);
        // Waiting for the shop's greeting makes sure the chat screen is up before its input is
        // filled.
        await(host, () -> host.texts().contains("Hello! How can we help you?"));
        ((EditText) host.top().findViewById(R.id.msgcenter_panel_input_edit)).setText(text);
        host.tap(host.top().findViewById(R.id.msgcenter_panel_send_icon));
        // The send counts as done once the text shows on screen; the chat is left open for the
        // caller.
        await(host, () -> host.texts().contains(text));
    }

    /** The shop answers, and a push says so; the app syncs (at most once a second per account). */
    private void shopAnswers(Host host, String sellerId, String text) throws Exception {
        // Has the backend record the shop's text to this test's user before the push arrives, so
        // the sync the push triggers has something to fetch.
        SellerSays.text(name.getMethodName(), sellerId, text);
        // Collections.max needs at least one recorded sync timestamp, or it throws
        // NoSuchElementException.
        long lastSync = Collections.max(SyncSdkFacade.getInstance().dataReceiver.previousSyncTimestamp.values());
        // Advances the looper clock to 1100 ms past the latest sync time, or 1100 ms if that time
        // is already past. For example, a last sync 200 ms ahead of the clock gives 1300 ms, so
        // the once-a-second limit does not hold the next sync back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                Math.max(lastSync - android.os.SystemClock.elapsedRealtime(), 0) + 1100));
        // Instantiates by reflection the service class named by TaobaoRegister.msgReceiveService
        // and hands it a chat push for the signed-in user with the answer as text.
        TaobaoBaseIntentService service = (TaobaoBaseIntentService) Class.forName(TaobaoRegister.msgReceiveService).newInstance();
        service.onMessage(RuntimeEnvironment.getApplication(), new Intent().putExtra("id", Login.getUserId())
                .putExtra("body", "{\"title\":\"New message\",\"text\":\"" + text + "\",\"exts\":{\"messageId\":\"m0\"}}"));
        host.settle();
    }

    private static List<Notification> notifications() {
        // Every notification the app has posted through the system manager during this test.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void theTabListsEachConversationWithItsShopAndLastTextAndOpensItTitledWithTheShop() throws Exception {
        Host host = new Host().start("");
        write(host, "3001", "Do you ship to Taipei?");
        host.back();
        write(host, "3002", "Is the pan oven safe?");
        host.back();
        shopAnswers(host, "3001", "Yes, we ship to Taipei.");

        host.tap("Messages");
        await(host, () -> host.texts().containsAll(java.util.Arrays.asList(
                "Harbour Outdoor", "Yes, we ship to Taipei.", "Maple Kitchenware", "Is the pan oven safe?")));
        host.tap("Maple Kitchenware");

        assertTrue(String.valueOf(host.top()), host.top() instanceof MessageListActivity);
        await(host, () -> host.texts().contains("Is the pan oven safe?"));
        assertEquals("Maple Kitchenware", host.texts().get(0));
    }

    /** The category names are checked where their text is drawn (native graphics, as on a phone). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theTabShowsTheCategoryNamesAboveTheConversationsEachWithTheSentTextAndItsTime() throws Exception {
        Host host = new Host().start("");
        write(host, "3001", "Is the tent still in stock?");
        host.back();
        write(host, "3002", "Do you sell lids for the pan?");
        host.back();

        host.tap("Messages");
        android.view.View categories = host.top().findViewById(R.id.layout_categorylistview);
        // Waits until the category row shows its titles and both conversations are listed before
        // anything is measured.
        await(host, () -> Host.find(categories, "Promotions") != null && host.texts().containsAll(java.util.Arrays.asList(
                "Is the tent still in stock?", "Do you sell lids for the pan?")));
        for (String category : java.util.Arrays.asList("Orders", "Notifications", "Promotions")) {
            TextView title = (TextView) Host.find(categories, category);
            // The part of the title its cell and the category row let show.
            android.graphics.Rect shown = new android.graphics.Rect();
            title.getGlobalVisibleRect(shown);
            int[] at = new int[2];
            title.getLocationInWindow(at);
            // The text's drawn span runs from the title's window top plus its top padding down by
            // the text layout's height. At full alpha and inside the visible rect, the title
            // counts as shown in full.
            int top = at[1] + title.getTotalPaddingTop();
            int bottom = top + title.getLayout().getHeight();
            assertTrue(category + " drawn at " + top + ".." + bottom + ", shown " + shown,
                    title.getAlpha() == 1 && top >= shown.top && bottom <= shown.bottom);
        }
        androidx.recyclerview.widget.RecyclerView list = ((com.zalnotra.msg.ui.view.BaseListWidget) host.top()
                .findViewById(R.id.swipe_refresh_list_widget)).getConversationRecycleView();
        java.util.Map<String, String> shown = new java.util.HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View item = list.getChildAt(i);
            TextView shop = item.findViewById(R.id.item_conversation_title);
            // Children without a conversation title view are skipped; only conversation rows are
            // read.
            if (shop == null) continue;
            String time = ((TextView) item.findViewById(R.id.item_conversation_title_data)).getText().toString();
            // Every conversation row must show a non-blank time next to its shop.
            assertTrue(shop.getText() + " has no time", !time.trim().isEmpty());
            shown.put(shop.getText().toString(), ((TextView) item.findViewById(R.id.item_conversation_content)).getText().toString());
        }
        assertEquals("Is the tent still in stock?", shown.get("Harbour Outdoor"));
        assertEquals("Do you sell lids for the pan?", shown.get("Maple Kitchenware"));
    }

    /** A shop's chat link that names its session type opens the session of that type. */
    @Test
    public void aChatLinkOpensTheSessionOfItsType() {
        // The link's targettype and type values are what the backend must record for the session
        // it opens.
        Host host = new Host().start("shopapp://m.storefront.example/message/chat_page?targetid=3001&targettype=2&type=1");
        await(host, () -> host.texts().contains("Hello! How can we help you?"));
        // The backend's whole state is serialised to JSON and searched for this user's session
        // with the shop, whose targetType and sessionType must equal the link's targettype and
        // type.
        String session = "session-" + backend.Backend.get().state().findUser(name.getMethodName()).userId + "-3001";
        java.util.regex.Matcher opened = java.util.regex.Pattern.compile("\"sessionId\":\"" + session
                + "\",\"targetId\":\"3001\",\"targetType\":(\\d+),\"sessionType\":(\\d+)")
                .matcher(new com.google.gson.Gson().toJson(backend.Backend.get().state()));
        assertTrue(opened.find());
        assertEquals("2", opened.group(1));
        assertEquals("1", opened.group(2));
    }

    @Test
    public void aSentTextShowsOnceAfterTheSync() throws Exception {
        // After the sync brings the shop's answer, the buyer's sent text must appear exactly once
        // on screen, not a second time from the synced copy.
        Host host = new Host().start("");
        write(host, "3003", "Do you have the picture book in English?");
        shopAnswers(host, "3003", "Yes, in English and Chinese.");
        await(host, () -> host.texts().contains("Yes, in English and Chinese."));

        assertEquals(host.texts().toString(), 1, Collections.frequency(host.texts(), "Do you have the picture book in English?"));
    }

    @Test
    public void onlyTheShopsNewMessageIsNotifiedAndItsNotificationOpensTheChat() throws Exception {
        Host host = new Host().start("");
        write(host, "3002", "Can the skillet go in the oven?");
        host.back();
        // The chat is closed before the answer arrives.
        shopAnswers(host, "3002", "Yes, up to 260 degrees.");
        await(host, () -> !notified("Maple Kitchenware").isEmpty());

        // The shop's greeting, read in the chat, is not notified again.
        assertEquals(1, notified("Maple Kitchenware").size());
        // Sending the notification's content intent plays the part of a tap on it.
        notified("Maple Kitchenware").get(0).contentIntent.send();
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof MessageListActivity);
        await(host, () -> host.texts().contains("Yes, up to 260 degrees."));
        assertEquals("Maple Kitchenware", host.texts().get(0));
    }

    @Test
    public void theShopsAnswerShowsInTheOpenTabsList() throws Exception {
        // The shop's answer must show in the message tab while the tab is already open, without
        // reopening it.
        Host host = new Host().start("");
        write(host, "3001", "Is the tent waterproof?");
        host.back();
        host.tap("Messages");
        await(host, () -> host.texts().contains("Is the tent waterproof?"));

        shopAnswers(host, "3001", "Yes, up to 3000 mm.");
        await(host, () -> host.texts().contains("Yes, up to 3000 mm."));
    }

    /** The notifications shown with this title. */
    private static List<Notification> notified(String title) {
        List<Notification> found = new java.util.ArrayList<>();
        for (Notification n : notifications()) {
            // String.valueOf turns a missing title into the text "null", so titleless
            // notifications do not match a real shop name.
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) found.add(n);
        }
        return found;
    }

    @Test
    public void theProductPagesChatButtonOpensTheShopsChat() {
        Host host = new Host().start("");
        // Opens the product page through its router path with the product url as an extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/product/detail")
                .withString("url", "https://item.shop.example/products/900001.html").navigation(RuntimeEnvironment.getApplication());
        await(host, () -> host.texts().contains("Chat"));
        host.tap("Chat");

        assertTrue(String.valueOf(host.top()), host.top() instanceof MessageListActivity);
        await(host, () -> host.texts().contains("Hello! How can we help you?"));
        // The chat opened is that product's shop, whose name heads the screen.
        assertEquals("Harbour Outdoor", host.texts().get(0));
    }

    @Test
    public void theOrderAndVoucherNoticesOpenTheirPages() {
        // Opens one notice from each category list: the order notice must open a hybrid page, the
        // voucher notice the cart.
        Host host = new Host().start("");
        host.tap("Messages");
        await(host, () -> host.texts().contains("Orders"));
        host.tap("Orders");
        await(host, () -> host.texts().contains("Your order has shipped"));
        host.tap("Your order has shipped");
        // The order notice's page opens only after looper time passes, so the clock is advanced
        // 300 ms before the top screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
        host.back();
        // Two backs leave the hybrid page and then the orders list, returning to the tab where the
        // promotions category is listed.
        host.back();

        host.tap("Promotions");
        await(host, () -> host.texts().contains("A voucher for you"));
        host.tap("A voucher for you");
        assertTrue(String.valueOf(host.top()), host.top() instanceof TMGCartActivity);
    }

    @Test
    public void aReadSellerNoticeLeavesItsCategorysUnreadCountOnTheServer() {
        // Signs in as the seller account instead of the test's buyer, since the count read is the
        // seller's.
        Login.logout();
        LoginController.getInstance().pwdLogin("harbour.outdoor", "secret1", false, null);
        Host host = new Host().start("");
        // The order category's unread count as the server reports it, kept as text for comparing.
        String before = orderNoticesUnread();
        // The push SDK's command when its notification of the notice is read.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(org.android.agoo.intent.IntentUtil.createComandIntent(app, "message_readed").putExtra("id", "n1")
                .putExtra("body", "{\"title\":\"New order 71001\",\"exts\":{\"cCode\":\"order_notice\",\"msgId\":\"9104\"}}"));
        // Waits for any change in the server's count before asserting its size.
        await(host, () -> !orderNoticesUnread().equals(before));

        // The count must drop by exactly one, for example from 5 to 4.
        assertEquals(Integer.parseInt(before) - 1, Integer.parseInt(orderNoticesUnread()));
    }

    private static String orderNoticesUnread() {
        // Calls the seller notice count handler as the seller and returns the order_notice
        // category's number as text, or an empty string if that category is absent. A backend
        // ApiException fails the test as an AssertionError.
        try {
            for (com.google.gson.JsonElement e : new com.google.gson.Gson().toJsonTree(AsUser.call("harbour.outdoor",
                    new SellerNoticeCountHandler(), "{}")).getAsJsonObject().getAsJsonArray("result")) {
                if (e.getAsJsonObject().get("categoryCode").getAsString().equals("order_notice")) return e.getAsJsonObject().get("number").getAsString();
            }
        } catch (backend.ApiException e) {
            throw new AssertionError(e);
        }
        return "";
    }
}
