/*
 * Inflates the group-buy banner layout and binds a GroupBuyBannerViewModel to it. Binding loads
 * the background image with a bundled fallback drawable and sets the countdown text. When
 * actionUrl is set, it attaches a click handler that routes the URL through GlobalEngine's address
 * source; otherwise it clears the handler. A TickCountDownTimer owned by the holder is restarted
 * on each bind with a positive endTime, and it is dropped when that value is not positive, when
 * the timer finishes, or on lifecycle destroy.
 */
package com.taobao.global.detail.components.groupbuy.banner

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.global.GlobalEngine
import app.detail.adapter.ViewHolderCreator
import detail.components.groupbuy.banner.GroupBuyBannerViewModel
import app.log.Logger
import app.ui.timer.TickCountDownTimer
import app.detail.track.ImageBinder
import com.alibaba.global.detail.ui.ViewHolderFactory
import com.taobao.tmoversea.android.R

class GroupBuyBannerProvider : ViewHolderCreator<GroupBuyBannerProvider.BannerSectionViewHolder> {


    override fun createViewHolder(parent: ViewGroup): BannerSectionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.detail_group_buy_banner, parent, false)
        return BannerSectionViewHolder(view)
    }


    class BannerSectionViewHolder(itemView: View) : ViewHolderFactory.Holder<GroupBuyBannerViewModel>(itemView), TickCountDownTimer.TickListener {
        private  val titleText: TextView = itemView.findViewById(R.id.tv_text)!!
        private val bannerImage: ImageView = itemView.findViewById(R.id.start_image_bg)!!
        /**
         * A null view model leaves the views as they were.
         */
        override fun bindViewModel(viewModel: GroupBuyBannerViewModel?) {
            viewModel?.let {
                bindBanner(viewModel)
            }
        }

        /**
         * At most one timer runs per holder: startCountdown cancels the previous one first, and
         * both onFinish and cancelCountdown drop the reference.
         */
        private var countDownTimer: TickCountDownTimer? = null
        fun startCountdown(millis: Long) {
            cancelCountdown()
            // Ticks every 1000 ms with this holder as the listener.
            val timer = TickCountDownTimer(millis, 1000, this)
            countDownTimer = timer
            timer.start()
        }

        fun cancelCountdown() {
            countDownTimer?.cancel()
            countDownTimer = null
        }

        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            countDownTimer = null
        }

        /**
         * Cancels the timer when an observed lifecycle reaches ON_DESTROY, which applies only if
         * the holder is registered as an observer.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            cancelCountdown()
        }

        fun bindBanner(viewModel: GroupBuyBannerViewModel) {
            ImageBinder.loadImageWithResources(bannerImage, viewModel.bgImg, R.drawable.detail_groupbuy_banner_bg)
            if (!TextUtils.isEmpty(viewModel.actionUrl)) {
                itemView.setOnClickListener {view->
                    try {
                        val globalEngine = GlobalEngine.getInstance()
                        val actionRouter = globalEngine.getAddressSource()
                        actionRouter.navigate(view.getContext(), viewModel.actionUrl, 0, null,null,0)
                    } catch (e: Exception) {
                        Logger.e("ProductDetailActivity", "navigation error $e")
                    }
                }
                // The URL is also kept as the view tag; the else branch leaves the tag unchanged.
                itemView.tag = viewModel.actionUrl
            } else {
                itemView.setOnClickListener(null)
            }
            titleText.text = viewModel.countdownText
            // The timer gets endTime plus 1000 ms, so an endTime of 5000 runs for 6000 ms; a zero
            // or negative endTime cancels any running timer instead.
            if (viewModel.endTime > 0) {
                startCountdown(viewModel.endTime + 1000)
            } else {
                cancelCountdown()
            }
        }

    }

}
