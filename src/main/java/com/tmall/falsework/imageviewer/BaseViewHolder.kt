/*
 * Base pager view holder: the adapter forwards window attach and detach to it and registers it as
 * a lifecycle observer.
 */
package com.tmall.falsework.imageviewer

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleObserver {
    open fun onViewAttached() {}

    open fun onViewDetached() {}

    abstract fun bindData(data: Any)
}
