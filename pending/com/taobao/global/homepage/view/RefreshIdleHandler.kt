package com.taobao.global.homepage.view

import android.os.MessageQueue
import app.maintab.tab.TabPathHolder
import t.b.a.c_2

object RefreshIdleHandler : MessageQueue.IdleHandler {

  override fun queueIdle(): Boolean {
    c_2.c().k(TabPathHolder("REFRESH_EVENT"))
    // Returning false removes this handler after one run.
    return false
  }
}
