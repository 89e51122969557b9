package com.taobao.message.kit.provider;

/**
 * Where the message kit's log lines go. Levels: 0 verbose, 1 debug/info, 2 error, 3 info, 4 warn.
 */
public interface LogProvider {
    void log(int level, String tag, String message);
}
