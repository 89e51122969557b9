/*
 * Serializable bean holding auto-reply settings: three switch-and-text pairs (welcome, work time,
 * holiday) plus an action switch with a table of AutoReplyAction entries. GetAutoReplyResponse
 * carries it as its payload. The fields are public, and the accessors only read or assign them.
 */
package com.zalnotra.msg.ui.quickandautoreply.beans;

import java.io.Serializable;
import java.util.List;

public class AutoReplyInfo implements Serializable {
    /**
     * Each switch is paired with the text field that follows it.
     */
    public boolean welcomeSwitch;
    public String welcomeText;

    public boolean workTimeSwitch;
    public String workTimeText;

    public boolean holidaySwitch;
    public String holidayText;

    public boolean actionSwitch;
    /**
     * Not initialized, so it stays null until setActionTable or deserialization fills it.
     * getActionTable returns this same list reference, not a copy.
     */
    public List<AutoReplyAction> actionTable;

    public List<AutoReplyAction> getActionTable() {
        return actionTable;
    }

    public String getHolidayText() {
        return holidayText;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public String getWorkTimeText() {
        return workTimeText;
    }

    public boolean isActionSwitch() {
        return actionSwitch;
    }

    public boolean isHolidaySwitch() {
        return holidaySwitch;
    }

    public boolean isWelcomeSwitch() {
        return welcomeSwitch;
    }

    public boolean isWorkTimeSwitch() {
        return workTimeSwitch;
    }

    public void setActionSwitch(boolean actionSwitch) {
        this.actionSwitch = actionSwitch;
    }

    public void setActionTable(List<AutoReplyAction> actionTable) {
        this.actionTable = actionTable;
    }

    public void setHolidaySwitch(boolean holidaySwitch) {
        this.holidaySwitch = holidaySwitch;
    }

    public void setHolidayText(String holidayText) {
        this.holidayText = holidayText;
    }

    public void setWelcomeSwitch(boolean welcomeSwitch) {
        this.welcomeSwitch = welcomeSwitch;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public void setWorkTimeSwitch(boolean workTimeSwitch) {
        this.workTimeSwitch = workTimeSwitch;
    }

    public void setWorkTimeText(String workTimeText) {
        this.workTimeText = workTimeText;
    }
}
