// Stand-in for the login SDK's web screen (com.ali.user.mobile.webview): shows a page in a system WebView; closing it tells the app the flow was cancelled (com.ali.user.sdk.webview.cancel), a page that reaches the SDK's done address tells it the flow ended (com.ali.user.sdk.webview.result).
package com.ali.user.mobile.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ali.user.mobile.base.ui.BaseActivity;

public class WebViewActivity extends BaseActivity {
    public static final String DONE_URL = "https://passport.app.internal/webview/done";
    private boolean done;

    public static String sceneUrl(String scene) {
        return "https://passport.app.internal/account?scene=" + android.net.Uri.encode(scene);
    }

    public static void start(Context context, String url, int requestCode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith(DONE_URL)) {
                    done = true;
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                return false;
            }
        });
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            web.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(done ? "com.ali.user.sdk.webview.result" : "com.ali.user.sdk.webview.cancel"));
        }
    }
}
