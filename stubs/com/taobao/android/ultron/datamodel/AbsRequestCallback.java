// Stand-in for the ultron component-model SDK's AbsRequestCallback (com.taobao.android.ultron):
// the result of a page request (render, adjust, submit); a subclass overrides what it needs.
package com.taobao.android.ultron.datamodel;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class AbsRequestCallback {

    public void onSuccess(int type, MtopResponse response, Object requestContext, IDMContext context,
                          Map<String, ?> extra) {
    }

    public void onError(int type, MtopResponse response, Object requestContext, boolean isSystemError,
                        Map<String, ?> extra) {
    }
}
