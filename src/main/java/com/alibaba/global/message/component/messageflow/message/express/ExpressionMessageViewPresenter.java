/*
 * Subclasses BaseViewPresenter without adding any behaviour, so all of its presenting logic comes
 * from the base class.
 */
package com.alibaba.global.message.component.messageflow.message.express;

import android.content.Context;

import com.alibaba.global.message.component.messageflow.message.base.BaseViewPresenter;

public class ExpressionMessageViewPresenter extends BaseViewPresenter {

    public ExpressionMessageViewPresenter(Context context) {
        // Passes the Android Context straight to the base constructor and sets nothing else up.
        super(context);
    }

}
