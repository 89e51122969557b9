/*
 * Configures the mall page's flow list. It passes the context and operator as config and registers
 * the banner slider as the only view holder plugin and model provider. Template-backed items are
 * created through build.
 */
package app.mall.dinamic

import android.content.Context
import app.flow.dinamic.DinamicViewModel
import app.flow.model.ModelProvider
import app.flow.model.TypedModel
import app.flow.viewtype.ViewTypeRegistry
import app.mall.banner.BannerSliderComponent
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.tmall.oversea.flowview.dinamic.FlowEntry

class DinamicFlowEntry(private val context: Context,private val operator: PelriToOperator) : FlowEntry() {
    override fun getConfig(): FlowConfig {
        return FlowConfig(context, operator, null, null)
    }

    override fun getPlugins(): MutableList<ViewTypeRegistry.ViewHolderCreator> {
        return mutableListOf(BannerSliderComponent.VIEW_HOLDER_FACTORY)
    }

    override fun getParserList(): MutableList<ModelProvider> {
        return mutableListOf(BannerSliderFlowParser())
    }

    override fun createItem(flowDataModel: TypedModel): DinamicViewModel? {
        return build(flowDataModel)
    }
}
