/*
 * Adds the page tracking interceptor to the interceptor map under priority key 10.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.taobao.global.page.tracker.SpmInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$pagetracker implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // This shares key 10 with the tab router interceptor, so both contend for one slot in a shared
    // map.
    interceptors.put(10, SpmInterceptor.class);
  }
}
