/*
 * Turns each bottom bar item of a BottomBarDataModel into view state (background, title, subtitle,
 * colour, icon, checked and enabled flags) and a click handler. Click handlers do no work
 * themselves; they post Event2 values into LiveData fields of the base class for an observer to
 * act on. The wish-list and remind-me LiveData given to the constructor drive the wish-list item's
 * checked state and the dynamic titles and subtitles, through Transformations.map or
 * MediatorLiveData sources. background() keeps a flag between calls, so items must be styled in
 * index order from 0.
 */
package app.detail.bottombar

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.detail.contract.FollowStatusContract
import app.detail.contract.PageLink
import g.c.h.c.c.bottombar.SecondaryAction
import app.detail.event.Event2
import app.detail.event.ObserverRegistry
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.BottomBarViewModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.taobao.tmoversea.android.R

class BottomBarItemViewModel(
  initData: BottomBarDataModel
  ,private val application: Application
  ,private val wishListState: LiveData<Boolean>
  ,private val remindMeStateModel: LiveData<RemindMeStateModel?>
) : BottomBarViewModel(initData), FollowStatusContract {
  /**
   * Set once an item in the current pass gets the dark solid drawable and cleared when index 0 is
   * styled. A later groupBuy then uses the add-cart drawable. For example, [buyNow, groupBuy]
   * gives groupBuy the add-cart drawable, while groupBuy at index 0 gets the dark one.
   */
  private var useDefaultBackground = false
  val wishListStatus: LiveData<Boolean> = wishListState

  /**
   * Both resolvers use the application context and return null for a null resource id.
   */
  fun resolveColor(colorRes: Int?): Int? {
    return colorRes?.let { ContextCompat.getColor(application, it) }
  }

  fun resolveDrawable(drawableRes: Int?): Drawable? {
    return drawableRes?.let { ContextCompat.getDrawable(application, it) }
  }
  override fun background(item: BottomBarDataModel.Item, index: Int): Drawable? {
    if (index == 0) {
      // Reset when the first item is styled.
      useDefaultBackground = false
    }
    val bizData = item.bizData
    // A colour code from the item data takes precedence over the type-based drawable and leaves
    // the flag untouched. A code that Color.parseColor rejects drops through to the drawable for
    // the type.
    if (!TextUtils.isEmpty(bizData?.bgColorCode)) {
      try {
        val color = Color.parseColor(bizData?.bgColorCode)
        val background = GradientDrawable()
        background.setColor(color)
        return background
      } catch (ignore: Exception) {
        // Falls back to the drawable for the item's type.
      }
    }
    // invite and joinGroup reuse the add-to-cart drawable. Any unknown type, like a groupBuy with
    // no earlier dark item, gets the dark default.
    val backgroundRes = when (item.type) {
      "remindMe" -> {
        R.drawable.detail_bg_remind_me
      }
      "addToCart" -> {
        R.drawable.detail_bg_add_cart
      }
      "invite","joinGroup" -> {
        R.drawable.detail_bg_add_cart
      }
      "bottomCommon"->{
        R.drawable.detail_bg_bottom_common
      }
      "addToWishList"->{
        R.drawable.detail_sku_bottom_addwish_bg
      }
      "groupBuy" -> {
        if (useDefaultBackground) {
          R.drawable.detail_bg_add_cart
        } else {
          R.drawable.detail_bg_button_solid_large_dark
        }
      }
      else -> {
        R.drawable.detail_bg_button_solid_large_dark
      }
    }
    // Only the groupBuy-dark and default branches reach this, so later groupBuy items in the same
    // pass switch to the add-cart drawable.
    if (backgroundRes == R.drawable.detail_bg_button_solid_large_dark) {
      useDefaultBackground = true
    }
    return resolveDrawable(backgroundRes)
  }



  /**
   * Only the wish-list item tracks live state, and a null state counts as unchecked. Every other
   * item gets a new LiveData fixed at false on each call.
   */
  override fun checkedState(item: BottomBarDataModel.Item) = when (item.type) {
    "addToWishList"-> Transformations.map(wishListState) { it == true }
    else->MutableLiveData<Boolean>().apply { value = false }
  }


  override fun drawableStart(item: BottomBarDataModel.Item): Drawable? {
    val res = when (item.type) {
      "addToWishList" -> R.drawable.detail_ic_wishlist
      else->null
    }
    return res?.let { resolveDrawable(it) }
  }

  /**
   * A remind-me item stays enabled until the state reports subscribed. Others are enabled unless
   * disable is exactly true, so a missing flag means enabled.
   */
  override fun enabledState(item: BottomBarDataModel.Item) = when (item.type) {
    "remindMe" -> Transformations.map(remindMeStateModel) { it?.subscribed != true }
    else -> MutableLiveData<Boolean>().apply { value = item.bizData?.disable != true }
  }

  /**
   * Types whose event needs a payload (apiParams, share, actions) get no listener at all when that
   * payload is missing. Unknown types also get null.
   */
  override fun clickListener(item: BottomBarDataModel.Item): View.OnClickListener? {

    return when (item.type) {
      "buyNow" -> {
        View.OnClickListener { itemId.value = Event2("") }
      }
      "addToCart" -> {
        View.OnClickListener { sellerName.value = Event2("") }
      }
      "groupBuy","joinGroup" -> {
        View.OnClickListener { shopId.value = Event2("") }
      }
      "remindMe" -> {
        val apiParams = item.bizData?.apiParams ?: return null
        View.OnClickListener { dataJson.value = Event2(apiParams) }
      }
      "invite" -> {
        val share = item.bizData?.share ?: return null
        View.OnClickListener { shareIcon.value = Event2(Pair(share, 500)) }
      }
      "addToWishList"->{
        View.OnClickListener {
          // A MediatorLiveData without observers does not pull from its sources, so observe it briefly to read the current state.
          val previousState = if (wishListState is MediatorLiveData<*> && !wishListState.hasActiveObservers()) {
            // One no-op observer per registry key is reused across clicks and removed right after
            // the value is read, so it never stays attached.
            val observers = ObserverRegistry.observers
            var observer = observers[Boolean::class.javaObjectType]
            if (observer == null) {
              observer = Observer<Boolean> { }
              observers[Boolean::class.javaObjectType] = observer
            }
            @Suppress("UNCHECKED_CAST")
            val booleanObserver = observer as Observer<Boolean>
            wishListState.observeForever(booleanObserver)
            val value = wishListState.value
            wishListState.removeObserver(booleanObserver)
            value
          } else {
            wishListState.value
          }
          // Posts the opposite of the current state, with null taken as false. A click while
          // wish-listed (true) therefore posts false.
          followStatus.value = Event2(!( previousState ?: false ))
        }
      }
      "bottomCommon"->{
        val actions = item.bizData?.actions ?: return null
        View.OnClickListener { shopInfo.value = Event2(actions) }
      }
      else -> null
    }
  }

  override fun createSecondaryAction(item: BottomBarDataModel.Item): SecondaryAction {
    val text =
      item.bizData?.title
    val icon =  item.bizData?.iconUrl
    val focusTitle= item.bizData?.focusedTitle
    val focusIcon= item.bizData?.focusedIconUrl
    // The last flag marks divider entries. The lambda runs when the secondary action is clicked.
    return SecondaryAction(text, icon,focusTitle,focusIcon, item.type, item.type == "divider") {
      // addToWishList_second repeats the primary wish-list toggle. chat and shop post a PageLink
      // tagged with their source only when actionUrl is present. Other types do nothing.
      when (item.type) {
        "addToWishList_second"-> {
          // A MediatorLiveData without observers does not pull from its sources, so observe it briefly to read the current state.
          val previousState = if (wishListState is MediatorLiveData<*> && !wishListState.hasActiveObservers()) {
            val observers = ObserverRegistry.observers
            var observer = observers[Boolean::class.javaObjectType]
            if (observer == null) {
              observer = Observer<Boolean> { }
              observers[Boolean::class.javaObjectType] = observer
            }
            @Suppress("UNCHECKED_CAST")
            val booleanObserver = observer as Observer<Boolean>
            wishListState.observeForever(booleanObserver)
            val value = wishListState.value
            wishListState.removeObserver(booleanObserver)
            value
          } else {
            wishListState.value
          }
          followStatus.value = Event2(!( previousState ?: false ))
        }
        "chat"->{
          item.bizData?.actionUrl?.let {
            pageState.value = Event2(PageLink(it,"chat"))
          }
        }
        "shop"->{
          item.bizData?.actionUrl?.let {
            pageState.value = Event2(PageLink(it,"shop_bottom"))
          }
        }
      }
    }
  }

  /**
   * Subtitles are fixed LiveData built from bizData.subtitle, or null when there is none. The
   * exception is a bottomCommon item containing a remind-me action, whose subtitle follows the
   * remind-me state.
   */
  override fun buildSubtitle(item: BottomBarDataModel.Item): LiveData<String>? {
    return when (item.type) {
      "bottomCommon"->{
        val actions =  item.bizData?.actions ?: return null
        var hasRemind = false
        actions.let {
          for(action in it){
            // Each action element is read as a JSON object. A missing or JSON-null actionType
            // never matches.
            val actionType =action.asJsonObject.get("actionType")
            if(TextUtils.equals(actionType?.takeIf { !it.isJsonNull }?.asString, "remindMe")){
              hasRemind =true;
              break;
            }
          }
        }
        if(hasRemind){
          remindMeSubtitle( item.bizData);
        }else{
          item.bizData?.subtitle?.let {
            MutableLiveData<String>().apply {
              value = it
            }
          }
        }

      }
      else -> item.bizData?.subtitle?.let {
        MutableLiveData<String>().apply {
          value = it
        }
      }
    }
  }





  /**
   * The wish-list title starts as bizData.title, then follows the wish-list state once the
   * LiveData is observed.
   */
  override fun buildTitle(item: BottomBarDataModel.Item): LiveData<String>? {
    return when (item.type) {
      "remindMe" -> remindMeTitle(item.bizData)
       "addToWishList" -> {
        val title = item.bizData?.title
         val liveData = MediatorLiveData<String>().apply {
           if (title != null) {
            value = title
          }
        }
         liveData.addSource(wishListState) {
           // Only an explicit false restores the original title. Both true and null show the
           // added-to-wishlist string.
           liveData.value =  if( it == false) item.bizData?.title else application.getString(R.string.pdp_added_to_wishlist)
         }
         liveData
      }
      else -> item.bizData?.title?.let { title ->
        MutableLiveData<String>().apply {
          value = title
        }
      }
    }
  }



  /**
   * The initial value is set only for a non-null title, so with no title the LiveData holds no
   * value until the state emits. After that a subscribed state shows its msg, and otherwise the
   * item title.
   */
  fun remindMeTitle(data: BottomBarDataModel.BizData?): LiveData<String> {
    val remindTitle = data?.title
    val liveData = MediatorLiveData<String>().apply {
      if (remindTitle != null) {
        value = remindTitle
      }
    }
    liveData.addSource(remindMeStateModel) {
      liveData.value =
        if (it?.subscribed == true) it.msg else data?.title
    }
    return liveData
  }

  /**
   * Works like remindMeTitle, but a subscribed state shows the success string resource instead of
   * the model's message.
   */
  fun remindMeSubtitle(data: BottomBarDataModel.BizData?): LiveData<String> {
    val remindTitle = data?.subtitle
    val liveData = MediatorLiveData<String>().apply {
      if (remindTitle != null) {
        value = remindTitle
      }
    }
    liveData.addSource(remindMeStateModel) {
      liveData.value =
        if (it?.subscribed == true) application.getString(R.string.tmg_pdp_remind_success_text) else data?.subtitle
    }
    return liveData
  }

  /**
   * The wish-list item is always white. Other items parse titleColorCode, and a missing or
   * unparsable code yields null.
   */
  override fun titleColor(item: BottomBarDataModel.Item) = when (item.type) {
    "addToWishList"->{
      resolveColor(R.color.detail_white)
    }
    else->item.bizData?.titleColorCode?.run {
      runCatching { Color.parseColor(this) }.getOrNull()
    }
  }

}
