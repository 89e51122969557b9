package com.taobao.global.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.taobao.global.detail.ui.TmgProductDetailActivity;
import com.taobao.global.shop.services.FollowInfoListener;
import com.taobao.tmoversea.android.R;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import g.r.j.shop.follow.FollowResult;
import g.r.j.shop.follow.FollowResultCallback;
import host.Host;
import shop.follow.service.FollowInfoService;

/** The followed-stores page (/followedStore/main): sign-in row and recommendations signed out, follow, product previews and unfollow kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class FollowedStoresPageTest {
    private Application app;

    @Before
    public void app() {
        // The Application (MainApplication) has set up platform info, the hub services and the router.
        app = RuntimeEnvironment.getApplication();
    }

    private Host open() {
        Host host = new Host();
        ARouter.getInstance().build("/followedStore/main").navigation(app);
        return host.settle();
    }

    @Test
    public void signedOutShowsTheSignInRowAndRecommendedStores() {
        Login.logout();
        new Host().settle();
        List<String> texts = open().texts();
        assertTrue(texts.toString(), texts.contains("Followed stores"));
        assertTrue(texts.toString(), texts.contains("Sign in to see the stores you follow"));
        assertTrue(texts.toString(), texts.contains("Stores you may like"));
    }

    @Test
    public void followAndUnfollowAreKeptByTheBackend() {
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        Host page = open();
        assertTrue(page.texts().toString(), page.texts().contains("You are not following any store yet"));

        // The first recommended store is followed; a new page lists it as followed.
        page.tap("Follow");
        List<String> texts = open().texts();
        assertTrue(texts.toString(), texts.contains("Unfollow"));
        assertFalse(texts.toString(), texts.contains("You are not following any store yet"));
        assertTrue(texts.toString(), texts.get(texts.indexOf("Followed stores") + 1).startsWith("Harbour Outdoor"));

        // The followed store's row previews its products (price); a tapped one opens its product page.
        Host list = open();
        View price = list.top().findViewById(R.id.product_price);
        assertTrue(((TextView) price).getText().length() > 0);
        list.tap(price);
        assertEquals(TmgProductDetailActivity.class, list.top().getClass());

        // Unfollowing it (the row swiped left shows its delete button, then yes) is kept too.
        Host again = open();
        swipeLeft(again, Host.find(again.top().getWindow().getDecorView(), "Harbour Outdoor   >"), 120);
        again.tap("Unfollow");
        again.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(open().texts().contains("You are not following any store yet"));
    }

    @Test
    public void aFollowInfoAnswerHandsItsStateAndCountToTheHandler() {
        FollowInfoService service = new FollowInfoService();
        FollowResult[] told = new FollowResult[1];
        service.resultHandler = new FollowResultCallback() {
            @Override
            public void onResult(FollowResult followResult) {
                told[0] = followResult;
            }

            @Override
            public void onFailed(String error, String message) {
            }
        };
        new FollowInfoListener(service).onResultSuccess(JSON.parseObject("{\"result\":{\"follow\":true,\"followerCount\":12}}"));
        assertTrue(told[0].follow);
        assertEquals(12, told[0].followerCount);
    }

    /** Drags a finger dx pixels to the left from the middle of v, 8 px a frame, as a swipe does. */
    private static void swipeLeft(Host host, View v, int dx) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View root = host.top().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (int moved = 0; moved <= dx; moved += 8) {
            int action = moved == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x - moved, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MotionEvent up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - dx, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        host.drawFrames(1000);
    }
}
