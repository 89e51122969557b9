/*
 * Contract for a view that can show and hide a loading indicator.
 */
package payment.loading;

/**
 * 加载视图的显示与隐藏
 */
public interface LoadingView {
    void showLoadingView();
    void hideLoadingView();
}
