package com.taobao.global.page.tracker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.tmall.falsework.servicehub.ServiceHub;

import app.tracking.page.service.TrackingService;

/**
 * Hands the spm of every native route to page tracking as the next page's "spm-url", as
 * HybridDegradeInterceptor records it for web pages: the "spm" extra, else the Uri's "spm"
 * parameter. The route always goes on.
 */
@Interceptor(priority = 10)
public class SpmInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String spm = postcard.getExtras().getString("spm");
        Uri uri = postcard.getUri();
        if (TextUtils.isEmpty(spm) && uri != null && uri.isHierarchical()) {
            spm = uri.getQueryParameter("spm");
        }
        if (!TextUtils.isEmpty(spm)) {
            ServiceHub.getService(TrackingService.class).setPageUrl(spm);
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
