package com.alibaba.global.payment.sdk.executor.core;

/**
 * Stage lifecycle; name() and valueOf depend on these exact spellings.
 */
public enum StageState {
  INIT, //初始化
  PART_EXECUTEING, //执行中
  FAIL, //失败
  DONE; //完成
  private StageState(){

  }
}
