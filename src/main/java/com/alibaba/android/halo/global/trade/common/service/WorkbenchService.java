package com.alibaba.android.halo.global.trade.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.taobao.tmoversea.android.R;

import app.trade.push.socket.PushSocketClient;

import java.net.URI;

public class WorkbenchService extends Service {
    public PushSocketClient client;

    // The workbench host is the one the halo_workbench_url setting names
    public final void connectWorkbench() {
        PushSocketClient socketClient = new PushSocketClient(URI.create(getString(R.string.halo_workbench_url)));
        this.client = socketClient;
        try {
            // Blocks the calling thread, so onCreate calls it off the main thread. On interrupt, the
            // error is only printed and client stays set.
            socketClient.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(this::connectWorkbench).start();
    }

    @Override
    public void onDestroy() {
        PushSocketClient socketClient = client;
        if (socketClient != null) {
            socketClient.close();
        }
        super.onDestroy();
    }
}
