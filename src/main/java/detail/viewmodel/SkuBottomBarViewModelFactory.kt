/*
 * Builds a SkuBottomBarViewModel from the stored skuId, which may be null, and the application,
 * and returns it whatever class the provider requests.
 */
package detail.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.taobao.global.detail.components.skupanel.SkuBottomBarViewModel

class SkuBottomBarViewModelFactory(private val skuId: String?, private val application: Application) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SkuBottomBarViewModel(skuId, application) as T
    }
}
