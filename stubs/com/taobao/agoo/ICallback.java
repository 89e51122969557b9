// Stand-in for the vendor push SDK's (agoo) operation callback.
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorMsg);
}
