/*
 * Base Binder that registers itself under a descriptor and routes each transaction through a
 * descriptor check to the overridable zaa dispatcher, which answers false here, so unhandled codes
 * report failure.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import g.m.a.d.e.e.b_2;

/**
 * 远程 base 服务开发 基础类.
 */
public class zaa extends Binder implements IInterface {
    public static b_2 zaa;

    public zaa(String descriptor){
        // Makes queryLocalInterface return this object for callers in the same process that ask
        // for this descriptor.
        attachInterface(this, descriptor);
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // 系统事务码交给父类处理, 其余先校验接口描述符
        if (i <= 16777215) {
            // Throws SecurityException on a descriptor mismatch, so such calls never reach zaa.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        // A system code the parent declined also lands here; for example code 1 passes the check
        // and returns false.
        return zaa(i, parcel, parcel2, i2);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * 派发调用, 但是默认没实现
     */
    public boolean zaa(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return false;
    }
}
