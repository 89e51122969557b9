/*
 * Copies each page title the WebView receives into the given toolbar, without calling the
 * superclass handler.
 */
package app.hybrid.webview;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.tmall.falsework.ui.widget.toolbar.NavToolbar;
import com.uc.webview.export.WebView;

public class TitleWebClient extends android.taobao.windvane.extra.uc.WVUCWebChromeClient {
    public NavToolbar toolbar;

    public TitleWebClient(NavToolbar toolbar, Context applicationContext) {
        super(applicationContext);
        this.toolbar = toolbar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null or empty title, or a null toolbar, leaves the current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            Toolbar titleBar = toolbar;
            if (titleBar != null) {
                titleBar.setTitle(title);
            }
        }
    }
}
