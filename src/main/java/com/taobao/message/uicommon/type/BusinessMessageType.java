/*
 * Message categories, each carrying a short string prefix that getPrefix returns.
 */
package com.taobao.message.uicommon.type;

public enum BusinessMessageType {
    FEED("n_"),
    CHAT_FLOW("c_"),
    ALL("a_"),;

    public String prefix;
    BusinessMessageType(String prefix){
        this.prefix = prefix;
    }

    public String getPrefix(){
        return prefix;
    }
}
