// Stand-in for the web container's page client (android.taobao.windvane.extra.uc): keeps the
// context weakly for subclasses, and hands mail/phone/sms links to the system.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.lang.ref.WeakReference;

public class WVUCWebViewClient extends WebViewClient {
    public WeakReference<Context> mContext;

    public WVUCWebViewClient(Context context) {
        mContext = new WeakReference<>(context);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("sms:"))) {
            Context context = mContext.get();
            if (context != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (RuntimeException ignored) {
                    // no app handles the link
                }
            }
            return true;
        }
        return false;
    }
}
