package com.taobao.message.opensdk.component.panel;

/**
 * What the chat's input area shows under the input line: nothing, the soft keyboard, the
 * expression panel or the tools ("more") panel.
 */
public enum MessageInputStateEnum {
    VIEW_NONE,
    VIEW_SOFTINPUT,
    VIEW_EXPRESSION,
    VIEW_MORE
}
