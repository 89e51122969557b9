/*
 * Holds a list of banner models as a flow item and carries an optional background model. An inner
 * BannerSource exposes the banners to the carousel. BannerParser fills the banners. When the
 * registry asks for this view type, the companion factory inflates the carousel layout into a
 * BannerViewHolder.
 */
package banner.flow

import android.view.LayoutInflater
import android.view.ViewGroup
import app.banner.adapter.BannerSource
import app.flow.viewtype.ViewTypeRegistry
import com.taobao.global.flowview.ui.base.BaseViewHolder
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import com.taobao.global.homepage.components.flow.components.banner.BannerViewHolder
import com.taobao.tmoversea.android.R
import com.tmall.falsework.ui.banner.widget.BannerModel
import flowview.adapter.FlowItemModel
import homepage.background.BackgroundItemHost
import homepage.background.model.AbstractExposureModel
import homepage.background.model.BackgroundModelProvider
import kotlin.reflect.KClass

class BannerComponent : AbstractExposureModel(),
                        BackgroundModelProvider,
                        BackgroundItemHost {
    private var background: CommonBackgroundModel? = null
    private val autoPlayInterval = 5_000
    var banners: List<BannerModel> = mutableListOf()
    /**
     * The source reads banners through the outer instance on each call, so a later reassignment of
     * the banners property is seen by the carousel.
     */
    private val bannerDataSource = object : BannerSource {
        override fun getBanners(): List<BannerModel> = this@BannerComponent.banners

        override fun getBannerCount(): Int = autoPlayInterval
    }
    override fun computePayload(newItem: FlowItemModel): Any? = null

    override fun isContentTheSame(newItem: FlowItemModel) = newItem is BannerComponent
    override fun getItemModel(): FlowItemModel? = null
    /**
     * Background drawing is on only while at least one banner is set, and the list starts empty.
     */
    override fun isBackgroundEnabled(): Boolean = banners.isNotEmpty()

    /**
     * Falls back to a fresh default model when none was set. The default is not stored, so each
     * call made before a model is set creates a new one.
     */
    override fun getBackgroundModel(): CommonBackgroundModel = background ?: CommonBackgroundModel()

    override fun setBackgroundModel(model: CommonBackgroundModel) {
        background = model
    }

    override fun isSameItem(other: FlowItemModel): Boolean = when (other) {
        is BannerComponent -> other.banners == banners
        else               -> false
    }

    val dataSource: BannerSource
        get() = bannerDataSource

    companion object {
        val factory = object : ViewTypeRegistry.ViewHolderCreator {
            override fun getViewModelType(): KClass<*> = BannerComponent::class
            override fun create(parent: ViewGroup): BaseViewHolder<*> {
                return BannerViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.homepage_view_banner_carouselv2,
                                 parent,
                                 false))
            }
        }
    }
}
