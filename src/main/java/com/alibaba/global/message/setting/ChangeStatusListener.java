/*
 * Callbacks that bracket one settings-switch change, reporting its type and success.
 */
package com.alibaba.global.message.setting;

public interface ChangeStatusListener {
    void changeStart(String switchType);
    void changeEnd(String switchType, boolean isSuccess);
}
