/*
 * Base Binder for a named interface: the constructor registers it, onTransact checks user calls
 * against that descriptor, and dispatchTransaction is the hook subclasses override, returning
 * false by default.
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import g.m.a.d.e.h.b_2;

public class zza extends Binder implements IInterface {

    public static b_2 zza;

    public zza(java.lang.String interfaceName) {
        // Lets queryLocalInterface hand back this object in-process instead of a proxy.
        attachInterface(this, interfaceName);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 系统事务码交给父类处理, 其余先校验接口描述符
        if (code > 0xffffff) {
            boolean b = super.onTransact(code, data, reply, flags);
            if (b) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Reached by every checked user call and by system codes the parent left unhandled.
        return dispatchTransaction(code, data, reply, flags);
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
