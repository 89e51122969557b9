package com.taobao.android.searchbaseframe.widget;

import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;

import java.util.HashMap;
import java.util.Map;

/**
 * The factories of the widgets that show result modules, by the class of the modules' beans.
 */
public class WidgetRegistry {

    private final Map<Class<?>, Factory<ItemData, ? extends Widget>> factories = new HashMap<>();

    public void register(Class<?> beanClass, Factory<ItemData, ? extends Widget> factory) {
        factories.put(beanClass, factory);
    }

    /** A new widget for modules of beanClass, or null when none is registered. */
    public Widget create(Class<?> beanClass, ItemData data) {
        Factory<ItemData, ? extends Widget> factory = factories.get(beanClass);
        return factory == null ? null : factory.create(data);
    }
}
