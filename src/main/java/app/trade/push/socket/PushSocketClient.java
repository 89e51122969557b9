/*
 * WebSocket client that turns each incoming text frame into PushMessage objects and posts them on
 * the default EventBus. Open, close and error events are only logged.
 */
package app.trade.push.socket;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import app.trade.push.model.PushMessage;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class PushSocketClient extends WebSocketClient {


    public PushSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d("MyWebSocketClient", "onOpen: " );
    }

    @Override
    public void onMessage(String message) {
        // Each frame must be a JSON array of objects, and each element is converted and posted in
        // order. A parse or cast failure stops at that element and logs the raw frame with the
        // error. Messages posted before the failure stay posted.
        try {
            for (Object item : JSONObject.parseArray(message)) {
                JSONObject json = (JSONObject) item;
                PushMessage pushMessage = JSON.toJavaObject(json, PushMessage.class);
                EventBus.getDefault().post(pushMessage);
                Log.d("MyWebSocketClient", pushMessage.getBody()+": "+ pushMessage.getTopic());
            }
        } catch (Exception error) {
            Log.d("MyWebSocketClient", "onMessage: " + message);
            Log.e("MyWebSocketClient", "onMessage: failed to handle frame", error);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("MyWebSocketClient", "onClose: " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.d("MyWebSocketClient", "onError: " + ex);
    }


}
