// Stand-in for the long-connection push SDK's (ACCS) client. No connection is made: a client
// exists per tag once initialised, binding the app answers at once (200) and user binding is
// remembered; nothing is ever received through it (the chat's own polling sync brings messages).
package com.taobao.accs;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ACCSClient {
    public static final int OK = 200;
    public static final Map<String, ACCSClient> CLIENTS = new ConcurrentHashMap<>();
    public static volatile int environment;

    public final AccsClientConfig config;
    public IAppReceiver appReceiver;
    public String boundApp;
    public String boundUser;

    public ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static void init(Context context, AccsClientConfig config) throws AccsException {
        if (config == null) {
            throw new AccsException("config is null");
        }
        CLIENTS.put(config.tag, new ACCSClient(config));
    }

    public static ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = tag == null ? null : CLIENTS.get(tag);
        if (client == null) {
            throw new AccsException("client not initialised: " + tag);
        }
        return client;
    }

    public static void setEnvironment(Context context, int env) {
        environment = env;
    }

    public void bindApp(String appId, IAppReceiver receiver) {
        this.boundApp = appId;
        this.appReceiver = receiver;
        if (receiver != null) {
            receiver.onBindApp(OK);
        }
    }

    public void bindUser(String userId) {
        this.boundUser = userId;
        if (appReceiver != null) {
            appReceiver.onBindUser(userId, OK);
        }
    }

    public void unbindUser() {
        this.boundUser = null;
        if (appReceiver != null) {
            appReceiver.onUnbindUser(OK);
        }
    }
}
