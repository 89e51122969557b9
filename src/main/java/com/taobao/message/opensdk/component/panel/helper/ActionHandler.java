package com.taobao.message.opensdk.component.panel.helper;

/**
 * Runs one panel action (an extend tool's or an input panel's); true when it handled it.
 */
public interface ActionHandler {
    boolean execute(ActionEventHelper.ActionEvent event);
}
