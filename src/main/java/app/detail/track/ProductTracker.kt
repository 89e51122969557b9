/*
 * Reports product detail tracking events to the GlobalEngine tag source. track and trackWithPage
 * send clicks, and send and sendWithPage send exposures, all under page "pdp" unless another page
 * is given. The event helpers build their argument maps, often through buildSkuParams, and then
 * hand them to one of those senders. pageAppear binds the spm-cnt page property before it reports
 * that the page appeared.
 */
package app.detail.track

import android.app.Activity
import com.alibaba.global.GlobalEngine
import com.alibaba.global.detail.GlobalProductDetail
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.util.TrackParams
import com.google.gson.JsonObject

/**
 * 商品详情埋点定义
 */
object ProductTracker {
    /**
     * Sku fields overwrite any same-named keys in the map from GlobalProductDetail.toStringMap. With null
     * info, only that map is returned.
     */
    fun buildSkuParams(info: SkuInfo?, source: JsonObject?): MutableMap<String,String?>{
        // The map from toStringMap is copied into a new HashMap, so the sku writes below never
        // change it, and a null result starts the map empty.
        val params: MutableMap<String, String?> = HashMap(GlobalProductDetail.toStringMap(source) ?: emptyMap())

        // The item id and the sku id are each written under two keys, and the last two keys get
        // fixed values.
        if (info != null) {
            params["item-id"] = info.itemId
            params["sku-id"] = info.skuId
            params["_p_prod"] = info.itemId
            params["_p_sku"] = info.skuId
            params["_p_slr"] = info.utSellerId
            params["_p_ispdp"] = "1"
            params["_p_typ"] = "pdp"
        }
        return params
    }

    /**
     * A null pageName falls back to "pdp", and the click goes out with the arguments wrapped in
     * TrackParams.
     */
    fun trackWithPage(pageName: String?, keyCode: String, args: Map<String, String?>) {
        GlobalEngine.getInstance().getTagSource()
            .trackClick(pageName ?: "pdp", keyCode, TrackParams(args))
    }

    fun track(keyCode: String, args: Map<String, String?> = emptyMap()) {
        GlobalEngine.getInstance().getTagSource()
            .trackClick("pdp", keyCode, TrackParams(args))
    }

    /**
     * This is the exposure counterpart of trackWithPage, and it also falls back to "pdp" when
     * pageName is null.
     */
    fun sendWithPage(pageName: String?, keyCode: String, args: Map<String, String?>) {
        GlobalEngine.getInstance().getTagSource()
            .trackExposure(pageName ?: "pdp", keyCode, TrackParams(args))
    }

    fun send(keyCode: String, args: Map<String, String?> = emptyMap()) {
        GlobalEngine.getInstance().getTagSource()
            .trackExposure("pdp", keyCode, TrackParams(args))
    }

    /** The floating product video played to its end. */
    fun videoItemVideoProgressEvent(videoUrl: String) {
        send("/a2w01.pdp.video.end", mapOf("videoUrl" to videoUrl))
    }

    /** The floating product video played past three seconds. */
    fun videoItemVideoUseEvent(videoUrl: String) {
        send("/a2w01.pdp.video.3Seconds", mapOf("videoUrl" to videoUrl))
    }

    /**
     * The spm-cnt property is bound to the activity before pageAppear is reported for page "pdp".
     */
    fun pageAppear(activity: Activity) {
        // init page tracker
        val initParams: MutableMap<String, String> = mutableMapOf("spm-cnt" to "a2w01.pdp")
        bindPageParams(activity, initParams)
        GlobalEngine.getInstance().getTagSource().pageAppear(activity, "pdp")
    }

    fun pageDisappear(activity: Activity) {
        GlobalEngine.getInstance().getTagSource().pageDisAppear(activity)
    }

    fun trackSkuAdd(info: SkuInfo?, source: JsonObject?) {
        // Nothing is sent when info or its skuId is null, and only this event includes the source
        // JSON in its parameters.
        if (info?.skuId != null) {
            track("/a2w01.detail.detail-add", buildSkuParams(info, source))
        }
    }

    fun trackSkuExposure(model: SkuPanelModel?, info: SkuInfo?) {
        if (model != null) {
            // With more than one sku info the event is detail_skus, and with zero or one it is
            // sku_exposure_a. A null model sends nothing.
            if (model.infos.size > 1) {
                send("/a2w01.detail.detail_skus", buildSkuParams(info, null))
            } else {
                send("/a2w01.pdp.sku_exposure_a", buildSkuParams(info, null))
            }
        }
    }

    /**
     * Sends a collect click with action "add" when newState is true and "remove" when it is false.
     */
    fun trackCollect(newState: Boolean, ) {
        val args: MutableMap<String, String> = mutableMapOf()
        if (newState) {
            args["action"] = "add"
        } else {
            args["action"] = "remove"
        }
        track("/a2w01.detail.detail-collect", args)
    }

    /**
     * bind spm params to an activity
     * @param activity activity object that spm data is bind to
     * @param params spm data
     */
    fun bindPageParams(activity: Activity, params: Map<String, String?>) {
        // Wraps params in TrackParams and attaches them to the activity's page properties in the
        // tag source.
        GlobalEngine.getInstance().getTagSource()
            .updatePageProperties(activity, TrackParams(params))
    }
}
