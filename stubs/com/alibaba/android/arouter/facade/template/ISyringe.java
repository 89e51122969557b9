// Stand-in for ARouter's ISyringe: implemented by the generated X$$ARouter$$Autowired classes
// that copy extras into the @Autowired fields of X.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
