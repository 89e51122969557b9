// Stand-in for the Weex container's user adapter (com.alibaba.aliweex.adapter): a page's user info, sign-in and sign-out calls handed to the app.
package com.alibaba.aliweex.adapter;

import android.content.Context;
import com.taobao.weex.bridge.JSCallback;

public interface IUserModuleAdapter {
    void getUserInfo(Context context, JSCallback callback);

    void login(Context context, JSCallback callback);

    void logout(Context context, JSCallback callback);
}
