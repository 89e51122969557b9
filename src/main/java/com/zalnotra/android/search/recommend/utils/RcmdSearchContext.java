/*
 * Search context subclass that adds nothing to its base.
 */
package com.zalnotra.android.search.recommend.utils;

import com.taobao.android.searchbaseframe.context.BaseSearchContext;

public class RcmdSearchContext extends BaseSearchContext {

}
