/*
 * Serializable list of floating buoy entries. Each entry has an icon and a link, an optional close
 * button with its own image and close-event settings, and click and exposure tracking parameters.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;
import java.util.List;

public class BuoyBean implements Serializable {
    public List<Data> data;

    public static class Data implements Serializable {
        public String iconImgUrl;
        public String linkUrl;
        public boolean showClose;
        public String closeImgUrl;
        public CloseEventBean closeEvent;
        public ClickBean clickParam;
        public ExposureBean exposureParam;
    }
}
