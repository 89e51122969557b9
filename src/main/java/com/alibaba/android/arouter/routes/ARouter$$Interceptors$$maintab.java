/*
 * Adds the tab router interceptor to the interceptor map under priority key 10.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.taobao.global.maintab.tabpage.TabRouterInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$maintab implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The page tracker group also uses key 10, so the map passed in decides how both entries
    // sharing that key are kept.
    interceptors.put(10, TabRouterInterceptor.class);
  }
}
