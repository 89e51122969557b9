/*
 * Fills MainTabActivity's routed fields from its current Intent extras when inject is called with
 * that activity as target, after looking up a SerializationService through the router.
 */
package com.taobao.global.maintab;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainTabActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  static {
    ClassLoadRecorder.record(-988389563);
    ClassLoadRecorder.record(1181983756);
  }

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a MainTabActivity.
    MainTabActivity substitute = (MainTabActivity)target;
    substitute.tabPath = substitute.getIntent().getStringExtra("tabPath");
    // When the extra is absent, tabIndex falls back to its own current value, so a value preset by
    // the caller survives; onNewIntent sets it to 0 first, so a new intent without the extra
    // selects the first tab.
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);
    substitute.redirectUrl = substitute.getIntent().getStringExtra("redirectUrl");
  }
}
