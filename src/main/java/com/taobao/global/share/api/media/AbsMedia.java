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
   * Puts each extras entry on its own line as "key=..., value =...". Returns null when extras is
   * null, and an empty string when the map is empty.
   */
  public final String describeExtras() {
    if (this.extras != null) {
      StringBuilder localStringBuilder = new StringBuilder();
      Iterator localIterator = this.extras.entrySet().iterator();
      while (localIterator.hasNext()) {
        Map.Entry localEntry = (Map.Entry) localIterator.next();
        localStringBuilder.append("\nkey=");
        localStringBuilder.append(localEntry.getKey());
        localStringBuilder.append(", value =");
        localStringBuilder.append(localEntry.getValue());
      }
      return localStringBuilder.toString();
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

  /**
   * Each media type has a fixed int code: text 1, web 2, image 3. getValue() returns it.
   */
  public static enum SHARE_MEDIA_TYPE {
    SHARE_TYPE_TEXT(1),
    SHARE_TYPE_WEB(2),
    SHARE_TYPE_IMAGE(3);

    public final int value;

    private SHARE_MEDIA_TYPE(int paramInt) {
      this.value = paramInt;
    }

    public int getValue() {
      return this.value;
    }
  }
}
