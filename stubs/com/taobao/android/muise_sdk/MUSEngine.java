// Stand-in for the muise engine's entry (com.taobao.android.muise_sdk): before a page is made, the engine
// hands its layout parameters to its native library, which is not here; nothing to hand.
package com.taobao.android.muise_sdk;

public final class MUSEngine {
    private MUSEngine() {
    }

    public static void updateLayoutParams() {
    }
}
