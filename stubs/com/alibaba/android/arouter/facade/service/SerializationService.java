// Stand-in for ARouter's SerializationService: the provider the generated Autowired classes look
// up for object extras. No table of this app registers one, so the lookup gives null.
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
