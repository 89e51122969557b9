/*
 * True only while the follow resource state is loading; a null resource gives false.
 */
package com.alibaba.global.detail.components.seller

import androidx.arch.core.util.Function
import app.common.resource.NetworkState
import app.common.resource.Resource

object LoadingStateMapper : Function<Resource<Boolean>?, Boolean> {
    override fun apply(resource: Resource<Boolean>?): Boolean {
        return resource?.state == NetworkState.loading
    }
}
