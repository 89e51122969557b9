package com.alibaba.global.message.setting.datasource;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer of the message box's category-setting APIs: each category (channel) with whether
 * its notices are pushed.
 */
public class MBCategorySettingList extends BaseOutDo {
    public MBCategorySettingList data;
    public List<SettingItem> result;

    @Override
    public MBCategorySettingList getData() {
        return data;
    }

    public static class SettingItem {
        public String channelId;
        public String title;
        public String content;
        public boolean needNotice;
    }
}
