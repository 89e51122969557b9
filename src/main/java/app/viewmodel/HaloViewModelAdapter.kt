/*
 * Wraps a DMViewModel, fixed at construction, for use as a ComponentAdapter of Halo components;
 * its SDK reference may be set afterwards.
 */
package app.viewmodel

import app.pipeline.ComponentAdapter
import com.alibaba.android.halo.base.Component
import com.alibaba.android.halo.base.DMViewModel
import com.alibaba.android.halo.base.HaloBaseSDK

class HaloViewModelAdapter : ComponentAdapter<Component<*>> {
    val viewModel: DMViewModel?
    var haloSDK: HaloBaseSDK? = null

    constructor(viewModel: DMViewModel?){
        this.viewModel = viewModel
    }

    override fun onTypeChanged(type: Class<*>?) {
    }

    override fun onComponentChanged(component: Component<*>?) {
    }
}
