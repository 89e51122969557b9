/*
 * Error view contract on a FrameLayout root: a loading flag, plus text for network errors, other
 * errors and error codes.
 */
package search.srp.error;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface ErrorView extends ViewContract<FrameLayout, ErrorPresenterContract> {

    void setLoading(boolean isLoading);

    // 展示网络错误文案
    void showNetError(String error);

    // 展示非网络错误文案
    void showError(String error);

    // 展示错误码
    void showErrorCode(String errorCode);
}
