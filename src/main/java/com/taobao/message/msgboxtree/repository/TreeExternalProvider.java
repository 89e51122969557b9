/*
 * Declares what the tree obtains from outside itself: a session by type and code, the nodes for a
 * given node, stashed and regular messages by type, and extra task handlers for a type and child
 * type, given a map from handler to Config.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.engine.Config;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.ripple.datasource.dataobject.Message;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.List;
import java.util.Map;

/**
 * 树外
 */
public interface TreeExternalProvider {

    Session getSession(int type, Code code);

    List<Node> getNodeList(Node node);

    List<Message> getStashMessageList(int type);

    List<Message> getMessageList(int type);

    List<TaskHandler> getExternalHandler(int type, int childType, Map<TaskHandler, Config> configMap);

}
