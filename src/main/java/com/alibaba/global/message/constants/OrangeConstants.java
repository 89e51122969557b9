/*
 * Holds a configuration key and its default JSON value, which describes two virtual session nodes
 * under parent ids 5 and 2 that share one data id.
 */
package com.alibaba.global.message.constants;

public class OrangeConstants {
    public static final String TREE_EXTERNAL_NODES_KEY = "tree_external_nodes";
    public static final String TREE_EXTERNAL_NODES_VALUE = "[{\"nodeId\":\"session-Accengage_Node\",\"parentNodeId\":\"5\",\"isVirtual\":\"true\",\"type\":1,\"dataId\":\"Accengage_SessionId\",\"entityData\":\"\"},{\"nodeId\":\"session-Accengage_Node_proms\",\"parentNodeId\":\"2\",\"isVirtual\":\"true\",\"type\":1,\"dataId\":\"Accengage_SessionId\",\"entityData\":\"\"}]";
}
