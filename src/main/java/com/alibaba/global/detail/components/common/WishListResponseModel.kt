/*
 * Wish-list request result with a success flag, a message, and a mutable in-list state.
 */
package com.alibaba.global.detail.components.common

import java.io.Serializable

class WishListResponseModel(
    val success: Boolean = true,
    val msg: String? = null
) : Serializable {

    var isInWishList = false
}
