/*
 * Represents a banner carousel as a flow list item. It holds the parsed banner models and exposes
 * them to the banner adapter through bannerProvider. Its companion registers a factory so the flow
 * list can inflate a BannerListViewHolder for this model type. When diffing, any other
 * BannerSliderComponent counts as the same content, but two models count as the same item only
 * when their banner lists are equal.
 */
package app.mall.banner

import android.view.LayoutInflater
import android.view.ViewGroup
import app.banner.adapter.BannerSource
import app.flow.viewtype.ViewTypeRegistry
import com.taobao.global.flowview.ui.base.BaseViewHolder
import com.taobao.global.mall.components.flowcomponents.BannerListViewHolder
import com.taobao.tmoversea.android.R
import com.tmall.falsework.ui.banner.widget.BannerModel
import flowview.adapter.FlowItemModel
import kotlin.reflect.KClass

class BannerSliderComponent : FlowItemModel {
    var banners :List<BannerModel> = mutableListOf()

    private val intervalMillis = 5000

    /**
     * Reads banners at call time, so a list assigned after construction is still what the provider
     * returns.
     */
    val bannerProvider: BannerSource = object : BannerSource {
        override fun getBanners(): List<BannerModel> {
            return this@BannerSliderComponent.banners
        }

        override fun getBannerCount(): Int {
            return intervalMillis
        }
    }

    override fun isContentTheSame(other: FlowItemModel): Boolean {
        return other is BannerSliderComponent
    }

    override fun isSameItem(other: FlowItemModel): Boolean {
        if (other is BannerSliderComponent) {
            return other.banners == banners
        }
        return false
    }

    override fun computePayload(other: FlowItemModel): Any? {
        return null
    }

    companion object {
        val VIEW_HOLDER_FACTORY = object : ViewTypeRegistry.ViewHolderCreator {
            override fun getViewModelType(): KClass<*> {
                return BannerSliderComponent::class
            }

            override fun create(parent: ViewGroup): BaseViewHolder<*> {
                // With attachToRoot false, the view comes back detached and the parent only
                // supplies layout parameters.
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.tbglobal_mall_item_bannerslider,
                        parent,
                        false
                    )
                return BannerListViewHolder(view)
            }
        }
    }
}
