/*
 * Plugs the homepage feed into FlowEntry. Items are built by DinamicComponentBuilder, and the
 * config pairs the context and Dinamic operator with DinamicComponentModel and its factory. Two
 * fixed lists supply the view-holder creators and the model parsers.
 */
package app.home.flow

import android.content.Context
import app.flow.dinamic.DinamicViewModel
import app.flow.model.ModelProvider
import app.flow.model.TypedModel
import app.flow.viewtype.ViewTypeRegistry
import app.home.flashsale.FlashSaleParser
import banner.flow.BannerComponent
import banner.flow.BannerParser
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.global.homepage.components.flow.components.flashsale.FlashSaleListViewModel
import com.tmall.oversea.flowview.dinamic.FlowEntry
import dinamic.flow.DinamicComponentBuilder
import dinamic.flow.DinamicComponentModel
import recommend.flow.RecommendComponent

class HomeFlowEntry(private val context: Context, private val dinamicOperator: PelriToOperator) : FlowEntry() {
    override fun createItem(flowDataModel: TypedModel): DinamicViewModel? {
        // Delegates entirely to DinamicComponentBuilder, and a null result is passed straight back
        // to the caller.
        return DinamicComponentBuilder.createDinamicModel(flowDataModel)
    }

    override fun getConfig(): FlowEntry.FlowConfig {
        return FlowConfig(context, dinamicOperator, DinamicComponentModel::class, DinamicComponentModel.factory)
    }

    override fun getPlugins(): List<ViewTypeRegistry.ViewHolderCreator> {
        // A new list is built on every call, in the order banner, flash sale, recommend.
        return listOf(
                BannerComponent.factory,
                FlashSaleListViewModel.getViewHolderFactory(),
                RecommendComponent.factory
        )
    }

    override fun getParserList(): List<ModelProvider> {
        // Only the banner and flash-sale parsers are listed here, although three view-holder
        // creators are registered above.
        return listOf(
                BannerParser(),
                FlashSaleParser()
        )
    }
}
