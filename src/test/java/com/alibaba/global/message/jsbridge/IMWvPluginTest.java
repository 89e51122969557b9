/*
 * Drives the chat web-bridge plugin through the bridge itself and checks what it posts on the
 * default EventBus. setUp registers the plugin under its declared name, initialises the bridge,
 * subscribes this test instance and opens a bare activity holding a web view. Each test then calls
 * a plugin method by name, with JSON params and a callback token, and inspects the events the
 * subscriber collected.
 */
package com.alibaba.global.message.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.global.message.event.IMWvEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.platform.PlatformInfo;

/** The "IMClient" web bridge plugin: a page sends products or orders into the chat as cards. */
@RunWith(RobolectricTestRunner.class)
public class IMWvPluginTest {

    /**
     * Filled only by onEvent; JUnit builds a new test instance for each test method, so each test
     * starts with an empty list.
     */
    private final List<IMWvEvent> events = new ArrayList<>();
    private Activity page;
    private WVUCWebView web;

    @Subscribe
    public void onEvent(IMWvEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        PlatformInfo.init(RuntimeEnvironment.getApplication(), PlatformInfo.ENV_PREPARE, "google", "k1", "k2");
        // As the hybrid set-up registers the app's plugins and opens the bridge.
        IMWvPluginRegister info = new IMWvPluginRegister();
        WVPluginManager.registerPlugin(info.getName(), info.getPluginClass());
        WVJsBridge.getInstance().init();
        // EventBus.getDefault() is process-wide, so the matching unregister in tearDown stops an
        // earlier test instance from collecting later tests' events.
        EventBus.getDefault().register(this);
        page = Robolectric.buildActivity(Activity.class).setup().get();
        web = new WVUCWebView(page);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void sendProductsPostsAProductCardWithItsDiscountAndClosesThePage() {
        String params = "{\"biz\":[{\"id\":\"p7\",\"title\":\"Tea cup\",\"imgUrl\":\"cup.png\","
                + "\"price\":\"200\",\"salePrice\":\"150\",\"currency\":\"$\",\"actionUrl\":\"/detail?id=p7\"}]}";

        // The assertions follow straight after the call, so they expect the plugin to post its
        // event before callMethod returns.
        WVJsBridge.getInstance().callMethod(web, "IMClient", "sendProducts", params, "t1");

        assertEquals(1, events.size());
        IMWvEvent event = events.get(0);
        assertEquals(IMWvEvent.TYPE_SEND_PRODUCT, event.type);
        String card = event.messageDOs.get(0).templateData;
        assertTrue(card, card.contains("\"title\":\"Tea cup\""));
        assertTrue(card, card.contains("\"price\":\"$150.00\""));
        assertTrue(card, card.contains("\"oldPrice\":\"$200.00\""));
        // Worked discount: (200 - 150) / 200 = 0.25, shown as -25%; both prices are expected with
        // the currency symbol and two decimals.
        assertTrue(card, card.contains("\"discount\":\"-25%\""));
        // The activity hosting the web view is expected to be finishing once the card is sent.
        assertTrue(page.isFinishing());
    }

    @Test
    public void sendOrdersWithoutABizListSendsNothing() {
        // The params carry no "biz" key, so no event may be posted.
        WVJsBridge.getInstance().callMethod(web, "IMClient", "sendOrders", "{\"other\":1}", "t2");

        assertTrue(events.isEmpty());
    }
}
