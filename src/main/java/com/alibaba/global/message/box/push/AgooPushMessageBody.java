/*
 * Carries the display and routing content of one push: title, text, sound, image, target url, view
 * type and three nested extras. Fields are public and mirrored by plain getters and setters with
 * no checks, so any of them may be null. The click receiver opens url and, on a cold boot, reads
 * cCode and tag from bizJson.
 */
package com.alibaba.global.message.box.push;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AgooPushMessageBody implements Serializable {
    /**
     * Stays 0 unless set.
     */
    public int viewType = 0;
    public String title;
    public String text;
    public String sound;
    public String url;
    public String img;
    public AgooPushMessgeBodyExts exts;
    /**
     * Only the string values under cCode and tag are read by the click receiver, and each falls
     * back to 0 in the tracking code when it is empty.
     */
    public JSONObject bizJson;
    public AgooPushMessageBoxExts messageBoxExts;

    public JSONObject getBizJson() {
        return bizJson;
    }

    public AgooPushMessgeBodyExts getExts() {
        return exts;
    }

    public String getImg() {
        return img;
    }

    public AgooPushMessageBoxExts getMessageBoxExts() {
        return messageBoxExts;
    }

    public String getSound() {
        return sound;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getViewType() {
        return viewType;
    }

    public void setBizJson(JSONObject bizJson) {
        this.bizJson = bizJson;
    }

    public void setExts(AgooPushMessgeBodyExts exts) {
        this.exts = exts;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMessageBoxExts(AgooPushMessageBoxExts messageBoxExts) {
        this.messageBoxExts = messageBoxExts;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Lists every field except messageBoxExts, and nests exts through that class's own toString.
     */
    @Override
    public String toString() {
        return "AgooPushMessageBody{" +
                "viewType=" + viewType +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", sound='" + sound + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", exts=" + exts +
                ", bizJson=" + bizJson +
                '}';
    }
}
