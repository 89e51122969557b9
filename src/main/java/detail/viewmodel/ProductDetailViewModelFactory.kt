/*
 * Builds the product detail view model from the given application and repository, and returns a
 * ProductDetailFloorViewModel whatever class the provider requests.
 */
package detail.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.detail.repository.DetailRepository

class ProductDetailViewModelFactory(
    private val application: Application,
    private val repository: DetailRepository
): ViewModelProvider.NewInstanceFactory() {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return ProductDetailFloorViewModel(application, repository) as T
    }
}
