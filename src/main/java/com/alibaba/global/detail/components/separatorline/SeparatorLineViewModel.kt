/*
 * Maps separator line data into LiveData values for the view. Sizes go through dipToPx with the
 * application, color strings go through asColor, and the image URL passes through unchanged. Every
 * value is null while bizData is null.
 */
package com.alibaba.global.detail.components.separatorline

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.contract.PageLiveModel

open class SeparatorLineViewModel(initData: SeparatorLineDataModel, private val application: Application) : PageLiveModel<SeparatorLineDataModel>(initData) {

    val height: LiveData<Float?> = this.map2 {
        it?.bizData?.let { dipToPx(it.height, application) }
    }

    val lineColor: LiveData<Int?> = this.map2 {
        // No conversion is attempted when the color string is null, so the value stays null.
        it?.bizData?.backgroundColor?.let { color ->
            color.asColor()
        }
    }

    val backgroundColor: LiveData<Int?> = this.map2 {
        it?.bizData?.parentBackgroundColor?.let { color ->
            color.asColor()
        }
    }

    val imageUrl: LiveData<String?> = this.map2 {
        it?.bizData?.atmosphereImageUrl
    }

    val contentMargin: LiveData<Float?> = this.map2 {
        it?.bizData?.let { dipToPx(it.contentMargin, application) }
    }

    /**
     * Margins come from the parsed edgeInsets slots, so a missing or unparsable inset is converted
     * as 0f.
     */
    val marginLeft: LiveData<Float?> = this.map2 {
        it?.bizData?.let { dipToPx(it.edgeInsetLeft, application) }
    }

    val marginTop: LiveData<Float?> = this.map2 {
        it?.bizData?.let { dipToPx(it.edgeInsetTop, application) }
    }

    val marginRight: LiveData<Float?> = this.map2 {
        it?.bizData?.let { dipToPx(it.edgeInsetRight, application) }
    }

    val marginBottom: LiveData<Float?> = this.map2 {
        it?.bizData?.let { dipToPx(it.edgeInsetBottom, application) }
    }
}
