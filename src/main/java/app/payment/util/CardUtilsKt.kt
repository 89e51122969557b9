@file:JvmName("CardUtilsKt")

package app.payment.util

import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBrandItem

/**
 * Find the icon URL for a given card brand name.
 *
 * @param cardBrand the card brand name
 * @param cardList  the list of available card brands
 * @return the icon URL, or null if not found
 */
fun findCardIcon(cardBrand: String, cardList: List<CardBrandItem>?): String? {
    // Exact, case-sensitive name match; the first matching entry wins, and a null list or no match
    // gives null.
    return cardList?.firstOrNull { it.name == cardBrand }?.icon
}

/**
 * Mask a card number for display: show first 6 digits, mask middle, show last 4.
 * Numbers of 10 characters or fewer are returned unchanged.
 *
 * @param cardNumber the full card number
 * @return the masked card number string
 */
fun maskCardNumber(cardNumber: String): String {
    // More than 10 characters means the first 6 and last 4 never overlap.
    return if (cardNumber.length > 10) {
        val start = cardNumber.substring(0, 6)
        // Example: "1234567890123456" becomes "123456******3456"; the mask is always six stars,
        // whatever the length.
        val end = cardNumber.substring(cardNumber.length - 4, cardNumber.length)
        String.format("%s******%s", start, end)
    } else {
        cardNumber
    }
}
