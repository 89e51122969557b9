/*
 * Registers the ChainBuilder that an integer chain type will run.
 */
package com.alibaba.global.message.ripple.executor;

public interface ChainConfig {
    void setHandlerList(int chainType,ChainBuilder builder);
}
