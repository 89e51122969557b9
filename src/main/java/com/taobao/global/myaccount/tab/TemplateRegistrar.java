/*
 * Interceptor for body item resolution. Its addAfter receives an item's binder list, prepares each
 * JSON binder in the fragment's view holder factory and records its model in templateItems for
 * later prefetching; addBefore adds nothing.
 */
package com.taobao.global.myaccount.tab;

import com.taobao.global.myaccount.tab.vo.BodyItem;

import flatview.BinderInterceptor;
import flatview.ViewBinder;
import flatview.json.JsonBinder;

import java.util.List;

class TemplateRegistrar implements BinderInterceptor<BodyItem> {

    private final BodyProcessorDelegate delegate;

    TemplateRegistrar(BodyProcessorDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addBefore(List<ViewBinder> result, BodyItem item) {
    }

    @Override
    public void addAfter(List<ViewBinder> result, BodyItem item) {
        for (ViewBinder binder : result) {
            if (binder instanceof JsonBinder) {
                JsonBinder jsonBinder = (JsonBinder) binder;
                // Depends on the fragment's viewHolderFactory, which initBody creates before the
                // adapter.
                delegate.fragment.viewHolderFactory.prepare(jsonBinder);
                delegate.fragment.templateItems.add(jsonBinder.getModel());
            }
        }
    }

}
