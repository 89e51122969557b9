/*
 * Forwards per-instance work (prepare, render, refresh, resize, callbacks, node events, messages
 * and relayout) from an MUSDKInstance to native code, passing the pointer from getNativePtr. Most
 * wrappers first return silently once the instance reports isNativeDestroyed or isInvalid, so the
 * call is dropped before reaching native code. bindInstance is the one call that hands over the
 * Java instance itself and yields a long, and destroyInstance takes a raw pointer with no checks.
 * Every wrapper catches only UnsatisfiedLinkError and prints it, while other throwables propagate.
 */
package com.taobao.android.muise_sdk.jni;

import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.MUSValue;

public class MUSInstanceNativeBridge {
    public static native void nativePrepare(long nativePtr, byte[] sources, String packageName);
    public static native void nativeRender(long nativePtr, String instanceOptions, String data);
    public static native void nativeRefresh(long nativePtr, String instanceOptions, String data);
    public static native void nativeUpdateSize(long nativePtr, float width, float height, boolean animation);
    public static native void nativeDestroyInstance(long nativePtr);
    public static native void nativeInvokeCallback(long nativePtr, int callId, MUSValue[] args, boolean keepAlive);
    public static native long nativeBindInstance(MUSDKInstance instance, int jscVersion);
    public static native void nativeFireEventOnNode(long nativePtr, int nodeRef, MUSValue event, MUSValue detail);
    public static native void nativeSendInstanceMessage(long nativePtr, String instanceKey, String type, MUSValue info);

    /**
     * Declared without the native prefix that the other native methods use; markDirtyAndReLayout
     * is its guarded wrapper.
     */
    public static native void dirtyNodeAndReLayout(long nativePtr, int nodeRef, boolean markAncestors);

    public static void render(MUSDKInstance instance, String instanceOptions, String data) {
        try {
            // The destroyed check runs before the invalid check and both lead to the same silent
            // return; the same pair guards refresh, updateSize, invokeCallback, fireNodeEvent and
            // sendInstanceMessage.
            if (instance.isNativeDestroyed()) {
                return;
            }
            if (instance.isInvalid()) {
                return;
            }
            nativeRender(instance.getNativePtr(), instanceOptions, data);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void refresh(MUSDKInstance instance, String instanceOptions, String data) {
        try {
            if (instance.isNativeDestroyed()) {
                return;
            }

            if (instance.isInvalid()) {
                return;
            }

            nativeRefresh(instance.getNativePtr(), instanceOptions, data);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void updateSize(MUSDKInstance instance, float width, float height, boolean animation) {
        try {
            if (instance.isNativeDestroyed()) {
                return;
            }

            if (instance.isInvalid()) {
                return;
            }

            nativeUpdateSize(instance.getNativePtr(), width, height, animation);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void prepare(MUSDKInstance instance, byte[] sources, String packageName) {
        try {
            // Only the destroyed state is checked here, so sources can still be prepared for an
            // instance that reports isInvalid.
            if (instance.isNativeDestroyed()) {
                return;
            }
            nativePrepare(instance.getNativePtr(), sources, packageName);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the pointer directly rather than an instance, so no destroyed or invalid check is
     * possible here.
     */
    public static void destroyInstance(long nativePtr) {
        try {
            nativeDestroyInstance(nativePtr);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static void invokeCallback(MUSDKInstance instance, int callId, MUSValue[] args, boolean keepAlive) {
        try {
            if (instance.isNativeDestroyed()) {
                return;
            }
            if (instance.isInvalid()) {
                return;
            }
            nativeInvokeCallback(instance.getNativePtr(), callId, args, keepAlive);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the long produced natively for this instance and JSC version, or 0 when the native
     * method cannot be linked, so a 0 result also covers a failed link.
     */
    public static long bindInstance(MUSDKInstance instance, int jscVersion) {
        try {
            return nativeBindInstance(instance, jscVersion);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * passReate is forwarded in the detail position of nativeFireEventOnNode.
     */
    public static void fireNodeEvent(MUSDKInstance instance, int nodeRef, MUSValue eventInfo, MUSValue passReate) {
        try {
            if (instance.isNativeDestroyed()) {
                return;
            }

            if (instance.isInvalid()) {
                return;
            }
            nativeFireEventOnNode(instance.getNativePtr(), nodeRef, eventInfo, passReate);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * eventName and msgInfo are forwarded in the native instanceKey and type positions
     * respectively.
     */
    public static void sendInstanceMessage(MUSDKInstance instance, String eventName, String msgInfo, MUSValue params) {
        try {
            if (instance.isNativeDestroyed()) {
                return;
            }

            if (instance.isInvalid()) {
                return;
            }

            nativeSendInstanceMessage(instance.getNativePtr(), eventName, msgInfo, params);
        } catch (java.lang.UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }


    public static void markDirtyAndReLayout(MUSDKInstance instance, int nodeRef, boolean markAncestors) {
        try {
            // Same destroyed and invalid guard as the other wrappers, combined into one condition.
            if (instance.isNativeDestroyed() || instance.isInvalid()) {
                return;
            }
            dirtyNodeAndReLayout(instance.getNativePtr(), nodeRef, markAncestors);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
