// Stand-in for the maker's crash-reporting SDK: asked for extra fields when a crash is caught.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface CrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
