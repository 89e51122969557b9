/*
 * Binder and IInterface type with a public static c_2 field; both overridden callbacks throw
 * NoSuchMethodError, so any incoming transaction or asBinder call on an instance fails at once.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import g.m.a.d.e.a.c_2;

public class zzb extends Binder implements IInterface {

    public static c_2 zzc;

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw new NoSuchMethodError();
    }

    @Override
    public IBinder asBinder() {
        throw new NoSuchMethodError();
    }
}
