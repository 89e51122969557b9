/*
 * Turns an IBinder into a zze: null gives null, a binder whose local interface already is a zze is
 * returned directly, and anything else is wrapped in d_2.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

import g.m.a.d.e.a.d_2;

/**
 * 远程的 Google ADVID 服务 stub 类
 */
public abstract class zzf extends zzb implements zze {

    public static zze zza(IBinder binder){
        IInterface localInterface;
        if (binder == null){
            return null;
        } else{
            localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // A remote binder's queryLocalInterface gives null, which is not a zze, so such
            // binders always take the d_2 wrapper.
            return localInterface instanceof zze ? (zze) localInterface : new d_2(binder);
        }
    }
}
