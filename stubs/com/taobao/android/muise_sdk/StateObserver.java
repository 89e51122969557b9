// Stand-in for the muise engine's native-state observer (com.taobao.android.muise_sdk): hears a page's
// native state value change.
package com.taobao.android.muise_sdk;

public interface StateObserver {
    void onNativeStateChange(String key, String value);
}
