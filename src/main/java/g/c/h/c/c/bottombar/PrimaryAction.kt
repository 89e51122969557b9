package g.c.h.c.c.bottombar

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData

/**
 * 按钮行为
 */
data class PrimaryAction(
        val title: LiveData<String>,
        val subtitle: LiveData<String>? = null,
        val background: Drawable? = null,
        val drawableStart: Drawable? = null,
        @ColorInt val titleColor : Int? = null,
        @ColorInt val subtitleColor: Int? = null,
        val enabled: LiveData<Boolean>? = null,
        val checked: LiveData<Boolean>? = null,
        val onClick: View.OnClickListener? = null
)
