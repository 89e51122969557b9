/*
 * Subclasses supply parsers, item plugins, a DinamicViewModel factory and a FlowConfig, and
 * FlowEntry wires them into a ModelBuilder and a FlowManager. init builds the view-type plugin and
 * a fresh DinamicFlowAdapter for the manager. fetchParserFactory returns a builder whose
 * post-processing step pushes each parsed dynamic model's template into that adapter. Because the
 * adapter is held in a lateinit field, init or createFlowSupport must run before any parsed model
 * reaches that step.
 */
package com.tmall.oversea.flowview.dinamic

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.flow.manager.FlowManager
import app.flow.manager.ModelBuilder
import app.flow.model.ModelProvider
import app.flow.model.TypedModel
import flowview.adapter.FlowItemAdapter
import flowview.adapter.FlowItemModel
import app.flow.viewtype.ViewTypeRegistry as ViewHolderPlugin
import app.flow.viewtype.ViewTypeSupport
import app.flow.dinamic.DinamicFlowAdapter
import app.flow.dinamic.DinamicViewHolderCreator
import app.flow.dinamic.DinamicViewHolderFactory
import app.flow.dinamic.DinamicViewModel
import app.flow.dinamic.DinamicViewModelParser
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import kotlin.reflect.KClass

/**
 * 流式组件接入入口
 */
abstract class FlowEntry {


    private lateinit var dinamicFlowSupport: DinamicFlowAdapter

    /**
     * 获取当前业务的模型解析器
     */
    abstract fun getParserList(): List<ModelProvider>

    /**
     * 获取当前业务的item插件
     */
    abstract fun getPlugins(): List<ViewHolderPlugin.ViewHolderCreator>

    /**
     * 创建dinamic viewModel
     */
    abstract fun createItem(model: TypedModel): DinamicViewModel?

    /**
     * 获取配置信息
     */
    abstract fun getConfig(): FlowEntry.FlowConfig

    fun fetchParserFactory(intercept: ((FlowItemModel) -> FlowItemModel?)?): ModelBuilder {
        val parser = ModelBuilder()
        getParserList().forEach {
            parser.registerProvider(it)
        }
        // Registered after the subclass providers, this parser turns typed models into
        // DinamicViewModel through createItem.
        parser.registerProvider(DinamicViewModelParser { model -> createItem(model) })
        parser.afterProcess(listOf(getConfig().type ?: DinamicViewModel::class)) {
            // The cast fails if FlowConfig.type names a class that is not a DinamicViewModel.
            it as DinamicViewModel
            dinamicFlowSupport.updateTemplate(it.template, it)
            it
        }
        // The caller's interceptor is added with no type list, after the template step.
        intercept?.let { parser.afterProcess(afterProcess = intercept) }
        return parser
    }

    /**
     * 创建流式适配器
     */
    fun init(
        recyclerView: RecyclerView,
        baseAdapter: FlowItemAdapter,
        adapterPlugins: MutableList<FlowItemAdapter.ItemInterceptor> = mutableListOf()
    ): FlowManager {
        return FlowManager(
            recyclerView,
            baseAdapter,
            listOf(buildAdapterPlugin(), createFlowSupport()),
            adapterPlugins
        )
    }

    /**
     * Each call replaces the stored adapter, so template updates from the parser go to the most
     * recently created one. Null config entries fall back to DinamicViewModel and
     * DinamicViewHolderCreator.
     */
    fun createFlowSupport(): DinamicFlowAdapter {
        dinamicFlowSupport = DinamicFlowAdapter(
            getConfig().operator,
            getConfig().context,
            getConfig().type ?: DinamicViewModel::class,
            getConfig().provider ?: DinamicViewHolderCreator())
        return dinamicFlowSupport
    }

    fun buildAdapterPlugin(): ViewTypeSupport {
        val typeSupport = ViewTypeSupport()
        getPlugins().forEach {
            typeSupport.addCreator(it)
        }
        return typeSupport
    }

    class FlowConfig(
        val context: Context,
        val operator: PelriToOperator,
        val type: KClass<*>?,
        val provider: DinamicViewHolderFactory?
    )
}
