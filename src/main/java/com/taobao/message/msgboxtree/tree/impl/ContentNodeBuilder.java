/*
 * Builds a ContentNode list from a MessageModel list by adding each model to a new list, with no
 * copying or conversion.
 */
package com.taobao.message.msgboxtree.tree.impl;

import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.orm_common.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class ContentNodeBuilder {

    public final static String TAG = "ContentNodeBuilder";

    public static List<ContentNode> assembleMessageList(List<MessageModel> models){


        // A null input returns null, not an empty list, so callers must check the result.
        if (models == null){
            return null;
        }
        List<ContentNode> contentNodes = new ArrayList<>();
        for (final MessageModel messageModel : models){
            // Null entries are skipped, so the result can be shorter than the input. For example,
            // three models with one null give two nodes.
            if (messageModel == null){
                continue;
            }
            contentNodes.add(messageModel);
        }
        return contentNodes;

    }
}
