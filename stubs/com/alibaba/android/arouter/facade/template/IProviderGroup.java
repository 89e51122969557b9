// Stand-in for ARouter's IProviderGroup: a generated table (ARouter$$Providers$$module) from
// service interface name to the provider's route.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
