/*
 * An Android bound service that owns at most one WebSocketDataClient at a time. A client binds and
 * gets a WorkbenchBinder, whose startWorkbench goes through launchWebSocket into startWebSocket on
 * this service instance. startWebSocket closes any earlier client before storing the new one, and
 * onDestroy closes and clears whatever client is still held.
 */
package com.alibaba.android.halo.base.dx.workbench;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.taobao.tmoversea.android.R;

import app.socket.WebSocketDataClient;

import java.net.URI;

public class WorkbenchService extends Service {

    public WebSocketDataClient webSocket;

    public class WorkbenchBinder extends Binder {


        public void startWorkbench(String uri, HaloBaseSDK haloBaseSDK) {

            launchWebSocket(WorkbenchService.this, uri, haloBaseSDK);
        }

    }

    public WorkbenchService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        // A new binder is made for each bind; every binder refers back to this same service, so
        // all binders share one webSocket field.
        return new WorkbenchBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();



    }


    @Override
    public void onDestroy() {
        if (webSocket != null) {
            webSocket.close();
            webSocket = null;
        }
        super.onDestroy();
    }

    public static void launchWebSocket(WorkbenchService service, String uri, HaloBaseSDK haloBaseSDK) {

        service.startWebSocket(uri, haloBaseSDK);

    }

    public final void startWebSocket(String uri, HaloBaseSDK haloBaseSDK) {

        // without an address, connect to the workbench host the halo_workbench_url setting names
        if (TextUtils.isEmpty(uri)) {
            uri = getString(R.string.halo_workbench_url);

        }

        // A malformed address throws here, before the old client is closed, so a failed start
        // leaves the earlier connection untouched.
        URI ws = URI.create((uri));

        // Closing first keeps only one live connection, since the field is about to be
        // overwritten.
        if (webSocket != null) {
            webSocket.close();
        }
        webSocket = new WebSocketDataClient(ws, haloBaseSDK);

        Log.d("WorkbenchService", "startWebSocket: "+ haloBaseSDK);
        try {
            // An interruption is only printed, and the new client stays stored whether or not it
            // connected.
            webSocket.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
