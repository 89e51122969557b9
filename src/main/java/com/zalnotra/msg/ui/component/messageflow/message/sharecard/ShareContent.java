/*
 * Holds a shared-content card: sender and receiver account ids, text, an image address, and
 * separate Android and iOS routes. It maps the card to and from a string-keyed map.
 */
package com.zalnotra.msg.ui.component.messageflow.message.sharecard;

import app.chat.messageflow.item.RichContentMarker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareContent implements RichContentMarker, Serializable {


    public String fromAccountId;                            // 发送方id

    public String toAccountId;                              // 接收方id

    public String title;                                    // 主标题

    public String content;                                  // 内容

    public String imgUrl;                                   // 图片地址

    public String androidUrl;                               // 安卓路由

    public String iosUrl;                                   // iOS路由



    /**
     * A null map returns null with the fields unchanged. Any other map overwrites all seven
     * fields, setting absent keys to null.
     */
    public ShareContent fromMap(Map<String, Object> map) {
        if (null == map) {
            return null;
        }

        fromAccountId = (String) map.get("fromAccountId");
        toAccountId = (String) map.get("toAccountId");
        title = (String) map.get("title");
        content = (String) map.get("content");
        imgUrl = (String) map.get("imgUrl");
        androidUrl = (String) map.get("androidUrl");
        iosUrl = (String) map.get("iosUrl");

        return this;
    }

    /**
     * Starts from a new HashMap when given null. Writes all seven keys, null values included,
     * replacing any earlier entries under the same keys.
     */
    public HashMap<String, Object> toMap(HashMap<String, Object> map) {
        if (null == map) {
            map = new HashMap<>();
        }

        map.put("fromAccountId", fromAccountId);
        map.put("toAccountId", toAccountId);
        map.put("title", title);
        map.put("content", content);
        map.put("imgUrl", imgUrl);
        map.put("androidUrl", androidUrl);
        map.put("iosUrl", iosUrl);

        return map;
    }
}
