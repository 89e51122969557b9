/*
 * Holds a list of dispatch candidates (nickname, user id, email and online status), kept
 * Serializable so it can be passed between components.
 */
package com.zalnotra.msg.ui.chatsetting.bean;

import java.io.Serializable;
import java.util.List;

public class ChatDispatchPojo implements Serializable {
    public List<Item> result;

    public static class Item implements Serializable {
        public String nickname;
        public String userId;
        public String email;
        //0：离线
        //1:在线
        public int status;

        public static final int STATUS_OFFLINE = 0;
        public static final int STATUS_ONLINE = 1;
        /**
         * Only status 1 counts as online; 0 or any other value reads as offline.
         */
        public boolean isOnline() {
            return status == STATUS_ONLINE;
        }
    }

}
