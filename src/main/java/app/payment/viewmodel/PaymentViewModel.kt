/*
 * Exposes payment render results as LiveData. The JSON render parses on a pool thread with
 * globalParser and posts to one shared LiveData, which it returns. The params render returns a new
 * MediatorLiveData that copies the shared LiveData's value once it is observed.
 */
package app.payment.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import app.api.config.ApiConfig
import app.common.resource.Resource
import app.concurrent.BaseThreadPool
import app.concurrent.PriorityPools
import app.data.parser.UltronData
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.payment.sdk.ui.PaymentRepository
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class PaymentViewModel(context: Context?, apiConfig: ApiConfig) : PaymentRepository(context,apiConfig) {

    /**
     * Every JSON render writes here and returns this same instance, so a later render replaces an
     * earlier result.
     */
    private val resultLiveData = MutableLiveData<Resource<UltronData>>()

    override fun render(params: Map<String, String>): MediatorLiveData<Resource<UltronData>> {
        val result = MediatorLiveData<Resource<UltronData>>()
        val source = MutableLiveData<Map<String, String>>()
        source.setValue(params)
        // The source already holds a value, so it fires as soon as result is observed. Only source
        // is added, so later changes to resultLiveData are not forwarded, and the value is null if
        // no JSON render has finished yet.
        result.addSource(source, ParamsObserver(result, this, params))
        return result
    }

    fun render(renderData : JSONObject) :LiveData<Resource<UltronData>>{
        PriorityPools.getDefault().submit(object : BaseThreadPool.PoolTask<Unit>{
            override fun call(taskContext: BaseThreadPool.TaskContext2?) {
                // Uses postValue because this runs on a pool thread rather than the main thread.
                resultLiveData.postValue(Resource.success(globalParser.parseJson(renderData)))
            }
        })
        return resultLiveData
    }

    private class ParamsObserver(
        private val result: MediatorLiveData<Resource<UltronData>>,
        private val viewModel: PaymentViewModel,
        params: Map<String, String>
    ) : Observer<Map<String, String>> {
        override fun onChanged(param: Map<String, String>?) {
            result.setValue(viewModel.resultLiveData.getValue())
        }
    }

}
