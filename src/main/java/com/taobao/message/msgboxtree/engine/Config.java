/*
 * Per-handler option; onlyFirst makes ChainBuilder skip the handler on any run whose first flag is
 * false.
 */
package com.taobao.message.msgboxtree.engine;

public class Config {
    public boolean onlyFirst;

    public Config(){}

    public boolean isOnlyFirst() {
        return onlyFirst;
    }

    public Config(boolean onlyFirst) {
        this.onlyFirst = onlyFirst;
    }
}
