/*
 * A Dinamic flow item that adds an optional background model and an exposure bean to
 * DinamicViewModel. The builder sets the template, data, exposure bean and background. The
 * companion factory wraps the rendered root view in an HPDinamicViewHolder, together with the
 * render result and the operator.
 */
package dinamic.flow

import android.view.View
import android.view.ViewGroup
import app.flow.dinamic.DinamicViewHolderFactory
import app.flow.dinamic.DinamicViewModel
import app.pipeline.DxResult as DXResult
import app.pipeline.DXRootView
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import com.taobao.global.homepage.components.flow.components.dinamic.HPDinamicViewHolder
import com.taobao.global.homepage.model.bean.ExposureBean
import com.tmall.oversea.flowview.dinamic.DinamicViewHolder
import flowview.adapter.FlowItemModel
import homepage.background.BackgroundItemHost
import homepage.background.model.BackgroundModelProvider

class DinamicComponentModel : DinamicViewModel(),
                              BackgroundModelProvider,
                              BackgroundItemHost {
    private var background: CommonBackgroundModel? = null
    override fun getItemModel(): FlowItemModel? = null
    private var exposureBean: ExposureBean? = null

    /**
     * Background is on only when the data object holds a non-empty "data" array. A null data
     * object or a missing array counts as size 0.
     */
    override fun isBackgroundEnabled(): Boolean = (data?.getJSONArray("data")?.size ?: 0) > 0

    /**
     * Without a stored model, each call returns a new default that is not kept.
     */
    override fun getBackgroundModel(): CommonBackgroundModel = background ?: CommonBackgroundModel()

    override fun setBackgroundModel(model: CommonBackgroundModel) {
        background = model
    }

    fun getExposureBean(): ExposureBean? {
        return exposureBean
    }

    fun setExposureBean(exposureBean: ExposureBean?) {
        this.exposureBean = exposureBean
    }

    companion object {
        val factory: DinamicViewHolderFactory = object : DinamicViewHolderFactory {
                override fun createViewHolder(parent: ViewGroup,
                    result: DXResult<DXRootView>,
                    pelriToOperator: PelriToOperator): DinamicViewHolder<DinamicComponentModel> {

                    // If the result holds no root view, a blank View built on the parent's context
                    // is used, so a holder is still returned.
                    val dinamicViewHolder = HPDinamicViewHolder(
                        result.result ?: View(parent.context))

                    dinamicViewHolder.dataContext = result
                    dinamicViewHolder.operator = pelriToOperator
                    return dinamicViewHolder
                }
            }
    }
}
