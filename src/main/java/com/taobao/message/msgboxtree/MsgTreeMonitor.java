/*
 * Offers a static init whose body is empty, so calling it only loads the class.
 */
package com.taobao.message.msgboxtree;

import g.q.i.a.g.d_2;

public class MsgTreeMonitor {

    static {
        d_2.a(1585433991);
    }

    public static void init() {
    }
}
