/*
 * Hands one stored activity result to one module, unless the owning instance was destroyed between
 * posting and running. The request code, result code and intent come from the shared dispatcher.
 */
package com.taobao.android.muise_sdk;

import com.taobao.android.muise_sdk.module.MUSModule;

import muise.runtime.framework.sdk.util.MUSTask;

public class ModuleActivityResultTask extends MUSTask {

    public final ActivityResultDispatcher dispatcher;
    public final MUSModule module;

    public ModuleActivityResultTask(ActivityResultDispatcher dispatcher, MUSModule module) {
        this.dispatcher = dispatcher;
        this.module = module;
    }

    @Override
    public void execute() {
        if (dispatcher.instance.isDestroyed()) {
            return;
        }
        module.onActivityResult(dispatcher.requestCode, dispatcher.resultCode, dispatcher.data);
    }
}
