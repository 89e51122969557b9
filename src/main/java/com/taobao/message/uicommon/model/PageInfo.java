/*
 * Describes a page to open, either by Intent (TYPE_INTENT) or by Uri plus Bundle (TYPE_URI), with
 * optional animations, a request code and a back listener. The no-arg constructor leaves type at
 * 0, which equals TYPE_INTENT.
 */
package com.taobao.message.uicommon.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.message.uicommon.listener.OnPageBackListener;

public class PageInfo {

    public static final int TYPE_INTENT = 0;
    public static final int TYPE_URI = 1;
    public Intent intent;
    public Uri uri;
    public Bundle bundle;
    public int type;
    public Object object;
    public int enterAnimRes;
    public int exitAnimRes;
    public boolean isUseBaseAnim = true;
    public boolean isUseDefaultBaseAnim = true;
    public boolean isRequest;
    public int requestCode;
    public OnPageBackListener backListener;

    public PageInfo() {

    }

    public PageInfo(Intent intent) {
        type = TYPE_INTENT;
        this.intent = intent;
    }

    public PageInfo(Uri uri, Bundle bundle) {
        type = TYPE_URI;
        this.uri = uri;
        this.bundle = bundle;
    }

    /**
     * Switches from the default animation to these resources: isUseBaseAnim stays true and
     * isUseDefaultBaseAnim becomes false, while both flags start out true.
     */
    public void setAnim(int enterAnimRes, int exitAnimRes) {
        this.enterAnimRes = enterAnimRes;
        this.exitAnimRes = exitAnimRes;
        isUseBaseAnim = true;
        isUseDefaultBaseAnim = false;
    }

    /**
     * Sets the code and raises isRequest together, so the two fields stay in step.
     */
    public void setRequest(int requestCode) {
        this.requestCode = requestCode;
        this.isRequest = true;
    }

}
