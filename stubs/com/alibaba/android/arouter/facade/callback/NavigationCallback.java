// Stand-in for ARouter's NavigationCallback: tells the caller of navigation(...) what became of
// the route (found, lost, started, interrupted).
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    void onFound(Postcard postcard);

    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
