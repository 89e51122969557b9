/*
 * Receives name/value updates over a WebSocket and passes them to the SDK's engine. Each text
 * message is parsed as a JSON array whose elements are converted to NameValue. These become
 * ValueRecords sharing one receipt timestamp, which go to updateRecords as a single batch. The
 * open, close and error callbacks only log.
 */
package app.socket;

import android.util.Log;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.fastjson.JSONArray;

import com.alibaba.fastjson.JSON;
import app.runtime.framework.pipeline.data.model.ValueRecord;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketDataClient extends WebSocketClient {
    /**
     * Supplies the engine for each batch; onMessage reads it per message.
     */
    public HaloBaseSDK sdk;

    public WebSocketDataClient(URI serverUri, HaloBaseSDK sdk) {
        super(serverUri);
        this.sdk = sdk;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // 连接成功后的操作
        Log.d("MyWebSocketClient", "onOpen: ");
    }

    @Override
    public void onMessage(String message) {
        // 处理接收到的消息
        try {
            JSONArray jsonArray = JSON.parseArray(message);
            // Read once, so every record from one message carries the same timestamp.
            long timestamp = System.currentTimeMillis();
            List<ValueRecord> records = new ArrayList<>();
            // The raw double cast lets the array's elements be iterated as JSON. An element
            // of another type throws ClassCastException, which the catch below handles.
            for (JSON item : (Iterable<JSON>) (Iterable) jsonArray) {
                NameValue nameValue = JSON.toJavaObject(item, NameValue.class);
                ValueRecord record = new ValueRecord();
                record.value = nameValue.getValue();
                record.name = nameValue.getName();
                record.timestamp = timestamp;
                records.add(record);
                Log.d("MyWebSocketClient", nameValue.getName() + ": " + nameValue.getValue());
            }
            Log.d("MyWebSocketClient", "下载: " + records.size());
            // Records are pushed only after the whole array converts, so one bad element drops the
            // entire message.
            sdk.getSdkCore().getDxEngine().updateRecords(records);
        } catch (Exception e) {
            Log.d("MyWebSocketClient", "onMessage: " + message);
            Log.e("MyWebSocketClient", "onMessage failed", e);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // 连接关闭后的操作
        Log.d("MyWebSocketClient", "onClose: " + reason);

    }

    @Override
    public void onError(Exception ex) {
        // 处理连接错误
        Log.d("MyWebSocketClient", "onError: " + ex);

    }
}
