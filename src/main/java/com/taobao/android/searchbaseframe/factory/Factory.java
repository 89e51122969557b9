package com.taobao.android.searchbaseframe.factory;

/** Makes an OUT from a PARAM. */
public interface Factory<PARAM, OUT> {

    OUT create(PARAM param);
}
