/*
 * A serializable parse step that takes a component, a data model and a floor block rule, and
 * returns a data model of the same type.
 */
package com.alibaba.global.halo.trade.ultron;

import lib.core.base.engine.data.DataModel;
import lib.core.base.floor.parse.rule.FloorBlockRule;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.io.Serializable;

public interface IFilterParse<T extends DataModel> extends Serializable {

    T parse(IDMComponent idmComponent, T t, FloorBlockRule floorBlockRule);
}
