/*
 * Data for the bottom bar component: a ComponentData tagged "bottom_bar" whose payload is a list
 * of Items. Each Item wraps a BizData holding display text, icon URLs, colour codes and action
 * payloads. The type constants name the item kinds the view model matches on, such as chat, shop
 * and divider.
 */
package com.alibaba.global.detail.components.bottombar

import app.detail.contract.ComponentData
import com.alibaba.global.detail.components.common.Share
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * bottomBar的相关信息
 */
open class BottomBarDataModel(items: List<Item>) : ComponentData<List<BottomBarDataModel.Item>>(items, "bottom_bar") {

    /**
     * Declares no fields of its own; the type and bizData used by the view model come from
     * ComponentData.
     */
    open class Item : ComponentData<BizData>()

    /**
     * All fields are nullable. inWishlist alone defaults to false, and the rest default to null.
     * Colour codes stay strings until the view model parses them.
     */
    open class BizData(
            val actionUrl: String? = null,
            val iconUrl: String? = null,
            val title: String? = null,
            val focusedIconUrl: String? = null,
            val focusedTitle: String? = null,
            val subtitle: String? = null,
            val share: Share? = null,
            val apiParams: JsonObject? = null,
            val subscribed: Boolean? = null,
            val inWishlist:Boolean? = false,
            val disable: Boolean? = null,
            val titleColorCode: String? = null,
            val subtitleColorCode: String? = null,
            val bgColorCode: String? = null,
            val actions: JsonArray? = null)

    companion object {

        const val ITEM_TYPE_INVITE_FRIEND = "invite"
        const val ITEM_TYPE_SHOP = "shop"
        const val ITEM_TYPE_BOTTOM_COMMON = "bottomCommon"
        const val ITEM_TYPE_REMIND_ME = "remindMe"
        const val ITEM_TYPE_ADD_WISH_LIST = "addToWishList"
        const val ITEM_TYPE_ADD_WISH_LIST_SECOND = "addToWishList_second"
        const val ITEM_TYPE_ADD_TO_CART = "addToCart"
        const val ITEM_TYPE_BUY_NOW = "buyNow"
        const val ITEM_TYPE_CHAT = "chat"
        const val ITEM_TYPE_JOIN_GROUP = "joinGroup"
        const val ITEM_TYPE_GROUP_BUY = "groupBuy"
        /**
         * Items of this type become SecondaryActions with divider set to true.
         */
        const val ITEM_TYPE_DIVIDER = "divider"
    }

}
