package g.c.h.c.c.bottombar

/**
 * Bottom bar item types: the action buttons, and the small icon items beside them.
 */
object BottomBarKeys {
    val actionNames = listOf(
        "buyNow", "addToCart", "remindMe", "groupBuy", "addToWishList", "invite", "joinGroup", "bottomCommon"
    )

    val itemNames = listOf("shop", "chat", "addToWishList_second", "divider")
}
