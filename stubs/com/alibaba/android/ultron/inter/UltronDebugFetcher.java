// Stand-in for the component-model SDK's debug-hook lookup (com.alibaba.android.ultron.inter): no debug
// hook is installed here, so every business gets the default one.
package com.alibaba.android.ultron.inter;

public final class UltronDebugFetcher {
    private UltronDebugFetcher() {
    }

    public static Object getUltronDebug(String bizName) {
        return UltronDebugDefault.INSTANCE;
    }
}
