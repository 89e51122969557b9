// Stand-in for ARouter's IRouteGroup: a generated table of the routes of one group
// (ARouter$$Group$$name), loaded the first time a path of that group is asked for.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
