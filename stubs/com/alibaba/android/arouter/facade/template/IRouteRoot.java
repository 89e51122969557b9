// Stand-in for ARouter's IRouteRoot: a table (ARouter$$Root$$module) from group name to the
// class of that group's route table.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
