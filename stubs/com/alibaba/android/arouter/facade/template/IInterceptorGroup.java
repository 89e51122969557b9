// Stand-in for ARouter's IInterceptorGroup: a generated table (ARouter$$Interceptors$$module)
// from priority to interceptor class.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IInterceptorGroup {
    void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors);
}
