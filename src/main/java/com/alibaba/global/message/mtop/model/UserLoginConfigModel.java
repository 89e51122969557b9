package com.alibaba.global.message.mtop.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The user-status answer behind the message centre's sign-in prompt: a list of nodes, each with its
 * template, extra values and the prompt's data.
 */
public class UserLoginConfigModel implements Serializable {
    public List<Node> nodeList;

    public static class Node implements Serializable {
        public String templateId;
        public Map<String, Object> ext;
        public Data data;
    }

    public static class Data implements Serializable {
        public String type;
        public String title;
        public String content;
        public String bigImgUrl;
        public String iconUrl;
        public String actionUrl;
        public boolean unread;
    }
}
