/*
 * Holds the list of MessageData under result; the list stays null until setResult is called.
 */
package com.taobao.message.msgboxtree.remote.mtop.querymessagelist;

import java.io.Serializable;
import java.util.List;

public class QueryMessageListData implements Serializable{

    public List<MessageData> result;

    public List<MessageData> getResult() {
        return result;
    }

    public void setResult(List<MessageData> result) {
        this.result = result;
    }
}
