/*
 * Immutable data for a secondary bottom bar item. Every field has a default, so callers set only
 * what they need.
 */
package g.c.h.c.c.bottombar

import android.view.View

data class SecondaryAction(
        val title: String? = null,
        val iconUrl: String? = null,
        val focusedTitle: String? = null,
        val focusedIconUrl: String? = null,
        val type: String? = null,
        val divider: Boolean = false,
        val onClick: View.OnClickListener? = null,
)
