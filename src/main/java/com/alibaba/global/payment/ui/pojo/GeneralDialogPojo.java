/*
 * Serializable bundle of three dialog strings (title, content and the done label), each null until
 * set, read and written only through plain getters and setters or the public fields.
 */
package com.alibaba.global.payment.ui.pojo;

import java.io.Serializable;

public class GeneralDialogPojo implements Serializable {
    public String title;
    public String content;
    public String done;

    public String getContent() {
        return content;
    }

    public String getDone() {
        return done;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
