/*
 * Runnable that calls loadBefore on its listener; FloorAdapter.getItem posts it near the start of
 * the list.
 */
package com.alibaba.global.floorcontainer.widget

import com.alibaba.global.floorcontainer.widget.FloorAdapter.FloorLoadListener

class LoadBeforeTask(private val listener: FloorLoadListener) : Runnable {
    override fun run() {
        listener.loadBefore()
    }
}
