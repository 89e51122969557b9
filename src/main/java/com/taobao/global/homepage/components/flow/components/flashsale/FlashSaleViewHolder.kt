/*
 * Renders a homepage flash-sale card: a header with a logo image and title, a background image, a
 * countdown timer and up to three product slots. initViews builds three reusable goods holders
 * inside the content layout and looks up the other views. renderItem then keeps the model and
 * fills each part in turn, logging any exception instead of throwing it. The last rendered model
 * is shared with the timer controls: auto-play start and lifecycle resume restart the timer thread
 * and rebind the countdown from it, while auto-play stop and pause detach the timer. initViews
 * must run before any binding, because every view field is lateinit.
 */
package com.taobao.global.homepage.components.flow.components.flashsale

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.log.Logger
import app.home.flashsale.FlashSaleHolder
import com.taobao.global.homepage.components.flashsale.FlashSaleFieldsData
import com.taobao.global.homepage.components.flashsale.FlashSaleV2
import com.taobao.global.homepage.components.flow.components.HomepageBaseViewHolder
import com.taobao.global.homepage.model.bean.ComponentLabelV2
import app.homepage.util.SafeColorParser
import com.taobao.global.homepage.widget.timerview.HomepageTimerView
import app.image.loader.ImageLoader
import com.taobao.tmoversea.android.R
import com.taobao.uikit.extend.feature.view.TUrlImageView

class FlashSaleViewHolder(itemView: View) :
    HomepageBaseViewHolder<FlashSaleListViewModel>(itemView) {
    /**
     * Filled with MAX_GOODS_COUNT holders in initViews and reused on every bind.
     */
    private lateinit var viewHolders: MutableList<FlashSaleHolder>
    private lateinit var backgroundImageView: TUrlImageView
    private lateinit var logoTitleView: AppCompatTextView
    private lateinit var logoImageView: TUrlImageView
    private lateinit var timerView: HomepageTimerView
    /**
     * Last model passed to renderItem, kept so startTimer can rebind the countdown; it stays null
     * until a render gets past the null checks.
     */
    private var listViewModel: FlashSaleListViewModel? = null

    companion object {
        const val MAX_GOODS_COUNT = 3
    }

    override fun renderItem(model: FlashSaleListViewModel?) {
        // Every bind step below reads the fields data, so a missing model or missing data skips
        // the whole render and leaves the previous content on screen.
        if (model == null || model.getFlashSaleFieldsData() == null) {
            return
        }
        try {
            listViewModel = model
            bindLogoTitle(model)
            bindBackground(model)
            bindTimer(model)
            bindFlashSales(model)
        } catch (e: Exception) {
            Logger.error("Homepage", "FlashSaleViewHolder", "onBindError,", e)
        }
    }

    //绑定背景图
    private fun bindBackground(model: FlashSaleListViewModel) {
        // An empty or missing URL leaves whatever image the recycled view already shows.
        val string: String? = model.getFlashSaleFieldsData()?.fields?.getString("backgroundImg")
        if (!TextUtils.isEmpty(string)) {
            backgroundImageView.asyncSetImageUrl(string)
        }
    }

    private fun bindFlashSales(model: FlashSaleListViewModel) {
        // The non-null assertion holds because renderItem returns early when the fields data is
        // null.
        val data = model.getFlashSaleFieldsData()!!.data
        if (data.isEmpty()) {
            return
        }
        // Caps the list at the holder count, so five items become the first three; subList returns
        // a view of the original list, not a copy.
        val newData = if (data.size > MAX_GOODS_COUNT) {
            data.subList(0, MAX_GOODS_COUNT)
        } else {
            data
        }
        bindGoods(newData)
    }

    //绑定logo和title
    private fun bindLogoTitle(model: FlashSaleListViewModel) {
        val flashSaleFieldsData: FlashSaleFieldsData? = model.getFlashSaleFieldsData()
        val iconTitleVO: ComponentLabelV2? = flashSaleFieldsData?.label

        // Without a label nothing here changes, so the logo and title keep their earlier state.
        if (iconTitleVO != null) {
            if (!TextUtils.isEmpty(iconTitleVO.titleImgUrl)) {
                loadLogo(iconTitleVO.titleImgUrl)
            }
            if (!TextUtils.isEmpty(iconTitleVO.title)) {
                logoTitleView.text = iconTitleVO.title
                logoTitleView.setTextColor(
                    SafeColorParser.parseColorOrDefault(
                        iconTitleVO.titleColor
                    )
                )
                logoTitleView.visibility = View.VISIBLE
            } else {
                logoTitleView.visibility = View.GONE
            }
        }
    }

    private fun bindTimer(model: FlashSaleListViewModel) {
        val timeLimit = model.remainingSeconds
        // Long.MIN_VALUE marks the not-yet-started case, which shows the start tips instead of a
        // running countdown.
        if (timeLimit == Long.MIN_VALUE) {
            timerView.setTimerData(model.startTips, "", true, -1L)
        } else {
            // Negative remaining time is clamped, so -5 becomes 0 and the view never receives a
            // negative countdown.
            timerView.setTimerData("", "", false, if (timeLimit > 0) timeLimit else 0)
        }
        Logger.debug(
            "Homepage",
            "FlashSaleViewHolder",
            "bindTimer when bind data timeLimit: $timeLimit"
        )
    }

    private fun loadLogo(logoImageUrl: String) {
        val request = ImageLoader.instance()
            .load(logoImageUrl)
        request.successListener { imageResult ->
            if (imageResult != null && imageResult.drawable != null) {
                logoImageView.setImageBitmap(imageResult.drawable.bitmap)
            }
            true
        }
        request.failListener {
            // A failed load falls back to a bundled title drawable.
            logoImageView.setImageResource(R.drawable.laz_homepage_flash_sale_title)
            false
        }
        request.fetch()
    }

    private fun bindGoods(viewModel: List<FlashSaleV2>) {
        // Indexing below stays in range because initViews creates three holders and bindFlashSales
        // passes at most three items; holders without a matching item keep their previous binding.
        if (viewHolders.size > MAX_GOODS_COUNT) {
            return
        }
        var index = 0
        for (goodInfo in viewModel) {
            viewHolders[index].bind(goodInfo)
            index++
        }
    }

    private fun initTimerView(view: View) {
        timerView = view.findViewById(R.id.laz_hp_flash_sale_v2_timer_view)!!
    }

    /**
     * 暂停倒计时
     */
    private fun stopTimer() {
        timerView.onViewDetached()
        Logger.debug("Homepage", "FlashSaleViewHolder", "view detach and stop timer")
    }

    /**
     * 开始倒计时
     */
    private fun startTimer() {
        // Starts the timer thread first and then rebinds the countdown from the stored model;
        // before the first render, only the thread is started.
        timerView.startHandlerThread()
        listViewModel?.let {
            bindTimer(it)
        }
    }

    override fun startAutoPlay() {
        startTimer()
    }

    override fun stopAutoPlay() {
        super.stopAutoPlay()
        stopTimer()
    }

    /**
     * These callbacks run only when the holder is registered as a lifecycle observer, and they use
     * the same stop and start paths as auto-play.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopTimer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startTimer()
    }

    override fun initViews(itemView: View) {
        // Inflates one goods layout per slot and attaches it at once, so the container gains
        // MAX_GOODS_COUNT goods views in holder order.
        val container: ViewGroup = itemView.findViewById(R.id.flash_sale_contentLayout)!!
        viewHolders = ArrayList()
        for (i in 0 until MAX_GOODS_COUNT) {
            val node =
                LayoutInflater.from(itemView.context)
                    .inflate(R.layout.tw_homepage_flashsale_goods, container, false)
            val holder =
                FlashSaleHolder(
                    node
                )
            viewHolders.add(holder)
            container.addView(node)
        }
        logoImageView =
            itemView.findViewById(R.id.tw_hp_flash_sale_v2_logo_imageview)!!
        backgroundImageView =
            itemView.findViewById(R.id.tw_hp_flash_sale_backgroundImg)!!
        logoTitleView =
            itemView.findViewById(R.id.laz_hp_flash_sale_v2_logo_title)!!
        initTimerView(itemView)
    }
}
