/*
 * Adapts bottom-bar items to the base BottomBarViewModel by choosing, per item type, a background,
 * icon, title colour, title, enabled and checked LiveData, and a click listener. Each click sets a
 * LiveData field of the view model to a new Event2 for observers elsewhere. Wish-list and
 * remind-me items follow the two LiveData passed in through small mapper and observer objects.
 * background keeps state across items, so its results depend on call order.
 */
package com.taobao.global.detail.components.bottombar

import android.app.Application
import androidx.lifecycle.LiveData
import android.graphics.drawable.Drawable
import android.view.View

import app.detail.event.Event2
import app.detail.event.ObserverRegistry

import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.BottomBarViewModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.taobao.global.detail.R

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations

class TmgBottomBarViewModel(model: BottomBarDataModel, val application: Application, val wishListState: LiveData<Boolean>, val remindMeStateModel: LiveData<RemindMeStateModel>) : BottomBarViewModel(model) {

    /**
     * True once a button in the current pass has received the dark solid background; it is reset
     * when item 0 is styled.
     */
    private var accentBgDrawableTaken = false

    // A group-buy button only gets the dark background while no earlier button has taken it.
    override fun background(item: BottomBarDataModel.Item, idx: Int): Drawable? {
        // Assumes items are styled in index order starting at 0; otherwise a flag from an earlier
        // pass carries over.
        if (idx == 0) {
            accentBgDrawableTaken = false
        }
        val bgRes = when (item.type) {
            "buyNow" -> R.drawable.bg_button_solid_large_dark
            "addToWishList" -> R.drawable.detail_sku_bottom_addwish_bg
            "remindMe" -> R.drawable.detail_bg_remind_me
            "groupBuy" -> if (!accentBgDrawableTaken) {
                R.drawable.bg_button_solid_large_dark
            } else {
                R.drawable.detail_bg_add_cart
            }
            "addToCart" -> R.drawable.detail_bg_add_cart
            "joinGroup" -> R.drawable.detail_bg_add_cart
            "invite" -> R.drawable.detail_bg_add_cart
            else -> R.drawable.bg_button_solid_large_dark
        }
        // Any item that resolves to the dark background, unknown types included, marks it taken.
        // Example: buyNow at 0 and then groupBuy at 1 gives groupBuy the add-cart background.
        if (bgRes == R.drawable.bg_button_solid_large_dark) {
            accentBgDrawableTaken = true
        }
        return getDrawable(bgRes)
    }

    override fun drawableStart(item: BottomBarDataModel.Item): Drawable? {
        return when (item.type) {
            "addToWishList" -> getDrawable(R.drawable.detail_ic_wishlist)
            else -> null
        }
    }

    override fun enabledState(item: BottomBarDataModel.Item): LiveData<Boolean> {
        // The remind-me button is disabled once the user is subscribed, and every other item gets
        // a new LiveData fixed at true.
        return when (item.type) {
            "remindMe" -> Transformations.map(remindMeStateModel, RemindMeSubscribedMapper)
            else -> MutableLiveData<Boolean>().apply {
                setValue(true)
            }
        }
    }

    override fun clickListener(item: BottomBarDataModel.Item): View.OnClickListener? {
        return when (item.type) {
            "buyNow" -> View.OnClickListener {
                // The click carries only an empty-string Event2; its meaning lies with whoever
                // observes itemId.
                itemId.value = Event2("")
            }
            "addToCart" -> View.OnClickListener {
                sellerName.value = Event2("")
            }
            "addToWishList" -> View.OnClickListener {
                // A mediator without active observers is read with a no-op observer
                val state = wishListState
                // An inactive MediatorLiveData does not pull from its sources, so its value may be
                // stale until something observes it. The result sets followStatus: a wished value
                // of null or false sends true, and true sends false.
                val wished = (if (state is MediatorLiveData<*> && !state.hasActiveObservers()) {
                    val observers = ObserverRegistry.observers
                    // The no-op observer is cached in ObserverRegistry under the Boolean class, so
                    // later clicks reuse it.
                    var observer = observers[Boolean::class.javaObjectType]
                    if (observer == null) {
                        observer = NoOpObserver
                        observers[Boolean::class.javaObjectType] = observer
                    }
                    @Suppress("UNCHECKED_CAST")
                    val noOpObserver = observer as Observer<Boolean>
                    state.observeForever(noOpObserver)
                    val value = state.value
                    state.removeObserver(noOpObserver)
                    value
                } else {
                    // Otherwise the current value is read directly and may be null.
                    state.getValue()
                }) as Boolean?
                followStatus.value = Event2(wished != true)
            }
            "remindMe" -> item.bizData?.apiParams?.let {
                // There is no listener when apiParams is missing.
                RemindMeClickListener(it, this@TmgBottomBarViewModel)
            }
            "invite" -> item.bizData?.share?.let {
                // There is no listener when share data is missing.
                ShareClickListener(it, this@TmgBottomBarViewModel)
            }
            "groupBuy", "joinGroup" -> View.OnClickListener {
                shopId.value = Event2("")
            }
            else -> null
        }
    }

    /**
     * Only the wish-list title gets an explicit colour, the white resource resolved through the
     * application.
     */
    override fun titleColor(item: BottomBarDataModel.Item): Int? = when (item.type) {
        "addToWishList" -> R.color.detail_white?.let {
            application.resources.getColor(it)
        }
        else -> null
    }

    override fun buildTitle(item: BottomBarDataModel.Item): LiveData<String>? {
         // Wish-list and remind-me titles start from the item title and then follow their state
         // through a mediator. Other items get a fixed title, or no LiveData when the title is
         // null.
         return when (item.type) {
            "addToWishList" -> MediatorLiveData<String>().apply {
                item.bizData?.title?.let { setValue(it) }
                // addSource delivers state only while the result is observed, so the initial title
                // stands until then.
                addSource(wishListState, WishListTitleObserver(this, this@TmgBottomBarViewModel, item))
            }
            "remindMe" -> MediatorLiveData<String>().apply {
                item.bizData?.title?.let { setValue(it) }
                addSource(remindMeStateModel, RemindMeTitleObserver(this, this@TmgBottomBarViewModel, item))
            }
            else -> item.bizData?.title?.let {
                MutableLiveData<String>().apply {
                    setValue(it)
                }
            }
        }
    }

    override fun checkedState(item: BottomBarDataModel.Item): LiveData<Boolean> {
         // Only the wish-list item has a live checked state, with null read as unchecked; every
         // other item is fixed at false.
         return when (item.type) {
            "addToWishList" -> Transformations.map(wishListState, IsTrueMapper)
            else -> MutableLiveData<Boolean>().apply {
                setValue(false)
            }
        }
    }

    /**
     * A null resource id yields null instead of a lookup.
     */
    private fun getDrawable(resource: Int?): Drawable? {
        return resource?.let { application.resources.getDrawable(it) }
    }

}
