package com.alibaba.global.detail.components.bottombar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import app.detail.event.Event2
import app.detail.contract.DataJsonContract
import app.detail.contract.FollowStatusContract
import app.detail.contract.ItemIdContract
import app.detail.contract.PageLink
import app.detail.contract.PageLiveModel
import app.detail.contract.PageStateContract
import app.detail.contract.SellerNameContract
import app.detail.contract.ShareIconContract
import app.detail.contract.ShopIdContract
import app.detail.contract.ShopInfoContract
import g.c.h.c.c.bottombar.PrimaryAction
import g.c.h.c.c.bottombar.SecondaryAction
import app.core.detail.arch.component.bottombar.actionNames
import app.core.detail.arch.component.bottombar.itemNames
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel.Companion.ITEM_TYPE_CHAT
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel.Companion.ITEM_TYPE_DIVIDER
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel.Companion.ITEM_TYPE_SHOP
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel.Item
import com.alibaba.global.detail.components.common.Share
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonArray
import com.google.gson.JsonObject

abstract class BottomBarViewModel(initData: BottomBarDataModel) :
    PageLiveModel<BottomBarDataModel>(initData), ItemIdContract, ShopIdContract, SellerNameContract, FollowStatusContract, ShopInfoContract, DataJsonContract, PageStateContract, ShareIconContract {

    /**
     * Items whose type is in actionNames become primary actions. The index counts only filtered
     * items, and items without a title are dropped.
     */
    val primaryActions = map2 { model ->
        model?.bizData?.filter {
            it.type in actionNames
        }?.mapIndexedNotNull { index, item ->
            createPrimaryAction(item, index)
        }
    }

    /**
     * Items whose type is in itemNames become secondary actions; every match is kept, even without
     * a title or action URL.
     */
    val secondaryActions = map2 { model ->
        model?.bizData?.filter {
            it.type in itemNames
        }?.map {
            createSecondaryAction(it)
        }
    }

    override val itemId = MutableLiveData<Event2<String>>()
    override val shopId = MutableLiveData<Event2<String>>()
    override val sellerName = MutableLiveData<Event2<String>>()
    override val followStatus = MutableLiveData<Event2<Boolean>>()
    override val shopInfo = MutableLiveData<Event2<JsonArray>>()
    override val dataJson = MutableLiveData<Event2<JsonObject>>()
    override val pageState = MutableLiveData<Event2<PageLink>>()
    override val shareIcon = MutableLiveData<Event2<Pair<Share, Int>>>()

    /**
     * Defaults to a fixed false per item; subclasses may override.
     */
    open fun checkedState(item: Item): LiveData<Boolean> {
        return MutableLiveData<Boolean>().apply { p(false) }
    }

    open fun enabledState(item: Item): LiveData<Boolean> {
        return MutableLiveData<Boolean>().apply { p(true) }
    }

    /**
     * Returns null when there is no title, which removes the item from primaryActions.
     */
    open fun createPrimaryAction(item: Item, index: Int): PrimaryAction? {
        val title = buildTitle(item) ?: return null
        val subtitle = buildSubtitle(item)

        return PrimaryAction(title,
            subtitle,
            background(item, index),
            drawableStart(item),
            titleColor(item),
            subtitleColor(item),
            enabledState(item),
            checkedState(item),
            clickListener(item))

    }

    open fun createSecondaryAction(item: Item): SecondaryAction {
        // dividerVertical is true only for divider items, and a click listener exists only when
        // actionUrl is set.
        return SecondaryAction(
            title = item.bizData?.title,
            iconUrl = item.bizData?.iconUrl,
            focusedTitle = item.bizData?.focusedTitle,
            focusedIconUrl = item.bizData?.focusedIconUrl,
            type = item.type,
            dividerVertical = item.type == ITEM_TYPE_DIVIDER,
            clickListener = item.bizData?.actionUrl?.let {
                ActionClickListener(it, this, item)
            }
        )
    }

    open fun background(item: Item, index: Int): Drawable? {
        return null
    }

    open fun clickListener(item: Item): View.OnClickListener? {
        return null
    }

    open fun buildSubtitle(item: Item): LiveData<String>? {
        item.bizData?.subtitle?.let {
            return MutableLiveData<String>().apply { p(it) }
        }

        return null
    }

    open fun subtitleColor(item: Item): Int? {
        val colorCode = item.bizData?.subtitleColorCode ?: return null
        // Color.parseColor throws on a malformed code; that case yields null instead of crashing
        // the bar.
        return runCatching { Color.parseColor(colorCode) }.getOrNull()
    }

    open fun buildTitle(item: Item): LiveData<String>? {
        item.bizData?.title?.let {
            return MutableLiveData<String>().apply { p(it) }
        }
        return null
    }

    open fun titleColor(item: Item): Int? {
        val colorCode = item.bizData?.titleColorCode ?: return null
        return runCatching { Color.parseColor(colorCode) }.getOrNull()
    }

    open fun drawableStart(item: Item): Drawable? {
        return null
    }

    class ActionClickListener(private val actionUrl: String,
                              private val model: BottomBarViewModel,
                              private val item: Item) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only chat and shop items pass a source value; every other type sends null.
            val from = when (item.type) {
                ITEM_TYPE_CHAT -> "chat"
                ITEM_TYPE_SHOP -> "shop_bottom"
                else -> null
            }
            // The click goes out through pageState with the URL and its source.
            model.pageState.p(Event2(PageLink(actionUrl, from)))
        }
    }

}
