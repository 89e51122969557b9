// Stand-in for ARouter's PretreatmentService: an optional provider asked before each route is
// resolved; false stops the route.
package com.alibaba.android.arouter.facade.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

public interface PretreatmentService extends IProvider {
    boolean onPretreatment(Context context, Postcard postcard);
}
