// Stand-in for the message-box SDK's entry (com.alibaba.global.message.box.MessageBoxSDK): its init
// starts the notice box of the signed-in side; here that is the app's own MessageBoxInitializer.
package com.alibaba.global.message.box;

import com.alibaba.global.message.platform.init.MessageBoxInitializer;

public class MessageBoxSDK {
    public static void init(String identifier) {
        MessageBoxInitializer.start(identifier);
    }
}
