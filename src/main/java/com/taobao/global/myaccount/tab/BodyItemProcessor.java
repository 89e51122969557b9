/*
 * Resolves body items into view binders by handing each item to the item factory held by the
 * shared BodyProcessorDelegate and adding every binder it returns to the result list.
 */
package com.taobao.global.myaccount.tab;

import com.taobao.global.myaccount.tab.vo.BodyItem;

import flatview.BaseResolver;
import flatview.BinderInterceptor;
import flatview.ViewBinder;

import java.util.List;

class BodyItemProcessor extends BaseResolver<BodyItem> {

    private final BodyProcessorDelegate delegate;

    BodyItemProcessor(BodyProcessorDelegate delegate, BinderInterceptor listener) {
        super(listener);
        this.delegate = delegate;
    }

    @Override
    public void collect(List<ViewBinder> result, BodyItem data) {
        result.addAll(BodyProcessorDelegate.getItemFactory(delegate).resolve(data));
    }

}
