package com.taobao.message.msgboxtree.engine;

import java.util.List;
import java.util.Map;

/**
 * Takes the handler chain of a task type.
 */
public interface ChainConfigSupport {
    void setHandlerList(int type, Map<TaskHandler, Config> configMap, List<TaskHandler> list);
}
