/*
 * Injector run by the router for TMGBuyActivity: it fills buyParams from the launching Intent and
 * looks up the router's SerializationService.
 */
package com.taobao.global.trade.buy;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TMGBuyActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TMGBuyActivity substitute = (TMGBuyActivity)target;
    // The target must be a TMGBuyActivity. When the "buyParams" extra is absent, getStringExtra
    // yields null.
    substitute.buyParams = substitute.getIntent().getStringExtra("buyParams");
  }
}
