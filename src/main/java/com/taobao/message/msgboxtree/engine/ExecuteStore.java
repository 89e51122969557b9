package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.code.Code;

/**
 * Values shared by the handlers of one execution, globally or per target node.
 */
public interface ExecuteStore {
    <S> S get(String key);

    <S> void put(String key, S value);

    <S> S get(Code target, String key);

    <S> void put(Code target, String key, S value);
}
