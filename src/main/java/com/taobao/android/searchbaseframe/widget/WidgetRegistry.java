package com.taobao.android.searchbaseframe.widget;

import com.taobao.android.searchbaseframe.business.srp.widget.ItemData;
import com.taobao.android.searchbaseframe.factory.Factory;

import java.util.HashMap;
import java.util.Map;

/**
 * The factories of the widgets that show result modules, by the modules' type name.
 */
public class WidgetRegistry {

    private final Map<String, Factory<ItemData, ? extends Widget>> factories = new HashMap<>();

    public void register(String type, Factory<ItemData, ? extends Widget> factory) {
        factories.put(type, factory);
    }

    /** A new widget for modules of type, or null when none is registered. */
    public Widget create(String type, ItemData data) {
        Factory<ItemData, ? extends Widget> factory = factories.get(type);
        return factory == null ? null : factory.create(data);
    }
}
