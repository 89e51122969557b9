/*
 * Logs each layout change of a holder's item view, with the adapter and holder identity hashes in
 * hex and the height computed as bottom minus top; for example, top 100 and bottom 340 logs a
 * height of 240.
 */
package com.alibaba.global.floorcontainer.widget

import android.view.View
import android.view.ViewGroup
import app.databinding.AppLogger
import com.alibaba.global.floorcontainer.widget.FloorAdapter.FloorViewHolder

private const val TAG = "FloorAdapter"

class LayoutChangeListener(private val holder: FloorViewHolder, private val adapter: FloorAdapter, parent: ViewGroup, viewType: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        AppLogger.info(TAG, "adapter: 0x${adapter.hashCode().toString(16)}, onLayoutChange, " +
                "holder: 0x${holder.hashCode().toString(16)}, height: ${bottom - top}")
    }
}
