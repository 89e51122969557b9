/*
 * Copies a login-config model's data item into a serializable view object, renaming bigImgUrl to
 * bannerUrl and actionUrl to directUrl, and sets newUser when the template is the new-device one.
 */
package com.alibaba.global.message.category.adapter.vo;

import com.alibaba.global.message.mtop.model.UserLoginConfigModel;

import java.io.Serializable;
import java.util.Map;

public class UserLoginConfigVo implements Serializable {

    public static final String TEMPLATE_NEW_DEVICE = "NEW_DEVICE";

    public String bannerUrl;

    public String title;

    public String content;

    public String time;

    public String directUrl;

    public String type;

    public Map<String, Object> ext;

    public String iconUrl;

    public boolean unread;

    public boolean newUser;

    public UserLoginConfigVo(UserLoginConfigModel.Data data, Map<String, Object> ext, String template) {
        this.bannerUrl = data.bigImgUrl;
        this.title = data.title;
        this.content = data.content;
        // time is always blank here, whatever the data holds.
        this.time = "";
        this.directUrl = data.actionUrl;
        this.type = data.type;
        this.ext = ext;
        this.iconUrl = data.iconUrl;
        this.unread = data.unread;

        // The match ignores case, so "new_device" also sets newUser; a null template leaves it
        // false because equalsIgnoreCase returns false for null.
        if (TEMPLATE_NEW_DEVICE.equalsIgnoreCase(template)) {
            newUser = true;
        }

    }


}
