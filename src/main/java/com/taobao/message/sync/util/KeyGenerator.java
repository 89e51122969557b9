package com.taobao.message.sync.util;

/**
 * Cache and store keys made of their parts, joined with "_".
 */
public class KeyGenerator {
    public static String generate(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }
}
