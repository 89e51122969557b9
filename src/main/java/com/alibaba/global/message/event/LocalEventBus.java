/*
 * Process-wide bus for LocalMessage events. The post methods wrap a type and optional payload in a
 * LocalMessage and send it as an in-app broadcast for LOCAL_EVENT_ACTION. A receiver for that
 * action is registered in the private constructor. dispatchEvent hands a message to every
 * registered callback whatever its type, so callbacks must filter by type themselves.
 */
package com.alibaba.global.message.event;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.platform.PlatformInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LocalEventBus {

    public static final String TAG = "LocalEventBus";

    /**
     * Keyed by each callback's getEventType(), so a second callback with the same type replaces
     * the first. Values are weak: a collected callback is skipped, but its entry stays until
     * unregister.
     */
    public ConcurrentHashMap<String,WeakReference<ILocalEventCallback>> mCallbacks;
    public BroadcastReceiver mBroadcastReceiver = new LocalBroadcastReceiver();

    public static class SingletonHolder {
        public static LocalEventBus INSTANCE = new LocalEventBus();
    }

    public static LocalEventBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Delivers synchronously on the calling thread, and no entry is checked against the message's
     * type.
     */
    public void dispatchEvent(LocalMessage eventMessage){
        if(mCallbacks == null){
            return;
        }
        Set entrySet = mCallbacks.keySet();
        if(entrySet.isEmpty()){
            return;
        }

        for (Object element : entrySet) {
            WeakReference<ILocalEventCallback> callbackWeakReference = mCallbacks.get(element);
            if(callbackWeakReference != null){
                ILocalEventCallback callback = callbackWeakReference.get();
                if(callback != null)
                    callback.onEvent(eventMessage);
            }
        }
    }

    public void post(int messageType){
        LocalMessage eventMessage = new LocalMessage(messageType);
        post(eventMessage);
    }

    public void postString(int messageType,String messageValue){
        LocalMessage eventMessage = new LocalMessage(messageType,messageValue);
        post(eventMessage);
    }

    public void postList(int messageType,List messageValue){
        LocalMessage eventMessage = new LocalMessage(messageType,messageValue);
        post(eventMessage);
    }

    public void postJson(int messageType,JSONObject messageValue){
        LocalMessage eventMessage = new LocalMessage(messageType,messageValue);
        post(eventMessage);
    }

    /**
     * The message rides as a Parcelable extra under "local_event", the same string as
     * CoreConstants.LOCAL_EVENT.
     */
    private void post(LocalMessage eventMessage){
        Intent intent = new Intent(CoreConstants.LOCAL_EVENT_ACTION);
        intent.putExtra("local_event", eventMessage);
        LocalBroadcastManager.getInstance(PlatformInfo.getContext()).sendBroadcast(intent);        
    }
    
    public void register(ILocalEventCallback callback){
        if(mCallbacks == null){
            mCallbacks = new ConcurrentHashMap<String,WeakReference<ILocalEventCallback>>();
        }
        mCallbacks.put(callback.getEventType(),new WeakReference<ILocalEventCallback>(callback));
    }

    /**
     * Removes by type, so it drops whichever callback currently holds that type, even one other
     * than the argument.
     */
    public void unregister(ILocalEventCallback callback){
        if(mCallbacks != null){
            mCallbacks.remove(callback.getEventType());
        }
    }


    /**
     * Runs once, when getInstance first loads SingletonHolder; nothing here unregisters the
     * receiver.
     */
    private LocalEventBus(){
        LocalBroadcastManager.getInstance(PlatformInfo.getContext())
                .registerReceiver(mBroadcastReceiver, new IntentFilter(CoreConstants.LOCAL_EVENT_ACTION));
    }
}
