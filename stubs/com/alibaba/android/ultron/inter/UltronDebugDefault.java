// Stand-in for the component-model SDK's default debug hook (com.alibaba.android.ultron.inter): the one a
// release build has, under which the SDK's debug screens do nothing.
package com.alibaba.android.ultron.inter;

public class UltronDebugDefault {
    public static final UltronDebugDefault INSTANCE = new UltronDebugDefault();
}
