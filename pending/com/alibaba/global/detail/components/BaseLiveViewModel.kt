package com.alibaba.global.detail.components

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

open class BaseLiveViewModel<T : BaseDataModel<*>>(initData: T) : BaseViewModel<T>(initData) {

    private var mData: T? = initData
    override var data: T?
        get() = mData
        set(value) {
            mData = value
        }

    private val _liveData = MutableLiveData<T>()

    val liveData: LiveData<T>
        get() = _liveData

    fun <Y> mapData(func: (T?) -> Y?): LiveData<Y> {
        return Transformations.map(liveData) {
            func(it)
        }
    }

    init {
        // Runs after mData is initialised, so it publishes initData; setValue must run on the main
        // thread.
        _liveData.value = data
    }
}
