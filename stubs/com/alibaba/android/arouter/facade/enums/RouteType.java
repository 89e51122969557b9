// Stand-in for ARouter's RouteType: what a route opens (only the kinds this app routes to).
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY,
    PROVIDER,
    FRAGMENT
}
