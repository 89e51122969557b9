/*
 * Holds two values in final fields, set once by the constructor.
 */
package com.taobao.message.msgboxtree.util;

/**
 * Two values.
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
