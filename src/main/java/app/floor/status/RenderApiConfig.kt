/*
 * Chooses the primary and fallback payment API names and versions from a version number; only
 * version 2 picks the cashier endpoints at 3.0 and reports itself enabled.
 */
package app.floor.status

import app.api.config.ApiConfig

class RenderApiConfig(private val version: Int): ApiConfig {

    /**
     * 兜底的[renderApi]
     */
    private val renderApi: ApiConfig.Api = ApiConfig.Api(if (version == 2) "mtop.global.payment.renderCashier" else "mtop.taobao.tw.global.payment.render", if (version == 2) "3.0" else "1.0")

    private val asyncApi: ApiConfig.Api = ApiConfig.Api(if (version == 2) "mtop.global.payment.asyncCashier" else "mtop.taobao.tw.global.payment.async", if (version == 2) "3.0" else "1.0")

    /**
     * Example: version 1 gives api as the async endpoint at 1.0, backupApi as render at 1.0, and
     * isEnabled false.
     */
    override val api: ApiConfig.Api get() = asyncApi

    override val backupApi: ApiConfig.Api get() = renderApi

    override fun isEnabled(): Boolean = version == 2
}
