/*
 * Registers, under one identifier, an implementation class for each of four interfaces in the
 * shared ContainerManager: notice categories, notices, the notice chain executor and the platform
 * event listener manager as the event channel.
 */
package com.alibaba.global.message.ripple;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.datasource.NoticeCategoryDataSource;
import com.alibaba.global.message.ripple.datasource.NoticeCategoryDataSourceImpl;
import com.alibaba.global.message.ripple.datasource.NoticeDataSource;
import com.alibaba.global.message.ripple.datasource.NoticeDataSourceImpl;
import com.alibaba.global.message.ripple.event.EventChannelSupport;
import com.alibaba.global.message.ripple.event.PlatformEventListenerManager;
import com.alibaba.global.message.ripple.executor.notice.NoticeChainExecutor;
import com.alibaba.global.message.ripple.executor.notice.NoticeChainExecutorImpl;

public class RippleInit {
  /**
   * Each pairing is keyed by the identifier, so calling this with different identifiers sets up
   * separate registrations; each call fetches the singleton again rather than holding it.
   */
  public static void init(String identifier) {
    ContainerManager.getInstance()
        .register(
            identifier, NoticeCategoryDataSource.class, NoticeCategoryDataSourceImpl.class);
    ContainerManager.getInstance()
        .register(identifier, NoticeDataSource.class, NoticeDataSourceImpl.class);
    ContainerManager.getInstance()
        .register(identifier, NoticeChainExecutor.class, NoticeChainExecutorImpl.class);
    ContainerManager.getInstance()
        .register(
            identifier, EventChannelSupport.class, PlatformEventListenerManager.class);
  }
}
