/*
 * Adds no state or behaviour to BaseSearchContext; it only calls the default constructor.
 */
package com.zalnotra.android.search.recommend;

import com.taobao.android.searchbaseframe.context.BaseSearchContext;

public class RcmdSearchContext extends BaseSearchContext {

  public RcmdSearchContext() {
    super();
  }
}
