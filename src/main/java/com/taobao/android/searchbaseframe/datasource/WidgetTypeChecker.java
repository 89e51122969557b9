package com.taobao.android.searchbaseframe.datasource;

import com.taobao.android.searchbaseframe.nx3.bean.MuiseBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.parse.TypedBean;

/** Tells widget types apart. */
public class WidgetTypeChecker {

    /** A module drawn from a server template of the first template engine. */
    public static boolean isBusinessTemplate(TypedBean bean) {
        return bean instanceof WeexCellBean && !(((WeexCellBean) bean).mWeexBean instanceof MuiseBean);
    }

    /** A module drawn from a server template of the second (shared) template engine. */
    public static boolean isSharedTemplate(TypedBean bean) {
        return bean instanceof WeexCellBean && ((WeexCellBean) bean).mWeexBean instanceof MuiseBean;
    }
}
