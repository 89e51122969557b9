/*
 * Base class for modules that keeps the module name and the owning MUSDKInstance, exposes that
 * instance as the MUSInstance type, and offers empty lifecycle hooks for subclasses.
 */
package com.taobao.android.muise_sdk.module;

import android.content.Intent;

import androidx.annotation.Keep;

import com.taobao.android.muise_sdk.MUSDKInstance;

import muise.runtime.framework.sdk.MUSInstance;

import java.io.Serializable;

@Keep
public class MUSModule  implements Serializable {
    public final String mModuleName;
    public final MUSDKInstance mInstance;
    public MUSModule(String moduleName, MUSDKInstance instance) {
        mModuleName = moduleName;
        mInstance = instance;
    }

    public MUSInstance getInstance() {
        return mInstance;
    }


    public String getModuleName() {
        return mModuleName;
    }


    /**
     * Final, so every teardown goes through onDestroy, which subclasses override instead.
     */
    public final void destroy() {
        onDestroy();
    }

    public void onDestroy() {
    }




    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
