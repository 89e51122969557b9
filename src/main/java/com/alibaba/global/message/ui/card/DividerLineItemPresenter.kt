/*
 * Supplies a divider-line setting; newDrawLine returns false unless a subclass overrides it.
 */
package com.alibaba.global.message.ui.card

/**
 * 分割线
 *
 */
public open class DividerLineItemPresenter{

    public open fun newDrawLine(): Boolean {
        return false
    }
}
