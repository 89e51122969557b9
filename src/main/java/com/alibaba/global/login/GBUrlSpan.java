package com.alibaba.global.login;

import android.text.style.URLSpan;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A link in the sign-in screens' protocol text: opens its page in the app's web page.
 */
public class GBUrlSpan extends URLSpan {

    public GBUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        ARouter.getInstance().build("/hybrid/page").withString("targetUrl", getURL()).navigation(widget.getContext());
    }
}
