/*
 * Runnable that calls loadAfter on its listener; FloorAdapter.getItem posts it near the end of the
 * list.
 */
package com.alibaba.global.floorcontainer.widget

import com.alibaba.global.floorcontainer.widget.FloorAdapter.FloorLoadListener

class LoadAfterTask(private val listener: FloorLoadListener) : Runnable {
    override fun run() {
        listener.loadAfter()
    }
}
