/*
 * Tags outgoing requests when PlatformInfo.isDebug() and EagleEyeProvider's pressure-test flag are
 * both true; otherwise requests pass through.
 */
package app.network.interceptor;

import android.net.Uri;

import com.taobao.global.mtop.ext.EagleEyeProvider;

import app.platform.PlatformInfo;
import app.network.CallInterceptor;

import mtopsdk.network.domain.Request;

/**
 * 根据EagleEye对压测开关的控制来控制是否允许当前请求加入压测旁路
 */
public class PressureTestInterceptor implements CallInterceptor {

    @Override
    public Request intercept(Request oldRequest) {
        if (PlatformInfo.isDebug() && EagleEyeProvider.getInstance().isEnablePressureTest()) {
            Request.Builder builder = oldRequest.newBuilder();
            // Appends tb_eagleeyex_t=1 to the existing query, so a URL ending in ?a=1 ends in
            // ?a=1&tb_eagleeyex_t=1; an existing copy of the parameter is not replaced.
            builder.url(Uri.parse(oldRequest.url)
                    .buildUpon()
                    .appendQueryParameter("tb_eagleeyex_t", "1") // 用户标记本次请求为压测类型请求
                    .build()
                    .toString());

            return builder.build();
        }

        // Otherwise the same instance is returned untouched.
        return oldRequest;
    }

}
