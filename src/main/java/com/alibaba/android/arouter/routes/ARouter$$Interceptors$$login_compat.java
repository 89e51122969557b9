/*
 * Registers the login interceptor in the caller's interceptor map at priority key 0.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.taobao.global.login.router.LoginInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$login_compat implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Key 0 is its priority slot, so any other interceptor put under 0 in the same map would
    // replace this entry.
    interceptors.put(0, LoginInterceptor.class);
  }
}
