/*
 * Supplies card styling defaults: a white background and a bottom padding value of -1.
 */
package com.alibaba.global.message.ui.card

import android.graphics.Color

public open class MainCardPresenter {
    public open fun backgroundColor(): Int{
        return Color.WHITE
    }

    public open fun paddingBottomValue(): Int{
        return -1
    }
}
