/*
 * Two outcomes a payment notification can report: success or failure.
 */
package com.alibaba.global.payment.ui.event;

public enum PayAction {
    NOTIFY_PAY_SUCCESS, NOTIFY_PAY_FAIL
}
