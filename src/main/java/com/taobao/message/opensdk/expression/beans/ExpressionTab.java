/*
 * Serializable data holder for one tab of expressions: its icon, name, resource address and the
 * list of ExpressionInfo entries it groups. The data loaders build one instance from each element
 * of the JSON "result" array, and ExpressionManagerUtil walks these tabs by their type.
 */
package com.taobao.message.opensdk.expression.beans;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Des:  emoji & tab  bean 对象
 */
public class ExpressionTab implements Serializable
{
    public String icon;//tab图片链接
    /**
     * Tab kind: the value "emoji" marks emoji tabs, and ExpressionManagerUtil treats any other
     * value, including null, as a sticker tab.
     */
    public String type;
    public String tag;//标识ID
    public String resUrl;//资源网络地址
    public String name;//描述 包名/表情包名
    public List<ExpressionInfo> list;//一组表情列表
    public int localDrawableId;//tab图标資源ID

    public String getIcon() {
        return icon;
    }

    public List<ExpressionInfo> getList() {
        return list;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public String getName() {
        return name;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setList(List<ExpressionInfo> list) {
        this.list = list;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }
}
