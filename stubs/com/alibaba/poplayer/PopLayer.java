// Stand-in for the maker's popup-layer SDK entry class (PopLayer). Only the marker annotation its
// callers use is here: a screen carrying it lets popups be shown from its fragments.
package com.alibaba.poplayer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PopLayer {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }
}
