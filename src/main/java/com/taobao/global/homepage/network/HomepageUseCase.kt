/*
 * Loads homepage content for one fixed language and region and turns it into a view object posted
 * to a LiveData, drawing on three sources: a locally cached response, a prefetched network
 * response and a fresh fetch. prefetchCache and prefetchData fill the shared fields cachedResult,
 * prefetchedResult and prefetchJob in the background, under a lock on the instance. requestAtFirst
 * later uses those fields in priority order, so the prefetch calls are meant to run before it.
 * Every delivered result passes through toHomepageData and then toViewModel, and toViewModel
 * leaves the section list empty unless setSectionFactory was called first.
 */
package com.taobao.global.homepage.network

import android.text.TextUtils
import app.data.api.ApiRequestImpl
import app.data.api.CacheConfig
import app.data.api.Result
import app.data.api.Results
import app.cache.result.toResult
import app.platform.PlatformInfo
import app.flow.manager.ModelBuilder
import homepage.background.BackgroundSectionParser
import homepage.background.BackgroundData
import com.taobao.global.homepage.model.HomepageData
import com.taobao.global.homepage.model.HomepageResponse
import com.taobao.global.homepage.model.HomepageVo
import com.tmall.falsework.interactor.ApiCacheRepository
import com.tmall.falsework.interactor.Status
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomepageUseCase {
    /**
     * Filled by prefetchCache; deliverCache posts it once and then resets it to null.
     */
    private var cachedResult: Result<HomepageData>? = null // all thread
    /**
     * Set only by a successful prefetch and reset to null by every deliverResult, including plain
     * request deliveries, so a prefetched response is shown at most once.
     */
    private var prefetchedResult: Result<HomepageData>? = null // all thread
    /**
     * Written under the lock in prefetchData; waitPrefetchRequest reads isActive under the same
     * lock to decide whether awaiting it is worthwhile.
     */
    @Volatile
    private var prefetchJob: Deferred<Result<HomepageData>>? = null

    /**
     * Read without a lock at delivery time in toViewModel, so the factory must be set before
     * results are posted.
     */
    private var sectionFactory: ModelBuilder? = null

    /**
     * Built lazily on first use, so PlatformInfo.getContext() is read only when the first cache
     * read or fetch happens.
     */
    private val repository: ApiCacheRepository<HomepageParams, HomepageResponse> by lazy {
        ApiCacheRepository.Builder<HomepageParams, HomepageResponse>(HomepageResponse::class.java)
            .apply {
                setConfig(
                    CacheConfig.CacheConfigBuilder().apply {
                        setModule("homepageCacheModule")
                        setLimitSize(5)
                        setMemSize(0)
                    }.build()
                )
                setCacheKey("homepageCacheModule")
                setCacheFile("homepage.json", PlatformInfo.getContext())
                setRequest(
                    ApiRequestImpl.ApiRequestBuilder("mtop.alibaba.ovs.guide.homepage.getData4App", "1.0")
                        .apply { setEncrypted(true) }
                        .build()
                )
            }
            .build()
    }

    fun setSectionFactory(factory: ModelBuilder) {
        this.sectionFactory = factory
    }

    fun clearSectionFactory(){
        this.sectionFactory = null
    }

    private fun toViewModel(homepageData: HomepageData?): HomepageVo {
        val vo = HomepageVo()
        // A null input yields a default HomepageVo with no fields copied.
        homepageData?.let { data ->
            // section
            data.sections?.let {
                // Null sections and a missing factory both leave viewModels as an empty list
                // rather than null.
                vo.viewModels = sectionFactory?.buildModels(it) ?: emptyList()
            } ?: let { vo.viewModels = emptyList() }

            vo.loginBar = data.globalBeanV2?.loginBarV2
            vo.searchBar = data.globalBeanV2?.searchBar
            vo.headerBean = data.headerV2
            vo.buoy = data.globalBeanV2?.buoy
            vo.refreshComponent = data.refreshComponent
            vo.spmAB = data.spmAB
        }
        return vo
    }

    private fun toHomepageData(homepageResponse: HomepageResponse): HomepageData {
        val homepageData = HomepageData()
        homepageResponse.data.let {
            homepageData.headerV2 = it.headerV2
            homepageData.refreshComponent = it.refreshComponent
            homepageData.globalBeanV2 = it.global
            homepageData.id = it.id
            homepageData.loadRecommend = it.loadRecommend
            homepageData.scm = it.scm
            homepageData.spmAB = it.spmAB
            // Sections are parsed into BackgroundData entries here, which is the form
            // filterFlashSale works on.
            homepageData.sections = BackgroundSectionParser.parseSections(it.sections)
        }
        return homepageData
    }

    fun requestAtFirst(
        scope: CoroutineScope,
        res: MediatorLiveData<Result<HomepageVo>>
    ) {
        scope.launch {
            withContext(Dispatchers.IO) {
                // A stored prefetched result wins outright. Otherwise the cache is posted as a
                // preview and a running prefetch is awaited. The stored result is then checked
                // again, because a prefetch can finish between the first check and the isActive
                // test. A fresh load starts only when all of these miss.
                if (deliverPrefetched(res)) {
                    return@withContext
                }

                deliverCache(res)

                if (waitPrefetchRequest(scope,res)) {
                    return@withContext
                }

                if (deliverPrefetched(res)) {
                    return@withContext
                }

                loadWithPlaceholder(scope,res)
            }
        }
    }

    private fun deliverCache(liveData: MediatorLiveData<Result<HomepageVo>>) {
        val cache = synchronized(this) { cachedResult }
        cache?.let {
            liveData.postValue(Results.of(it.status, toViewModel(it.data)))
            // Cleared after posting so a later call does not show the same cache again.
            synchronized(this) { cachedResult = null }
        }
    }

    private fun deliverPrefetched(liveData: MediatorLiveData<Result<HomepageVo>>?): Boolean {
        val prefetched = synchronized(this) { prefetchedResult }
        prefetched?.let {
            // deliverResult also resets prefetchedResult, so a second call returns false.
            deliverResult(liveData, it)
            return true
        }
        return false
    }


    suspend fun waitPrefetchRequest(
        coroutineScope: CoroutineScope,
        liveData: MediatorLiveData<Result<HomepageVo>>?
    ): Boolean {
        // Returns false only when no prefetch is running; every other path ends by delivering a
        // result or starting a fetch, and then returns true.
        val isPrefetching = synchronized(this) { prefetchJob?.isActive == true }
        if (!isPrefetching) {
            return false
        }
        return try {
            prefetchJob?.await()?.let {
                // A failed or empty prefetch is not shown; control falls through to a fresh load
                // with a placeholder.
                if (it.status == Status.SUCCESS && null != it.data) {
                    deliverResult(liveData, it)
                    return true
                }
            }
            loadWithPlaceholder(coroutineScope,liveData)
            true
        } catch (e: Exception) {
            // Returns true; falls back to a fresh request when no stored prefetched result exists.
            if (!deliverPrefetched(liveData)) {
                loadWithPlaceholder(coroutineScope, liveData)
            }
            true
        }
    }

    private fun deliverResult(
        liveData: MediatorLiveData<Result<HomepageVo>>?,
        result: Result<HomepageData>
    ) {
        liveData?.postValue(Results.of(result.status, toViewModel(result.data)))
        synchronized(this) { prefetchedResult = null }
    }


    fun prefetchCache(scope: CoroutineScope) {
        scope.launch {
            // Flash sale sections are removed from the cached data before it is stored, and a
            // missing cache stores null.
            withContext(Dispatchers.Default) {
                val temp =
                    repository.readCache(createParams())?.let { cache ->
                        cache.toResult { toHomepageData(it) }
                    }?.apply {
                        filterFlashSale(data)
                    }
                // Inside withContext, this is the coroutine scope, so the instance is named
                // explicitly for the lock to match the one used elsewhere.
                synchronized(this@HomepageUseCase) {
                    cachedResult = temp
                }
            }
        }
    }

    fun prefetchData(scope: CoroutineScope) {
        synchronized(this) {
            // Each call replaces the job. Only SUCCESS results are stored, but the job returns any
            // result for waitPrefetchRequest to inspect.
            prefetchJob = scope.async {
                withContext(Dispatchers.IO) {
                    repository.fetch(createParams()).toResult<HomepageData, HomepageResponse> { toHomepageData(it) }
                        .also {
                            if (it.status == Status.SUCCESS) {
                                synchronized(this@HomepageUseCase) { prefetchedResult = it }
                            }
                        }
                }
            }
        }
    }

    fun loadWithPlaceholder(
        scope: CoroutineScope,
        liveData: MediatorLiveData<Result<HomepageVo>>?
    ) {
        // Loading is posted before the fetch so observers can show a placeholder.
        liveData?.postValue(Results.loading())
        request(scope, liveData)
    }

    fun request(
        coroutineScope: CoroutineScope,
        liveData: MediatorLiveData<Result<HomepageVo>>?
    ) {
        coroutineScope.launch {
            withContext(Dispatchers.IO) {
                val params = createParams()
                val result = repository.fetch(params).toResult { toHomepageData(it) }
                // Posted whatever its status.
                deliverResult(liveData, result)
            }
        }
    }

    fun filterFlashSale(data: HomepageData?) {
        if (data == null) return
        // Works on data.sections itself, so removals change the passed HomepageData in place.
        val toList: MutableList<BackgroundData?> = data.sections
        val iterator = toList.iterator()
        var index = 0
        var flashSaleIndex: Int = -1
        while (iterator.hasNext()) {
            // The !! means a null entry throws NullPointerException.
            if (TextUtils.equals(iterator.next()!!.type, "FlashSale")) {
                iterator.remove()
                // Keeps the position, counted among the kept sections, of the last FlashSale found.
                flashSaleIndex = index
            } else {
                index++
            }
        }
        // Example: for [A, B, FlashSale, C], A and B raise index to 2, so FlashSale is removed
        // with flashSaleIndex 2 and the list becomes [A, B, C]. Index 1, which is B, is then
        // removed, leaving [A, C]. A FlashSale at the very front gives 0, and nothing more is
        // removed.
        if (flashSaleIndex > 0) {
            // also drop the section placed right before the flash sale
            if (flashSaleIndex - 1 < toList.size && toList[flashSaleIndex - 1] != null) {
                toList.removeAt(flashSaleIndex - 1)
            }
        }
    }

    private fun createParams(): HomepageParams {
        // The cache read and every fetch use these same fixed language and region values.
        return HomepageParams().apply {
            this.appId = ""
            this.language = "zh-TW"
            this.regionId = "tw"
        }
    }
}
