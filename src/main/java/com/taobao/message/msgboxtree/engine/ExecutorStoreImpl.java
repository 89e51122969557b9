/*
 * Holds values for one execution in two maps made on first put: a flat key map and a map per
 * target Code. Reads before any put return null.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.code.Code;

import java.util.HashMap;
import java.util.Map;

public class ExecutorStoreImpl implements ExecuteStore {
    public Map<String, Object> mValueMap;

    /**
     * Inner maps are created per target on the first put for that target.
     */
    public Map<Code, Map<String, Object>> mTreeValueMap;

    @Override
    public <S> S get(String key) {
        if(mValueMap == null){
            return null;
        }
        // The cast is unchecked, so a wrong expected type surfaces as a ClassCastException where
        // the caller uses the value.
        return (S)mValueMap.get(key);
    }

    @Override
    public <S> void put(String key, S s){
        if(mValueMap == null){
            mValueMap = new HashMap<>(4);
        }
        mValueMap.put(key, s);
    }

    @Override
    public <S> S get(Code target, String key) {
        if(mTreeValueMap == null || mTreeValueMap.get(target) == null){
            return null;
        }
        return (S) mTreeValueMap.get(target).get(key);
    }

    @Override
    public <S> void put(Code target, String key, S s) {
        if(mTreeValueMap == null){
            mTreeValueMap = new HashMap<>(4);
        }
        Map<String, Object> map = mTreeValueMap.get(target);
        if(map == null){
            map = new HashMap<>(4);
            mTreeValueMap.put(target, map);
        }
        map.put(key, s);
    }
}
