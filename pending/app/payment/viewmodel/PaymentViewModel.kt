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
import app.scope.t_2
import app.scope.v_2
import app.scope.w_2

class PaymentViewModel(context: Context?, apiConfig: ApiConfig) : PaymentRepository(context,apiConfig) {

    private val resultLiveData = v_2<Resource<UltronData>>()

    /**
     * Each call creates a new result. ParamsObserver ignores the emitted params and reads from
     * resultLiveData.
     */
    override fun render(params: Map<String, String>): t_2<Resource<UltronData>> {
        val result = t_2<Resource<UltronData>>()
        val source = v_2<Map<String, String>>()
        source.p(params)
        result.q(source, ParamsObserver(result, this, params))
        return result
    }

    fun render(renderData : JSONObject) :LiveData<Resource<UltronData>>{
        // Parsing runs as a task on the default priority pool, so the value arrives after this
        // returns. Every call returns the same resultLiveData instance.
        PriorityPools.getDefault().submit(object : BaseThreadPool.PoolTask<Unit>{
            override fun call(taskContext: BaseThreadPool.TaskContext2?) {
                resultLiveData.m(Resource.success(globalParser.parseJson(renderData)))
            }
        })
        return resultLiveData
    }

    private class ParamsObserver(
        private val result: t_2<Resource<UltronData>>,
        private val viewModel: PaymentViewModel,
        params: Map<String, String>
    ) : w_2<Map<String, String>> {
        /**
         * The changed map is not used here. Each change passes result a read of resultLiveData.
         */
        override fun onChanged(param: Map<String, String>?) {
            result.p(viewModel.resultLiveData.e())
        }
    }

}
