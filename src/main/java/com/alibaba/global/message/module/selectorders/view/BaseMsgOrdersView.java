/*
 * Supplies the Context a presenter uses to create its model.
 */
package com.alibaba.global.message.module.selectorders.view;

import android.content.Context;

public interface BaseMsgOrdersView {
    Context getViewContext();
}
