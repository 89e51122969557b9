package com.alibaba.global.notice.domain;

/**
 * A seller notice shown in the notice list.
 */
public class Notice extends NoticeEntity {
}
