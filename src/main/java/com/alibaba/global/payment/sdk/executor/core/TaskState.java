/*
 * Four task states: INIT, EXECUTEING, FAIL and DONE.
 */
package com.alibaba.global.payment.sdk.executor.core;

public enum TaskState {
  INIT,
  EXECUTEING,
  FAIL,
  DONE;
  private TaskState(){

  }
}
