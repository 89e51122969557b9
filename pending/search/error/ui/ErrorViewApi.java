/*
 * Operations the error presenter uses to toggle the panel, choose which error texts appear, show
 * the numeric code and set the panel's height.
 */
package search.error.ui;

import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.ViewContract;

public interface ErrorViewApi extends ViewContract<FrameLayout, ErrorPresenterApi> {
    void showResultLost();

    void setVisible(boolean visible);

    void showNetworkError(String localizedMessage);

    void showSystemError(String localizedMessage);

    void showErrorCode(String valueOf);

    void setHeight(int contentHeight);
}
