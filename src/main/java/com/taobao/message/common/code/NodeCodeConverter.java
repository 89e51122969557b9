package com.taobao.message.common.code;

/**
 * Ids carried by the codes of a tree node (its own and its data's).
 */
public class NodeCodeConverter {
    public static String getNodeId(Code code) {
        return code == null ? null : code.getId();
    }

    public static String getDataId(Code code) {
        return code == null ? null : code.getId();
    }
}
