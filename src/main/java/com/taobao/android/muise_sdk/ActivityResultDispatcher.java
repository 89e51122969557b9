/*
 * Delivers one activity result to all modules of an instance. When run, it does nothing if the
 * instance is destroyed; otherwise it posts one ModuleActivityResultTask per module to the main
 * thread. Each task reads the request code, result code and intent from this object's final
 * fields.
 */
package com.taobao.android.muise_sdk;

import android.content.Intent;

import com.taobao.android.muise_sdk.module.MUSModule;

import muise.runtime.framework.sdk.util.MUSTask;

import java.util.Collection;

public class ActivityResultDispatcher extends MUSTask {

    public final MUSDKInstance instance;
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultDispatcher(MUSDKInstance instance, int requestCode, int resultCode,
                                       Intent data) {
        this.instance = instance;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void execute() {
        if (instance.isDestroyed()) {
            return;
        }
        // values() is a live view of the instance's HashMap, read on the worker thread, where
        // destroy also clears that map.
        Collection<MUSModule> modules = instance.modules.values();
        for (MUSModule module : modules) {
            instance.postTaskToMain(new ModuleActivityResultTask(this, module));
        }
    }
}
