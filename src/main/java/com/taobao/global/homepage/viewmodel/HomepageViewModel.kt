/*
 * Loads homepage data through the use case from HomepageUseCaseProvider into homepageData, then
 * splits each result into separate LiveData for the flow list, search bar, header, refresh
 * component, buoy and login bar. The init block links homepageData to viewModelsData as a source,
 * and that link drives all of the fan-out. refreshHomepage and reloadHomepage start loads that
 * write into homepageData. makeCloseRequest sends a separate one-off call for a close event and
 * only logs its reply. bindFactory sets the section factory on the use case, and onCleared removes
 * it again.
 */
package com.taobao.global.homepage.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.api.ApiRequestImpl
import app.data.api.DefaultApiUseCase
import app.data.api.Result
import app.flow.manager.ModelBuilder
import app.homepage.usecase.HomepageUseCaseProvider
import app.log.Logger
import com.taobao.global.homepage.model.HomepageVo
import com.taobao.global.homepage.model.LoginStatusVO
import com.taobao.global.homepage.model.bean.BuoyBean
import com.taobao.global.homepage.model.bean.CloseEventBean
import com.taobao.global.homepage.model.bean.CloseResponse
import com.taobao.global.homepage.model.bean.HeaderBeanV2
import com.taobao.global.homepage.model.bean.LoginbarBeanV2
import com.taobao.global.homepage.model.bean.RefreshComponent
import com.taobao.global.homepage.model.bean.SearchBarBeanV2
import com.taobao.global.homepage.network.HomepageUseCase
import com.tmall.falsework.interactor.ApiRepository
import com.tmall.falsework.interactor.ApiUseCase
import com.tmall.falsework.interactor.Status
import flowview.adapter.FlowItemModel
import kotlinx.coroutines.launch

/**
 * desc: 首页ViewModel
 */
class HomepageViewModel : ViewModel() {

    val loginStatusData = MutableLiveData<LoginStatusVO>()

    /**
     * The use case comes from the provider's instance, not from this ViewModel, so the factory
     * given to bindFactory has to be cleared in onCleared.
     */
    private val useCase: HomepageUseCase = HomepageUseCaseProvider.getInstance().useCase

    val homepageData = MediatorLiveData<Result<HomepageVo>>()

    val viewModelsData = MediatorLiveData<List<FlowItemModel>>()

    /**
     * 登录栏数据
     */
    val loginBarData = MutableLiveData<LoginbarBeanV2>()

    /**
     * 搜索栏数据
     */
    val searchBarData = MutableLiveData<SearchBarBeanV2>()

    /**
     * 浮标组件
     */
    val buoyData = MutableLiveData<BuoyBean>()

    /**
     * 头部组件
     */
    val headerData = MutableLiveData<HeaderBeanV2>()

    /**
     * 刷新组件数据
     */
    val refreshData = MutableLiveData<RefreshComponent>()

    init {
        // Runs for each new homepageData value while viewModelsData is observed. A result whose
        // data is null changes nothing.
        viewModelsData.addSource(homepageData, Observer {
            it.data?.run {
                // An empty or null list leaves the previous list in viewModelsData, so a result
                // without items does not blank the page.
                if (!this.viewModels.isNullOrEmpty()) {
                    // setValue is used here because LiveData delivers observer callbacks on the
                    // main thread. The other fields are posted.
                    viewModelsData.setValue(this.viewModels!!)
                }
                if (this.searchBar != null) {
                    searchBarData.postValue(this.searchBar)
                }
                if (this.headerBean != null) {
                    headerData.postValue(this.headerBean)
                }
                // Refresh, buoy and login bar are published only for SUCCESS results. Any other
                // status with data updates just the list, search bar and header.
                if (it.status == Status.SUCCESS) {
                    //最后处理非显示层数据
                    viewModelScope.launch {
                        // this@run is the HomepageVo from this result. The coroutine reads its
                        // fields when it runs, not when it is launched.
                        if (this@run.refreshComponent != null) {
                            refreshData.postValue(this@run.refreshComponent!!)
                        }
                        if (this@run.buoy != null) {
                            buoyData.postValue(this@run.buoy!!)
                        }
                        if (this@run.loginBar != null) {
                            loginBarData.postValue(this@run.loginBar!!)
                        }
                    }
                }
            }
        })
    }

    /**
     * Results arrive in homepageData, and the init observer then distributes them.
     */
    fun refreshHomepage() {
        useCase.request(viewModelScope, homepageData)
    }

    /**
     * Only asks the use case to prefetch its cache. It does not write to homepageData.
     */
    fun cancelLoading() {
        useCase.prefetchCache(viewModelScope)
    }

    fun reloadHomepage() {
        useCase.requestAtFirst(viewModelScope, homepageData)
    }

    fun makeCloseRequest(input: CloseEventBean) {
        // The request targets input.fatigueApi at version "1.0", without login and without
        // encryption.
        val builder = ApiRequestImpl.ApiRequestBuilder(input.fatigueApi, "1.0")
        builder.setNeedsLogin(false)
        builder.setEncrypted(false)
        val request = builder.build()
        // The mapper builds no new request. It sets the parameter as the tag on the single
        // prebuilt request and returns that request.
        val repository = ApiRepository<CloseEventBean.CloseRequestParam, CloseResponse>({ param ->
            request.tag = param
            request
        }, CloseResponse::class.java)
        val apiUseCase: ApiUseCase<CloseEventBean.CloseRequestParam, CloseResponse, CloseResponse> = DefaultApiUseCase(repository)
        // The reply is passed only to the logging observer. No LiveData of this ViewModel receives
        // it.
        apiUseCase.execute(CloseEventBean.CloseRequestParam(input.fatigueReturnParam), viewModelScope)
                .observeForever(CloseResponseObserver)
    }

    /**
     * One shared object serves every close request.
     */
    private object CloseResponseObserver : Observer<Result<CloseResponse>> {
        override fun onChanged(result: Result<CloseResponse>) {
            Logger.log("Homepage", "HomePageFragmentViewModel", "LoginBarClose response,status=" + result.status + ",result=" + result.data + ",message=" + result.message)
        }
    }

    fun bindFactory(factory: ModelBuilder) {
        useCase.setSectionFactory(factory)
    }

    override fun onCleared() {
        useCase.clearSectionFactory()
    }

}
