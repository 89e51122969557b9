/*
 * Pull-to-refresh settings: activity id, notice flag, tracking parameters, texts for each refresh
 * state, and the second-floor images and link.
 */
package com.taobao.global.homepage.model.bean;

import java.io.Serializable;

public class RefreshComponent implements Serializable {
    public String activityId;

    public boolean notice;

    public ExposureBean exposureParam;

    public ClickBean clickParam;

    public RefreshText refreshText;

    //下拉下去 二楼效果
    public SecondFloor secondFloor;

    public static class RefreshText implements Serializable {

        public String pulling;

        public String refreshing;

        /**
         * Text for the second-floor state; it is separate from the SecondFloor object, which holds
         * that state's images and link.
         */
        public String secondFloor;

        public String idle;
    }

    public static class SecondFloor implements Serializable {

        public String refreshBgImg;

        public String animationImg;

        public String linkUrl;
    }
}
