/*
 * Backs an async DX floor. Template JSON from the data model is parsed once into a template that
 * supplies the floor name and version, and the base model's values are used when it is absent.
 * fetchDxData sends a request through a popup repository over an inner Mtop instance and forwards
 * every emission into resource, which data3 maps to its payload. Template info is built lazily on
 * first use.
 */
package com.taobao.global.detail.components.dx.asyncDx

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import app.common.resource.Resource
import app.detail.contract.BasePageModel
import app.util.fromJsonObject
import detail.popup.PopupRepository
import app.pipeline.dx.template.DxTemplateInfo
import app.platform.PlatformInfo
import com.google.gson.JsonObject
import com.taobao.global.detail.components.dx.DxViewModel
import com.taobao.global.detail.network.MtopDxPopupSource
import mtopsdk.mtop.intf.Mtop

class AsyncDxViewModel(dataModel: AsyncDxDataModel) :
    BasePageModel<AsyncDxDataModel>(dataModel) {

    private val mtop = Mtop.instance(Mtop.Id.INNER, PlatformInfo.getContext())
    val popupSource = MtopDxPopupSource(mtop)
    val resource = MediatorLiveData<Resource<JsonObject>>()
    val data3 = Transformations.map(resource) { resource ->
        resource.data
    }

    val template = dataModel.dxTemplate?.fromJsonObject(DxViewModel.DxTemplate::class.java)

    val bizType = dataModel.bizType

    val dxTemplateInfo by lazy {
        DxTemplateInfo().apply {
            name = floorName
            url = template?.url
            // With no template the version is -1.
            version = template?.version ?: -1L
        }
    }

    val templateIdentifier: String
            get() = dxTemplateInfo.identifier

    override val floorName: String
        get() = template?.name ?: super.floorName

    override val floorVersion: String
        get() = template?.version?.toString() ?: super.floorVersion

    override val floorType: String
        get() = "asyncPelrito"

    fun fetchDxData(request: AsyncDxDataModel.RequestApi) {
        val repository = PopupRepository(source = popupSource)
        val liveData = repository.fetchPopup(
            request.api,
            request.version,
            request.params
        )
        // Sources are never removed, so LiveData from earlier calls stays attached, and its later
        // emissions also reach resource.
        resource.addSource(liveData) {
            resource.value = it
        }
    }
}
