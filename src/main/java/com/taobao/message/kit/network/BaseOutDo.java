package com.taobao.message.kit.network;

/**
 * A typed reply of the message server: the data part is the subclass's.
 */
public abstract class BaseOutDo {
    public abstract Object getData();
}
