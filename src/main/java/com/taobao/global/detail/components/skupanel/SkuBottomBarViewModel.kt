/*
 * Builds the primary action buttons for the SKU panel's bottom bar from a bottom bar data model,
 * wishlist and remind-me state, and the selected SKU, and exposes them as a LiveData list of
 * PrimaryAction. Callers push data in through updateBottomBarState and setSkuInfo, and actions is
 * derived from the model and the two state LiveData with TransformationsExt.mapThree. Each built
 * action carries its own LiveData for title, subtitle, enabled and checked state, so text can
 * follow later SKU or state changes. Every click is posted to itemClicks as a one-shot event
 * holding the clicked item.
 */
package com.taobao.global.detail.components.skupanel

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.detail.event.Event2
import com.alibaba.global.detail.arch.lifecycle.TransformationsExt
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.alibaba.global.detail.components.sku.SkuInfo
import com.taobao.tmoversea.android.R
import g.c.h.c.c.bottombar.BottomBarKeys
import g.c.h.c.c.bottombar.PrimaryAction

/**
 * selectedType, when non-null and present in the model, narrows the bar to a single confirm button
 * for that item type.
 */
class SkuBottomBarViewModel(private val selectedType: String?, application: Application) : AndroidViewModel(application) {
    private val bottomBarModel = MutableLiveData<BottomBarDataModel>()

    private var wishListState: LiveData<Boolean> = MutableLiveData<Boolean>()

    private var remindMeState: LiveData<RemindMeStateModel?> = MutableLiveData<RemindMeStateModel?>()

    private val skuInfo = MutableLiveData<SkuInfo?>()

    /**
     * Yields null when the model is null; otherwise either one confirm action for the selected
     * item or one action per recognised item with a title.
     */
    val actions: LiveData<List<PrimaryAction>> = TransformationsExt.mapThree(bottomBarModel, wishListState, remindMeState) { model, wishListState, remindMeState ->
        //如果指定了选中的操作类型 则只显示该操作
        var selectedAction: BottomBarDataModel.Item? = null
        if (selectedType != null) {
            selectedAction = model?.bizData?.firstOrNull { it.type == selectedType }
        }

        //如果没有匹配到指定的操作类型
        if (selectedAction == null) {
            // The index passed on counts the filtered list, so an item dropped for having no title
            // still uses up its index, and the next item is not at position 0.
            model?.bizData
                ?.filter { it.type in BottomBarKeys.actionNames }
                ?.mapIndexedNotNull { index, data ->
                    val title = data.bizData?.title ?: return@mapIndexedNotNull null
                    val bizText = MutableLiveData<String>(title)
                    when (data.type) {
                        "addToWishList" ->
                            buildAddWishListAction(bizText, data, index)
                        "remindMe" ->
                            buildRemindMeAction(bizText, data, index)
                        else ->
                            buildAction(bizText, data, index, getTitleColor(data), getSubtitleColor(data), resolveEnabledState(data))
                    }

                }
        } else {
            // The confirm title is the confirm string plus a group-buy suffix for joinGroup or
            // groupBuy items that have a group-buy price; for other types, or with no such price,
            // nothing is appended.
            val data = Transformations.map(skuInfo) {
                getStringById(R.string.pdp_confirm) + (getGroupBuyTitle(selectedAction!!, it) ?: "")
            }
            // The single confirm button always uses the dark solid background and emits the
            // selected item on click.
            listOf(PrimaryAction(
                data,
                background = getDrawableById(R.drawable.detail_bg_button_solid_large_dark),
                onClick = View.OnClickListener { v -> itemClickEvents.value = Event2(selectedAction!!) }
            ))
        }
    }

    /**
     * Returns the bracketed limit and price text for group types, null when the SKU has no
     * group-buy price, and an empty string for every other type.
     */
    private fun getGroupBuyTitle(item: BottomBarDataModel.Item, skuInfo: SkuInfo?): String? {
        return when (item.type) {
            "joinGroup",
            "groupBuy" -> {
                skuInfo?.price?.groupBuy?.let { "（" + getApplication<Application>().resources.getString(R.string.pdp_group_buy_limit, "${it.groupLimit}") + "：" + it.groupBuyPriceText + "）" }
            }
            else -> ""
        } as String?
    }


    /**
     * A remindMe item stays enabled only until its state reports subscribed; any other item is
     * enabled unless its data marks it disabled.
     */
    private fun resolveEnabledState(item: BottomBarDataModel.Item) =
        when (item.type) {
            "remindMe" ->
                Transformations.map(remindMeState) { it?.subscribed != true }
            else ->
                MutableLiveData(item.bizData?.disable != true)
        }

    private fun buildAddWishListAction(bizText: LiveData<String>, data: BottomBarDataModel.Item, position: Int): PrimaryAction {
        // The title switches to the added-to-wishlist string while wishListState is true and
        // otherwise shows the item's own title.
        val title = TransformationsExt.mapTwo(bizText, wishListState) { text, remindMe ->
            if (remindMe == true) getStringById(R.string.pdp_added_to_wishlist) else text
        }
        return buildAction(title, data, position, getColorById(R.color.detail_white), checked = wishListState)
    }


    /**
     * The background is chosen once, when the action is built, while the subtitle is remapped from
     * skuInfo on each SKU change.
     */
    private fun buildAction(
        title: LiveData<String>,
        data: BottomBarDataModel.Item,
        position: Int,
        titleColor: Int? = null,
        subtitleColor: Int? = null,
        enabled: LiveData<Boolean>? = null,
        checked: LiveData<Boolean>? = null
    ) =
        PrimaryAction(
            title = title,
            subtitle = Transformations.map(skuInfo) {
                getSubtitleText(data, it)
            },
            background = getBackgroundDrawable(data, position),
            drawableStart = getWishListIcon(data),
            titleColor = titleColor,
            subtitleColor = subtitleColor,
            enabled = enabled,
            checked = checked,
            onClick = View.OnClickListener { v -> itemClickEvents.value = Event2(data) }
        )

    private fun buildRemindMeAction(bizText: LiveData<String>, data: BottomBarDataModel.Item, position: Int): PrimaryAction {
        // A non-empty message from the remind-me state replaces the item's title; a null state or
        // empty message keeps the original title.
        val title = TransformationsExt.mapTwo(bizText, remindMeState) { text, remindMe ->
            remindMe?.msg?.takeIf { it.isNotEmpty() } ?: text
        }
        return buildAction(title, data, position, enabled = Transformations.map(remindMeState) { it?.subscribed != true })
    }

    /**
     * For group types the group-buy limit and price take precedence, falling back to the
     * configured subtitle when the SKU has no group-buy price.
     */
    private fun getSubtitleText(
        data: BottomBarDataModel.Item,
        skuInfo: SkuInfo?
    ): String? =
        when (data.type) {
            "joinGroup",
            "groupBuy" -> {
                skuInfo?.price?.groupBuy?.let {
                    "（" + getApplication<Application>().resources.getString(R.string.pdp_group_buy_limit, "${it.groupLimit}") + "：" + it.groupBuyPriceText + "）"
                } ?: data.bizData?.subtitle
            }
            else ->
                data.bizData?.subtitle
        }

    /**
     * Records whether a dark solid background has already been given during the current pass over
     * the items, so a later groupBuy button can use the lighter add-to-cart background.
     */
    private var defaultButtonShown = false

    private fun getWishListIcon(data: BottomBarDataModel.Item): Drawable? =
        when (data.type) {
            "addToWishList" -> getDrawableById(R.drawable.detail_ic_wishlist)
            else -> null
        }

    private fun getBackgroundDrawable(data: BottomBarDataModel.Item, position: Int): Drawable? {
        // 从第一个按钮开始重新记录是否已显示深色背景
        if (position == 0) {
            defaultButtonShown = false
        }
        // 若配置了颜色，则显示颜色
        data.bizData?.bgColorCode?.let {
            // A color string that Color.parseColor rejects is ignored, and the type-based drawable
            // is used instead; a configured color also leaves defaultButtonShown unchanged.
            if (it.isNotEmpty()) {
                try {
                    val color = Color.parseColor(it)
                    val drawable = GradientDrawable()
                    drawable.setColor(color)
                    return drawable
                } catch (e: Exception) {
                    //ignored
                }
            }
        }

        val resId = when (data.type) {
            "invite",
            "joinGroup",
            "addToCart" -> R.drawable.detail_bg_add_cart
            "addToWishList" -> R.drawable.detail_sku_bottom_addwish_bg
            "remindMe" -> R.drawable.detail_bg_remind_me
            "groupBuy" -> {
                if (defaultButtonShown)
                    R.drawable.detail_bg_add_cart
                else
                    R.drawable.detail_bg_button_solid_large_dark
            }
            // buyNow 及其他类型
            else -> R.drawable.detail_bg_button_solid_large_dark
        }
        // Any type that ends up with the dark background sets the flag, including buyNow and
        // unknown types.
        if (resId == R.drawable.detail_bg_button_solid_large_dark) {
            defaultButtonShown = true
        }
        return getDrawableById(resId)
    }

    /**
     * Color codes that cannot be parsed yield null rather than throwing.
     */
    private fun getTitleColor(data: BottomBarDataModel.Item) =
        when (data.type) {
            "addToWishList" -> getColorById(R.color.detail_white)
            else -> data.bizData?.titleColorCode?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        }

    private fun getSubtitleColor(data: BottomBarDataModel.Item) =
        data.bizData?.subtitleColorCode?.let { runCatching { Color.parseColor(it) }.getOrNull() }

    /**
     * A null resource id yields null instead of a color.
     */
    private fun getColorById(@ColorRes colorId: Int?) =
        colorId?.let { ContextCompat.getColor(getApplication(), colorId) }

    private fun getDrawableById(id: Int) =
        ContextCompat.getDrawable(getApplication(), id)


    private fun getStringById(@StringRes stringId: Int) =
        getApplication<Application>().resources.getString(stringId)


    /**
     * Each click is wrapped in an Event2 so observers can handle it once.
     */
    private val itemClickEvents = MutableLiveData<Event2<BottomBarDataModel.Item>>()

    /**
     * Read-only view of itemClickEvents for observers outside the view model.
     */
    val itemClicks: LiveData<Event2<BottomBarDataModel.Item>>
        get() = itemClickEvents

    fun updateBottomBarState(
        model: BottomBarDataModel?,
        remindMeState: LiveData<RemindMeStateModel?>,
        wishListState: LiveData<Boolean>
    ) {
        // Setting value must happen on the main thread, as with any LiveData setValue.
        bottomBarModel.value = model
        this.wishListState = wishListState
        this.remindMeState = remindMeState
    }

    /**
     * Drives the subtitles and the confirm title through their maps over skuInfo; null clears the
     * group-buy suffixes.
     */
    fun setSkuInfo(skuInfo: SkuInfo?){
        this.skuInfo.value = skuInfo
    }


}
