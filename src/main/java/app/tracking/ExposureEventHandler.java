/*
 * Listens for clicks and exposures from an extension module; a click with a URL is normalized and
 * routed through ARouter the same way ClickEventHandler does it.
 */
package app.tracking;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.global.homepage.model.bean.ClickBean;
import com.taobao.global.homepage.model.bean.ExposureBean;

import pelrito.ext.ExtConfig;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExposureEventHandler implements ExtConfig.ExtListener {


    @Override
    public void onClick(String url, ClickBean clickBean, ExposureBean exposureBean) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);

        if (uri != null) {
            Uri.Builder builder = uri.buildUpon();

            // Stops when the parsed URL has no host, so relative paths never navigate.
            if (TextUtils.isEmpty(uri.getHost())) {
                return;
            }
            // Defaults a missing scheme to https before the spm parameter is appended.
            if (TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost())) {
                builder.scheme("https");
            }
            if (clickBean != null && clickBean.args != null && clickBean.args.get("spm") != null) {
                builder.appendQueryParameter("spm", clickBean.args.get("spm"));
            }
            ARouter.getInstance().build(builder.build()).navigation();
        }
    }

    @Override
    public void onExposure(String url, ClickBean clickBean, ExposureBean exposureBean) {
        if (clickBean != null && clickBean.args != null) {
            String spm = clickBean.args.get("spm");
        }

    }


}
