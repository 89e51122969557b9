/*
 * Robolectric tests that open the buyer's chat page and check what it shows and what reaches the
 * backend. Each test first calls signInAndStartIm, which waits until the app's start has logged
 * the end of its IM task and then signs in; only after that does open build the page. The IM works
 * on its own threads, so settle and settleUntil alternate short real sleeps with draining the main
 * looper. The tests assert on the visible text that texts collects from the view tree, and on
 * Backend.get().state() serialized with Gson.
 */
package com.alibaba.global.message.activity;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.Backend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat with a shop's seller, opened as a conversation opens it (MessageListActivity with the
 * seller's account id and type). The IM comes up as the app starts it: the start's "message_sync"
 * task (MessageInit) and, after the sign-in, its sign-in receiver for the signed-in buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPageTest {

    /** The app's start has run its IM task; the user signs in. */
    static void signInAndStartIm() {
        // Each settle runs about 30 rounds of 30 ms, so this waits for up to roughly 200 of them.
        for (int i = 0; i < 200 && !startTaskFinished("message_sync"); i++) {
            settle();
        }
        // Failing here means the sign-in never happens before the task has finished.
        assertTrue(startTaskFinished("message_sync"));
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
    }

    static boolean startTaskFinished(String task) {
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            // The trailing comma pins the name: for "message_sync" the prefix is "finish launch
            // task: message_sync,", which a task named "message_sync2" would not match.
            if (item.msg.startsWith("finish launch task: " + task + ",")) return true;
        }
        return false;
    }

    private static MessageListActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; settle
        // then gives its posted and background work time to land.
        MessageListActivity page = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        settle();
        return page;
    }

    static void settle() {
        // The condition is never true, so settleUntil runs exactly its minimum of 30 rounds, about
        // 0.9 s.
        settleUntil(() -> false);
    }

    /** Runs the main looper while the IM's threads work, until the condition holds or some seconds passed. */
    static void settleUntil(java.util.function.BooleanSupplier done) {
        // At least 30 rounds always run; after that the loop stops once done holds, or at 300
        // rounds (about 9 s). If done is true at round 5, it still runs to 30. It never fails by
        // itself, so callers assert afterwards.
        for (int i = 0; i < 30 || i < 300 && !done.getAsBoolean(); i++) {
            try {
                // A real sleep lets the IM's own threads progress; the idle then runs whatever
                // they posted to the main thread.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    private static java.util.List<String> texts(android.view.View v, java.util.List<String> out) {
        // isShown is false if the view or any ancestor is not visible, so hidden rows are skipped,
        // and empty labels are skipped too.
        if (v.isShown() && v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void theEarlierMessagesAndTheSentTextShowInTheChat() {
        signInAndStartIm();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        // The seller's account id and type pick the conversation; without them the page closes, as
        // the last test shows.
        intent.putExtra("accountId", "3001");
        intent.putExtra("accountType", 2);
        MessageListActivity page = open(intent);
        android.view.View list = page.findViewById(R.id.msgflow_recycler);
        settleUntil(() -> texts(list, new java.util.ArrayList<String>()).contains("Hello! How can we help you?"));
        assertTrue(texts(list, new java.util.ArrayList<String>()).contains("Hello! How can we help you?"));

        ((EditText) page.findViewById(R.id.msgcenter_panel_input_edit)).setText("Do you ship to Taipei?");
        new host.Host().tap(page.findViewById(R.id.msgcenter_panel_send_icon));
        settleUntil(() -> texts(list, new java.util.ArrayList<String>()).contains("Do you ship to Taipei?"));

        java.util.List<String> shown = texts(list, new java.util.ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Do you ship to Taipei?"));
        assertTrue(shown.toString(), shown.contains("Hello! How can we help you?"));
    }

    @Test
    public void typedTextIsSentToTheSellerAndStored() {
        signInAndStartIm();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        intent.putExtra("accountId", "3001");
        intent.putExtra("accountType", 2);
        MessageListActivity page = open(intent);
        assertFalse(page.isFinishing());

        EditText input = page.findViewById(R.id.msgcenter_panel_input_edit);
        input.setText("Is the jacket waterproof?");
        new host.Host().tap(page.findViewById(R.id.msgcenter_panel_send_icon));
        // Waits until the text is in the backend's stored state, not just on screen.
        settleUntil(() -> new Gson().toJson(Backend.get().state()).contains("Is the jacket waterproof?"));

        assertEquals("", input.getText().toString());
        assertTrue(new Gson().toJson(Backend.get().state()).contains("Is the jacket waterproof?"));
    }

    /** Hands the app's newest broadcast to the receivers its manifest names for it, as the system does. */
    private static void deliverLastBroadcast() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is delivered; if none was sent, get(-1) throws.
        Intent last = sent.get(sent.size() - 1);
        java.util.List<android.content.pm.ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(last, 0);
        // Fails when the manifest names no receiver for it, because otherwise the test could go on
        // with nothing delivered.
        assertFalse(last.toString(), receivers.isEmpty());
        // Each receiver is built with its no-argument constructor and called directly on this
        // thread, with the application as context.
        for (android.content.pm.ResolveInfo r : receivers) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(r.activityInfo.name).getConstructor().newInstance())
                        .onReceive(app, last);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theSellersReplyArrivesThroughTheSyncShowsAndIsMarkedRead() {
        signInAndStartIm();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class);
        intent.putExtra("accountId", "3001");
        intent.putExtra("accountType", 2);
        MessageListActivity page = open(intent);
        android.view.View list = page.findViewById(R.id.msgflow_recycler);

        // The reply is stored on the backend only; the app learns of it through the push and the
        // sync below.
        backend.handlers.SellerSays.text("alice", "3001", "Yes, we ship to Taipei.");
        // The app syncs an account at most once a second, counted from its last sync on the device's clock:
        // the time passes before the next one.
        long lastSync = java.util.Collections.max(com.taobao.message.sync.sdk.SyncSdkFacade.getInstance().dataReceiver.previousSyncTimestamp.values());
        // With lastSync 5000 and elapsedRealtime 4800, this idles 200 + 1100 = 1300 ms; with
        // lastSync behind the clock, the max gives 0 and it idles 1100 ms.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(
                Math.max(lastSync - android.os.SystemClock.elapsedRealtime(), 0) + 1100));
        // The vendor push only says that new messages wait; the app pulls them through its sync.
        Intent push = new Intent();
        push.putExtra("id", com.taobao.login4android.Login.getUserId());
        push.putExtra("body", "{\"title\":\"New message\",\"text\":\"Yes\",\"exts\":{\"messageId\":\"m9\"}}");
        new com.alibaba.global.message.MessagePushListener().onMessage(RuntimeEnvironment.getApplication(), push);
        // The newest broadcast, expected from the listener, goes to the receivers the manifest
        // names.
        deliverLastBroadcast();
        // Waits for both the reply on screen and a read offset on the backend. (?s) lets . cross
        // line breaks, and [1-9] needs a nonzero first digit, so "readOffset":0 fails and
        // "readOffset":12 passes.
        settleUntil(() -> texts(list, new java.util.ArrayList<String>()).contains("Yes, we ship to Taipei.")
                && new Gson().toJson(Backend.get().state()).matches("(?s).*\"readOffset\":[1-9].*"));

        java.util.List<String> shown = texts(list, new java.util.ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("Yes, we ship to Taipei."));
        String state = new Gson().toJson(Backend.get().state());
        assertTrue(state, state.matches("(?s).*\"readOffset\":[1-9].*"));
    }

    @Test
    public void chatWithoutAnAccountCloses() {
        signInAndStartIm();
        // With no accountId or accountType extras, the page is already finishing when open
        // returns.
        MessageListActivity page = open(new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
        assertTrue(page.isFinishing());
    }
}
