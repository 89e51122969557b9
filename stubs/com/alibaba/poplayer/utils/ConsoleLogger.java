// Stand-in for the popup-layer SDK's console log levels (com.alibaba.poplayer.utils): a popup page's log
// line goes to the log at this level.
package com.alibaba.poplayer.utils;

public final class ConsoleLogger {
    private ConsoleLogger() {
    }

    public enum Level {
        V,
        D,
        I,
        W,
        E
    }
}
