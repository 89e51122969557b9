package com.alibaba.android.halo.global.trade.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.trade.push.socket.PushSocketClient;

import java.net.URI;

public class WorkbenchService extends Service {
    public PushSocketClient client;

    // 10.0.2.2 is the host machine as seen from the Android emulator
    public final void connectWorkbench() {
        PushSocketClient socketClient = new PushSocketClient(URI.create("ws://10.0.2.2:9999"));
        this.client = socketClient;
        try {
            // Blocks the calling thread, and onCreate runs on the main thread. On interrupt, the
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
        connectWorkbench();
    }
}
