package com.taobao.message.opensdk.component.panel;

/**
 * Taps on the expression panel's own buttons: a package's control button (by package index) and
 * the delete key.
 */
public interface OnExpressionPanelActionListener {
    void OnExpressionPanelAction(int packageIndex);

    void OnExpressionPanelDeleteAction();
}
