// Stand-in for the Weex navigator hook (com.taobao.weex.appfram.navigator): pages push and pop through the app.
package com.taobao.weex.appfram.navigator;

public interface INavigator {
    boolean push(android.app.Activity activity, String param);

    boolean pop(android.app.Activity activity, String param);
}
