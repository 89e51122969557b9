/*
 * Wraps a native$chosenChannel Ultron component as a payment floor. On construction, the
 * component's fields are parsed into the selected method, icon, title and promotion, and only this
 * class can change those values. The class also keeps a params map set by callers and exposes a
 * token read from the fields. The companion FACTORY creates an instance only for components whose
 * tag matches.
 */
package app.payment.component

import app.cart.model.UltronFloorViewModel
import app.data.parser.UltronParser
import app.floor.model2.PaymentFloor
import app.floor.model2.PaymentParams
import app.payment.util.matchesTag
import com.alibaba.global.payment.sdk.prepayment.pojo.ChosenChannel
import com.taobao.android.ultron.common.model.IDMComponent
import com.alibaba.fastjson.JSON

/**
 * 组件模型, 负责处理[native$chosenChannel]组件逻辑
 */
class ChosenChannelComponent(component: IDMComponent) : PaymentFloor(component, "native\$chosenChannel"), PaymentParams {

    /**
     * 已选的支付方式
     */
    var selectedMethod: String? = null
        private set

    /**
     * 支付渠道图
     */
    var icon: String? = null
        private set

    /**
     * 支付方式描述
     */
    var title: String? = null
        private set

    /**
     * 渠道上的促销信息
     */
    var promotion: ChosenChannel.Promotion? = null
        private set

    /**
     * Holds the very map passed to setParams, not a copy; it stays null until setParams is called.
     */
    private var paramData: MutableMap<String?, Any?>? = null
    val component: IDMComponent = component

    init {
        parseComponent(component)
    }

    fun parseComponent(component: IDMComponent?) {
        // A thrown parse error becomes null, and when the result is null every existing property
        // keeps its previous value.
        val chosenChannel = runCatching {
            JSON.parseObject(component?.fields?.toString(), ChosenChannel::class.java)
        }.getOrNull()
        if (chosenChannel != null) {
            selectedMethod = chosenChannel.selectedMethod
            icon = chosenChannel.icon
            title = chosenChannel.title
            val description = chosenChannel.description
            promotion = chosenChannel.promotion
            val extAttributes = chosenChannel.extAttributes
        }
    }


    override fun setParams(params: MutableMap<String?, Any?>) {
        paramData = params
    }

    override fun getParams(): MutableMap<String?, Any?>? {
        return paramData
    }

    /**
     * Reads selectedMethod from getFields() on each call, so it can differ from the selectedMethod
     * property set by parseComponent.
     */
    override fun getToken(): String? = getFields()?.getString("selectedMethod")

    companion object {
        val FACTORY = object : UltronParser.Parser {
            override fun parse(component: IDMComponent): UltronFloorViewModel? {
                // Components without the matching tag yield null instead of an instance.
                return if (matchesTag("native\$chosenChannel", component)) ChosenChannelComponent(component) else null
            }
        }
    }
}
