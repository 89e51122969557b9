/*
 * Adds task flags to ARouter navigations whose URI path is the home tab, and passes every postcard
 * on unchanged otherwise. No route is ever blocked.
 */
package com.taobao.global.maintab.tabpage

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

@Interceptor(priority = 10)
class TabRouterInterceptor : IInterceptor{
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // With no URI on the postcard, the path is null and no flags are touched.
        val path = postcard?.uri?.path
        if(path == "/maintab/home"){
            // withFlags replaces any flags already set, so the home route ends up with exactly
            // these three flags.
            postcard?.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            postcard?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            postcard?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        callback?.onContinue(postcard)
    }

    override fun init(context: Context?) {
    }

}
