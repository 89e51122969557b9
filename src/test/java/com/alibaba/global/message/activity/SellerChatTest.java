package com.alibaba.global.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.global.message.MessagePushListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.global.hybrid.HybridActivity;
import com.taobao.global.seller.home.SellerHomeActivity;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.AsUser;
import backend.handlers.BuyerSays;
import backend.handlers.ChatOpenSessionHandler;
import backend.handlers.ChatSendMessageHandler;
import host.Host;

/**
 * The seller's chat with a buyer from the start: once the signed-in account's seller info arrives
 * (the account tab's seller-centre sync), the IM starts for the seller identifier; the seller
 * centre's message tool lists the buyers' conversations with the shop, a conversation opens with
 * its history, and a typed text is stored in that session; the buyer's later message comes in
 * through the app's sync; a product the seller sends from the seller centre's product page shows in
 * the chat as a product card.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerChatTest {

    @Before
    public void signedOut() {
        Login.logout();
        app.platform.PlatformInfo.getStorage().putBoolean("introFinished", true);
    }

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

    /** The seller signs in, and from the account tab's seller centre opens Alice's conversation. */
    static Host sellerOpensAlicesChat() {
        BuyerSays.text("alice", "3001", "Is the tent still in stock?");
        LoginController.getInstance().pwdLogin("harbour.outdoor", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host().start("");
        host.tap("Account");
        await(host, () -> host.top().findViewById(R.id.seller_center_icon).getVisibility() == View.VISIBLE);
        host.tap(host.top().findViewById(R.id.seller_center_icon));
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerHomeActivity);
        host.tap(host.top().findViewById(R.id.seller_tools_message));
        await(host, () -> host.texts().contains("Alice Chen"));

        host.tap("Is the tent still in stock?");
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerMessageListActivity);
        await(host, () -> host.texts().contains("Hello! How can we help you?"));
        return host;
    }

    @Test
    public void theSellerOpensABuyersConversationAndAnswers() throws Exception {
        Host host = sellerOpensAlicesChat();
        EditText input = host.top().findViewById(R.id.msgcenter_panel_input_edit);
        input.setText("Yes, two are left in green.");
        host.tap(host.top().findViewById(R.id.msgcenter_panel_send_icon));
        await(host, () -> host.texts().contains("Yes, two are left in green."));
        assertEquals("", input.getText().toString());
        String session = BuyerSays.session("alice", "3001").toString();
        assertTrue(session, session.contains("Yes, two are left in green."));

        // Alice writes again from her own app: her chat opens the session and sends into it.
        JsonObject opened = new Gson().toJsonTree(AsUser.call("alice", new ChatOpenSessionHandler(),
                "{\"toAccountId\":\"3001\",\"toAccountType\":2,\"sessionType\":1}")).getAsJsonObject();
        JsonObject header = JsonParser.parseString(opened.get("session").getAsString()).getAsJsonObject();
        String sessionId = JsonParser.parseString(header.get("body").getAsString()).getAsJsonObject()
                .getAsJsonObject("typeData").get("sessionId").getAsString();
        JsonObject message = new JsonObject();
        message.addProperty("sessionId", sessionId);
        message.addProperty("content", "{\"txt\":\"Can it be sent to Taipei?\"}");
        message.addProperty("templateId", 1);
        message.addProperty("bizUnique", "alice-2");
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject send = new JsonObject();
        send.addProperty("templateId", 1);
        send.addProperty("imMessages", messages.toString());
        AsUser.call("alice", new ChatSendMessageHandler(), send.toString());
        assertFalse(host.texts().contains("Can it be sent to Taipei?"));

        // A second passes on the device's clock since the seller's last sync; then the vendor push
        // says new messages wait, and the app syncs each signed-in identifier (buyer, then seller).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent push = new Intent();
        push.putExtra("id", Login.getUserId());
        push.putExtra("body", "{\"title\":\"New message\",\"text\":\"Can\",\"exts\":{\"messageId\":\"m9\"}}");
        new MessagePushListener().onMessage(RuntimeEnvironment.getApplication(), push);
        deliverLastBroadcast();
        await(host, () -> host.texts().contains("Can it be sent to Taipei?"));

        // "+" -> Products opens the seller centre's product page, which sends the picked product
        // through the app's "IMClient" bridge: it shows in the chat as a product card.
        host.tap(host.top().findViewById(R.id.msgcenter_panel_more_icon));
        ChatPickersTest.tapItem(host, "Products");
        assertTrue(String.valueOf(host.top()), host.top() instanceof HybridActivity);
        WVJsBridge.getInstance().callMethod(webView(host.top().getWindow().getDecorView()), "IMClient", "sendProducts",
                "{\"biz\":[{\"id\":\"p7\",\"title\":\"Tea cup\",\"imgUrl\":\"cup.png\",\"price\":\"200\","
                        + "\"salePrice\":\"150\",\"currency\":\"$\",\"actionUrl\":\"/detail?id=p7\"}]}", "t1");
        host.settle();
        assertTrue(String.valueOf(host.top()), host.top() instanceof SellerMessageListActivity);
        await(host, () -> host.texts().contains("Tea cup"));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("$150.00") && texts.contains("$200.00") && texts.contains("-25%"));
    }

    private static WVUCWebView webView(View v) {
        if (v instanceof WVUCWebView) return (WVUCWebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WVUCWebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Hands the app's newest broadcast to the receivers its manifest names for it, as the system does. */
    private static void deliverLastBroadcast() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(last, 0);
        assertFalse(last.toString(), receivers.isEmpty());
        for (ResolveInfo r : receivers) {
            ((BroadcastReceiver) Class.forName(r.activityInfo.name).getConstructor().newInstance()).onReceive(app, last);
        }
    }

    @Test
    public void aBuyerWithoutSellerInfoStartsNoSellerChat() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        Host host = new Host().start("");
        host.tap("Account");
        await(host, () -> host.texts().contains("Alice Chen"));
        await(host, () -> logged("notifySellerChanged"));
        // The backend is asked nothing of a seller's chat (its session list, sync).
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, "Backend".equals(item.tag) && item.msg.contains(".seller."));
        }
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
