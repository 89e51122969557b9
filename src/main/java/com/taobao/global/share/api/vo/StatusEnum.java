/*
 * Share states, each tied to an int code read through status or getStatus.
 */
package com.taobao.global.share.api.vo;

public enum StatusEnum {
  NORMAL(0),
  SUCCESS_VERIFIED(2),
  SUCCESS(3),
  CANCELED(4),
  FAILED(-1);

  public final int status;

  private StatusEnum(int status) {
    this.status = status;
  }

  public int getStatus() {
    return this.status;
  }
}
