/*
 * Forwards an owner's resume, pause and destroy callbacks to an AppContext found through two maps:
 * the owner's class name leads to a key in keyMap, and that key leads to the AppContext in
 * contextMap. Both maps must be assigned before any callback fires. Create, start and stop do
 * nothing.
 */
package com.taobao.global.dinamic.ext.engine;

import android.text.TextUtils;

import app.pipeline.AppContext;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

@Deprecated
public class DinamicFragmentLifeObserve implements DefaultLifecycleObserver {

    public Map<String,AppContext> contextMap;
    public Map<String,String> keyMap;

    @Override
    public void onResume(LifecycleOwner owner) {
        AppContext appContext = findAppContext(owner);
        if(appContext != null){
            appContext.resume();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        AppContext appContext = findAppContext(owner);
        if(appContext != null){
            appContext.pause();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        AppContext appContext = findAppContext(owner);
        if(appContext != null){
            appContext.destroy();
            // Destroy also drops both map entries, so later callbacks for the same owner class
            // find nothing and are ignored.
            String value = keyMap.remove(getOwnerKey(owner));
            if(!TextUtils.isEmpty(value)){
                contextMap.remove(value);
            }
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    /**
     * Returns null when keyMap has no entry for the owner's class name. Two owners of the same
     * class therefore share one AppContext.
     */
    public final AppContext findAppContext(LifecycleOwner owner){
        String ownerKey = getOwnerKey(owner);
        if (keyMap.get(ownerKey) != null) {
            return contextMap.get(keyMap.get(ownerKey));
        }
        return null;
    }

    public final String getOwnerKey(LifecycleOwner owner){
        return owner.getClass().getName();
    }

}
