package com.taobao.message.opensdk.component.panel.model;

import java.io.Serializable;

/**
 * A single expression: local ones use localResInt, remote ones use source and preview.
 */
public class Expression implements Serializable {

    public int localResInt;     // 本地index, 水平布局表情
    public String source;       // 来源, URL / 其他图标
    public String preview;      // 预览用的图片, URL /  其他图标
    public String value;        // 单个表情对实际文本值
    public String meaning;      // 表情含义
    /**
     * Defaults to tab 0 when not set by a constructor.
     */
    public int tab = 0;         // 从属于哪个tab

    public Expression() {
    }

    /**
     * 本地表情
     */
    public Expression(int tab, int localResInt, String value, String meaning) {
        this.tab = tab;
        this.localResInt = localResInt;
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * 从远程加载的表情
     *
     * @param preview  预览图
     * @param source   source图
     * @param value    表情内容
     * @param meaning  表情含义
     */
    public Expression(int tab, String source, String preview, String value, String meaning) {
        this.tab = tab;
        this.source = source;
        this.preview = preview;
        this.value = value;
        this.meaning = meaning;
    }
}
