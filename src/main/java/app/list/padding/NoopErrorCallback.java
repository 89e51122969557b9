/*
 * Error callback whose onError ignores both the context and the message, so reported errors are
 * dropped.
 */
package app.list.padding;

import android.content.Context;

import com.taobao.android.searchbaseframe.util.ToastUtil;

public class NoopErrorCallback implements ToastUtil.Callback {
    @Override
    public void onError(Context context, String error) {

    }
}
