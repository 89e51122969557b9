/*
 * Wires together the objects that turn body items into view binders for one fragment: a type-based
 * item factory keyed to the page name, a TemplateRegistrar interceptor, and a BodyItemProcessor
 * that uses both. resolverFor returns that single processor whatever class is requested.
 */
package com.taobao.global.myaccount.tab;

import flatview.BaseResolver;
import flatview.BinderInterceptor;
import flatview.BinderResolver;
import flatview.ResolverFactory;

public class BodyProcessorDelegate implements ResolverFactory {

    public final MyAccountFragment fragment;

    public final BinderResolver itemFactory;

    public final BinderInterceptor listener;

    public final BaseResolver processor;

    public BodyProcessorDelegate(MyAccountFragment fragment) {
        this.fragment = fragment;
        this.itemFactory = new MyAccountFragment.BodyItemProcessorFactory(this.fragment.getPageName());
        // The registrar must exist before the processor, which receives it as its interceptor.
        this.listener = new TemplateRegistrar(this);
        this.processor = new BodyItemProcessor(this, this.listener);
    }

    public static BinderResolver getItemFactory(BodyProcessorDelegate delegate) {
        return delegate.itemFactory;
    }

    @Override
    public <T> BinderResolver<T> resolverFor(Class<T> clz) {
        return this.processor;
    }

}
