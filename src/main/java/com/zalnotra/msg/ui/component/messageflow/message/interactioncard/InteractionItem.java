package com.zalnotra.msg.ui.component.messageflow.message.interactioncard;

import java.io.Serializable;

/**
 * One action of an interaction card: its label (plain or a JSON map of translations) and the
 * action code sent when the buyer taps it.
 */
public class InteractionItem implements Serializable {
    public String actionTxt;
    public String actionCode;

    public InteractionItem(String actionTxt, String actionCode) {
        this.actionTxt = actionTxt;
        this.actionCode = actionCode;
    }

    public String getActionTxt() {
        return actionTxt;
    }

    public String getActionCode() {
        return actionCode;
    }
}
