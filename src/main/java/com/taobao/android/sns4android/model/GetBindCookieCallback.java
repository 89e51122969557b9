package com.taobao.android.sns4android.model;

import com.ali.user.mobile.callback.CommonCallback;

/**
 * Extends CommonCallback with two more outcomes: onUnbind, which carries an error code, and
 * onIVCheck, which carries source, session key, sid and authorization id and token.
 */
public interface GetBindCookieCallback extends CommonCallback {

    public void onUnbind(String errCode);
 
    public void  onIVCheck(String from, String sessionKey,String sid, int authorizationId,String authorizationToken);
}
