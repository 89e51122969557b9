/*
 * Serializable language entry: a code, a display name, and a nested list of the languages it may
 * translate into. The settings screen matches entries on the code and builds its target choices
 * from targetList.
 */
package com.zalnotra.msg.ui.component.translationpanel.dialog;

import java.io.Serializable;
import java.util.List;

public class LanguageBean implements Serializable {
    public String breviary;
    public String langName;
    public List<LanguageBean> targetList;

    public String getBreviary() {
        return breviary;
    }

    public void setBreviary(String breviary) {
        this.breviary = breviary;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public List<LanguageBean> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<LanguageBean> targetList) {
        this.targetList = targetList;
    }
}
