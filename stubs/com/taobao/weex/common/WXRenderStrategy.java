// Stand-in for the Weex render strategy (com.taobao.weex.common).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
