/*
 * Builds and drives the error panel: a full-size FrameLayout root that holds an inflated layout
 * with title, content and error-code text views. Presenter calls choose which fixed title and
 * content texts appear, set the code text and resize the layout. createView must run first,
 * because the show methods use the text views it assigns.
 */
package search.error.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

import com.taobao.android.searchbaseframe.ScreenConfig;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.widget.BaseView2;

public class ErrorView extends BaseView2<FrameLayout,ErrorPresenterApi> implements ErrorViewApi {


    @Override
    public void showResultLost() {
        // Clears the content line, so only the title shows.
        titleText.setText("结果竟然自己跑丢了");
        contentText.setText("");
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space. Before createView
        // there is no root, and this does nothing.
        if (root != null) {
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNetworkError(String msg) {
        titleText.setText("无法连接网络");
        contentText.setText("请检查网络设置");
    }

    @Override
    public void showSystemError(String msg) {
        titleText.setText("系统错误");
        contentText.setText("请稍后重试");
    }

    @Override
    public void showErrorCode(String errorCode) {
        // The code view starts GONE in createView and becomes visible the first time a code is
        // shown; nothing in this class hides it again.
        codeText.setVisibility(View.VISIBLE);
        codeText.setText(errorCode);
    }

    @Override
    public void setHeight(int contentHeight) {
        // Null before createView. After it, the existing layout params are changed in place and
        // then reapplied, so the new height takes effect.
        if (errorLayout != null) {
            ViewGroup.LayoutParams params = errorLayout.getLayoutParams();
            params.height = contentHeight;
            errorLayout.setLayoutParams(params);
        }
    }

    /**
     * Assigned in createView and null until it runs.
     */
    public FrameLayout root;
    public LinearLayout errorLayout;
    public TextView titleText, contentText, codeText;


    @Override
    public FrameLayout createView(Context context, ViewGroup parent) {
        root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated against a temporary LinearLayout with attachToRoot false, so layout params are
        // generated without attaching the layout. It is added to root below.
        errorLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.libsf_xsl_childpage_error_view, new LinearLayout(context), false);

        titleText = (TextView) errorLayout.findViewById(R.id.libsf_xsl_tipTitle);
        codeText = (TextView) errorLayout.findViewById(R.id.libsf_xsl_error_code);
        codeText.setVisibility(View.GONE);
        contentText = (TextView) errorLayout.findViewById(R.id.libsf_xsl_tipContent);
        // Width -1 is MATCH_PARENT. The height is the screen height less 48dp and the status bar;
        // for example, at density 3 with a 72px bar it is 1920 - 144 - 72 = 1704.
        root.addView(errorLayout,-1,ScreenConfig.screenHeight-DensityUtil.dp2px(48.0F)-ScreenConfig.statusBarHeight);
        // Reapplies the same height through the layout params. ErrorPresenter later replaces it
        // with the space measured below the widget.
        setHeight(ScreenConfig.screenHeight-DensityUtil.dp2px(48.0F)-ScreenConfig.statusBarHeight);

        return root;
    }

    @Override
    public FrameLayout getView() {
        return root;
    }
}
