package com.taobao.android.searchbaseframe.business.srp.widget;

/**
 * Creation parameters of a child widget together with the key (a template or a type) that
 * selects what the child shows.
 */
public class DataKey extends ItemData {

    public final Object key;

    public DataKey(ItemData data, Object key) {
        super(data.activity, data.parent, data.model, data.container, data.listener);
        this.key = key;
    }
}
