/*
 * When ARouter injects a NaviTabActivity, copies the redirectUrl, tabPath and tabIndex extras from
 * its current intent into its fields. If the intent has no tabIndex extra, the field keeps its
 * present value.
 */
package com.taobao.global.maintab.navigator;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NaviTabActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NaviTabActivity substitute = (NaviTabActivity)target;
    substitute.redirectUrl = substitute.getIntent().getStringExtra("redirectUrl");
    substitute.tabPath = substitute.getIntent().getStringExtra("tabPath");
    substitute.tabIndex = substitute.getIntent().getIntExtra("tabIndex", substitute.tabIndex);

  }
}
