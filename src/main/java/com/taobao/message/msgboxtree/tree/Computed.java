/*
 * Pairs a strategy name with a data string, both held as plain strings. The fixed serialVersionUID
 * keeps serialized forms readable while the fields stay compatible. The no-argument constructor
 * leaves both fields null.
 */
package com.taobao.message.msgboxtree.tree;

import androidx.annotation.Keep;

import g.q.i.a.g.d_2;

import java.io.Serializable;

@Keep
public class Computed<T> implements Serializable{

    public String strategy;

    public String data;

    public static final long serialVersionUID = 1L;

    static {
        d_2.a(-1146289870);
        d_2.a(1028243835);
    }

    public String getData() {
        return data;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public Computed(){

    }

    public Computed(String strategy,String data) {
        this.strategy = strategy;
        this.data = data;
    }
}
