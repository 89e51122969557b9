/*
 * Unit test for TabRouterInterceptor that feeds it Postcards directly, with a callback that
 * records what it passes on. A /maintab/home postcard must come out with exactly SINGLE_TOP,
 * NEW_TASK and CLEAR_TOP, losing its NO_ANIMATION flag. Any other path must keep its flags, and
 * both postcards must reach onContinue.
 */
package com.taobao.global.maintab.tabpage;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TabRouterInterceptorTest {

    @Test
    public void homeTabReplacesTheCallersFlagsAndOtherRoutesKeepThem() {
        Postcard home = new Postcard("/maintab/home", "maintab", Uri.parse("/maintab/home?tabIndex=1"), null)
                .withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Postcard other = new Postcard("/trade/cart", "trade", Uri.parse("/trade/cart"), null)
                .withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Collects every postcard handed to onContinue. onInterrupt records nothing, so an
        // interrupted postcard shows up only as a smaller count.
        final List<Postcard> passed = new ArrayList<>();
        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                passed.add(postcard);
            }

            @Override
            public void onInterrupt(Throwable exception) {
            }
        };
        TabRouterInterceptor interceptor = new TabRouterInterceptor();
        interceptor.process(home, callback);
        interceptor.process(other, callback);

        // Comparing the whole int means the caller's NO_ANIMATION bit must be gone, not just the
        // three new bits added.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, other.getFlags());
        // Two entries show that neither postcard was interrupted.
        assertEquals(2, passed.size());
    }
}
