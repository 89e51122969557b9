/*
 * Turns the components in a DMContext into an UltronData. A response is parsed into the context
 * first, and build then reads its components. Each component goes through the registered parsers
 * in order, falling back to DefaultParser. The resulting floors are sorted into region lists by
 * position and tag. The parsers list is locked while it is filled and during build.
 */
package app.data.parser

import app.cart.model.UltronFloorViewModel
import com.alibaba.fastjson.JSONObject
import com.taobao.android.ultron.common.model.IDMComponent
import com.taobao.android.ultron.datamodel.imp.ParseModule
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper
import com.taobao.android.ultron.datamodel.imp.DMContext

class UltronParser(
    val dmContext: DMContext,
    val actionTags: Set<String>,
    vararg initialParsers: Parser
) {
    /**
     * Shares dmContext with build, so whatever the helper parses is what build reads next.
     */
    private val responseHelper = ParseResponseHelper(dmContext)

    private val parsers = mutableListOf<Parser>()

    init {
        synchronized(parsers) {
            parsers.addAll(initialParsers)
        }
    }

    private val defaultParser = DefaultParser()

    /**
     * Reduces a list parser to a single-item parser by taking the first floor, giving null when
     * the list is null or empty.
     */
    abstract class BaseListParser : ListParser {
        override fun parse(component: IDMComponent): UltronFloorViewModel? {
            return parseList(component)?.getOrNull(0)
        }
    }

    class DefaultParser() : BaseListParser() {

        override fun parseList(component: IDMComponent): List<UltronFloorViewModel>? {
            val tag = component.containerType
            // Only native and pelrito containers get a default floor. Any other type yields null,
            // so build leaves that component out of every list.
            when (tag) {
                "native", "pelrito" -> return listOf(UltronFloorViewModel(component))
            }
            return null
        }

    }

    /**
     * 解析数据源为数据模型
     */
    fun build(): UltronData {
        val headerList = mutableListOf<UltronFloorViewModel>()
        val bodyList = mutableListOf<UltronFloorViewModel>()
        val footerList = mutableListOf<UltronFloorViewModel>()
        val popoverList = mutableListOf<UltronFloorViewModel>()
        val actionList = mutableListOf<UltronFloorViewModel>()
        val inlineList = mutableListOf<UltronFloorViewModel>()
        synchronized(parsers) {
            // Null component entries are skipped. A component whose parsing yields null lands in
            // no list.
            val components = dmContext.components
            components?.forEach { component ->
                if (component != null) {
                    val componentList = parseComponent(component)
                    if (componentList != null) {
                        // Header and footer come from ParseModule and win over every other check.
                        // The rest are tested in order: action tag, then popover text, then inline
                        // text, then body. For example, a component tagged in actionTags whose
                        // positionTxt is "popoverMenu" goes to actionList.
                        val list = when (ParseModule.getPosition(component)) {
                            "header" -> headerList
                            "footer" -> footerList
                            else -> when {
                                // A tag matches either as written or with the literal prefix
                                // native$, so "native$btn" in actionTags also catches tag "btn".
                                actionTags.contains(component.tag) || actionTags.contains("native\$" + component.tag) -> actionList
                                // Matching ignores case, so "Popover_top" counts as popover.
                                component.positionText()?.startsWith(
                                    "popover",
                                    ignoreCase = true
                                ) == true -> popoverList

                                component.positionText()?.startsWith(
                                    "inline",
                                    ignoreCase = true
                                ) == true -> inlineList

                                else -> bodyList
                            }
                        }
                        // One component can add several floors, all in the same region, in the
                        // parser's order.
                        list.addAll(componentList)
                    }
                }
            }
        }
        val templateList = dmContext.templates
        val rootComponent = dmContext.rootComponent
        return UltronData(
            headerList,
            bodyList,
            footerList,
            popoverList,
            actionList,
            inlineList,
            templateList,
            rootComponent
        )
    }

    /**
     * 构建单条组件的业务数据模型列表
     */
    fun parseComponent(component: IDMComponent): List<UltronFloorViewModel>? {
        // The first parser giving a non-null list wins, and an empty list also ends the search, so
        // registration order decides. For a ListParser whose parseList gives null, parse is still
        // tried. A BaseListParser subclass gets null again there, since its parse just calls
        // parseList.
        parsers.forEach {
            // 列表解析无结果时退回单条解析
            val list = (it as? ListParser)?.parseList(component) ?: it.parse(component)?.let { item ->
                listOf(item)
            }
            if (list != null) {
                return list
            }
        }
        // Reached only when every registered parser gave null.
        return defaultParser.parseList(component)
    }

    interface Parser {
        fun parse(component: IDMComponent): UltronFloorViewModel?
    }

    interface ListParser : Parser {
        fun parseList(component: IDMComponent): List<UltronFloorViewModel>?
    }

    /**
     * The response must go into the context before build, because build only reads dmContext.
     */
    fun parseJson(response: JSONObject): UltronData {
        // 解析响应
        responseHelper.parseResponse(response)
        return build()
    }

    /**
     * Same path as parseJson, starting from raw bytes.
     */
    fun parseBytes(response: ByteArray): UltronData {
        // 解析响应
        responseHelper.parseResponse(response)
        return build()
    }
}
