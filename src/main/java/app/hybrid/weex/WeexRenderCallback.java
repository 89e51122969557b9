package app.hybrid.weex;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

/**
 * A Weex page container's render listener: tells the analyser what happened, and sorts render
 * errors: an error of the engine itself (codes -1000 to -1099: it cannot run the page here) asks the
 * container to fall back to the web page, any other error (the page's bundle) to show its error page.
 */
public abstract class WeexRenderCallback implements IWXRenderListener {
    public static final String ENGINE_ERROR_PREFIX = "-10";

    public final Activity activity;
    public final FrameLayout contentView;
    public final AnalyzerDelegate analyzerDelegate;

    public WeexRenderCallback(Activity activity, FrameLayout contentView, AnalyzerDelegate analyzerDelegate) {
        this.activity = activity;
        this.contentView = contentView;
        this.analyzerDelegate = analyzerDelegate;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        if (analyzerDelegate != null) {
            analyzerDelegate.onWeexViewCreated(instance, view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        if (analyzerDelegate != null) {
            analyzerDelegate.onWeexRenderSuccess(instance);
        }
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        if (analyzerDelegate != null) {
            analyzerDelegate.onException(instance, errCode, msg);
        }
        if (!TextUtils.isEmpty(errCode) && errCode.startsWith(ENGINE_ERROR_PREFIX) && errCode.length() == 5) {
            onRenderDegrade(errCode, msg);
        } else {
            onRenderError(errCode, msg);
        }
    }

    /** The engine cannot show the page: the container shows it as a web page instead. */
    public abstract void onRenderDegrade(String errCode, String errMsg);

    /** The page failed to render: the container shows its error page. */
    public abstract void onRenderError(String errCode, String errMsg);
}
