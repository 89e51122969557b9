package com.alibaba.global.message.api;

import java.util.List;

/**
 * 快捷回复
 */

public interface IQuickReplyView {

    /**
     * 展示快捷回复
     */
    void showQuickReplyList(List<String> data);
}
