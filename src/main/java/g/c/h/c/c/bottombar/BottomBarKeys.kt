@file:JvmName("BottomBarKeys")

package g.c.h.c.c.bottombar

/**
 * Java callers reach these through BottomBarKeys, set by the file's JvmName.
 */
val actionNames = arrayOf(
        "invite",
        "joinGroup",
        "addToCart",
        "addToWishList",
        "buyNow",
        "groupBuy",
        "remindMe",
        "bottomCommon",
)

val itemNames = arrayOf(
        "shop",
        "chat",
        "addToWishList_second",
        "divider",
)
