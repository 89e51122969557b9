/*
 * Sends a shop follow or unfollow request and reports it to the view model as a loading, success
 * or error resource, with this handler as the API's callback. A non-null pending value blocks a
 * second request until a callback clears it.
 */
package app.detail.favorite

import androidx.appcompat.app.AppCompatActivity
import app.common.resource.Resource
import app.detail.contract.ShopFollowContract
import g.r.j.shop.follow.ShopFollowApi
import g.r.j.shop.follow.ShopFollowCallback
import com.alibaba.global.detail.api.ApiError
import com.alibaba.global.detail.ui.ProductDetailViewModel
import com.tmall.falsework.servicehub.ServiceHub

class FavoriteActionHandler(
    private val activity: AppCompatActivity, private val viewModel: ProductDetailViewModel
) : ShopFollowCallback {
    /**
     * Holds the state before the request, which is posted with loading and on failure so the UI
     * can fall back to it.
     */
    private var lastFavorite: Boolean? = null

    private var pending: Boolean? = null

    fun toggleFavorite(data: ShopFollowContract.ShopFollowData) {
        if (pending != null)
            return
        val api = ServiceHub.getLifecycleService(ShopFollowApi::class.java, activity) ?: return
        lastFavorite = !data.follow
        // Example: follow = true sets lastFavorite to false and pending to true, so success posts
        // true and failure posts false.
        pending = data.follow
        viewModel.postFollowResource(Resource.FACTORY.loading(lastFavorite))
        if (data.follow) {
            api.follow(data.shopId, this)
        } else {
            api.unfollow(data.shopId, this)
        }
    }

    override fun onFailed(code: String?, message: String?) {
        pending = null
        viewModel.postFollowResource(
            Resource.FACTORY.error(
                message,
                ApiError(code, message),
                lastFavorite
            )
        )
    }

    override fun onSuccess() {
        val requested = pending
        lastFavorite = pending
        pending = null
        viewModel.postFollowResource(Resource.FACTORY.success(requested))
    }

}
