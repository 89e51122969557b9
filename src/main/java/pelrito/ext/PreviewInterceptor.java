/*
 * Intercepts routes in debug builds only. A hierarchical URI with a non-empty previewParam query
 * opens the template preview screen. One with a non-empty dx_debugger query launches devtools by
 * reflection. Anything else returns false, so the route is not consumed. Both targets catch and
 * log their own errors, so a matched route counts as handled even when opening fails.
 */
package pelrito.ext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.taobao.android.preview.DXTemplatePreviewActivity;

import app.router.RouteInterceptor;
import app.log.Logger;
import app.platform.PlatformInfo;

import java.lang.reflect.Method;
import java.net.URLDecoder;

@SuppressWarnings("WeakerAccess")
public class PreviewInterceptor implements RouteInterceptor {

    @Override
    public void init(Context context) { }


    @Override
    public boolean intercept(Context context, Postcard postcard) {
        if (!PlatformInfo.isDebug()) {
            return false;
        }

        Uri data = postcard.getUri();

        if (data != null) {
            String previewParam = data.getQueryParameter("previewParam");
            // previewParam is checked first, so a URI carrying both queries opens the preview.
            if (data.isHierarchical() && !TextUtils.isEmpty(previewParam)) {
                this.showPreview(previewParam);
                return true;

            } else if (data.isHierarchical() && !TextUtils.isEmpty(data.getQueryParameter("dx_debugger"))) {
                this.launchDevtools(data.toString());
                return true;
            }
        }

        return false;
    }

    public final void launchDevtools(String dataStr) {
        try {
            // Nothing is launched when no application context is available. The whole URI string
            // is passed to launch.
            Class clazz = Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer");
            Context context = PlatformInfo.getContext();
            if (context != null) {
                Method method = clazz.getMethod("launch", Context.class, String.class);
                method.invoke(null, context, dataStr);
            }
        } catch (Exception e) {
            Logger.logFailure("Dinamic_Ext", "DxInterceptor", "forUri: e: ", e);
        }
    }


    public final void showPreview(String previewParam) {
        try {
            // After decoding, only the text after the first '=' is kept. With no '=', indexOf
            // gives -1 and the whole string stays. For example, "a%3Db" decodes to "a=b" and
            // yields "b".
            String decodeStr = URLDecoder.decode(previewParam, "UTF-8");
            String previewInfo = decodeStr.substring(decodeStr.indexOf('=') + 1);
            Context context = PlatformInfo.getContext();
            Intent intent = new Intent(context, DXTemplatePreviewActivity.class);
            intent.putExtra("previewInfo", previewInfo);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logFailure("Dinamic_Ext", "DxInterceptor", "showPreview: e: ", e);
        }
    }
}
