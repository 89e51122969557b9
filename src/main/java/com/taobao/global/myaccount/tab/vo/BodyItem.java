/*
 * Base for body items, identified solely by id, with a validity check that subclasses extend.
 */
package com.taobao.global.myaccount.tab.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class BodyItem implements Serializable {

  public String id;

  /**
   * Any two BodyItem instances with the same id are equal, whatever their subclass, and two null
   * ids are equal too; hashCode agrees by mapping null to 0.
   */
  @Override public boolean equals(Object o) {
    if (o instanceof BodyItem) {
      return TextUtils.equals(this.id, ((BodyItem)o).id);
    }
    return false;
  }

  @Override public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

  public boolean isValid() {
    return !TextUtils.isEmpty(id);
  }
}
