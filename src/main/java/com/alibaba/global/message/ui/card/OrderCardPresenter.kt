/*
 * Declares an empty open presenter class for order cards.
 */
package com.alibaba.global.message.ui.card

public open class OrderCardPresenter {
}
