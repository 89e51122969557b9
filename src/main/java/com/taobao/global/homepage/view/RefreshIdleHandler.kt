/*
 * Posts one tab-bar refresh event on EventBus at the next main-thread idle, then removes itself.
 */
package com.taobao.global.homepage.view

import android.os.MessageQueue
import app.maintab.tab.TabPathHolder
import org.greenrobot.eventbus.EventBus

object RefreshIdleHandler : MessageQueue.IdleHandler {

  override fun queueIdle(): Boolean {
    EventBus.getDefault().post(TabPathHolder("REFRESH_EVENT"))
    return false
  }
}
