/*
 * Loads the MuiseCore and QkingCore native libraries once, when the class initialises. It then
 * exposes static wrappers that forward global configuration and module, UI node and
 * layout-parameter registrations to native code. Each wrapper catches UnsatisfiedLinkError and
 * only prints it, so when the native side is missing every call becomes a no-op instead of
 * throwing.
 */
package com.taobao.android.muise_sdk.jni;

import com.taobao.android.muise_sdk.MUSValue;

public class MUSCommonNativeBridge {

    static {
        // Catching Throwable keeps class initialisation from failing when a library cannot load;
        // the error then surfaces later as UnsatisfiedLinkError inside the wrappers below.
        try {
            System.loadLibrary("MuiseCore");
            // QkingCore is loaded after MuiseCore, so if MuiseCore fails to load, the throw skips
            // this load as well.
            System.loadLibrary("QkingCore");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static native void nativeSetUpGlobalConfig(String key, String params);

    public static native void nativeRegisterModule(MUSValue moduleInfo, String errInfo);

    public static native void nativeRegisterUINode(MUSValue uiNodeInfo, String errInfo);
    public static native void nativeRegisterUINodeCustomMeasure(MUSValue customMeasureNodeInfo);

    public static native void nativeRegisterLayoutParamsToNative(int layoutParam, int alignSelf, float value);

    public static void setUpGlobalConfig(String key, String params) {
        try {
            nativeSetUpGlobalConfig(key, params);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void registerModule(MUSValue moduleInfo, String errInfo) {
        try {
            nativeRegisterModule(moduleInfo, errInfo);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void registerUINode(MUSValue uiNodeInfo, String errInfo) {
        try {
            nativeRegisterUINode(uiNodeInfo, errInfo);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void registerUINodeCustomMeasure(MUSValue customMeasureNodeInfo) {
        try {
            nativeRegisterUINodeCustomMeasure(customMeasureNodeInfo);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void registerLayoutParams(int layoutParam, int alignSelf, float value) {
        try {
            nativeRegisterLayoutParamsToNative(layoutParam, alignSelf, value);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
