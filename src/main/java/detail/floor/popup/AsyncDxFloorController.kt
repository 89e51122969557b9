/*
 * Shows zero-inventory async DX floors from a LiveData list in a given container, and sends a
 * pop-layer broadcast. On each list emission, updateModels clears the models, the current delegate
 * and the container. It then renders each matching AsyncDxViewModel through renderAsyncDx, which
 * replaces the container's views, so the container ends up showing the last one.
 * refreshFirstAsyncDx reuses the current delegate with the first stored model.
 */
package detail.floor.popup

import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.common.item.Floor
import app.pipeline.dx.template.DxTemplateInfo
import com.taobao.global.detail.components.dx.asyncDx.AsyncDxViewModel
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import pelrito.adapter.PelriToAdapterDelegate
import app.detail.poplayer.PopLayerViewModel

class AsyncDxFloorController(
    private val activity: AppCompatActivity,
    private val container: ViewGroup,
    private val pelriToOperator: PelriToOperator
) {

    /**
     * Async DX models rendered from the latest list, in list order; pop-layer floors are not
     * stored here.
     */
    private val models = mutableListOf<Floor>()
    /**
     * Delegate of the most recently rendered model, or null after a clear or before any render.
     */
    private var controller: PelriToAdapterDelegate? = null
    /**
     * Set after the first pop-layer broadcast and never reset, so the controller sends at most one
     * broadcast in its lifetime.
     */
    private var popShown = false

    fun observeGlobalList(globalList: LiveData<List<Floor>?>) {
        globalList.observe(activity, Observer { list ->
            updateModels(list)
        })
    }

    /**
     * 刷新第一个AsyncDx的绑定数据
     */
    fun refreshFirstAsyncDx() {
        controller?.let {
            // Does nothing when there is no delegate or when the first stored model is not an
            // AsyncDxViewModel.
            val model = models.getOrNull(0)
            if (model is AsyncDxViewModel) {
                it.refresh(model)
            }
        }
    }

    private fun renderAsyncDx(model: AsyncDxViewModel) {
        val result = pelriToOperator.createTemplateView(
            activity,
            model.dxTemplateInfo
        )
        val templateInfo = DxTemplateInfo()
        templateInfo.name = model.dxTemplateInfo.name
        templateInfo.version = model.dxTemplateInfo.version
        templateInfo.url = model.dxTemplateInfo.url
        PelriToAdapterDelegate(
            result,
            pelriToOperator,
            templateInfo,
            activity
        ).let {
            // Bound at index 0 before its view is put into the container.
            it.bind(model, 0, null)
            controller = it
            models.add(model)
            container.removeAllViews()
            container.addView(it.itemView)
        }
    }

    /**
     * 更新楼层的数据
     */
    private fun updateModels(list: List<Floor>?) {
        models.clear()
        controller = null
        container.removeAllViews()
        list?.forEach model@{
            if (it is AsyncDxViewModel && it.bizType == "zeroInventory") {
                renderAsyncDx(it)
            } else if (it is PopLayerViewModel && !popShown) {
                // The event extra is the pop layer's url, which is null when any link in this
                // chain is null.
                val data = it.data?.bizData?.url
                val intent = Intent("com.alibaba.poplayer.PopLayer.action.POP")
                intent.putExtra("event", data)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                popShown = true
            }
        }
    }

}
