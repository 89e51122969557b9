/*
 * ARouter injector for AddressEditActivity. It looks up the serialization service, then copies the
 * "addressId" string extra into the activity's address field; a target of any other type fails at
 * the cast.
 */
package com.taobao.global.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddressEditActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressEditActivity substitute = (AddressEditActivity)target;
    substitute.address = substitute.getIntent().getStringExtra("addressId");
  }
}
