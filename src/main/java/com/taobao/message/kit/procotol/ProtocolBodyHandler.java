package com.taobao.message.kit.procotol;

/**
 * Parses the body of one protocol type into its model.
 */
public interface ProtocolBodyHandler<T> {
    T process(String body);
}
