/*
 * Abstract value type built through a builder: a() returns a new e_2.b_2, whose abstract a_2 side
 * accepts a zzb client type and a clientInfo, and c() yields the zzq.
 */
package com.google.android.datatransport.cct.a;

import g.m.a.b.h.b.e_2;

public abstract class zzq {
    public static a_2 a(){
        return new e_2.b_2();
    }

    public enum zzb{
        UNKNOWN(0),
        ANDROID(4);

        zzb(int value) {

        }
    }

    public abstract static class a_2{
        public abstract a_2 b(zzb clientType);

        public abstract zzq c();

        public abstract a_2 a(g.m.a.b.h.b.a_2 clientInfo);
    }
}
