/*
 * Keeps, for each task type, an ordered list of handlers paired with an optional Config, and
 * builds the handler chain for one run from it. setHandlerList replaces a type's list, and builder
 * copies it in order, dropping handlers marked onlyFirst when the run is not the first.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.msgboxtree.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChainBuilder implements ChainConfigSupport{
    /**
     * Keyed by task type; each list keeps handlers in registration order, and the paired Config
     * may be null.
     */
    public Map<Integer, List<Pair<TaskHandler,Config>>> mListMap = new HashMap<>();


    /**
     * Example: a list [A, B with onlyFirst] and isFirstFlag false gives [A]; with the flag true it
     * gives [A, B]. A handler with no Config is always kept.
     */
    public List<TaskHandler> builder(int type, FullExecuteInfo fullExecuteInfo){
        List<TaskHandler> retList = new ArrayList<TaskHandler>();
        List<Pair<TaskHandler,Config>> list = mListMap.get(type);
        for(Pair<TaskHandler,Config> pair : list) {
            if(pair.second != null && pair.second.isOnlyFirst() && !fullExecuteInfo.isFirstFlag()){
                continue;
            }
            retList.add(pair.first);
        }
        return retList;
    }

    @Override
    public final void setHandlerList(int type, Map<TaskHandler, Config> configMap, List<TaskHandler> list) {
        List<Pair<TaskHandler,Config>> handlerList = mListMap.get(type);
        if(handlerList == null){
            handlerList = new ArrayList<>();
            mListMap.put(type, handlerList);
        }
        // Clearing the existing list rather than putting a new one keeps the same list object in
        // the map for this type.
        handlerList.clear();
        for(TaskHandler handler: list){
            Config config = configMap ==null ? null : configMap.get(handler);
            handlerList.add(new Pair<>(handler, config));
        }
    }
}
