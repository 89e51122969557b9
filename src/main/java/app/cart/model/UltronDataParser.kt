/*
 * Turns a response into UltronData. ParseResponseHelper fills the shared DMContext. Each non-null
 * component in it is then converted to a floor and sorted into the header, footer or body list by
 * its position. Registered ComponentParsers are tried in order, and the first non-null result
 * wins. Otherwise a plain UltronFloorViewModel is made for native and pelrito containers, and
 * other components are dropped. Both parseResponse overloads parse before building because
 * buildUltronData reads whatever the context currently holds.
 */
package app.cart.model

import com.alibaba.fastjson.JSONObject
import com.taobao.android.ultron.common.model.IDMComponent
import com.taobao.android.ultron.datamodel.imp.ParseModule
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper
import com.taobao.android.ultron.datamodel.imp.DMContext

class UltronDataParser(private val dmContext: DMContext, vararg parsers: ComponentParser) {

    interface ComponentParser {
        fun parse(component: IDMComponent): UltronFloorViewModel?
    }

    private val parseHelper = ParseResponseHelper(dmContext)
    private val parsers = mutableListOf<ComponentParser>()

    init {
        synchronized(this.parsers) {
            this.parsers.addAll(parsers)
        }
    }

    private fun parseFloor(component: IDMComponent): UltronFloorViewModel? {
        parsers.forEach {
            it.parse(component)?.let {
                return it
            }
        }
        return null
    }

    private fun buildUltronData(): UltronData {
        val headerList = mutableListOf<UltronFloorViewModel>()
        val bodyList = mutableListOf<UltronFloorViewModel>()
        val footerList = mutableListOf<UltronFloorViewModel>()
        synchronized(parsers) {
            dmContext.components?.forEach { component ->
                component?.let {
                    // A component whose parseComponent result is null is skipped and appears in no
                    // list.
                    parseComponent(component)?.let { floor ->
                        when (ParseModule.getPosition(component)) {
                            "header" -> {
                                headerList
                            }
                            "footer" -> {
                                footerList
                            }
                            else -> {
                                // Any position other than header or footer, including null, goes
                                // to the body list.
                                bodyList
                            }
                        }.add(floor)
                    }
                }
            }
        }
        // The templates come straight from the context and may be null.
        return UltronData(headerList, bodyList, footerList, dmContext.templates)
    }

    fun parseComponent(component: IDMComponent): UltronFloorViewModel? {
        parseFloor(component)?.let {
            return it
        } ?: run {
            val containerType = component.containerType
            // The fallback accepts only "native" and "pelrito" containers.
            return if (containerType == "native" || containerType == "pelrito") {
                UltronFloorViewModel(component)
            } else {
                null
            }
        }
    }

    fun parseResponse(response: JSONObject): UltronData {
        parseHelper.parseResponse(response)
        return buildUltronData()
    }

    fun parseResponse(response: ByteArray): UltronData {
        parseHelper.parseResponse(response)
        return buildUltronData()
    }

}
