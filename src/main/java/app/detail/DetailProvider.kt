/*
 * Builds the detail screen's repository, data source and view-model factories.
 * createViewModelFactory calls createRepository, which calls createDataSource, so each factory
 * gets its own repository and remote source. The repository is given an ItemNotFoundFallback that
 * points back at it. The fallback turns an item-not-found error into a locally built placeholder
 * page, so the screen shows content instead of an error.
 */
package app.detail

import android.app.Application
import android.text.TextUtils
import com.alibaba.global.detail.api.ApiError
import com.alibaba.global.detail.api.MtopProductDetailSource
import com.alibaba.global.detail.data.DetailDataParser
import com.taobao.global.detail.utils.AssetsUtil
import app.common.resource.Resource
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.repository.DetailRepository
import app.detail.response.DetailRepository as ProductDetailSource
import detail.viewmodel.ProductDetailFloorViewModel
import detail.viewmodel.ProductDetailViewModelFactory
import detail.viewmodel.SkuBottomBarViewModelFactory
import androidx.lifecycle.ViewModelProvider
import mtopsdk.mtop.intf.Mtop

object DetailProvider {

    // 创建 Repository 实例
    fun createRepository(application: Application): DetailRepository {
        // The fallback is set after construction because it needs the repository itself; inside
        // apply, this is the new repository.
        return DetailRepository(createDataSource(application)).apply {
            resourceFactory = (
                ItemNotFoundFallback(application, this)
            )
        }
    }

    // 创建 DataSource 实例
    fun createDataSource(application: Application): ProductDetailSource {
        return MtopProductDetailSource(Mtop.instance("INNER", application))
    }

    // 创建 ViewModelFactory 实例
    fun createViewModelFactory(application: Application): ViewModelProvider.Factory {
        // A fresh repository is built on every call, so factories made separately share no
        // repository state.
        return ProductDetailViewModelFactory(application, createRepository(application))
    }

    fun createItemFactory(itemId: String?, application: Application): ViewModelProvider.Factory {
        return SkuBottomBarViewModelFactory(itemId, application)
    }

    class ItemNotFoundFallback(
        private val application: Application, private val repository: DetailRepository
    ) : DetailRepository.ResourceFactory {
        /**
         * Example: an ApiError whose code is ITEM_NOT_FOUND yields a success holding the parsed
         * placeholder model. A plain IOException fails the as? cast, so null is compared with the
         * code, the check is false and an error is returned.
         */
        override fun <T> create(
            errorCode: String?, errorMsg: Throwable?, data: T?
        ): Resource<T> {
            // Only the ITEM_NOT_FOUND code (carried by the ApiError) becomes a success: a placeholder page parsed from the bundled
            // tmg_invalid.json asset. Every other code passes through as an error unchanged.
            if (TextUtils.equals((errorMsg as? ApiError)?.errorCode, "ITEM_NOT_FOUND")) {
                val json = AssetsUtil.readAsset(application, "tmg_invalid.json")!!
                val mp = DataModelFactoryRegistry()
                val floorViewModel = ProductDetailFloorViewModel(application, repository)
                // Registration must come before parsing, because the parser builds components
                // through the factories held in this registry.
                floorViewModel.registerFloorViewModels(mp)
                val detailModel =
                    DetailDataParser.parseData(json, mp) //对组件进行解析
                return Resource.FACTORY.success(detailModel) as Resource<T>
            } else {
                return Resource.FACTORY.error(errorCode, errorMsg, data)
            }
        }
    }
}
