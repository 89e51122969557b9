/*
 * Operations the lite error presenter drives on a FrameLayout: errors, error code, loading flag
 * and height, with no empty state.
 */
package srp.error.lite;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface ErrorView extends ViewContract<FrameLayout, ErrorPresenterContract> {

    void setLoading(boolean isLoading);

    void showNetError(String errMsg);

    void showError(String errMsg);

    void setErrorCode(String errorCode);

    void setHeight(int height);

}
