/*
 * Mutable live holder for a detail-model response, carrying a data source and a factory registry
 * alongside it.
 */
package app.detail

import androidx.lifecycle.MutableLiveData
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.response.ApiResponse2
import com.alibaba.global.detail.components.data.DetailModel

class DetailLiveData : MutableLiveData<ApiResponse2<DetailModel>>() {
    var dataSource: DetailDataSource? = null
    var params: DataModelFactoryRegistry? = null
}
