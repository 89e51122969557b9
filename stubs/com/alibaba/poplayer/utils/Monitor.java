// Stand-in for the popup-layer SDK's debug monitor: the marks its callers put on a store class
// (b_2) and on each field the monitor shows, under a name (c_2).
package com.alibaba.poplayer.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Monitor {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface b_2 {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface c_2 {
        String name();
    }
}
