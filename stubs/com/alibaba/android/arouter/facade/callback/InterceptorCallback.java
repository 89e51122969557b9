// Stand-in for ARouter's InterceptorCallback: how an interceptor lets a route go on or stops it.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface InterceptorCallback {
    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
