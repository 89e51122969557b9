/*
 * Keeps one SyncWorker per account key in a static concurrent map and creates it on first request.
 */
package com.taobao.message.sync.sdk.worker;

import com.taobao.message.sync.util.KeyGenerator;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class SyncWorkerFactory {
    public static Map<String,SyncWorker> syncWorkerMap = new ConcurrentHashMap<>();

    public static SyncWorker getSyncWorker(int namespace, int accountType, String accountId) {
        String key = KeyGenerator.generate(namespace,accountType,accountId);

        SyncWorker worker = syncWorkerMap.get(key);

        if(worker == null) {
            // Double-checked under the class lock, so concurrent first calls for one key build
            // only one worker and start only one consumer.
            synchronized (SyncWorkerFactory.class) {
                worker = syncWorkerMap.get(key);
                if(worker == null) {
                    worker = new SyncWorker(namespace, accountType, accountId);
                    syncWorkerMap.put(key, worker);
                }
            }
        }
        return worker;
    }
}
