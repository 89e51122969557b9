package com.tmall.falsework.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.agoo.TaobaoRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.init.AppUnderTest;
import push.accs.AccsRuntime;
import push.accs.MessageConfig;
import push.accs.callback.MessageListener;

/** The push start pins the app's message service; a message the push SDK hands it reaches the listeners given at start. */
@RunWith(RobolectricTestRunner.class)
public class AgooStarterTest {

    @Test
    public void pushedMessageReachesTheListenersGivenAtStart() throws Exception {
        Application app = AppUnderTest.start();
        final List<String> bodies = new ArrayList<>();
        MessageConfig config = new MessageConfig();
        config.messageListeners = new MessageListener[]{(context, intent) -> bodies.add(intent.getStringExtra("body"))};
        AccsRuntime.getInstance().messageListeners.clear();
        AgooStarter.start(app, config);

        TaobaoBaseIntentService service = (TaobaoBaseIntentService) Class.forName(TaobaoRegister.msgReceiveService).newInstance();
        service.onMessage(app, new Intent().putExtra("id", "m1").putExtra("body", "{\"title\":\"Your order shipped\"}"));

        assertEquals("[{\"title\":\"Your order shipped\"}]", bodies.toString());
    }
}
