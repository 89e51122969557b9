/*
 * Operations the full error presenter drives on a FrameLayout: empty state, network and general
 * errors, error code, loading flag and height.
 */
package srp.error.full;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface ErrorView extends ViewContract<FrameLayout, ErrorPresenterContract> {

    void showEmpty();

    void setLoading(boolean isLoading);

    void showNetError(String errMsg);

    void showError(String errMsg);

    void setErrorCode(String errorCode);

    void setHeight(int height);

}
