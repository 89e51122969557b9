/*
 * Handles routes that ARouter cannot resolve by passing them to the degrade interceptors held in
 * RouterRegistry. init gives each interceptor the context once, in list order. onLost then offers
 * the lost postcard to the interceptors in that same order.
 */
package com.taobao.global.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;

import app.router.RouteInterceptor;
import core.platform.service.routing.RouterRegistry;

import java.util.List;

/**
 * [[ 自定义降级逻辑 ]]
 *
 */
@Route(path = "/router/degrade")
public class RouterDegradeService implements DegradeService {

    @Override
    public void init(Context context) {
        List<RouteInterceptor> interceptors = RouterRegistry.getInstance().getDegradeInterceptors();
        // Every registered interceptor is initialised, in registry order, before any lost route
        // reaches it.
        for (RouteInterceptor rule : interceptors) {
            rule.init(context);
        }
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
            // With an empty list, or when every interceptor returns false, the lost route goes
            // unhandled and nothing further happens here.
            List<RouteInterceptor> interceptors = RouterRegistry.getInstance().getDegradeInterceptors();
            // 第一个处理成功的拦截器即结束
            for (RouteInterceptor rule : interceptors) {
                if (rule.intercept(context, postcard)) {
                    break;
                }
            }
    }

}
