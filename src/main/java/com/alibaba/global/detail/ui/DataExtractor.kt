/*
 * Reads only the NetworkState from a detail Resource, so callers of the mapped value ignore the
 * model; a null Resource yields a null state.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import app.common.resource.NetworkState
import app.common.resource.Resource
import com.alibaba.global.detail.components.data.DetailModel

/**
 * 状态数据拦截函数，产出 [NetworkState]
 */
internal object DataExtractor : Function<Resource<DetailModel>?, NetworkState?> {
    override fun apply(input: Resource<DetailModel>?): NetworkState? = input?.state
}
