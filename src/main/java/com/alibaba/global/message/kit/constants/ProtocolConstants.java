/*
 * Action names for opening a native page or a website.
 */
package com.alibaba.global.message.kit.constants;

public class ProtocolConstants {
    public static final String ACTION_OPEN_NATIVE = "open_native";
    public static final String ACTION_OPEN_WEBSITE = "open_website";
}
