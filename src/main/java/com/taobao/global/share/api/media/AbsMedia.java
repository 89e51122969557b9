/*
 * Base data for a share item: a title, a subject and an extras map, plus text output for logs.
 * toString adds the title, the subject and the output of describeExtras. SHARE_MEDIA_TYPE gives
 * each kind of media a fixed int value.
 */
package com.taobao.global.share.api.media;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbsMedia {
  public Map<String, Object> extras = new HashMap();
  public String subject;
  public String title;

  public AbsMedia() {}

  /**
   * Writes one "\nkey=K, value =V" line for each entry. An empty map gives "", and only a null
   * extras field gives null.
   */
  public final String describeExtras() {
    if (this.extras != null) {
      StringBuilder sb = new StringBuilder();
      Iterator iterator = this.extras.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        sb.append("\nkey=");
        sb.append(entry.getKey());
        sb.append(", value =");
        sb.append(entry.getValue());
      }
      return sb.toString();
    }
    return null;
  }

  @Override
  public String toString() {
    return super.toString()
        + " title["
        + this.title
        + "],  subject["
        + this.subject
        + "],  extra{"
        + describeExtras()
        + "}, ";
  }

  public static enum SHARE_MEDIA_TYPE {
    SHARE_TYPE_TEXT(1),
    SHARE_TYPE_WEB(2),
    SHARE_TYPE_IMAGE(3);

    public final int value;

    private SHARE_MEDIA_TYPE(int value) {
      this.value = value;
    }

    public int getValue() {
      return this.value;
    }
  }
}
