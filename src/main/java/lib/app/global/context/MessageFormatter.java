package lib.app.global.context;

import app.platform.PlatformInfo;

/**
 * Texts of the app's resources, read through the application context (in the app's current
 * language), for code that has no context of its own.
 */
public class MessageFormatter {
    private static final MessageFormatter INSTANCE = new MessageFormatter();

    public static MessageFormatter getInstance() {
        return INSTANCE;
    }

    public String getString(int resId) {
        return PlatformInfo.getContext().getString(resId);
    }
}
