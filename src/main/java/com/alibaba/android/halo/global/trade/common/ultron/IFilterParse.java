/*
 * Defines a serializable parse step: given one component, the current lists of type T and the data
 * parser, it returns a T.
 */
package com.alibaba.android.halo.global.trade.common.ultron;

import com.taobao.android.ultron.common.model.IDMComponent;

import app.cart.base.ComponentLists;
import app.cart.model.UltronDataParser;

import java.io.Serializable;

public interface IFilterParse<T extends ComponentLists> extends Serializable {
    T parse(IDMComponent dmComponent, T componentLists, UltronDataParser ultronDataParser);
}
