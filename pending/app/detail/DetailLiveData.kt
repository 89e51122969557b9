package app.detail

import androidx.lifecycle.LiveData
import app.detail.contract.ComponentData
import app.detail.response.ApiResponse2
import com.alibaba.global.detail.components.data.DetailModel

/**
 * Carries its data source and request parameters beside the emitted response; both start null.
 */
class DetailLiveData : LiveData<ApiResponse2<DetailModel>>() {
    var dataSource: DetailDataSource? = null
    var params: ComponentData<*>? = null
}
